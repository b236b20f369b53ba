/*
 * Main plugin class. On enable it creates its data folders and YAML files, reads the config, kick
 * and time settings and the messages, and looks up the optional LuckPerms and ItemsXL hooks. It
 * then builds the managers, registers commands and listeners, and starts scoreboard updates and a
 * repeating save. On disable it saves and tears down. loadCore runs these steps in a fixed order
 * because later steps read fields that earlier ones set. The single instance and the folder Files
 * are static, so other classes reach them through inst() and the public fields. saveData is the
 * one persistence entry point, shared by the timer and by shutdown.
 */
package de.soldadex.aergia;

import de.soldadex.aergia.bedrock.compatibility.Internals;
import de.soldadex.aergia.bedrock.misc.FileUtil;
import de.soldadex.aergia.bedrock.player.PlayerUtil;
import de.soldadex.aergia.bedrock.plugin.EPlugin;
import de.soldadex.aergia.bedrock.plugin.EPluginSettings;
import de.soldadex.aergia.chat.ChatChannelManager;
import de.soldadex.aergia.chat.ChatListener;
import de.soldadex.aergia.command.logic.ACommandCache;
import de.soldadex.aergia.data.AConfig;
import de.soldadex.aergia.data.BountyManager;
import de.soldadex.aergia.data.InventoryManager;
import de.soldadex.aergia.data.KickConfig;
import de.soldadex.aergia.data.TimeConfig;
import de.soldadex.aergia.group.GroupManager;
import de.soldadex.aergia.ip.IPManager;
import de.soldadex.aergia.jail.JailListener;
import de.soldadex.aergia.jail.JailManager;
import de.soldadex.aergia.jail.PapyrusJailListener;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.player.EPlayerCache;
import de.soldadex.aergia.player.EPlayerListener;
import de.soldadex.aergia.scoreboard.EScoreboard;
import de.soldadex.aergia.ui.event.UIEconomyListener;
import de.soldadex.aergia.util.ConsoleUtil;
import de.soldadex.aergia.warp.WarpManager;
import de.soldadex.caliburn.CaliburnAPI;
import de.soldadex.itemsxl.ItemsXL;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as the registry for every manager, config and listener; each getter returns whatever the
 * matching load or register step stored, and returns null if that step has not run yet.
 */
public final class Aergia extends EPlugin {

    /**
     * Assigned in onEnable before loadCore, so inst() returns null until the plugin is enabled.
     */
    private static Aergia instance;

    /**
     * These static folders are assigned by initFolders. getPlayerFile and getWarpFile build paths
     * from them, so they must not be called before loading.
     */
    public static File IPS; // Folder to store IP files
    public static File JAILS; // Folder to store jail files
    public static File PLAYERS; // Folder to store player data in individual files
    public static File WARPS; // Folder that stores the warp files

    /**
     * Each file is set by initFiles and handed to the matching config or manager constructor. A
     * reload through loadCore reassigns them.
     */
    private File aConfigFile; // config.yml
    private File channelsFile; // channels.yml
    private File bountiesFile; // bounties.yml
    private File inventoriesFile; // inventories.yml
    private File kickConfigFile; // kick.yml
    private File timeConfigFile; // times.yml

    private AConfig aConfig;
    private BountyManager bountyManager;
    private InventoryManager inventoryManager;
    private KickConfig kickConfig;
    private TimeConfig timeConfig;

    private LuckPerms luckPerms;
    private CaliburnAPI caliburnAPI;

    private ACommandCache aCommandCache;
    private ChatChannelManager chatChannelManager;
    private EPlayerCache ePlayerCache;
    private EScoreboard eScoreboard;
    private GroupManager groupManager;
    private IPManager ipManager;
    private WarpManager warpManager;
    private JailManager jailManager;

    /**
     * A new empty set is created on each loadVanishCache call, so a reload forgets who was
     * vanished. The getter hands out this live set itself.
     */
    private Set<EPlayer> onlineVanishedPlayers;

