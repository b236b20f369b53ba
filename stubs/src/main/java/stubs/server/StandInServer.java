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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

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
import org.bukkit.plugin.ServicePriority;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;

/**
 * The stand-in for the game server: loads the plug-in from its plugin.yml into a run folder,
 * advances ticks and runs console lines. {@link #main} runs 20 ticks a second and reads the lines
 * from standard input; tests call {@link #start}, {@link #run} and {@link #tick}.
 */
public final class StandInServer {

    private static final String USAGE = "Console lines: /<command ...> | join <name> [ip] | quit <name> | chat <name> <text>"
            + " | cmd <name> <command ...> | op <name> | deop <name> | perm <name> <permission>"
            + " | move <name> <world> <x> <y> <z> | damage <name> <amount> [by <player>] | kill <name> [by <player>]"
            + " | rightclick <name> [<x> <y> <z>] | money <name> <amount> | tick <n> | tab <name|console> <partial line>"
            + " | show <name> | stop";

    private final Server server;

    private StandInServer(Server server) {
        this.server = server;
    }

    /**
     * Builds the server with the world {@code world}, registers the economy and enables ItemsXL
     * when asked, then loads the plug-in named by {@code plugin.yml} on the class path with the
     * data folder {@code <runFolder>/plugins/<name>} and enables it.
     */
    public static StandInServer start(File runFolder, boolean economy, boolean itemsXL) {
        Server server = new Server(runFolder);
        PluginManager plugins = server.getPluginManager();
        if (economy) {
            server.getServicesManager().register(Economy.class, new StandInEconomy(), null, ServicePriority.Normal);
        }
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (itemsXL) {
                plugins.loadPlugin(new PluginDescriptionFile("ItemsXL", "1.0", ItemsXL.class.getName()), new File(runFolder, "plugins/ItemsXL"));
            }
            if (in == null) {
                throw new IllegalStateException("No plugin.yml on the class path");
            }
            PluginDescriptionFile description = new PluginDescriptionFile(in);
            plugins.loadPlugin(description, new File(runFolder, "plugins/" + description.getName()));
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the plug-ins: " + e, e);
        }
        for (Plugin plugin : plugins.getPlugins()) {
            plugins.enablePlugin(plugin);
        }
        Output.print("console", "Done! For help, type \"help\"");
        return new StandInServer(server);
    }

    public Server getServer() {
        return server;
    }

    /**
     * Runs one console line on the calling thread.
     *
     * @return the lines printed meanwhile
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

    /**
     * Advances n ticks: the worlds' clocks move on and the scheduled tasks due run; stops early
     * when the server stopped.
     */
    public void tick(int n) {
        for (int i = 0; i < n && !server.isStopped(); i++) {
            server.getWorlds().forEach(world -> world.setTime(world.getTime() + 1));
            server.getScheduler().heartbeat();
        }
    }

    public boolean isStopped() {
        return server.isStopped();
    }

    private void execute(String line) throws UnknownHostException {
        String trimmed = line.trim();
        if (trimmed.isEmpty()) {
            return;
        }
        if (trimmed.startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), trimmed.substring(1));
            return;
        }
        String[] words = trimmed.split(" +");
        PlayerList players = server.getPlayerList();
        switch (words[0]) {
            case "join" -> players.join(words[1], words.length > 2 ? words[2] : "127.0.0.1");
            case "quit" -> players.quit(online(words[1]), null);
            case "chat" -> chat(online(words[1]), rest(line, 2));
            case "cmd" -> command(online(words[1]), rest(line, 2));
            case "op", "deop" -> {
                boolean op = words[0].equals("op");
                players.setOp(words[1], op);
                Output.print("console", "Made " + words[1] + (op ? " a server operator" : " no longer a server operator"));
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
        Player player = server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /**
     * @return the line after its first words, kept as typed (a trailing space matters to tab)
     */
    private static String rest(String line, int words) {
        Matcher matcher = Pattern.compile("^\\s*(?:\\S+\\s+){" + words + "}").matcher(line);
        if (!matcher.find()) {
            throw new ArrayIndexOutOfBoundsException(words);
        }
        return line.substring(matcher.end());
    }

    /**
     * @return the online player named after "by" at that index, null when the line ends before
     */
    private Player attacker(String[] words, int index) {
        if (words.length <= index) {
            return null;
        }
        if (!words[index].equals("by")) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return online(words[index + 1]);
    }

    /**
     * Unless a listener cancels the chat event, everyone sees {@code <name> message}.
     */
    private void chat(Player player, String text) {
        AsyncChatEvent event = new AsyncChatEvent(true, player, Component.text(text));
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
        World world = server.getWorld(words[2]);
        if (world == null) {
            throw new IllegalArgumentException("Unknown world " + words[2]);
        }
        Location from = player.getLocation();
        Location to = new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]), from.getYaw(), from.getPitch());
        PlayerMoveEvent event = new PlayerMoveEvent(player, from.clone(), to);
        if (event.callEvent()) {
            player.setLocation(event.getTo());
        } else {
            Output.print("console", "The move of " + player.getName() + " was cancelled");
        }
    }

    /**
     * Fires the damage event (by the attacker, if any); unless cancelled, the health drops, and at
     * 0 the player dies with the attacker as killer.
     */
    private void damage(Player victim, double amount, Player attacker) {
        EntityDamageEvent event = attacker == null
                ? new EntityDamageEvent(victim, amount >= Float.MAX_VALUE ? EntityDamageEvent.DamageCause.VOID : EntityDamageEvent.DamageCause.CUSTOM, amount)
                : new EntityDamageByEntityEvent(attacker, victim, EntityDamageEvent.DamageCause.ENTITY_ATTACK, amount);
        if (!event.callEvent()) {
            Output.print("console", "The damage to " + victim.getName() + " was cancelled");
            return;
        }
        double health = Math.max(0, victim.getHealth() - event.getDamage());
        Output.print("console", victim.getName() + " health " + victim.getHealth() + " -> " + health);
        victim.setLastDamageCause(event);
        victim.setKiller(attacker);
        victim.setHealth(health);
    }

    /**
     * A right-click with the item in the main hand, into the air or at a block; unless the use of
     * the item is denied, a block item held at a block is then placed there if no listener cancels.
     */
    private void rightClick(Player player, String[] words) {
        ItemStack held = player.getInventory().getItemInMainHand();
        ItemStack item = held == null || held.getType() == Material.AIR ? null : held;
        Block block = words.length > 2
                ? player.getWorld().getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])) : null;
        Action action = block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK;
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, item, block, EquipmentSlot.HAND);
        event.callEvent();
        if (event.useItemInHand() == Event.Result.DENY) {
            Output.print("console", "The right-click of " + player.getName() + " was cancelled");
            return;
        }
        if (block != null && item != null && item.getType().isBlock()) {
            if (new BlockPlaceEvent(block, item, player, EquipmentSlot.HAND).callEvent()) {
                block.setType(item.getType());
                Output.print("console", player.getName() + " placed " + item.getType() + " at " + words[2] + " " + words[3] + " " + words[4]);
            } else {
                Output.print("console", "The placing by " + player.getName() + " was cancelled");
            }
        }
    }

    private void money(String name, double amount) {
        Economy economy = server.getServicesManager().load(Economy.class);
        if (economy == null) {
            throw new IllegalArgumentException("There is no economy on this server");
        }
        EconomyResponse response = economy.depositPlayer(server.getOfflinePlayer(name), amount);
        Output.print("console", response.transactionSuccess() ? name + " now has " + economy.format(response.balance) : response.errorMessage);
    }

    private void tab(String senderName, String partial) {
        CommandSender sender = senderName.equals("console") ? server.getConsoleSender() : online(senderName);
        List<String> completions = server.getCommandMap().tabComplete(sender, partial.startsWith("/") ? partial.substring(1) : partial);
        Output.print(senderName + " tab", completions == null || completions.isEmpty() ? "(none)" : String.join(", ", completions));
    }

    /**
     * Prints the player's state, one aspect a line.
     */
    private void show(Player player) {
        String to = "show " + player.getName();
        Location location = player.getLocation();
        Output.print(to, "location: " + location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ()
                + " (yaw " + location.getYaw() + ", pitch " + location.getPitch() + ")");
        Output.print(to, "health: " + player.getHealth() + "/" + player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue() + ", food: " + player.getFoodLevel());
        Output.print(to, "game mode: " + player.getGameMode() + ", op: " + player.isOp() + ", flying: " + player.isFlying()
                + ", allow flight: " + player.getAllowFlight());
        Output.print(to, "walk speed: " + player.getWalkSpeed() + ", fly speed: " + player.getFlySpeed());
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
                boolean model = item.hasItemMeta() && item.getItemMeta().hasCustomModelData();
                items.add(slot + ": " + item.getType() + " x" + item.getAmount() + (model ? " (model " + item.getItemMeta().getCustomModelData() + ")" : ""));
            }
        }
        Output.print(to, "inventory: " + joined(items));
        Objective sidebar = player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        if (sidebar == null) {
            Output.print(to, "sidebar: (none)");
        } else {
            List<Score> scores = new ArrayList<>();
            for (String entry : player.getScoreboard().getEntries()) {
                Score score = sidebar.getScore(entry);
                if (score.isScoreSet()) {
                    scores.add(score);
                }
            }
            scores.sort(Comparator.comparingInt(Score::getScore).reversed());
            Output.print(to, "sidebar: " + plain(sidebar.displayName()) + " | "
                    + scores.stream().map(score -> ChatColor.stripColor(score.getEntry())).collect(Collectors.joining(" | ")));
        }
        Output.print(to, "boss bars: " + joined(player.getShownBossBars().stream().map(BossBar::name).map(StandInServer::plain).toList()));
        Component actionBar = player.getLastActionBar();
        Output.print(to, "action bar: " + (actionBar == null ? "(none)" : plain(actionBar)));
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
     * {@code run}). End of input stops the server like {@code stop}.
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
                default -> throw new IllegalArgumentException("Unknown option " + args[i] + " (--no-economy, --no-itemsxl, --run <folder>)");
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
        }, "console reader");
        reader.setDaemon(true);
        reader.start();
        long nextTick = System.nanoTime();
        while (!standIn.isStopped()) {
            for (String line = lines.poll(); line != null && !standIn.isStopped(); line = lines.poll()) {
                standIn.run(line);
            }
            standIn.tick(1);
            Output.drain();
            nextTick += 50_000_000L;
            long wait = nextTick - System.nanoTime();
            if (wait > 0) {
                Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            }
        }
    }
}
