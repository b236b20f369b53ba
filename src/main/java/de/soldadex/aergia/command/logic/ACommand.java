package de.soldadex.aergia.command.logic;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.bedrock.command.CommandFailedException;
import de.soldadex.aergia.bedrock.command.ECommand;
import de.soldadex.aergia.bedrock.misc.JavaUtil;
import de.soldadex.aergia.bedrock.misc.NumberUtil;
import de.soldadex.aergia.bedrock.misc.StringIgnoreCase;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.group.Group;
import de.soldadex.aergia.group.GroupManager;
import de.soldadex.aergia.jail.Jail;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.caliburn.CaliburnAPI;
import de.soldadex.caliburn.item.ExItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base for Aergia commands. It wraps Bukkit senders into ESender, and its lookups and checks fail
 * through assure with a CommandFailedException carrying the matching AMessage.
 */
public abstract class ACommand extends ECommand {

    /**
     * Every permission built by commandPerm starts with this. A command named "fly" gets
     * "aergia.cmd.fly", or "aergia.cmd.admin.fly" when between is "admin".
     */
    public static final String PERM_PREFIX = "aergia.cmd.";
    /**
     * This is resolved once per command instance, so Aergia.inst() must already be set when
     * commands are constructed.
     */
    protected final Aergia plugin = Aergia.inst();

    private String vanillaCommand;

    /**
     * Commands start as player commands. Console use needs setConsoleCommand or setSenderOptions.
     */
    public ACommand() {
        this.setPlayerCommand(true);
    }

    /**
     * Overrides sender restrictions set in {@link #setConsoleCommand(boolean)}
     * and {@link #setPlayerCommand(boolean)}.
     * @param console Can this command be executed as a console
     * @param player Can this command be executed as a player
     */
    public void setSenderOptions(boolean console, boolean player) {
        setConsoleCommand(console);
        setPlayerCommand(player);
    }

    /**
     * Sets minimum and maximum to the same value, so exactly that many arguments are accepted.
     */
    public void setMinMaxArgs(int length) {
        setMinMaxArgs(length, length);
    }

    /**
     * Adds to the aliases already present rather than replacing them.
     */
    public void setAliases(@NotNull Collection<String> aliases) {
        getAliases().addAll(aliases);
    }

    public void displayHelp(@NotNull ESender sender) {
        displayHelp(sender.getCommandSender());
    }

    /**
     * Runs the vanilla command instead if the player prefers vanilla commands and the label matches it,
     * otherwise calls {@link #onExecute(ESender, String[])}.
     * @param sender the CommandSender
     * @param args the arguments that were given to the command, the first one being the command itself
     */
    @Override
    public final void onExecute(String[] args, CommandSender sender) {
        ESender eSender = ESender.wrapper(sender);
        // args[0] is the label that was used. A null vanillaCommand never matches, and non-player
        // senders always run the Aergia command.
        if (args[0].equalsIgnoreCase(vanillaCommand) && sender instanceof Player player && eSender.getEPlayer().isUseVanillaCommandsPartially()) {
            // The "minecraft:" namespace runs the vanilla command rather than this override. The
            // remaining arguments are joined with single spaces, so args ["time", "set", "day"]
            // become "minecraft:time set day".
            player.performCommand("minecraft:" + vanillaCommand + " " + JavaUtil.toString(Arrays.copyOfRange(args, 1, args.length), " "));
            return;
        }
        onExecute(eSender, args);
    }

    public abstract void onExecute(ESender sender, String[] args);

    /**
     * Returns the vanilla command that this command overrides.
     * Used to determine if the command should be executed as or including a vanilla command.
     *
     * @return The vanilla command that this command overrides, or null if this command is not a vanilla override
     */
    @Nullable
    public String getVanillaCommand() {
        return vanillaCommand;
    }