    private ChatListener chatListener;
    private UIEconomyListener uiEconomyListener;
    private JailListener jailListener;
    private PapyrusJailListener papyrusJailListener;
    private EPlayerListener playerListener;

    public Aergia() {
        // Settings are assigned in the constructor, so they are already in place when
        // super.onEnable runs.
        settings = EPluginSettings.builder()
                .internals(Internals.v1_18_R2.andHigher())
                .permissions(true)
                .economy(true)
                .build();
    }

    @Override
    public void onEnable() {
        super.onEnable();
        // Set before loadCore so that code running during loading can already reach the plugin
        // through inst().
        instance = this;
        loadCore();
    }

    @Override
    public void onDisable() {
        // Cancel scheduled tasks first so no new auto save starts; one already running finishes
        // before the final save below, since saveData is synchronized.
        getServer().getScheduler().cancelTasks(this);
        saveData();
        // Only online players have a boss bar to clear, and none has one while the UI is disabled.
        ePlayerCache.forEach(p -> {
            if (p.isOnline() && p.getUIUpdater() != null) {
                p.getUIUpdater().getBossBar().clear();
            }
        });
        // After unregistering, jailListener is cleared so that initializeJailListener registers it
        // again on the next enable.
        HandlerList.unregisterAll(this);
        jailListener = null;
        eScoreboard.unregisterAll();
    }

    /**
     * Order matters: folders and files come before the configs and managers that take them,
     * aConfig comes before the messages that read its language, and instantiate comes before
     * commands, listeners and tasks.
     */
    public void loadCore() {
        initFolders();
        initFiles();
        loadAConfig();
        loadKickConfig();
        loadTimeConfig();
        loadMessages();
        loadPluginDependencies();
        instantiate();
        registerCommands();
        registerListeners();
        startScoreboardUpdating();
        startAutoSave();
    }

    public void initFolders() {
        initFolder(getDataFolder());
        // Each static folder is assigned inline and then passed to initFolder, so the field and
        // the folder on disk are set up together.
        initFolder(IPS = new File(getDataFolder(), "ips"));
        initFolder(JAILS = new File(getDataFolder(), "jails"));
        initFolder(PLAYERS = new File(getDataFolder(), "players"));
        initFolder(WARPS = new File(getDataFolder(), "warps"));
    }

    public void initFiles() {
        // Each data file is paired with a bundled defaults/ resource path, and the File that
        // initFile returns is kept for the loaders below.
        aConfigFile = FileUtil.initFile(this, new File(getDataFolder(), "config.yml"), "defaults/config.yml");
        bountiesFile = FileUtil.initFile(this, new File(getDataFolder(), "bounties.yml"), "defaults/bounties.yml");
        inventoriesFile = FileUtil.initFile(this, new File(getDataFolder(), "inventories.yml"), "defaults/inventories.yml");
        channelsFile = FileUtil.initFile(this, new File(getDataFolder(), "channels.yml"), "defaults/channels.yml");
        kickConfigFile = FileUtil.initFile(this, new File(getDataFolder(), "kick.yml"), "defaults/kick.yml");
        timeConfigFile = FileUtil.initFile(this, new File(getDataFolder(), "times.yml"), "defaults/times.yml");
    }

    public void loadAConfig() {
        aConfig = new AConfig(aConfigFile);
    }

    public void loadKickConfig() {
        kickConfig = new KickConfig(kickConfigFile);
    }

    public void loadTimeConfig() {
        timeConfig = new TimeConfig(timeConfigFile);
    }

    public void loadMessages() {
        reloadMessageHandler();
        // The message handler is reloaded before the language is set, and the language comes from
        // aConfig, so loadAConfig must already have run.
        getMessageHandler().setDefaultLanguage(aConfig.getLanguage());
        getBedrockMessageHandler().setDefaultLanguage(aConfig.getLanguage());
    }

