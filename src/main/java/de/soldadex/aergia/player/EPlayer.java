/*
 * Holds one player's data and session state: the per-player storage file, chat and direct-message
 * delivery, vanish and op visibility, jail timing, ping allowance, bounties and the per-player
 * scheduled tasks. Fields marked @StorageData or @AdditionalContainer are read by
 * defaultLoadProcess in the constructors and written back by saveData in saveUser. Between loads,
 * the player field is the only link to the live server entity: onJoin sets it, onQuit records the
 * logout state and then clears it, and every isOnline check reads it. Jail time is kept as a
 * stored duration plus a session start, and onQuit and saveUser fold the two back into the stored
 * duration.
 */
package de.soldadex.aergia.player;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.bedrock.chat.MessageUtil;
import de.soldadex.aergia.bedrock.config.storage.AdditionalContainer;
import de.soldadex.aergia.bedrock.config.storage.Nullability;
import de.soldadex.aergia.bedrock.config.storage.StorageData;
import de.soldadex.aergia.bedrock.config.storage.StorageDataContainer;
import de.soldadex.aergia.bedrock.misc.JavaUtil;
import de.soldadex.aergia.bedrock.misc.StringIgnoreCase;
import de.soldadex.aergia.bedrock.user.LoadableUser;
import de.soldadex.aergia.chat.ChatChannel;
import de.soldadex.aergia.chat.ChatPlayer;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.group.GroupMember;
import de.soldadex.aergia.group.PlayerPingHandler;
import de.soldadex.aergia.group.event.GroupQuitEvent;
import de.soldadex.aergia.jail.Jail;
import de.soldadex.aergia.jail.JailCell;
import de.soldadex.aergia.message.MessageRecipient;
import de.soldadex.aergia.message.MessageResponse;
import de.soldadex.aergia.message.PrivatePreMessageSendEvent;
import de.soldadex.aergia.placeholder.ChatPlaceholders;
import de.soldadex.aergia.task.AFKCheckTask;
import de.soldadex.aergia.task.PingRegenerateTask;
import de.soldadex.aergia.ui.UIComponent;
import de.soldadex.aergia.ui.UIUpdater;
import de.soldadex.aergia.util.BroadcastUtil;
import de.soldadex.aergia.util.ConsoleUtil;
import de.soldadex.aergia.util.MuteHandler;
import de.soldadex.aergia.util.PermissionUtil;
import de.soldadex.aergia.util.TeleportUtil;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Range;

/**
 * This class represents a player that is managed by the plugin.
 *
 */
public class EPlayer extends StorageDataContainer implements ESender, ChatPlayer, GroupMember, PlayerPingHandler, LoadableUser, MessageRecipient {

    /**
     * Passed to the storage superclass together with the player's file, so loaded data is tagged
     * with this layout version.
     */
    public static final int CONFIG_VERSION = 1;

    /**
     * The plugin instance is taken once, when the object is built, and every manager lookup in
     * this class goes through it.
     */
    final Aergia plugin = Aergia.inst();

    private final UUID uuid;
    /**
     * The live entity while the player is online and null otherwise; isOnline, sendMessage and
     * most getters test this field.
     */
    private Player player;

