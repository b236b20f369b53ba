/*
 * Builds the set of commands that Aergia registers under one label, by creating each command
 * object once and handing it to the inherited addCommand. The ECommandCache superclass receives
 * the label and the plugin before any command is added. Most commands are always added, while two
 * blocks depend on server state at construction time: the bounty command needs an economy
 * provider, and the roleplay chat commands need a roleplay chat channel. Because each ACommand
 * reads Aergia.inst() into its plugin field when it is created, the Aergia instance and its chat
 * channel manager must already exist before this cache is built.
 */
package de.soldadex.aergia.command.logic;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.bedrock.command.ECommandCache;
import de.soldadex.aergia.bedrock.plugin.EPlugin;
import de.soldadex.aergia.command.AdjustSpacingsCommand;
import de.soldadex.aergia.command.BackCommand;
import de.soldadex.aergia.command.BanCommand;
import de.soldadex.aergia.command.BindCommandCommand;
import de.soldadex.aergia.command.BountyCommand;
import de.soldadex.aergia.command.BroadcastCommand;
import de.soldadex.aergia.command.CancelDelayedRestartCommand;
import de.soldadex.aergia.command.ChannelSpyCommand;
import de.soldadex.aergia.command.ChatChannelCommand;
import de.soldadex.aergia.command.CommandCommand;
import de.soldadex.aergia.command.CommandsCommand;
import de.soldadex.aergia.command.DelayedRestartCommand;
import de.soldadex.aergia.command.FlyCommand;
import de.soldadex.aergia.command.GameModeCommand;
import de.soldadex.aergia.command.GetInventoryCommand;
import de.soldadex.aergia.command.GiveCommand;
import de.soldadex.aergia.command.GiveRadiusCommand;
import de.soldadex.aergia.command.GodCommand;
import de.soldadex.aergia.command.GroupCommand;
import de.soldadex.aergia.command.HealCommand;
import de.soldadex.aergia.command.HelpCommand;
import de.soldadex.aergia.command.HomeCommand;
import de.soldadex.aergia.command.IgnoreCommand;
import de.soldadex.aergia.command.InventoryCommand;
import de.soldadex.aergia.command.JailCommand;
import de.soldadex.aergia.command.JailInfoCommand;
import de.soldadex.aergia.command.JailTimeCommand;
import de.soldadex.aergia.command.JailsCommand;
import de.soldadex.aergia.command.KickCommand;
import de.soldadex.aergia.command.KillCommand;
import de.soldadex.aergia.command.MeCommand;
import de.soldadex.aergia.command.MsgCommand;
import de.soldadex.aergia.command.MuteCommand;
import de.soldadex.aergia.command.PingCommand;
import de.soldadex.aergia.command.PlaceCustomModelsCommand;
import de.soldadex.aergia.command.PlayerTimeCommand;
import de.soldadex.aergia.command.PlayerWeatherCommand;
import de.soldadex.aergia.command.ReloadCommand;
import de.soldadex.aergia.command.RemoveCommandCommand;
import de.soldadex.aergia.command.RemoveJailCellCommand;
import de.soldadex.aergia.command.RemoveJailCommand;
import de.soldadex.aergia.command.RemoveWarpCommand;
import de.soldadex.aergia.command.ReplyCommand;
import de.soldadex.aergia.command.RoleplayCommand;
import de.soldadex.aergia.command.SaveCommandCommand;
import de.soldadex.aergia.command.SeenCommand;
import de.soldadex.aergia.command.SetHomeCommand;
import de.soldadex.aergia.command.SetJailCellCommand;
import de.soldadex.aergia.command.SetSpawnCommand;
import de.soldadex.aergia.command.SetWarpCommand;
import de.soldadex.aergia.command.ShoutCommand;
import de.soldadex.aergia.command.SocialSpyCommand;
import de.soldadex.aergia.command.SpawnCommand;
import de.soldadex.aergia.command.SpeedCommand;
import de.soldadex.aergia.command.SudoCommand;
import de.soldadex.aergia.command.SuppressOperatorCommand;
import de.soldadex.aergia.command.TeleportCommand;
import de.soldadex.aergia.command.TempBanCommand;
import de.soldadex.aergia.command.TimeCommand;
import de.soldadex.aergia.command.ToggleMsgCommand;
import de.soldadex.aergia.command.ToggleReplyCommand;
import de.soldadex.aergia.command.ToggleScoreboardCommand;
import de.soldadex.aergia.command.UnbanCommand;
import de.soldadex.aergia.command.UnjailCommand;
import de.soldadex.aergia.command.UseVanillaCommandsCommand;
import de.soldadex.aergia.command.VanishCommand;
import de.soldadex.aergia.command.VisionCommand;
import de.soldadex.aergia.command.VisitJailCellCommand;
import de.soldadex.aergia.command.WarpCommand;
import de.soldadex.aergia.command.WarpsCommand;
import de.soldadex.aergia.command.WhisperCommand;
import de.soldadex.aergia.command.WhoIsCommand;