    /**
     * Sets the vanilla command that this command overrides.
     * Used to determine if the command should be executed as or including a vanilla command.
     * <p>
     * If a player has set their preference to use vanilla commands partially, the vanilla command will always be
     * preferred over the integrated Aergia command when the command label and the vanilla command match.
     *
     * @param vanillaCommand The vanilla command that this command overrides, or null if this command is not a vanilla override
     */
    public void setVanillaCommand(@Nullable String vanillaCommand) {
        this.vanillaCommand = vanillaCommand;
    }

    @Override
    public final List<String> onTabComplete(CommandSender sender, String[] args) {
        return onTabComplete(ESender.wrapper(sender), args);
    }

    public List<String> onTabComplete(ESender sender, String[] args) {
        return null;
    }

    /**
     * Puts the command name directly after PERM_PREFIX.
     */
    protected void setPermissionFromName() {
        setPermission(commandPermFromName());
    }

    protected void setPermissionFromName(String between) {
        setPermission(commandPermFromName(between));
    }

    protected String commandPermFromName() {
        return commandPerm(getCommand());
    }

    /**
     * Puts between ahead of the command name, separated by a dot.
     */
    protected String commandPermFromName(String between) {
        return commandPerm(between + "." + getCommand());
    }

    protected String commandPerm(String perm) {
        return PERM_PREFIX + perm;
    }

    /**
     * Returns a non-null bukkit player.
     * If the given player is not online an exception is thrown.
     *
     * @throws CommandFailedException If the targeted player is not online
     * @return Non-null player
     */
    @NotNull
    protected Player getBukkitPlayer(@NotNull String name) {
        Player player = Bukkit.getPlayer(name);
        assure(player != null, AMessage.ERROR_PLAYER_NOT_FOUND, name);
        return player;
    }

    /**
     * Returns null if the given name was not found.
     */
    @Nullable
    protected Player getBukkitPlayerSafe(@NotNull String name) {
        return Bukkit.getPlayer(name);
    }

    /**
     * Accepts a UUID string or a name. Input that parses as a UUID is looked up only by UUID,
     * never by name.
     */
    @NotNull
    protected EPlayer getPlayer(@NotNull String name) {
        EPlayer player;
        try {
            UUID uuid = UUID.fromString(name);
            player = plugin.getEPlayerCache().getByUniqueId(uuid);
        } catch (IllegalArgumentException e) {
            player = plugin.getEPlayerCache().getByName(name);
        }
        assure(player != null, AMessage.ERROR_PLAYER_NOT_FOUND, name);
        return player;
    }

    /**
     * Returns null if the given name was not found.
     */
    @Nullable
    protected EPlayer getPlayerSafe(@NotNull String name) {
        // Looks up by name only. Unlike getPlayer, a UUID string is not recognised here.
        return plugin.getEPlayerCache().getByName(name);
    }

    @NotNull
    protected EPlayer getOnlinePlayer(@NotNull String name) {
        // The cache lookup comes first, so unknown and offline players get the same not-found
        // message.
        EPlayer player = getPlayer(name);
        assure(player.isOnline(), AMessage.ERROR_PLAYER_NOT_FOUND, name);
        return player;
    }

    @NotNull
    protected EPlayer getPlayer(@NotNull ESender sender) {
        assureSenderIsAPlayer(sender);
        return sender.getEPlayer();
    }

    @NotNull
    protected EPlayer getPlayer(@NotNull Player player) {
        return plugin.getEPlayerCache().getByPlayer(player);
    }

    @NotNull
    protected Set<EPlayer> getPlayers() {
        return plugin.getEPlayerCache().getCachedUsers();
    }

    @NotNull
    protected Set<EPlayer> getPlayers(EPlayer except) {
        return plugin.getEPlayerCache().getCachedUsers(except);
    }

    /**
     * If the sender is not an op, vanished players will not be returned.
     */
    @NotNull
    protected List<? extends Player> getBukkitPlayers(@NotNull ESender sender) {
        // Ops also see vanished players. The list is copied so callers such as getTabGroups can
        // remove entries from it.
        if (sender.isOp()) {
            return new ArrayList<>(Bukkit.getOnlinePlayers());
        }
        return Bukkit.getOnlinePlayers().stream().filter(p -> !getPlayer(p).isVanish()).collect(Collectors.toList());
    }