    public void loadPluginDependencies() {
        loadLuckPerms();
        loadCaliburnAPI();
        // Counts the hooks that were found: with LuckPerms present and ItemsXL missing, amount is
        // 0 + 1 from LuckPerms + 0 = 1.
        int amount = luckPerms == null ? 0 : 1;
        amount += caliburnAPI == null ? 0 : 1;

        ConsoleUtil.logCentered("Loaded " + amount + " dependencies");
    }

    public void loadLuckPerms() {
        try {
            ConsoleUtil.log("Loading LuckPerms...");
            luckPerms = LuckPermsProvider.get();
        } catch (NoClassDefFoundError | IllegalStateException e) {
            ConsoleUtil.log("Couldn't find LuckPerms on the server");
        }
    }

    public void loadCaliburnAPI() {
        ConsoleUtil.log("Loading CaliburnAPI...");
        // The ItemsXL class is only touched after this check passes; otherwise caliburnAPI stays
        // null.
        if (!Bukkit.getPluginManager().isPluginEnabled("ItemsXL")) {
            ConsoleUtil.log("Couldn't find ItemsXL on the server");
            return;
        }
        caliburnAPI = ItemsXL.getInstance().getAPI();
        if (caliburnAPI == null) {
            ConsoleUtil.log("Couldn't load the CaliburnAPI properly");
        }
    }

    /**
     * EPlayerCache is built last, after the vanish set and the other managers exist, and it
     * receives the plugin itself.
     */
    public void instantiate() {
        loadBountyManager();
        loadChatChannelManager();
        loadInventoryManager();
        loadIPManager();
        loadGroupManager();
        loadWarps();
        loadJails();
        loadEScoreboard();
        loadVanishCache();
        loadEPlayerCache();
    }

    public void loadBountyManager() {
        bountyManager = new BountyManager(bountiesFile);
    }

    public void loadChatChannelManager() {
        chatChannelManager = new ChatChannelManager(channelsFile);
    }

    public void loadInventoryManager() {
        inventoryManager = new InventoryManager(inventoriesFile);
    }

    public void loadIPManager() {
        ipManager = new IPManager(IPS);
    }

    public void loadGroupManager() {
        groupManager = new GroupManager();
    }

    public void loadWarps() {
        warpManager = new WarpManager(WARPS);
    }

    public void loadJails() {
        jailManager = new JailManager(JAILS);
    }

    public void loadEScoreboard() {
        eScoreboard = new EScoreboard();
    }

    public void loadVanishCache() {
        onlineVanishedPlayers = new HashSet<>();
    }

    public void loadEPlayerCache() {
        ePlayerCache = new EPlayerCache(this);
    }

    public void registerCommands() {
        ConsoleUtil.log("Registering commands...");
        aCommandCache = new ACommandCache(this);
        // The cache is handed to the base class before its commands are registered.
        setCommandCache(aCommandCache);
        aCommandCache.register(this);
        ConsoleUtil.logCentered("Registered " + aCommandCache.getCommands().size() + " commands");
    }

    public void registerListeners() {
        register(chatListener = new ChatListener());
        // Without an economy provider the UI economy listener is never created, and
        // getUiEconomyListener returns null.
        if (hasEconomyProvider()) {
            register(uiEconomyListener = new UIEconomyListener());
        }
        register(playerListener = new EPlayerListener());
    }

    private void register(Listener listener) {
        getServer().getPluginManager().registerEvents(listener, this);
    }

    public void startScoreboardUpdating() {
        eScoreboard.startUpdateTask();
    }

    public void startAutoSave() {
        // The interval is used as both delay and period of a Bukkit timer, so it counts ticks:
        // 6000 means a first save after 5 minutes (6000 / 20) and then one every 5 minutes. Zero
        // or less turns auto save off.
        long interval = aConfig.getAutoSaveInterval();
        if (interval <= 0) {
            ConsoleUtil.log("[WARNING] Auto save disabled!");
            return;
        }

        new BukkitRunnable() {
            @Override
            public void run() {
                // Runs off the main thread, and the synchronized saveData keeps it from
                // overlapping the save on shutdown.
                saveData();
            }
        }.runTaskTimerAsynchronously(this, interval, interval);
    }

