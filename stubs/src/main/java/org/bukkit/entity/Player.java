// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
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

import stubs.server.Output;

// A concrete class in the stand-in, created on join. What the player receives is printed with the
// recipient "<name>", "<name> action bar", "<name> sound", "<name> particle", "<name> opened inventory".
public class Player extends Entity implements CommandSender, OfflinePlayer, InventoryHolder {

    private final String name;
    private final InetSocketAddress address;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Set<String> permissions = new HashSet<>();
    private final AttributeInstance maxHealth = new AttributeInstance();
    private final Map<PotionEffectType, PotionEffect> potionEffects = new LinkedHashMap<>();
    private final Set<BossBar> bossBars = new LinkedHashSet<>();
    private final Set<UUID> hiddenPlayers = new HashSet<>();
    private boolean op;
    private double health = 20;
    private int foodLevel = 20;
    private float walkSpeed = 0.2f;
    private float flySpeed = 0.1f;
    private boolean allowFlight;
    private boolean flying;
    private GameMode gameMode = GameMode.SURVIVAL;
    private long playerTime;
    private boolean playerTimeRelative = true;
    private WeatherType playerWeather;
    private Component lastActionBar;
    private Scoreboard scoreboard;
    private Player killer;

    public Player(String name, UUID uuid, InetSocketAddress address, Location location) {
        super(uuid, location);
        this.name = name;
        this.address = address;
    }

    @Override
    public String getName() {
        return name;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    // No network in the stand-in: the round trip takes no time.
    public int getPing() {
        return 0;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    // Stand-in for a permissions plug-in; "x.*" grants every permission starting with "x.".
    public void grantPermission(String permission) {
        permissions.add(permission.toLowerCase(Locale.ROOT));
    }

    @Override
    public boolean hasPermission(String name) {
        String wanted = name.toLowerCase(Locale.ROOT);
        // Here an operator has every permission; on the server, an operator lacks a registered
        // permission whose default is false.
        return op || permissions.stream().anyMatch(granted -> granted.equals(wanted)
                || granted.endsWith("*") && wanted.startsWith(granted.substring(0, granted.length() - 1)));
    }

    @Override
    public void sendMessage(Component message) {
        Output.print(name, message);
    }

    // The game keeps showing a repeated text, so only a change is printed; an empty text clears the bar.
    @Override
    public void sendActionBar(Component message) {
        Component shown = PlainTextComponentSerializer.plainText().serialize(message).isEmpty() ? null : message;
        if (!Objects.equals(shown, lastActionBar)) {
            Output.print(name + " action bar", message);
        }
        lastActionBar = shown;
    }

    // Stand-in: null when none is shown.
    public Component getLastActionBar() {
        return lastActionBar;
    }

    @Override
    public void showBossBar(BossBar bar) {
        bossBars.add(bar);
    }

    @Override
    public void hideBossBar(BossBar bar) {
        bossBars.remove(bar);
    }

    // Stand-in.
    public Collection<BossBar> getShownBossBars() {
        return new ArrayList<>(bossBars);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        playSound(location, sound, SoundCategory.MASTER, volume, pitch);
    }

    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
        Output.print(name + " sound", sound + " (" + category + ", volume " + volume + ", pitch " + pitch + ") at " + coordinates(location));
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, T data) {
        // The data is printed without being checked; the server throws IllegalArgumentException
        // when the data does not match the particle's data type.
        Output.print(name + " particle", count + " " + particle + (data == null ? "" : " (" + data + ")") + " at " + coordinates(location));
    }

    private static String coordinates(Location location) {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", location.getX(), location.getY(), location.getZ());
    }

    public double getHealth() {
        return health;
    }

    // Reaching 0 is a death: the server fires the death and respawn events.
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth.getValue()) {
            throw new IllegalArgumentException("Health value (" + health + ") must be between 0 and " + maxHealth.getValue());
        }
        boolean alive = this.health > 0;
        this.health = health;
        if (alive && health <= 0) {
            Bukkit.getServer().playerDied(this);
        }
    }

    /**
     * Any attribute gives the same max-health instance here, whereas on the server each attribute
     * has its own instance.
     */
    public AttributeInstance getAttribute(Attribute attribute) {
        return maxHealth;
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

    public void setWalkSpeed(float speed) {
        walkSpeed = checkSpeed(speed);
    }

    public float getFlySpeed() {
        return flySpeed;
    }

    public void setFlySpeed(float speed) {
        flySpeed = checkSpeed(speed);
    }

    private static float checkSpeed(float speed) {
        if (speed < -1 || speed > 1) {
            throw new IllegalArgumentException(speed + " is out of range (must be between -1 and 1)");
        }
        return speed;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        flying &= flight;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean value) {
        if (value && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        flying = value;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    // A cancelled event keeps the old mode. Like the game: creative and spectator allow flight
    // (spectators always fly), the others forbid it.
    public void setGameMode(GameMode mode) {
        if (mode == gameMode || !new PlayerGameModeChangeEvent(this, mode).callEvent()) {
            return;
        }
        gameMode = mode;
        allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
        flying = mode == GameMode.SPECTATOR || allowFlight && flying;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        potionEffects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        potionEffects.remove(type);
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return potionEffects.containsKey(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(potionEffects.values());
    }

    // time: an offset to the world's time when relative, else the fixed time of day.
    public void setPlayerTime(long time, boolean relative) {
        playerTime = time;
        playerTimeRelative = relative;
    }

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

    public void setPlayerWeather(WeatherType type) {
        playerWeather = type;
    }

    // null while the player sees the world's weather.
    public WeatherType getPlayerWeather() {
        return playerWeather;
    }

    public void resetPlayerWeather() {
        playerWeather = null;
    }

    public Scoreboard getScoreboard() {
        return scoreboard != null ? scoreboard : Bukkit.getScoreboardManager().getMainScoreboard();
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = Objects.requireNonNull(scoreboard, "Scoreboard cannot be null");
    }

    // Unlike Paper, hiding is not counted per plug-in.
    public void hidePlayer(Plugin plugin, Player player) {
        hiddenPlayers.add(player.getUniqueId());
    }

    public void showPlayer(Plugin plugin, Player player) {
        hiddenPlayers.remove(player.getUniqueId());
    }

    public boolean canSee(Player player) {
        return !hiddenPlayers.contains(player.getUniqueId());
    }

    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), location.clone(), cause);
        if (!event.callEvent()) {
            return false;
        }
        setLocation(event.getTo());
        return true;
    }

    public boolean performCommand(String command) {
        return Bukkit.dispatchCommand(this, command);
    }

    public void kick(Component message) {
        Bukkit.getServer().kickPlayer(this, message);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    // Paper returns a view.
    public void openInventory(Inventory inventory) {
        Output.print(name + " opened inventory", inventory.title());
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    @Override
    public Player getPlayer() {
        return this;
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
