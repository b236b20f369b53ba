/*
 * Holds the plugin's settings, backed by an EConfig file. The constructor first calls initialize,
 * which registers each field's default under its key and saves the file. It then calls load, which
 * reads every key back and converts units as it goes. This order matters because initialize must
 * see the raw defaults before load overwrites the fields with converted values. The getters return
 * the converted values: many intervals become server ticks (20 per second), and the AFK thresholds
 * become milliseconds.
 */
package de.soldadex.aergia.data;

import de.soldadex.aergia.bedrock.config.EConfig;
import de.soldadex.aergia.util.ComponentUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;

import org.jetbrains.annotations.NotNull;

public class AConfig extends EConfig {

    /**
     * Handed to the EConfig constructor together with the file.
     */
    public final static int CONFIG_VERSION = 1;

    /**
     * The initial values are the defaults in file units (seconds or minutes). After load, several
     * fields hold ticks or milliseconds instead, as the conversions in load show.
     */
    private long afkCheckInterval = 30;
    private long afkAfter = 3;
    private long afkKickAfter = 10;
    private boolean autoAfkCheck = true;
    private long autoSaveInterval = 15;
    private int commandsPerHelpPage = 5;
    private TextColor directMessageColor = NamedTextColor.GRAY;
    private boolean disableScoreboard = false;
    private boolean disableUI = false;
    private String language = "german";
    private boolean logChatMessages = true;
    private long maximumDoubleClickDelay = 250;
    private int pingRegenerateAddition = 2;
    private long pingRegenerateInterval = 8;
    private double pingSoundRadius = 8;
    private int roleplayMaximumAge = 500;
    private double roleplayMeRadius = 30;
    private double roleplayWhisperRadius = 5;
    private double roleplayShoutRadius = 40;
    private long scoreboardUpdateInterval = 1;
    private long unloadPlayerAfter = 300;
    private long updateUIInterval = 2;

    public AConfig(@NotNull File file) {
        super(file, CONFIG_VERSION);
        initialize();
        load();
    }

    @Override
    public void initialize() {
        initValue("afkCheckInterval", afkCheckInterval);
        initValue("afkAfter", afkAfter);
        initValue("afkKickAfter", afkKickAfter);
        initValue("autoAfkCheck", autoAfkCheck);
        initValue("autoSaveInterval", autoSaveInterval);
        initValue("commandsPerHelpPage", commandsPerHelpPage);
        // TextColor is written as its hex string; load turns it back into a color.
        initValue("directMessageColor", directMessageColor.asHexString());
        initValue("disableScoreboard", disableScoreboard);
        initValue("disableUI", disableUI);
        initValue("language", language);
        initValue("logChatMessages", logChatMessages);
        initValue("maximumDoubleClickDelay", maximumDoubleClickDelay);
        initValue("pingRegenerateAddition", pingRegenerateAddition);
        initValue("pingRegenerateInterval", pingRegenerateInterval);
        initValue("pingSoundRadius", pingSoundRadius);
        initValue("roleplayMaximumAge", roleplayMaximumAge);
        initValue("roleplayMeRadius", roleplayMeRadius);
        initValue("roleplayShoutRadius", roleplayShoutRadius);
        initValue("roleplayWhisperRadius", roleplayWhisperRadius);
        initValue("scoreboardUpdateInterval", scoreboardUpdateInterval);
        initValue("unloadPlayerAfter", unloadPlayerAfter);
        initValue("updateUIInterval", updateUIInterval);
        // Writes the file once all defaults have been registered.
        save();
    }