    /**
     * Returns a non-null bukkit sender player.
     * If the ESender is no bukkit player an exception is thrown.
     *
     * @throws CommandFailedException If the sender is not a player
     * @return Non-null player
     */
    @NotNull
    protected Player getBukkitPlayer(@NotNull ESender sender) {
        assureSenderIsAPlayer(sender);
        return sender.getPlayer();
    }

    @NotNull
    protected EPlayer getPlayerToBan(@NotNull ESender sender, @NotNull String name) {
        EPlayer player = getPlayer(name);
        // Only players who have joined before can be banned.
        assure(player.getOfflinePlayer().hasPlayedBefore(), AMessage.ERROR_PLAYER_NOT_FOUND);
        // isPlayer is necessary here, as the console has no UUID
        assure(!sender.isPlayer() || !sender.getPlayer().getUniqueId().equals(player.getUniqueId()), AMessage.COMMAND_BAN_CANNOT_BAN_YOURSELF);
        return player;
    }

    @NotNull
    protected EPlayer getTargetPlayer(@NotNull ESender sender, @NotNull String[] args, int length) {
        // When args has exactly length entries, the last one names another online player, and the
        // sender needs the command permission plus ".other". Otherwise the sender targets itself
        // and must be a player.
        if (args.length == length) {
            assureSenderPerm(sender, getPermission() + ".other");
            return getOnlinePlayer(args[length-1]);
        }
        return getPlayer(sender);
    }

    /**
     * Finds a group by an input id or name of a player.
     *
     * @throws CommandFailedException If the group could not be found
     * @return Non-null group
     */
    @NotNull
    protected Group getGroup(@NotNull String arg) {
        GroupManager manager = plugin.getGroupManager();
        // Non-numeric input yields -1 and is treated as a player name. A literal "-1" is treated
        // the same way.
        int id = NumberUtil.parseInt(arg, -1);
        if (id == -1) {
            // The player must be online, otherwise the not-found error is thrown before any group
            // lookup.
            Player player = getBukkitPlayer(arg);
            id = manager.getGroupId(player);
        }
        Group group = manager.getGroup(id);
        assure(group != null, AMessage.ERROR_GROUP_NOT_FOUND, arg);
        return group;
    }

    /**
     * Returns an ExItem or Material.
     *
     * @throws CommandFailedException If no item can be found for the given id
     * @return An ExItem or Material
     */
    @NotNull
    protected Object getItem(boolean caliburn, @NotNull String arg) {
        // caliburn picks both the lookup and the returned type: ExItem when true, Material when
        // false. getItems must receive the same flag, since it casts on it.
        if (caliburn) {
            ExItem item = plugin.getCaliburnAPI().getExItem(arg);
            assure(item != null, AMessage.ERROR_ITEM_NOT_FOUND, arg);
            return item;
        }
        // Upper-cased so that "stone" matches the Material constant STONE.
        Material material = Material.getMaterial(arg.toUpperCase());
        assure(material != null, AMessage.ERROR_ITEM_NOT_FOUND, arg);
        return material;
    }

    /**
     * Returns a non-null array of itemstacks with a specified amount.
     */
    @NotNull
    protected ItemStack[] getItems(boolean caliburn, @NotNull Object item, int amount) {
        // Allocates one slot per started stack of 64. For example, 130 gives ceil(2.03) = 3 slots.
        ItemStack[] items = new ItemStack[(int) Math.ceil(amount / 64.0)];
        ItemStack itemStack = caliburn ? ((ExItem) item).toItemStack(64) : new ItemStack((Material) item, 64);
        int remaining = amount;
        int i = 0;
        // The full stacks are clones taken before setAmount, so they keep 64 while the template
        // becomes the remainder. 130 gives 64, 64 and 2. The test is "> 64", so an exact multiple
        // ends on a full stack: 128 gives 64 and 64, and 64 gives one stack.
        while (remaining > 64) {
            items[i] = itemStack.clone();
            remaining -= 64;
            i++;
        }
        // The template itself becomes the last stack, so no clone is needed here.
        itemStack.setAmount(remaining);
        items[i] = itemStack;
        return items;
    }

