// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.WeatherType;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import stubs.server.Output;

/**
 * A connected player. A concrete class in the stand-in, created by the stand-in server on join.
 * What the player receives is printed through {@link Output}: chat with the player's name as
 * recipient, the rest as "{@code <name> action bar}", "{@code <name> sound}" and so on.
 */
public class Player extends Entity implements CommandSender, OfflinePlayer, InventoryHolder {

    private final String name;
    private final InetSocketAddress address;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private boolean op;
    private final Set<String> permissions = new HashSet<>();
    private double health = 20;
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private int foodLevel = 20;
    private float walkSpeed = 0.2f;
    private float flySpeed = 0.1f;
    private boolean allowFlight;
    private boolean flying;
    private GameMode gameMode = GameMode.SURVIVAL;
    private final Map<PotionEffectType, PotionEffect> potionEffects = new LinkedHashMap<>();
    private long playerTime;
    private boolean playerTimeRelative = true;
    private WeatherType playerWeather;
    private Component lastActionBar;
    private final Set<BossBar> bossBars = new LinkedHashSet<>();
    private Scoreboard scoreboard;
    private final Set<UUID> hiddenPlayers = new HashSet<>();
    private Inventory openInventory;
    private Player killer;

    public Player(@NotNull String name, @NotNull UUID uuid, @NotNull InetSocketAddress address, @NotNull Location location) {
        super(uuid, location);
        this.name = name;
        this.address = address;
    }

    @NotNull
    @Override
    public String getName() {
        return name;
    }

    @NotNull
    public InetSocketAddress getAddress() {
        return address;
    }

    /**
     * @return the round trip in milliseconds; the stand-in has no network, so it is 0
     */
    public int getPing() {
        return 0;
    }