    @StorageData
    private boolean channelSpy = false;
    @StorageData
    private boolean godMode = false;
    @StorageData
    private boolean muted = false;
    /**
     * The op status saved at logout, which isOpRaw uses while the player is offline; onQuit
     * refreshes it.
     */
    @StorageData
    private boolean op;
    @StorageData
    private boolean placeCustomModels = false;
    @StorageData
    private boolean receiveChannelMessages = true;
    @StorageData
    private boolean receiveDirectMessages = true;
    @StorageData
    private boolean replyToLastRecipient = false;
    @StorageData
    private boolean socialSpy = false;
    @StorageData
    private boolean scoreboard = true;
    @StorageData
    private boolean suppressOp = false;
    @StorageData
    private boolean useVanillaCommandsPartially = false;
    @StorageData
    private boolean vanish = false;
    // Jail stuff
    @StorageData(initialize = false)
    private long currentJailDuration = -1;
    /**
     * Home location persisted with the player; it may be null.
     */
    @StorageData(initialize = false, nullability = Nullability.IGNORE)
    private Location homeLocation;
    /**
     * At most five addresses, oldest first; addIPAddress drops index 0 once the list is full.
     */
    @StorageData(type = ArrayList.class, valueTypes = String.class, nullability = Nullability.IGNORE)
    private final List<String> knownIPs = new ArrayList<>(3);
    @StorageData(initialize = false, nullability = Nullability.IGNORE)
    private Location lastLocation;
    @StorageData(initialize = false)
    private long lastLogin;
    @StorageData(initialize = false)
    private long lastLogout;
    /**
     * Written only by onQuit from the player's location at logout.
     */
    @StorageData(initialize = false)
    private Location lastLogoutLocation;
    // Name management
    @StorageData(nullability = Nullability.IGNORE)
    private String lastName;
    // Limit boss bar and action bar text length
    @StorageData
    private int maximumBossBarLength = 625;
    /**
     * Both bar limits start at 625 characters; the bar code that reads them is not in this class.
     */
    @StorageData
    private int maximumActionBarLength = 625;
    /**
     * Each MuteHandler gets its own category message and reports back through this player's
     * sendMessage.
     */
    @AdditionalContainer(subPath = "mutedChannelMessages")
    private final MuteHandler mutedChannelMessages = new MuteHandler(AMessage.GENERAL_CHANNEL_MESSAGES.getMessage(), this::sendMessage);
    @AdditionalContainer(subPath = "mutedDirectMessages")
    private final MuteHandler mutedDirectMessages = new MuteHandler(AMessage.GENERAL_DIRECT_MESSAGES.getMessage(), this::sendMessage);
    @AdditionalContainer(subPath = "mutedPlayerPings")
    private final MuteHandler mutedPlayerPings = new MuteHandler(AMessage.GENERAL_PLAYER_PINGS.getMessage(), this::sendMessage);
    /**
     * Ordered by the reverse comparator, so firstEntry() is the newest name; onJoin compares
     * against it to avoid duplicate entries.
     */
    @StorageData(type = TreeMap.class, keyTypes = Long.class, valueTypes = String.class, nullability = Nullability.IGNORE)
    private final TreeMap<Long, String> nameHistory = new TreeMap<>(Comparator.reverseOrder());
    // Location to return the player to once the jail time is over
    @StorageData(initialize = false, nullability = Nullability.IGNORE)
    private Location preJailLocation;
    /**
     * The roleplay character is stored under the "roleplay." sub-path of this player's file.
     */
    @AdditionalContainer(subPath = "roleplay.")
    private final RoleplayCharacter roleplayCharacter = new RoleplayCharacter();
    /**
     * Keys are wrapped in StringIgnoreCase, so every lookup, add and remove goes through that
     * type's equality.
     */
    @StorageData(type = HashMap.class, keyTypes = StringIgnoreCase.class, valueTypes = String.class)
    private final Map<StringIgnoreCase, String> savedCommands = new HashMap<>();
    // AutoAFK checks
    private boolean afk = false;
    /**
     * Both channels start as the public chat; sendMessageInChat posts only to chatChannel.
     */
    private ChatChannel chatChannel = plugin.getChatChannelManager().getPublicChat();
    private ChatChannel currentChatChannel = chatChannel;
    // Jail stuff
    private boolean inJail = false;
    /**
     * Wall-clock millis at which the current jail session began; getRemainingJailDuration and
     * saveUser subtract from it.
     */
    private long jailSessionStart;
    private boolean jailTeleport = false;
    private long lastAction;
    // Messages
    private UUID lastMessageRecipient;
    private UUID lastMessageSender;
    /**
     * -1 means no right click has been recorded yet.
     */
    private long lastRightClick = -1;
    // PlayerPing handling
    private final int maxPings = 6;
    /**
     * The allowance runs from 0 to maxPings (6); setPingsLeft rejects values outside that range.
     */
    private int pingsLeft = maxPings;
    /**
     * Scheduled tasks keyed by name; the concurrent map lets stopRunningTasks remove entries while
     * it iterates over the keys.
     */
    private final ConcurrentMap<String, BukkitTask> runningTasks = new ConcurrentHashMap<>();
    /**
     * Null until startUIUpdaterTask runs, and again after onQuit; it also stays null when the UI
     * is disabled in config.
     */
    private UIUpdater uiUpdater;

    /**
     * Builds the player from a UUID alone, such as for someone offline; player is filled only if
     * the server already has them online.
     */
    protected EPlayer(@NotNull UUID uuid) {
        super(Aergia.inst().getPlayerFile(uuid), CONFIG_VERSION);

        this.uuid = uuid;
        this.player = Bukkit.getOfflinePlayer(uuid).getPlayer();

        defaultLoadProcess();
        // A prisoner loaded while offline counts as jailed; the next join sends them back.
        this.inJail = currentJailDuration > 0L;
    }

    /**
     * Builds the player from an online entity: loads stored data, refreshes the name, then
     * registers the scoreboard, resumes any jail sentence and starts the UI and AFK tasks.
     */
    protected EPlayer(@NotNull Player player) {
        super(Aergia.inst().getPlayerFile(player), CONFIG_VERSION);

        this.uuid = player.getUniqueId();
        this.player = player;

        defaultLoadProcess();

        this.lastName = player.getName();

        if (scoreboard) {
            plugin.getEScoreboard().registerPlayer(this);
        }

        // Re-send the player to jail if jail time remains
        if (currentJailDuration > 0L) {
            // Any positive stored duration is the time still left, so the jail manager gets
            // exactly that amount back.
            plugin.getJailManager().sendToJail(this, currentJailDuration);
        }

        startUIUpdaterTask();
        startAFKCheckTask();
    }

    @Override
    public void sendMessage(@NotNull String msg) {
        // Strings are parsed by MessageUtil into a Component, and the Component overload does the
        // sending.
        sendMessage(MessageUtil.parse(msg));
    }