    /**
     * Each manager writes its own storage; the same method serves auto save and shutdown, one
     * call at a time.
     */
    public synchronized void saveData() {
        bountyManager.saveData();
        inventoryManager.saveData();
        ePlayerCache.saveAll();
        ipManager.saveCache();
        jailManager.saveAll();
    }

    public AConfig getAConfig() {
        return aConfig;
    }

    public KickConfig getKickConfig() {
        return kickConfig;
    }

    public TimeConfig getTimeConfig() {
        return timeConfig;
    }

    public CaliburnAPI getCaliburnAPI() {
        return caliburnAPI;
    }

    public LuckPerms getLuckPerms() {
        return luckPerms;
    }

    public boolean hasEconomyProvider() {
        return getEconomyProvider() != null;
    }

    public ACommandCache getACommandCache() {
        return aCommandCache;
    }

    public BountyManager getBountyManager() {
        return bountyManager;
    }

    public ChatChannelManager getChatChannelManager() {
        return chatChannelManager;
    }

    public InventoryManager getInventoryManager() {
        return inventoryManager;
    }

    public EPlayerCache getEPlayerCache() {
        return ePlayerCache;
    }

    public EScoreboard getEScoreboard() {
        return eScoreboard;
    }

    public GroupManager getGroupManager() {
        return groupManager;
    }

    public IPManager getIPManager() {
        return ipManager;
    }

    public WarpManager getWarps() {
        return warpManager;
    }

    public JailManager getJailManager() {
        return jailManager;
    }

    /**
     * Returns the live set, so changes made by callers are seen by everyone who uses it.
     */
    public Set<EPlayer> getOnlineVanishedPlayers() {
        return onlineVanishedPlayers;
    }

    public ChatListener getChatListener() {
        return chatListener;
    }

    public UIEconomyListener getUiEconomyListener() {
        return uiEconomyListener;
    }

    /**
     * Returns null until initializeJailListener has run after the current enable.
     */
    public JailListener getJailListener() {
        return jailListener;
    }

    public PapyrusJailListener getPapyrusJailListener() {
        return papyrusJailListener;
    }

    /**
     * This is idempotent: the listeners are registered on the first call after enabling (or
     * reloading) only, and getJailListener returns null until then. The Papyrus listener is added
     * only on Papyrus servers.
     */
    public void initializeJailListener() {
        if (jailListener == null) {
            ConsoleUtil.log("Registering jail listener...");
            register(jailListener = new JailListener());
            // The Papyrus listener is registered only on Papyrus servers and only together with
            // the first JailListener, so getPapyrusJailListener can return null even after the
            // jail listener exists.
            if (compat.isPapyrus()) {
                register(papyrusJailListener = new PapyrusJailListener());
            }
        }
    }

    public EPlayerListener getPlayerListener() {
        return playerListener;
    }

    @Contract("_ -> new")
    public @NotNull File getPlayerFile(@NotNull UUID uuid) {
        // Player data lives in one file per player, named by UUID, for example <uuid>.yml under
        // the players folder.
        return new File(PLAYERS, uuid + ".yml");
    }

    @Contract("_ -> new")
    public @NotNull File getPlayerFile(@NotNull OfflinePlayer player) {
        return getPlayerFile(player.getUniqueId());
    }

    @Contract("_ -> new")
    public @NotNull File getPlayerFile(@NotNull String name) {
        // The name is first turned into a UUID by PlayerUtil, so the result points to the same
        // file as the UUID overload.
        return getPlayerFile(PlayerUtil.getUniqueIdFromName(name));
    }

    @Contract("_ -> new")
    public @NotNull File getWarpFile(@NotNull String id) {
        // The id becomes the file name as it is, so a warp with id spawn is stored in spawn.yml.
        return new File(WARPS, id + ".yml");
    }

    /**
     * Static access point for other classes. It returns null before onEnable has run.
     */
    public static Aergia inst() {
        return instance;
    }
}