    /**
     * Looks up a world by its name.
     *
     * @throws CommandFailedException If the world does not exist
     * @return Non-null world
     */
    @NotNull
    protected World getWorld(@NotNull String arg) {
        World world = Bukkit.getWorld(arg);
        assure(world != null, AMessage.ERROR_WORLD_NOT_FOUND, arg);
        return world;
    }

    @NotNull
    protected Jail getJail(@NotNull String arg) {
        Jail jail = plugin.getJailManager().getJail(arg);
        assure(jail != null, AMessage.ERROR_JAIL_NOT_FOUND);
        return jail;
    }

    /**
     * Returns a list with all player names.
     *
     * @return A list with all user names
     */
    @NotNull
    protected List<String> getTabPlayers(@NotNull ESender sender) {
        // Vanished players are left out for non-op senders, as in getBukkitPlayers.
        List<? extends Player> players = getBukkitPlayers(sender);
        List<String> tabPlayers = new ArrayList<>(players.size());
        for (Player p : players) {
            tabPlayers.add(p.getName());
        }
        return tabPlayers;
    }

    /**
     * Returns a CommandSender filtered list with all player names that begin with the specified string.
     *
     * @param sender The sender that will get the tab options.
     * @param prefix The sequence of characters that the names must start with
     * @return A list with all user names who start with the given prefix.
     */
    @NotNull
    protected List<String> getTabPlayers(@NotNull ESender sender, @NotNull String prefix) {
        return getTabPlayers(getBukkitPlayers(sender), prefix);
    }

    /**
     * Returns a CommandSender filtered list from the specific players that begin with the specified string.
     *
     * @param players The players that will be included.
     * @param prefix The sequence of characters that the names must start with
     * @return A list with all user names who start with the given prefix.
     */
    @NotNull
    protected List<String> getTabPlayers(@NotNull Collection<? extends Player> players, @NotNull String prefix) {
        List<String> tabPlayers = new ArrayList<>();
        for (Player p : players) {
            String name = p.getName();
            // The prefix match ignores case, but the name keeps its original case.
            if (name.toLowerCase().startsWith(prefix.toLowerCase())) {
                tabPlayers.add(name);
            }
        }
        return tabPlayers;
    }

    /**
     * Returns the names of players in a group and the group IDs ({@link Group#getId()}) that begin with the prefix.
     *
     * @return A list with matching player names and group IDs.
     */
    @NotNull
    protected List<String> getTabGroups(@NotNull ESender sender, @NotNull String prefix) {
        GroupManager manager = plugin.getGroupManager();
        List<? extends Player> players = getBukkitPlayers(sender);
        // Only players currently in a group are offered by name.
        players.removeIf(p -> !manager.hasGroup(p));
        List<String> completes = getTabPlayers(players, prefix);
        for (Group group : manager.getGroups()) {
            int id = group.getId();
            String idString = String.valueOf(id);
            // Group ids are offered in the same list as player names.
            if (idString.startsWith(prefix)) {
                completes.add(idString);
            }
        }
        return completes;
    }

    @NotNull
    protected List<String> getTabWarps(@NotNull ESender sender, @NotNull String prefix) {
        return getTabList(plugin.getWarps().getList(sender), prefix);
    }

    @NotNull
    protected List<String> getTabWarps(@NotNull String prefix) {
        return getTabList(plugin.getWarps().getList(), prefix);
    }