    @Override
    public void load() {
        // Seconds to ticks: the default 30 becomes 600 ticks.
        afkCheckInterval = 20 * config.getLong("afkCheckInterval", afkCheckInterval);
        // Minutes to milliseconds: the default 3 becomes 180000 ms.
        afkAfter = TimeUnit.MINUTES.toMillis(config.getLong("afkAfter", afkAfter));
        // Minutes to milliseconds: the default 10 becomes 600000 ms.
        afkKickAfter = TimeUnit.MINUTES.toMillis(config.getLong("afkKickAfter", afkKickAfter));
        autoAfkCheck = config.getBoolean("autoAfkCheck", autoAfkCheck);
        // Minutes to ticks (20 × 60 per minute): the default 15 becomes 18000 ticks.
        autoSaveInterval = 20 * 60 * config.getLong("autoSaveInterval", autoSaveInterval);
        commandsPerHelpPage = config.getInt("commandsPerHelpPage", commandsPerHelpPage);
        // Reads the raw stored value and passes it to ComponentUtil.getColor, with the current
        // color as the fallback.
        directMessageColor = ComponentUtil.getColor(config.get("directMessageColor"), directMessageColor);
        disableUI = config.getBoolean("disableUI", disableUI);
        disableScoreboard = config.getBoolean("disableScoreboard", disableScoreboard);
        language = config.getString("language", language);
        logChatMessages = config.getBoolean("logChatMessages", logChatMessages);
        // Read without any unit conversion, so the stored number (250 by default) is returned as
        // is.
        maximumDoubleClickDelay = config.getLong("maximumDoubleClickDelay", maximumDoubleClickDelay);
        pingRegenerateAddition = config.getInt("pingRegenerateAddition", pingRegenerateAddition);
        // Seconds to ticks: the default 8 becomes 160 ticks.
        pingRegenerateInterval = 20 * config.getLong("pingRegenerateInterval", pingRegenerateInterval);
        pingSoundRadius = config.getDouble("pingSoundRadius", pingSoundRadius);
        roleplayMaximumAge = config.getInt("roleplayMaximumAge", roleplayMaximumAge);
        roleplayMeRadius = config.getDouble("roleplayMeRadius", roleplayMeRadius);
        roleplayShoutRadius = config.getDouble("roleplayShoutRadius", roleplayShoutRadius);
        roleplayWhisperRadius = config.getDouble("roleplayWhisperRadius", roleplayWhisperRadius);
        // Seconds to ticks: the default 1 becomes 20 ticks.
        scoreboardUpdateInterval = 20 * config.getLong("scoreboardUpdateInterval", scoreboardUpdateInterval);
        // Seconds to ticks: the default 300 becomes 6000 ticks.
        unloadPlayerAfter = 20 * config.getLong("unloadPlayerAfter", unloadPlayerAfter);
        // Unlike the other interval fields, this one is stored and returned without conversion, so
        // the default stays 2.
        updateUIInterval = config.getLong("updateUIInterval", updateUIInterval);
    }

    /**
     * Milliseconds, after the minute conversion in load.
     */
    public long getAfkAfter() {
        return afkAfter;
    }

    public long getAfkKickAfter() {
        return afkKickAfter;
    }

    /**
     * Ticks, after the seconds conversion in load.
     */
    public long getAfkCheckInterval() {
        return afkCheckInterval;
    }

    public boolean isAutoAfkCheck() {
        return autoAfkCheck;
    }

    /**
     * Ticks, after the minutes conversion in load.
     */
    public long getAutoSaveInterval() {
        return autoSaveInterval;
    }

    public int getCommandsPerHelpPage() {
        return commandsPerHelpPage;
    }

    public TextColor getDirectMessageColor() {
        return directMessageColor;
    }

    public boolean isDisableScoreboard() {
        return disableScoreboard;
    }

    public boolean isDisableUI() {
        return disableUI;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isLogChatMessages() {
        return logChatMessages;
    }

    public long getMaximumDoubleClickDelay() {
        return maximumDoubleClickDelay;
    }

    public int getPingRegenerateAddition() {
        return pingRegenerateAddition;
    }

    /**
     * Ticks, after the seconds conversion in load.
     */
    public long getPingRegenerateInterval() {
        return pingRegenerateInterval;
    }

    public double getPingSoundRadius() {
        return pingSoundRadius;
    }

    public int getRoleplayMaximumAge() {
        return roleplayMaximumAge;
    }

    public double getRoleplayMeRadius() {
        return roleplayMeRadius;
    }

    public double getRoleplayWhisperRadius() {
        return roleplayWhisperRadius;
    }

    public double getRoleplayShoutRadius() {
        return roleplayShoutRadius;
    }

    public long getScoreboardUpdateInterval() {
        return scoreboardUpdateInterval;
    }

    /**
     * Ticks, after the seconds conversion in load.
     */
    public long getUnloadPlayerAfter() {
        return unloadPlayerAfter;
    }

    public long getUpdateUIInterval() {
        return updateUIInterval;
    }

}