    // -- Operator and permissions -- //

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        this.op = value;
    }

    /**
     * Stand-in for a permissions plug-in: grants the permission; {@code x.*} grants every
     * permission starting with {@code x.}.
     */
    public void grantPermission(@NotNull String permission) {
        permissions.add(permission.toLowerCase(Locale.ROOT));
    }

    /**
     * @return true for an operator and for a granted permission
     */
    @Override
    public boolean hasPermission(@NotNull String name) {
        if (op) {
            return true;
        }
        String wanted = name.toLowerCase(Locale.ROOT);
        for (String granted : permissions) {
            if (granted.equals(wanted) || granted.endsWith("*") && wanted.startsWith(granted.substring(0, granted.length() - 1))) {
                return true;
            }
        }
        return false;
    }

    // -- What the player receives -- //

    @Override
    public void sendMessage(@NotNull Component message) {
        Output.print(name, message);
    }

    /**
     * The game keeps showing a repeated text, so only a changed one is printed; an empty text
     * clears the bar.
     */
    @Override
    public void sendActionBar(@NotNull Component message) {
        Component shown = PlainTextComponentSerializer.plainText().serialize(message).isEmpty() ? null : message;
        if (!Objects.equals(shown, lastActionBar)) {
            Output.print(name + " action bar", message);
        }
        lastActionBar = shown;
    }

    /**
     * Stand-in: the action-bar text shown last, null when none or cleared.
     */
    @Nullable
    public Component getLastActionBar() {
        return lastActionBar;
    }

    @Override
    public void showBossBar(@NotNull BossBar bar) {
        bossBars.add(bar);
    }

    @Override
    public void hideBossBar(@NotNull BossBar bar) {
        bossBars.remove(bar);
    }

    /**
     * Stand-in: the boss bars shown, in the order they were shown.
     */
    @NotNull
    public Collection<BossBar> getShownBossBars() {
        return new ArrayList<>(bossBars);
    }

    public void playSound(@NotNull Location location, @NotNull Sound sound, float volume, float pitch) {
        playSound(location, sound, SoundCategory.MASTER, volume, pitch);
    }

    public void playSound(@NotNull Location location, @NotNull Sound sound, @NotNull SoundCategory category, float volume, float pitch) {
        Output.print(name + " sound", sound + " (" + category + ", volume " + volume + ", pitch " + pitch + ") at " + coordinates(location));
    }

    /**
     * Shows particles to this player only.
     */
    public <T> void spawnParticle(@NotNull Particle particle, @NotNull Location location, int count, @Nullable T data) {
        Output.print(name + " particle", count + " " + particle + (data == null ? "" : " (" + data + ")") + " at " + coordinates(location));
    }

    private static String coordinates(Location location) {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", location.getX(), location.getY(), location.getZ());
    }

    // -- Health, food, movement, game mode -- //

    public double getHealth() {
        return health;
    }

    /**
     * Health reaching 0 is a death: the server fires the death and respawn events.
     *
     * @throws IllegalArgumentException when the value lies outside 0 to the maximum health
     */
    public void setHealth(double health) {
        double max = getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
        if (health < 0 || health > max) {
            throw new IllegalArgumentException("Health value (" + health + ") must be between 0 and " + max);
        }
        boolean alive = this.health > 0;
        this.health = health;
        if (alive && health <= 0) {
            Bukkit.getServer().playerDied(this);
        }
    }

    @NotNull
    public AttributeInstance getAttribute(@NotNull Attribute attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    /**
     * @throws IllegalArgumentException when the speed lies outside -1 to 1
     */
    public void setWalkSpeed(float speed) {
        this.walkSpeed = checkSpeed(speed);
    }

    public float getFlySpeed() {
        return flySpeed;
    }

    /**
     * @throws IllegalArgumentException when the speed lies outside -1 to 1
     */
    public void setFlySpeed(float speed) {
        this.flySpeed = checkSpeed(speed);
    }

    private static float checkSpeed(float speed) {
        if (speed < -1 || speed > 1) {
            throw new IllegalArgumentException(speed + " is too " + (speed < -1 ? "low" : "high") + " (must be between -1 and 1)");
        }
        return speed;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    /**
     * Forbidding flight also ends a flight.
     */
    public void setAllowFlight(boolean flight) {
        this.allowFlight = flight;
        if (!flight) {
            flying = false;
        }
    }

    public boolean isFlying() {
        return flying;
    }

    /**
     * @throws IllegalArgumentException when flying while flight is not allowed
     */
    public void setFlying(boolean value) {
        if (value && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        this.flying = value;
    }

    @NotNull
    public GameMode getGameMode() {
        return gameMode;
    }

    /**
     * Fires {@link PlayerGameModeChangeEvent}; a cancelled change keeps the old mode. Like the
     * game, creative and spectator allow flight (spectators always fly), the others forbid it.
     */
    public void setGameMode(@NotNull GameMode mode) {
        if (mode == gameMode || !new PlayerGameModeChangeEvent(this, mode).callEvent()) {
            return;
        }
        gameMode = mode;
        allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
        flying = mode == GameMode.SPECTATOR || allowFlight && flying;
    }

    // -- Potion effects -- //

    /**
     * Replaces an effect of the same type.
     */
    public boolean addPotionEffect(@NotNull PotionEffect effect) {
        potionEffects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(@NotNull PotionEffectType type) {
        potionEffects.remove(type);
    }

    public boolean hasPotionEffect(@NotNull PotionEffectType type) {
        return potionEffects.containsKey(type);
    }

    @NotNull
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(potionEffects.values());
    }

    // -- Player time and weather -- //

    /**
     * @param time     the time of day, or with {@code relative} the offset to the world's time
     * @param relative whether the player's time moves on with the world's
     */
    public void setPlayerTime(long time, boolean relative) {
        this.playerTime = time;
        this.playerTimeRelative = relative;
    }

    /**
     * @return the time the player sees: the world's time plus the offset when relative, else the
     *         fixed time of day on the world's current day
     */
    public long getPlayerTime() {
        long worldTime = getWorld().getFullTime();
        return playerTimeRelative ? worldTime + playerTime : worldTime - worldTime % 24000 + playerTime;
    }

    public boolean isPlayerTimeRelative() {
        return playerTimeRelative;
    }

    public void resetPlayerTime() {
        setPlayerTime(0, true);
    }

    public void setPlayerWeather(@NotNull WeatherType type) {
        this.playerWeather = type;
    }

    /**
     * @return the player's own weather, or null when the player sees the world's
     */
    @Nullable
    public WeatherType getPlayerWeather() {
        return playerWeather;
    }

    public void resetPlayerWeather() {
        this.playerWeather = null;
    }

    // -- Scoreboard and visibility -- //

    /**
     * @return the player's scoreboard, the server's main one until another is set
     */
    @NotNull
    public Scoreboard getScoreboard() {
        return scoreboard != null ? scoreboard : Bukkit.getScoreboardManager().getMainScoreboard();
    }

    public void setScoreboard(@NotNull Scoreboard scoreboard) {
        this.scoreboard = Objects.requireNonNull(scoreboard, "Scoreboard cannot be null");
    }

    /**
     * Hides the other player from this one. Unlike Paper, hiding is not counted per plug-in.
     */
    public void hidePlayer(@NotNull Plugin plugin, @NotNull Player player) {
        hiddenPlayers.add(player.getUniqueId());
    }

    public void showPlayer(@NotNull Plugin plugin, @NotNull Player player) {
        hiddenPlayers.remove(player.getUniqueId());
    }

    public boolean canSee(@NotNull Player player) {
        return !hiddenPlayers.contains(player.getUniqueId());
    }

    // -- Actions -- //

    /**
     * Fires {@link PlayerTeleportEvent}; the player moves to the event's target unless it is
     * cancelled.
     *
     * @return false when the teleport was cancelled
     */
    @Override
    public boolean teleport(@NotNull Location location, @NotNull TeleportCause cause) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), location.clone(), cause);
        if (!event.callEvent()) {
            return false;
        }
        setLocation(event.getTo());
        return true;
    }

    /**
     * Runs a command line (without the leading '/') as this player.
     */
    public boolean performCommand(@NotNull String command) {
        return Bukkit.dispatchCommand(this, command);
    }

    /**
     * The player leaves the server and sees the reason.
     */
    public void kick(@Nullable Component message) {
        Bukkit.getServer().kickPlayer(this, message);
    }

    @NotNull
    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Opens the inventory for the player; Paper returns a view, the stand-in keeps the inventory.
     */
    public void openInventory(@NotNull Inventory inventory) {
        this.openInventory = inventory;
        Output.print(name + " opened inventory", inventory.title());
    }

    /**
     * Stand-in: the inventory opened last, null before any (in Paper, the open view's top
     * inventory).
     */
    @Nullable
    public Inventory getOpenInventory() {
        return openInventory;
    }

    /**
     * @return the player who dealt the deadly blow, or null
     */
    @Nullable
    public Player getKiller() {
        return killer;
    }

    public void setKiller(@Nullable Player killer) {
        this.killer = killer;
    }

    // -- OfflinePlayer -- //

    @NotNull
    @Override
    public Player getPlayer() {
        return this;
    }

    /**
     * @return whether this player object is the one the server has online
     */
    @Override
    public boolean isOnline() {
        return Bukkit.getPlayer(getUniqueId()) == this;
    }

    @Override
    public boolean hasPlayedBefore() {
        return Bukkit.getOfflinePlayer(getUniqueId()).hasPlayedBefore();
    }

    @Override
    public boolean isBanned() {
        return Bukkit.getOfflinePlayer(getUniqueId()).isBanned();
    }
}