    @NotNull
    protected List<String> getTabItems(@NotNull String prefix) {
        CaliburnAPI caliburnAPI = plugin.getCaliburnAPI();
        // Without Caliburn, vanilla Material names are offered in their upper-case enum form.
        if (caliburnAPI == null) {
            List<String> completes = new ArrayList<>();
            for (Material material : Material.values()) {
                if (material.name().toLowerCase().startsWith(prefix.toLowerCase())) {
                    completes.add(material.name());
                }
            }
            return completes;
        }
        List<String> completes = new ArrayList<>();
        for (ExItem exItem : caliburnAPI.getExItems()) {
            if (exItem.getId().toLowerCase().startsWith(prefix.toLowerCase())) {
                completes.add(exItem.getId());
            }
        }
        return completes;
    }

    @NotNull
    protected List<String> getTabWorlds(@NotNull String prefix) {
        List<String> completes = new ArrayList<>();
        for (World world : Bukkit.getWorlds()) {
            if (world.getName().toLowerCase().startsWith(prefix.toLowerCase())) {
                completes.add(world.getName());
            }
        }
        return completes;
    }

    @NotNull
    protected List<String> getTabSavedCommands(@NotNull EPlayer player, @NotNull String prefix) {
        return getTabListIgnoreCase(player.getSavedCommands().keySet(), prefix);
    }

    @NotNull
    protected List<String> getTabJails(@NotNull String prefix) {
        return getTabListIgnoreCase(plugin.getJailManager().getJails().keySet(), prefix);
    }

    @NotNull
    protected List<String> getTabJailCells(@NotNull String jailName, @NotNull String prefix) {
        Jail jail = plugin.getJailManager().getJail(jailName);
        if (jail == null) {
            // An unknown jail yields an empty, unmodifiable list rather than an error.
            return Collections.emptyList();
        }
        List<String> completes = new ArrayList<>();
        for (int id : jail.getCells().keySet()) {
            String s = String.valueOf(id);
            if (s.toLowerCase().startsWith(prefix.toLowerCase())) {
                completes.add(s);
            }
        }
        return completes;
    }

    @NotNull
    protected List<String> getTabList(@NotNull Collection<String> list, @NotNull String prefix) {
        List<String> completes = new ArrayList<>();
        for (String string : list) {
            if (string.toLowerCase().startsWith(prefix.toLowerCase())) {
                completes.add(string);
            }
        }
        return completes;
    }

    @NotNull
    protected List<String> getTabListIgnoreCase(@NotNull Collection<StringIgnoreCase> list, @NotNull String prefix) {
        List<String> completes = new ArrayList<>();
        for (StringIgnoreCase string : list) {
            if (string.string().toLowerCase().startsWith(prefix.toLowerCase())) {
                completes.add(string.string());
            }
        }
        return completes;
    }

    /**
     * Checks if the given arguments length is included between the lower and upper bound limit both included.
     *
     * @param args args
     * @param min  min length
     * @param max  max length
     * @throws CommandFailedException If the arguments length is not included between the lower and upper bound limit both included (min and max always included)
     */
    protected void assureArgsLength(String[] args, int min, int max) {
        // Both bounds are inclusive. args.length counts the label at args[0], so "/cmd a b" has
        // length 3.
        assure(args.length >= min && args.length <= max);
    }

    /**
     * Checks if the given arguments length is equal to the specified length.
     *
     * @param args args
     * @param length  expected length
     */
    protected void assureArgsLength(String[] args, int length) {
        assure(args.length == length);
    }

    /**
     * Checks if the given arguments length is not equal to the specified length.
     *
     * @param args args
     * @param length  excluded length
     */
    protected void assureArgsLengthIsNot(String[] args, int length) {
        assure(args.length != length);
    }

    protected void assureSenderIsAPlayer(@NotNull ESender sender) {
        assure(sender.isPlayer(), AMessage.ERROR_SENDER_IS_NO_PLAYER);
    }

    protected void assureSenderIsOp(@NotNull ESender sender) {
        assure(sender.isOp(), AMessage.ERROR_NO_PERMISSION);
    }