    @Override
    public void sendMessage(@NotNull Component msg) {
        // Offline players are skipped silently, so callers can send without checking presence.
        if (isOnline()) {
            player.sendMessage(msg);
        }
    }

    @Override
    public void sendActionBar(@NotNull Component msg) {
        // Uses a default of 80 ticks, which is 4 seconds at 20 ticks per second.
        sendActionBar(msg, 80L);
    }

    @Override
    public void sendActionBar(@NotNull Component msg, long ticks) {
        sendActionBar(UIComponent.temporary(msg, ticks));
    }

    @Override
    public void sendActionBar(@NotNull UIComponent component) {
        // The component is added to the centre of the action bar in the UIUpdater; with no updater
        // (offline or UI disabled) it is dropped.
        if (isOnline() && uiUpdater != null) {
            uiUpdater.getActionBar().getCenter().add(component);
        }
    }

    @Override
    public @NotNull MessageResponse sendDirectMessage(@NotNull EPlayer recipient, String msg) {
        // The reply target is set before the event fires, so it changes even when a listener
        // cancels the message.
        lastMessageRecipient = recipient.getUniqueId();
        PrivatePreMessageSendEvent preSendEvent = new PrivatePreMessageSendEvent(this, recipient, msg);
        if (!preSendEvent.callEvent()) {
            return MessageResponse.EVENT_CANCELLED;
        }

        // Remove any color tags from the message
        msg = ChatColor.stripColor(preSendEvent.getMessage());

        // The recipient decides delivery; its response picks the feedback below and is returned
        // unchanged to the caller.
        MessageResponse messageResponse = recipient.onDirectMessageReceive(this, msg);
        switch (messageResponse) {
            // Tell the SENDER that the recipient muted them
            case MUTED_SENDER:
                sendMessage(AMessage.PLAYER_RECIPIENT_MUTED_YOU.message(recipient.getDisplayName()));
                break;
            // Tell the SENDER that the recipient muted all messages
            case MUTED_MESSAGES:
                sendMessage(AMessage.PLAYER_RECIPIENT_MUTED_MESSAGES.message(recipient.getDisplayName()));
                break;
            // Tell the SENDER that the recipient is AFK, but the message was sent
            case SUCCESS_BUT_AFK:
                // No break here: the AFK notice is sent and control falls into default, so the
                // sender still sees their own message echoed.
                sendMessage(AMessage.PLAYER_RECIPIENT_IS_AFK.message(recipient.getDisplayName()));
            // Otherwise, show the sent message to the sender
            default:
                // Both display names have colours stripped before going into the send format, then
                // placeholders are resolved against sender and recipient.
                String prefix = AMessage.FORMAT_MSG_SEND.getMessage(ChatColor.stripColor(this.getDisplayName()), ChatColor.stripColor(recipient.getDisplayName()));
                sendMessage(ChatPlaceholders.resolve(this, recipient, prefix)
                        .append(Component.text().color(plugin.getAConfig().getDirectMessageColor())
                                .append(ChatPlaceholders.playerResolve(this, recipient, msg))));
                break;
        }

        return messageResponse;
    }

    @Override
    public @NotNull MessageResponse onDirectMessageReceive(@NotNull EPlayer sender, String msg) {
        // Is the player disabled?
        if (!receiveDirectMessages) {
            // The checks run in order: first a global opt-out, then a per-sender mute, so a player
            // with direct messages off always returns MUTED_MESSAGES.
            return MessageResponse.MUTED_MESSAGES;
        }

        // Is the player muted by the SENDER?
        if (mutedDirectMessages.hasMuted(sender)) {
            return MessageResponse.MUTED_SENDER;
        }

        // The last sender is stored only once delivery is certain, so a muted sender never becomes
        // this player's reply target.
        lastMessageSender = sender.getUniqueId();

        String prefix = AMessage.FORMAT_MSG_RECEIVE.getMessage(ChatColor.stripColor(sender.getDisplayName()), ChatColor.stripColor(this.getDisplayName()));
        Component message = Component.text()
                .color(plugin.getAConfig().getDirectMessageColor())
                .append(ChatPlaceholders.playerResolve(sender, this, msg))
                .build();
        sendMessage(ChatPlaceholders.resolve(sender, this, prefix)
                .append(message));
        String spyPrefix = AMessage.FORMAT_SOCIAL_SPY.getMessage(ChatColor.stripColor(sender.getDisplayName()), ChatColor.stripColor(this.getDisplayName()));
        Component spyMessage = ChatPlaceholders.resolve(sender, this, spyPrefix).append(message);
        // Social spies get a copy, but the sender and the recipient are left out because they
        // already saw the message.
        BroadcastUtil.broadcastIf(player -> player.isSocialSpy() && player != sender && player != this, spyMessage);

        // Delivery has happened either way; the AFK flag only changes which response the sender is
        // told about.
        return afk ? MessageResponse.SUCCESS_BUT_AFK : MessageResponse.SUCCESS;
    }