public class ACommandCache extends ECommandCache {

    /**
     * Passed to the superclass constructor together with the plugin, so every command added below
     * is grouped under this label.
     */
    public static final String LABEL = "aergia";

    /**
     * The plugin argument only supplies the superclass and the economy check; the roleplay check
     * instead goes through the Aergia.inst() singleton, so the two lookups can refer to different
     * objects if the argument is not the Aergia instance.
     */
    public ACommandCache(EPlugin plugin) {
        // Must run first, as Java requires, so the superclass is ready before any addCommand call
        // below.
        super(LABEL, plugin);

        // Each command is created fresh here, and every ACommand constructor marks the command as
        // usable by players and takes its plugin reference from Aergia.inst() at this moment.
        addCommand(new AdjustSpacingsCommand());
        addCommand(new BackCommand());
        addCommand(new BanCommand());
        addCommand(new BindCommandCommand());
        // Checked once during construction, so an economy provider that appears later does not add
        // the bounty command until a new cache is built.
        if (plugin.getEconomyProvider() != null) {
            // Left out entirely when no economy provider exists, rather than added and failing at
            // run time.
            addCommand(new BountyCommand());
        }
        addCommand(new BroadcastCommand());
        addCommand(new CancelDelayedRestartCommand());
        addCommand(new ChannelSpyCommand());
        addCommand(new ChatChannelCommand());
        addCommand(new CommandCommand());
        addCommand(new CommandsCommand());
        addCommand(new DelayedRestartCommand());
        addCommand(new FlyCommand());
        addCommand(new GameModeCommand());
        addCommand(new GetInventoryCommand());
        addCommand(new GiveCommand());
        addCommand(new GiveRadiusCommand());
        addCommand(new GodCommand());
        addCommand(new GroupCommand());
        addCommand(new HealCommand());
        addCommand(new HelpCommand());
        addCommand(new HomeCommand());
        addCommand(new IgnoreCommand());
        addCommand(new InventoryCommand());
        addCommand(new JailCommand());
        addCommand(new JailInfoCommand());
        addCommand(new JailsCommand());
        addCommand(new JailTimeCommand());
        addCommand(new KickCommand());
        addCommand(new KillCommand());
        addCommand(new MsgCommand());
        addCommand(new MuteCommand());
        addCommand(new PingCommand());
        addCommand(new PlaceCustomModelsCommand());
        addCommand(new PlayerTimeCommand());
        addCommand(new PlayerWeatherCommand());
        addCommand(new ReloadCommand());
        addCommand(new RemoveCommandCommand());
        addCommand(new RemoveJailCellCommand());
        addCommand(new RemoveJailCommand());
        addCommand(new RemoveWarpCommand());
        addCommand(new ReplyCommand());
        // Adds the roleplay group as a whole or not at all: when getRoleplayChat() returns null,
        // none of these four commands exist, and when it is non-null, all four are added together.
        if (Aergia.inst().getChatChannelManager().getRoleplayChat() != null) {
            addCommand(new RoleplayCommand());
            // Added alongside RoleplayCommand under the same roleplay chat check.
            addCommand(new MeCommand());
            addCommand(new ShoutCommand());
            addCommand(new WhisperCommand());
        }
        addCommand(new SaveCommandCommand());
        addCommand(new SeenCommand());
        addCommand(new SetHomeCommand());
        addCommand(new SetJailCellCommand());
        addCommand(new SetSpawnCommand());
        addCommand(new SetWarpCommand());
        addCommand(new SocialSpyCommand());
        addCommand(new SpawnCommand());
        addCommand(new SpeedCommand());
        // Like every ACommand, this one is dispatched through ACommand.onExecute, which wraps the
        // sender in an ESender before the subclass logic runs.
        addCommand(new SudoCommand());
        addCommand(new SuppressOperatorCommand());
        addCommand(new TeleportCommand());
        addCommand(new TempBanCommand());
        addCommand(new TimeCommand());
        addCommand(new ToggleMsgCommand());
        addCommand(new ToggleReplyCommand());
        addCommand(new ToggleScoreboardCommand());
        addCommand(new UnbanCommand());
        addCommand(new UnjailCommand());
        // ACommand.onExecute consults the player's partial vanilla command preference whenever a
        // command's vanilla name matches the typed label, so this command influences how other
        // registered commands are dispatched.
        addCommand(new UseVanillaCommandsCommand());
        addCommand(new VanishCommand());
        addCommand(new VisionCommand());
        addCommand(new VisitJailCellCommand());
        addCommand(new WarpCommand());
        addCommand(new WarpsCommand());
        // Last addition; once the constructor returns, the command set is fixed for this cache
        // instance.
        addCommand(new WhoIsCommand());
    }
}