    protected void assureSenderPerm(@NotNull ESender sender, @NotNull String perm) {
        assure(sender.hasPermission(perm), AMessage.ERROR_NO_PERMISSION);
    }

    protected void assurePlayerHasGroup(@NotNull EPlayer player) {
        assure(player.hasGroup(), AMessage.ERROR_SENDER_IS_MISSING_GROUP);
    }

    protected void assurePlayerIsNotSuperior(@NotNull ESender sender, @NotNull EPlayer target) {
        // Ops may target anyone. Non-ops may not target ops.
        assure(sender.isOp() || !target.isOp(), AMessage.ERROR_PLAYER_IS_SUPERIOR);
    }

    protected boolean canUseCommandOthers(@NotNull ESender sender) {
        // A command with no permission lets everyone target other players.
        return getPermission() == null || sender.hasPermission(getPermission() + ".other");
    }

    protected Location getLocation(@NotNull Player player, @NotNull String xString, @NotNull String yString, @NotNull String zString) {
        return getLocation(player.getLocation(), xString, yString, zString);
    }

    protected Location getLocation(@NotNull Location base, @NotNull String xString, @NotNull String yString, @NotNull String zString) {
        // "~" alone keeps the base coordinate, "~n" adds n, and anything else is absolute. With
        // base x 100: "~-3" gives 97, "~" gives 100 and "20" gives 20.
        double x = xString.startsWith("~") ? base.getX() + (xString.length() > 1 ? parseDouble(xString.substring(1)) : 0) : parseDouble(xString);
        double y = yString.startsWith("~") ? base.getY() + (yString.length() > 1 ? parseDouble(yString.substring(1)) : 0) : parseDouble(yString);
        double z = zString.startsWith("~") ? base.getZ() + (zString.length() > 1 ? parseDouble(zString.substring(1)) : 0) : parseDouble(zString);
        // The bounds are inclusive, so exactly plus or minus 30000000 is accepted on every axis, y
        // included.
        if (x > 30000000 || y > 30000000 || z > 30000000 || x < -30000000 || y < -30000000 || z < -30000000)
            throw new CommandFailedException(AMessage.ERROR_WRONG_COORDINATE_RANGE);
        // Yaw and pitch come from the base, so only the position changes.
        return new Location(base.getWorld(), x, y, z,base.getYaw(), base.getPitch());
    }

    /**
     * A malformed number becomes a CommandFailedException naming the input, instead of a
     * NumberFormatException.
     */
    protected int parseInt(@NotNull String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new CommandFailedException(AMessage.ERROR_NOT_PARSABLE_INTEGER, s);
        }
    }

    protected double parseDouble(@NotNull String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new CommandFailedException(AMessage.ERROR_NOT_PARSABLE_DOUBLE, s);
        }
    }

    protected long parseLong(@NotNull String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new CommandFailedException(AMessage.ERROR_NOT_PARSABLE_LONG, s);
        }
    }

    /**
     * Returns a message addressing the given value in a binary context.
     *
     * @param activated The boolean that should be converted into a message.
     * @return The message representing the value.
     */
    protected String getEnabledOrDisabled(boolean activated) {
        return (activated ? AMessage.GENERAL_ENABLED : AMessage.GENERAL_DISABLED).getMessage();
    }

    /**
     * Returns a message addressing the boolean in a true/false context.
     *
     * @param b boolean, which should be converted into a message.
     * @return True or false message.
     */
    protected String getBoolean(boolean b) {
        return (b ? AMessage.GENERAL_TRUE : AMessage.GENERAL_FALSE).getMessage();
    }

    /**
     * Returns a string representing the one, that's being passed as the argument.
     *
     * @param group Group or null
     * @return The string representing the group or none, if the argument is null.
     */
    protected String getGroup(@Nullable Group group) {
        // Null is shown as the "none" message, and any group by its numeric id.
        return group == null ? AMessage.GENERAL_NONE.getMessage() : String.valueOf(group.getId());
    }
}