    @Override
    public void sendMessageInChat(@NotNull Component msg) {
        // The Component is turned into plain text before sending, so any formatting on it is lost.
        sendMessageInChat(MessageUtil.serializePlain(msg));
    }

    @Override
    public void sendMessageInChat(@NotNull String msg) {
        // A muted player gets an error and nothing reaches the channel.
        if (muted) {
            sendMessage(AMessage.ERROR_PLAYER_IS_MUTED.getMessage());
            return;
        }
        chatChannel.sendMessage(this, msg);
    }

    public void addRunningTask(String key, @NotNull BukkitTask task) {
        // Any task already under this key is cancelled first, so each key maps to at most one live
        // task.
        stopRunningTask(key);
        runningTasks.put(key, task);
    }

    public void removeRunningTask(String key) {
        // Forgets the task without cancelling it, for tasks that have already finished on their
        // own.
        runningTasks.remove(key);
    }

    public void stopRunningTask(String key) {
        BukkitTask task = runningTasks.get(key);
        if (task == null) {
            return;
        }

        task.cancel();
        // Cancels first and removes second; a key with no task returns early and is ignored.
        runningTasks.remove(key);
    }

    public void stopRunningTasks() {
        // Every registered task is cancelled; onQuit calls this so no per-player task runs after
        // logout.
        for (String key : runningTasks.keySet()) {
            stopRunningTask(key);
        }
    }

    public boolean isRunningTask(String key) {
        return runningTasks.containsKey(key);
    }

    public void startRemainingJailDurationTask() {
        // No-op when there is no remaining sentence or a "jail" task is already scheduled, so the
        // timer is never doubled.
        if (currentJailDuration <= 0L || isRunningTask("jail")) {
            return;
        }

        BukkitRunnable runnable = new BukkitRunnable() {
            @Override
            public void run() {
                freeFromJail();
            }
        };
        // A tick is 50 ms, so integer division turns millis into ticks: 600000 ms gives 12000
        // ticks, and any rest under 50 ms is dropped.
        BukkitTask task = runnable.runTaskLater(plugin, currentJailDuration / 50); // Convert from ms to ticks
        addRunningTask("jail", task);
    }

    public void startAFKCheckTask() {
        if (!plugin.getAConfig().isAutoAfkCheck()) {
            return;
        }

        // Resets the idle timer and clears AFK before the check starts, so a fresh session does
        // not start out idle.
        setLastAction();
        JavaUtil.runSilent(() -> new AFKCheckTask(plugin, this).start());
    }

    public void startPingRegenerateTask() {
        JavaUtil.runSilent(() -> new PingRegenerateTask(plugin, this).start());
    }

    public void startUIUpdaterTask() {
        // When the UI is disabled no updater is created, and action bar sends are then ignored.
        if (plugin.getAConfig().isDisableUI()) {
            return;
        }

        JavaUtil.runSilent(() -> {
            uiUpdater = new UIUpdater(this);
            uiUpdater.start(plugin);
        });
    }

    @Override
    public void onJoin(PlayerJoinEvent event) {
        // A fresh Player object is stored at each join, because the one from a previous session is
        // no longer valid.
        this.player = event.getPlayer();
        this.lastLogin = System.currentTimeMillis();
        this.lastName = player.getName();
        // A name is added to the history only when the history is empty or differs from the newest
        // entry, so rejoining under the same name adds nothing.
        if (nameHistory.isEmpty() || !lastName.equals(nameHistory.firstEntry().getValue())) {
            nameHistory.put(System.currentTimeMillis(), lastName);
        }

        if (vanish) {
            // Vanished players join with no public message; only ops get the vanished-join notice,
            // and hide() then makes them invisible to non-ops.
            event.joinMessage(null);
            BroadcastUtil.broadcastIf(EPlayer::isOp, ChatPlaceholders.resolve(this, AMessage.PLAYER_ON_JOIN_VANISHED_MESSAGE.getMessage(getDisplayName())));
            hide();
        } else {
            event.joinMessage(ChatPlaceholders.resolve(this, AMessage.PLAYER_ON_JOIN_MESSAGE.getMessage(getDisplayName())));
        }

        if (!isOp()) {
            // Non-ops have every currently vanished player hidden from their own view.
            hideOthers();
        }

        if (lastLocation == null) {
            setLastLocation(player.getLocation());
        }

        addIPAddress(player.getAddress());

        if (scoreboard) {
            plugin.getEScoreboard().registerPlayer(this);
        }

        // The Player-based constructor may already have started the updater, and this check keeps
        // a second one from starting.
        if (uiUpdater == null) {
            startUIUpdaterTask();
        }

        startAFKCheckTask();

        if (currentJailDuration > 0L) {
            // Only send the player to jail if they aren't in one already
            if (!inJail) {
                plugin.getJailManager().sendToJail(this, currentJailDuration);
            }
        } else if (preJailLocation != null) {
            // A sentence that ended while offline leaves only preJailLocation; the player is sent
            // back there and the field is cleared so this happens once.
            TeleportUtil.teleportDirect(this, preJailLocation);
            // The jail time is over, so the pre-jail location is no longer needed
            preJailLocation = null;
        }
    }

