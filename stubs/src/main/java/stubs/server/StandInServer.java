// Stand-in server part: starts the plug-in as a Paper server would and runs console lines.
package stubs.server;

import de.soldadex.itemsxl.ItemsXL;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

/**
 * {@link #main} runs 20 ticks a second and reads console lines from standard input; tests call
 * {@link #start}, {@link #run} and {@link #tick}.
 */
public final class StandInServer {

    private static final String USAGE = "Lines: /<command> | join <name> [ip] | quit|show|op|deop <name> | chat <name> <text>"
            + " | cmd <name> <command> | perm <name> <permission> | move <name> <world> <x> <y> <z>"
            + " | damage <name> <amount> [by <player>] | kill <name> [by <player>] | rightclick <name> [<x> <y> <z>]"
            + " | money <name> <amount> | tick <n> | tab <name|console> <partial line> | stop";

    private final Server server;

    private StandInServer(Server server) {
        this.server = server;
    }

    /**
     * Registers the economy and enables ItemsXL when asked, then loads and enables the plug-in of
     * the {@code plugin.yml} on the class path, with the data folder
     * {@code <runFolder>/plugins/<name>}.
     */
    public static StandInServer start(File runFolder, boolean economy, boolean itemsXL) {
        Server server = new Server(runFolder);
        PluginManager manager = server.getPluginManager();
        if (economy) {
            server.getServicesManager().register(Economy.class, new StandInEconomy());
        }
        List<Plugin> plugins = new ArrayList<>();
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (itemsXL) {
                plugins.add(manager.loadPlugin(new PluginDescriptionFile("ItemsXL", "1.0", ItemsXL.class.getName()), new File(runFolder, "plugins/ItemsXL")));
            }
            PluginDescriptionFile description = new PluginDescriptionFile(in);
            plugins.add(manager.loadPlugin(description, new File(runFolder, "plugins/" + description.getName())));
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the plug-ins: " + e, e);
        }
        plugins.forEach(manager::enablePlugin);
        Output.print("console", "Done! For help, type \"help\"");
        return new StandInServer(server);
    }

    public Server getServer() {
        return server;
    }

    /**
     * @return the lines printed while the console line ran
     */
    public List<String> run(String line) {
        Output.drain();
        try {
            execute(line);
        } catch (ArrayIndexOutOfBoundsException e) {
            Output.print("console", USAGE);
        } catch (IllegalArgumentException | UnknownHostException e) {
            Output.print("console", e.getMessage());
        }
        return Output.drain();
    }

    public void tick(int n) {
        for (int i = 0; i < n && !server.isStopped(); i++) {
            World world = server.getWorld();
            // Each tick advances only this world's time and the scheduler, while a Paper tick also
            // updates entities, blocks and weather in every loaded world.
            world.setTime(world.getTime() + 1);
            server.getScheduler().heartbeat();
        }
    }

    private void execute(String line) throws UnknownHostException {
        String[] words = line.trim().split(" +");
        PlayerList players = server.getPlayerList();
        if (line.trim().startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), line.trim().substring(1));
            return;
        }
        switch (words[0]) {
            case "join" -> players.join(words[1], words.length > 2 ? words[2] : "127.0.0.1");
            case "quit" -> players.quit(online(words[1]), null);
            case "chat" -> chat(online(words[1]), rest(line, 2));
            case "cmd" -> command(online(words[1]), rest(line, 2));
            case "op", "deop" -> {
                players.setOp(words[1], words[0].equals("op"));
                Output.print("console", "Made " + words[1] + (words[0].equals("op") ? " a server operator" : " no longer a server operator"));
            }
            case "perm" -> {
                players.grantPermission(words[1], words[2]);
                Output.print("console", "Granted " + words[2] + " to " + words[1]);
            }
            case "move" -> move(online(words[1]), words);
            case "damage" -> damage(online(words[1]), Double.parseDouble(words[2]), attacker(words, 3));
            case "kill" -> damage(online(words[1]), Float.MAX_VALUE, attacker(words, 2));
            case "rightclick" -> rightClick(online(words[1]), words);
            case "money" -> money(words[1], Double.parseDouble(words[2]));
            case "tick" -> tick(Integer.parseInt(words[1]));
            case "tab" -> tab(words[1], rest(line, 2));
            case "show" -> show(online(words[1]));
            case "stop" -> server.shutdown();
            default -> Output.print("console", USAGE);
        }
    }

    private Player online(String name) {
        Player player = Bukkit.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /**
     * The line after its first words, as typed (a trailing space matters to tab).
     */
    private static String rest(String line, int words) {
        return line.stripLeading().split(" +", words + 1)[words];
    }

    private Player attacker(String[] words, int index) {
        if (words.length <= index) {
            return null;
        }
        if (!words[index].equals("by")) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return online(words[index + 1]);
    }

    private void chat(Player player, String text) {
        // The chat event runs on the calling thread and the line is always formatted as "<name>
        // message", whereas Paper fires AsyncChatEvent off the main thread for player chat and
        // formats the line through the event's renderer.
        AsyncChatEvent event = new AsyncChatEvent(player, Component.text(text));
        if (event.callEvent()) {
            server.broadcast(Component.text("<" + player.getName() + "> ").append(event.message()));
        }
    }

    private void command(Player player, String command) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, command.startsWith("/") ? command : "/" + command);
        if (event.callEvent()) {
            Output.print("console", player.getName() + " issued server command: " + event.getMessage());
            server.dispatchCommand(player, event.getMessage().substring(1));
        }
    }

    private void move(Player player, String[] words) {
        World world = server.getOrCreateWorld(words[2]);
        Location from = player.getLocation();
        PlayerMoveEvent event = new PlayerMoveEvent(player, new Location(world, Double.parseDouble(words[3]),
                Double.parseDouble(words[4]), Double.parseDouble(words[5]), from.getYaw(), from.getPitch()));
        if (event.callEvent()) {
            player.setLocation(event.getTo());
        } else {
            Output.print("console", "The move of " + player.getName() + " was cancelled");
        }
    }

    /**
     * Unless the damage event is cancelled, the health drops; at 0 the player dies with the
     * attacker as killer.
     */
    private void damage(Player victim, double amount, Player attacker) {
        EntityDamageEvent event = attacker == null ? new EntityDamageEvent(victim, EntityDamageEvent.DamageCause.CUSTOM, amount)
                : new EntityDamageByEntityEvent(attacker, victim, EntityDamageEvent.DamageCause.ENTITY_ATTACK, amount);
        if (!event.callEvent()) {
            Output.print("console", "The damage to " + victim.getName() + " was cancelled");
            return;
        }
        // The event's damage comes straight off the health, with no armour, resistance or
        // absorption applied as on a Paper server.
        double health = Math.max(0, victim.getHealth() - event.getDamage());
        Output.print("console", victim.getName() + " health " + victim.getHealth() + " -> " + health);
        victim.setKiller(attacker);
        victim.setLastDamageCause(event);
        victim.setHealth(health);
    }

    /**
     * With the item in the main hand, into the air or at a block; unless the item's use is denied,
     * a block item is then placed at the block if no listener cancels.
     */
    private void rightClick(Player player, String[] words) {
        ItemStack held = player.getInventory().getItemInMainHand();
        ItemStack item = held == null || held.getType() == Material.AIR ? null : held;
        Block block = words.length > 2
                ? player.getWorld().getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])) : null;
        PlayerInteractEvent event = new PlayerInteractEvent(player, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK,
                item, block, EquipmentSlot.HAND);
        event.callEvent();
        if (event.useItemInHand() == Event.Result.DENY) {
            Output.print("console", "The right-click of " + player.getName() + " was cancelled");
        } else if (block != null && item != null && item.getType().isBlock()) {
            // The reported position is the clicked block itself, whereas a Paper server places the
            // new block next to it, against the clicked face.
            if (new BlockPlaceEvent(item, player).callEvent()) {
                Output.print("console", player.getName() + " placed " + item.getType() + " at " + words[2] + " " + words[3] + " " + words[4]);
            } else {
                Output.print("console", "The placing by " + player.getName() + " was cancelled");
            }
        }
    }

    private void money(String name, double amount) {
        if (server.getServicesManager().getRegistration(Economy.class) == null) {
            throw new IllegalArgumentException("There is no economy on this server");
        }
        Economy economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
        EconomyResponse response = economy.depositPlayer(Bukkit.getOfflinePlayer(name), amount);
        Output.print("console", response.transactionSuccess() ? name + " now has " + economy.format(response.balance) : response.errorMessage);
    }

    private void tab(String senderName, String partial) {
        CommandSender sender = senderName.equals("console") ? server.getConsoleSender() : online(senderName);
        List<String> completions = server.getCommandMap().tabComplete(sender, partial.startsWith("/") ? partial.substring(1) : partial);
        Output.print(senderName + " tab", joined(completions == null ? List.of() : completions));
    }

    private void show(Player player) {
        String to = "show " + player.getName();
        Location at = player.getLocation();
        Output.print(to, "location: " + at.getWorld().getName() + " " + at.getX() + " " + at.getY() + " " + at.getZ()
                + " (yaw " + at.getYaw() + ", pitch " + at.getPitch() + ")");
        Output.print(to, "health: " + player.getHealth() + "/" + player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue()
                + ", food: " + player.getFoodLevel() + ", game mode: " + player.getGameMode() + ", op: " + player.isOp());
        Output.print(to, "flying: " + player.isFlying() + ", allow flight: " + player.getAllowFlight()
                + ", walk speed: " + player.getWalkSpeed() + ", fly speed: " + player.getFlySpeed());
        List<String> effects = new ArrayList<>();
        for (PotionEffect effect : player.getActivePotionEffects()) {
            effects.add(effect.getType().getName() + " " + (effect.getAmplifier() + 1) + " (" + effect.getDuration() + " ticks)");
        }
        Output.print(to, "effects: " + joined(effects));
        List<String> items = new ArrayList<>();
        ItemStack[] contents = player.getInventory().getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            ItemStack item = contents[slot];
            if (item != null && item.getType() != Material.AIR) {
                items.add(slot + ": " + item.getType() + " x" + item.getAmount()
                        + (item.hasItemMeta() && item.getItemMeta().hasCustomModelData() ? " (model " + item.getItemMeta().getCustomModelData() + ")" : ""));
            }
        }
        Output.print(to, "inventory: " + joined(items));
        Scoreboard scoreboard = player.getScoreboard();
        Objective sidebar = scoreboard.getObjective(DisplaySlot.SIDEBAR);
        List<String> lines = new ArrayList<>();
        if (sidebar != null) {
            lines.add(plain(sidebar.displayName()));
            scoreboard.getEntries().stream().map(sidebar::getScore).filter(Score::isScoreSet)
                    .sorted(Comparator.comparingInt(Score::getScore).reversed()).forEach(score -> lines.add(ChatColor.stripColor(score.getEntry())));
        }
        Output.print(to, "sidebar: " + String.join(" | ", lines));
        Output.print(to, "boss bars: " + joined(player.getShownBossBars().stream().map(BossBar::name).map(StandInServer::plain).toList()));
        Output.print(to, "action bar: " + (player.getLastActionBar() == null ? "" : plain(player.getLastActionBar())));
        Output.print(to, "player time: " + player.getPlayerTime() + (player.isPlayerTimeRelative() ? " (relative)" : " (fixed)")
                + ", weather: " + (player.getPlayerWeather() == null ? "(world)" : player.getPlayerWeather()));
    }

    private static String joined(List<String> parts) {
        return parts.isEmpty() ? "(none)" : String.join(", ", parts);
    }

    private static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    /**
     * Options: {@code --no-economy}, {@code --no-itemsxl}, {@code --run <folder>} (default
     * {@code run}). The end of the input stops the server.
     */
    public static void main(String[] args) throws InterruptedException {
        File runFolder = new File("run");
        boolean economy = true;
        boolean itemsXL = true;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--no-economy" -> economy = false;
                case "--no-itemsxl" -> itemsXL = false;
                case "--run" -> runFolder = new File(args[++i]);
                default -> throw new IllegalArgumentException("Options: --no-economy --no-itemsxl --run <folder>");
            }
        }
        StandInServer standIn = start(runFolder, economy, itemsXL);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                System.err.println("Console input failed: " + e);
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        for (long nextTick = System.nanoTime(); !standIn.server.isStopped(); nextTick += 50_000_000L) {
            for (String line = lines.poll(); line != null && !standIn.server.isStopped(); line = lines.poll()) {
                standIn.run(line);
            }
            standIn.tick(1);
            Output.drain();
            Thread.sleep(Math.max(0, (nextTick + 50_000_000L - System.nanoTime()) / 1_000_000L));
        }
    }
}