    @Override
    public void onQuit(PlayerQuitEvent event) {
        // Tear-down comes first: scoreboard, every running task, then the quit message.
        plugin.getEScoreboard().unregisterPlayer(this);

        stopRunningTasks();

        // Messages
        if (vanish) {
            // Mirrors onJoin: no public quit message for vanished players; ops are told, and the
            // player leaves the online-vanished set.
            event.quitMessage(null);
            BroadcastUtil.broadcastIf(EPlayer::isOp, ChatPlaceholders.resolve(this, AMessage.PLAYER_ON_QUIT_VANISHED_MESSAGE.getMessage(getDisplayName())));
            plugin.getOnlineVanishedPlayers().remove(this);
        } else {
            event.quitMessage(ChatPlaceholders.resolve(this, AMessage.PLAYER_ON_QUIT_MESSAGE.getMessage(getDisplayName())));
        }

        // UIUpdater
        if (uiUpdater != null) {
            uiUpdater.cancel();
            uiUpdater = null;
        }

        // Update the jail duration
        if (isInJail()) {
            // Must run before player is nulled below: while online, getRemainingJailDuration
            // subtracts the elapsed session, but offline it returns the stored value unchanged.
            this.currentJailDuration = getRemainingJailDuration();
        }

        // Op status and logout location are read from the entity while it still exists; the stored
        // op then serves isOpRaw while offline.
        this.op = PermissionUtil.isOp(player);
        this.lastLogoutLocation = player.getLocation();
        this.lastLogout = System.currentTimeMillis();
        this.player = null;
    }

    @Override
    public void onUnload() {
        // When the player is unloaded from the cache, they are removed from their group with the
        // reason that they went offline.
        plugin.getGroupManager().removeFromGroup(this, GroupQuitEvent.Reason.PLAYER_WENT_OFFLINE);
    }

    @Override
    public void saveUser() {
        ConsoleUtil.log("Saving user " + uuid + " (" + lastName + ")...");
        // An online prisoner's stored duration becomes the time still left (as onQuit does), so a
        // restart or reload does not start the sentence over.
        if (inJail && isOnline()) {
            long now = System.currentTimeMillis();
            currentJailDuration -= now - jailSessionStart;
            jailSessionStart = now;
        }
        saveData();
    }

    @Override
    public @NotNull String getDisplayName() {
        // Ops get a "&4" prefix; if no name was ever stored, the server's offline-player name is
        // used instead.
        return (isOp() ? "&4" : "") + (lastName == null ? getOfflinePlayer().getName() : lastName);
    }

    @Override
    public @NotNull UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isPlayer() {
        return true;
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public EPlayer getEPlayer() {
        return this;
    }

    @Override
    public boolean isOnline() {
        return player != null;
    }

    public @NotNull OfflinePlayer getOfflinePlayer() {
        return Bukkit.getOfflinePlayer(uuid);
    }

    @Override
    public void updatePlayer(@NotNull Player player) {
        // Only an entity with the same UUID replaces the stored one; any other player is ignored.
        if (player.getUniqueId().equals(uuid)) {
            this.player = player;
        }
    }

    @Override
    public CommandSender getCommandSender() {
        // Null while offline, like getPlayer.
        return player;
    }

    public ItemStack getItemInMainHand() {
        return isOnline() ? player.getInventory().getItemInMainHand() : null;
    }

    public ItemStack getItemInOffHand() {
        return isOnline() ? player.getInventory().getItemInOffHand() : null;
    }

    /**
     * @return the player's maximum health attribute
     */
    public double getMaxHealth() {
        // Offline players report 0 rather than a health value.
        return isOnline() ? player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue() : 0;
    }

    public boolean isAfk() {
        return afk;
    }

    public void setAfk(boolean afk) {
        this.afk = afk;
    }

    public boolean isGodMode() {
        return godMode;
    }

    public void setGodMode(boolean godMode) {
        this.godMode = godMode;
    }

    @Override
    public boolean isChannelSpy() {
        return channelSpy;
    }

    @Override
    public void setChannelSpy(boolean spy) {
        this.channelSpy = spy;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
        // The player is told of both muting and unmuting; sendMessage does nothing if they are
        // offline.
        sendMessage((muted ? AMessage.PLAYER_GOT_MUTED : AMessage.PLAYER_GOT_UNMUTED).message());
    }

    @Override
    public boolean isReceiveChannelMessages() {
        return receiveChannelMessages;
    }

    @Override
    public void setReceiveChannelMessages(boolean receive) {
        this.receiveChannelMessages = receive;
    }

    @Override
    public boolean isReceiveDirectMessages() {
        return receiveDirectMessages;
    }

    @Override
    public void setReceiveDirectMessages(boolean receive) {
        this.receiveDirectMessages = receive;
    }

    @Override
    public boolean isReplyToLastRecipient() {
        return replyToLastRecipient;
    }

    @Override
    public void setReplyToLastRecipient(boolean replyToLastRecipient) {
        this.replyToLastRecipient = replyToLastRecipient;
    }

    @Override
    public boolean isSocialSpy() {
        return socialSpy;
    }

    @Override
    public void setSocialSpy(boolean spy) {
        this.socialSpy = spy;
    }

    public boolean isScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(boolean scoreboard) {
        this.scoreboard = scoreboard;
        // The flag is applied to the scoreboard at once, registering or unregistering the player.
        if (scoreboard) {
            plugin.getEScoreboard().registerPlayer(this);
        } else {
            plugin.getEScoreboard().unregisterPlayer(this);
        }
    }

    @Override
    public boolean isOp() {
        // Suppressing op makes the player count as a non-op everywhere isOp is used, including
        // display name, vanish visibility and ping limits.
        return !suppressOp && isOpRaw();
    }

    /**
     * @return the op status of the player even if he's in suppress mode
     */
    public boolean isOpRaw() {
        // Online, the live permission state is used; offline, the value saved at the last logout.
        return isOnline() ? PermissionUtil.isOp(player) : op;
    }

    public boolean isSuppressOp() {
        return suppressOp;
    }

    public void setSuppressOp(boolean suppressOp) {
        this.suppressOp = suppressOp;

        // Turning suppression on hides vanished players as for a non-op; turning it off shows them
        // again only if the player is a real op.
        if (suppressOp) {
            hideOthers();
        } else if (isOp()) {
            showOthers();
        }
    }

    @Override
    public boolean hasPermission(@NotNull String name) {
        // Offline players have no permission state, so every permission check falls back to their
        // effective op status.
        return isOnline() ? player.hasPermission(name) : isOp();
    }

    @Override
    public boolean hasPermission(@NotNull Permission perm) {
        return isOnline() ? player.hasPermission(perm) : isOp();
    }

    /**
     * Returns true if the player is in partial vanilla command mode.
     *
     * @return a boolean indicating if partially vanilla commands are enabled
     */
    public boolean isUseVanillaCommandsPartially() {
        return useVanillaCommandsPartially;
    }

    public void setUseVanillaCommandsPartially(boolean useVanillaCommandsPartially) {
        this.useVanillaCommandsPartially = useVanillaCommandsPartially;
    }

    public boolean isVanish() {
        return vanish;
    }

    public void setVanish(boolean vanish) {
        this.vanish = vanish;

        // The flag is saved even while offline and is applied by onJoin on the next login.
        if (!isOnline()) {
            return;
        }

        if (vanish) {
            hide();
            // Ops are told the player vanished; everyone else sees a normal quit message, so the
            // vanish looks like a logout.
            BroadcastUtil.broadcast(p -> p.isOp() ? AMessage.PLAYER_VANISHED.message(getDisplayName()) : ChatPlaceholders.resolve(this, AMessage.PLAYER_ON_QUIT_MESSAGE.getMessage(getDisplayName())));
        } else {
            show();
            // The reverse: ops see the unvanish notice and others see a normal join message.
            BroadcastUtil.broadcast(p -> p.isOp() ? AMessage.PLAYER_UNVANISHED.message(getDisplayName()) : ChatPlaceholders.resolve(this, AMessage.PLAYER_ON_JOIN_MESSAGE.getMessage(getDisplayName())));
        }
    }

    private void hide() {
        // Only online, non-op cached players have this player hidden; ops keep seeing them.
        for (EPlayer player : plugin.getEPlayerCache().getCachedUsers()) {
            if (player.isOp() || !player.isOnline())
                continue;
            player.getPlayer().hidePlayer(plugin, this.player);
        }
        plugin.getOnlineVanishedPlayers().add(this);
    }

    private void show() {
        // Showing goes to every online player, which also undoes a hide for players who are not in
        // the cache.
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.showPlayer(plugin, this.player);
        }
        plugin.getOnlineVanishedPlayers().remove(this);
    }

    private void hideOthers() {
        // Acts on this player's own view: every online vanished player is hidden from it.
        for (EPlayer vanished : plugin.getOnlineVanishedPlayers()) {
            player.hidePlayer(plugin, vanished.getPlayer());
        }
    }

    private void showOthers() {
        for (EPlayer vanished : plugin.getOnlineVanishedPlayers()) {
            player.showPlayer(plugin, vanished.getPlayer());
        }
    }

    /**
     * Bounty calls go to the bounty manager under this player's UUID; a null map means no
     * bounties.
     */
    public @Nullable Map<UUID, Double> getBounties() {
        return plugin.getBountyManager().getBounties(uuid);
    }

    public boolean hasBounties() {
        return getBounties() != null;
    }

    public double getBounty(@NotNull UUID offeredBy) {
        return plugin.getBountyManager().getBounty(uuid, offeredBy);
    }

    public double getTotalBounty() {
        return plugin.getBountyManager().getTotalBounty(uuid);
    }

    /**
     * The range annotation asks for an amount of at least 1.
     */
    public void setBounty(@NotNull UUID offeredBy, @Range(from = 1, to = Integer.MAX_VALUE) double bounty) {
        plugin.getBountyManager().setBounty(this.uuid, offeredBy, bounty);
    }

    public double removeBounty(@NotNull UUID offeredBy) {
        return plugin.getBountyManager().removeBounty(this.uuid, offeredBy);
    }

    public @Nullable Map<UUID, Double> getOfferedBounties() {
        return plugin.getBountyManager().getOfferedBounties(uuid);
    }

    @Override
    public @NotNull ChatChannel getChatChannel() {
        return chatChannel;
    }

    @Override
    public void setChatChannel(@NotNull ChatChannel channel) {
        this.chatChannel = channel;
    }

    @Override
    public @NotNull ChatChannel getCurrentChatChannel() {
        return currentChatChannel;
    }

    @Override
    public void setCurrentChatChannel(@NotNull ChatChannel channel) {
        this.currentChatChannel = channel;
    }

    public @Nullable Jail getCurrentJail() {
        // Jail and cell lookups, sending and freeing all go to the jail manager; this class keeps
        // only the flags and timers.
        return plugin.getJailManager().getJail(this);
    }

    public @Nullable JailCell getCurrentJailCell() {
        return plugin.getJailManager().getJailCell(this);
    }

    public boolean isInJail() {
        return inJail;
    }

    public void setInJail(boolean inJail) {
        // Only a flag; the jail manager and the constructors set it.
        this.inJail = inJail;
    }

    public void sendToJail(@NotNull Jail jail, @Range(from = 1, to = Long.MAX_VALUE) long duration) {
        plugin.getJailManager().sendToJail(this, jail, duration);
    }

    public void sendToJail(@NotNull Jail jail, @Range(from = 1, to = Long.MAX_VALUE) long duration, @NotNull JailCell cell) {
        plugin.getJailManager().sendToJail(this, jail, duration, cell);
    }

    public void freeFromJail() {
        plugin.getJailManager().freeFromJail(this);
    }

    public long getCurrentJailDuration() {
        return currentJailDuration;
    }

    public long getRemainingJailDuration() {
        // Total duration minus time elapsed since this jail session began. For example, 600000 ms
        // with a session that started 120000 ms ago leaves 480000 ms. The result goes negative
        // once the time has passed. Offline, the stored duration is already the time left: onQuit
        // stores it, and a sentence given offline starts at the next join.
        if (!isOnline()) {
            return currentJailDuration;
        }
        return currentJailDuration - (System.currentTimeMillis() - jailSessionStart);
    }

    public void setCurrentJailDuration(long currentJailDuration) {
        this.currentJailDuration = currentJailDuration;
    }

    public long getJailSessionStart() {
        return jailSessionStart;
    }

    public void setJailSessionStart(long jailSessionStart) {
        this.jailSessionStart = jailSessionStart;
    }

    public boolean isJailTeleport() {
        return jailTeleport;
    }

    public void setJailTeleport(boolean jailTeleport) {
        this.jailTeleport = jailTeleport;
    }

    public @Nullable Location getHomeLocation() {
        return homeLocation;
    }

    public void setHomeLocation(@Nullable Location homeLocation) {
        this.homeLocation = homeLocation;
    }

    public Set<String> getKnownIPs() {
        // Returns a new HashSet, so callers cannot change the stored list, and its order is lost.
        return new HashSet<>(knownIPs);
    }

    public void addIPAddress(InetSocketAddress address) {
        if (address == null) {
            return;
        }
        // The address is stored as InetAddress.toString(), which holds a host-name part and a
        // slash before the literal address.
        String ip = address.getAddress().toString();

        if (knownIPs.contains(ip)) {
            return;
        }

        // Once 5 addresses are stored, the oldest is dropped: a sixth new address removes the
        // first one.
        if (knownIPs.size() >= 5) {
            knownIPs.remove(0); // Remove the oldest IP
        }

        knownIPs.add(ip);
        // New addresses are also reported to the IP manager together with the live Player.
        plugin.getIPManager().addPlayerIP(ip, player);
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(@NotNull Location location) {
        this.lastLocation = location;
    }

    public Location getLastLogoutLocation() {
        return lastLogoutLocation;
    }

    public String getLastName() {
        return lastName;
    }

    public long getLastLogin() {
        return lastLogin;
    }

    public long getLastLogout() {
        return lastLogout;
    }

    public int getMaximumBossBarLength() {
        return maximumBossBarLength;
    }

    public void setMaximumBossBarLength(int maximumChars) {
        this.maximumBossBarLength = maximumChars;
    }

    public int getMaximumActionBarLength() {
        return maximumActionBarLength;
    }

    public void setMaximumActionBarLength(int maximumChars) {
        this.maximumActionBarLength = maximumChars;
    }

    @Override
    public @NotNull MuteHandler getMutedChannelMessages() {
        return mutedChannelMessages;
    }

    @Override
    public @NotNull MuteHandler getMutedDirectMessages() {
        return mutedDirectMessages;
    }

    @Override
    public @NotNull MuteHandler getMutedPlayerPings() {
        return mutedPlayerPings;
    }

    public TreeMap<Long, String> getNameHistory() {
        // Returns the live map, newest name first, so changes made through it are saved with the
        // player.
        return nameHistory;
    }

    @Override
    public @NotNull PlayerPingHandler getPlayerPingHandler() {
        return this;
    }

    public @Nullable Location getPreJailLocation() {
        return preJailLocation;
    }

    public void setPreJailLocation(@Nullable Location preJailLocation) {
        this.preJailLocation = preJailLocation;
    }

    public @NotNull RoleplayCharacter getRoleplayCharacter() {
        return roleplayCharacter;
    }

    public @NotNull Map<StringIgnoreCase, String> getSavedCommands() {
        return savedCommands;
    }

    public @Nullable String getSavedCommand(@NotNull String name) {
        return savedCommands.get(new StringIgnoreCase(name));
    }

    public @Nullable String addSavedCommand(@NotNull String name, @NotNull String cmd) {
        // Returns the command previously saved under that name, ignoring case, or null if there
        // was none.
        return savedCommands.put(new StringIgnoreCase(name), cmd);
    }

    public @Nullable String removeSavedCommand(@NotNull String name) {
        return savedCommands.remove(new StringIgnoreCase(name));
    }

    public long getLastAction() {
        return lastAction;
    }

    public void setLastAction() {
        this.lastAction = System.currentTimeMillis();
        // Any recorded action also ends AFK.
        setAfk(false);
    }

    @Override
    public @Nullable UUID getLastMessageRecipient() {
        return lastMessageRecipient;
    }

    @Override
    public void setLastMessageRecipient(@Nullable UUID lastMessageRecipient) {
        this.lastMessageRecipient = lastMessageRecipient;
    }

    @Override
    public @Nullable UUID getLastMessageSender() {
        return lastMessageSender;
    }

    @Override
    public void setLastMessageSender(@Nullable UUID lastMessageSender) {
        this.lastMessageSender = lastMessageSender;
    }

    public @Nullable EPlayer getReplyRecipient() {
        // The flag picks the target: the last person this player wrote to, or the last person who
        // wrote to them; null if that UUID is unset or not in the player cache.
        if (replyToLastRecipient) {
            return lastMessageRecipient == null ? null : plugin.getEPlayerCache().getByUniqueId(lastMessageRecipient);
        }

        return lastMessageSender == null ? null : plugin.getEPlayerCache().getByUniqueId(lastMessageSender);
    }

    public long getLastRightClick() {
        return lastRightClick;
    }

    public void setLastRightClick(long lastRightClick) {
        this.lastRightClick = lastRightClick;
    }

    @Override
    public boolean hasPingsLeft() {
        return pingsLeft > 0;
    }

    @Override
    public int getPingsLeft() {
        return pingsLeft;
    }

    @Override
    public void setPingsLeft(int pingsLeft) {
        // The range is 0 to maxPings inclusive; for example 7 or -1 throws, and 0 through 6 are
        // accepted.
        if (pingsLeft > maxPings) {
            throw new IllegalArgumentException("The player " + lastName + " cannot have more pings than " + maxPings);
        } else if (pingsLeft < 0) {
            throw new IllegalArgumentException("Players cannot have less than 0 pings left");
        }

        setPings(pingsLeft);
    }

    @Override
    public void removeOnePingLeft() {
        // The zero check comes before the op check, so even an op with 0 pings left gets the
        // exception.
        if (pingsLeft <= 0) {
            throw new IllegalArgumentException("Players cannot have less than 0 pings left");
        }

        // Ops use no pings, so their count never drops.
        if (isOp()) {
            return;
        }

        setPings(pingsLeft - 1);
    }

    private void setPings(int pingsLeft) {
        // Start the ping regen task if the player has less than max pings
        if (pingsLeft < maxPings) {
            startPingRegenerateTask();
        }

        this.pingsLeft = pingsLeft;
    }

    @Override
    public int getMaxPings() {
        return maxPings;
    }

    public boolean isPlaceCustomModels() {
        return placeCustomModels;
    }

    public void setPlaceCustomModels(boolean placeCustomModels) {
        this.placeCustomModels = placeCustomModels;
    }

    public @NotNull ConcurrentMap<String, BukkitTask> getRunningTasks() {
        return runningTasks;
    }

    public @Nullable BukkitTask getRunningTask(String key) {
        return runningTasks.get(key);
    }

    public @Nullable UIUpdater getUIUpdater() {
        return uiUpdater;
    }

    @Override
    public int hashCode() {
        // Identity is the UUID alone, matching equals, so two objects for the same player count as
        // equal in sets and maps.
        return uuid.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof EPlayer other) {
            return this.uuid.equals(other.getUniqueId());
        } else {
            return false;
        }
    }

}
