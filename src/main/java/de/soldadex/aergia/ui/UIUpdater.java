package de.soldadex.aergia.ui;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.bedrock.chat.MessageUtil;
import de.soldadex.aergia.player.EPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.JoinConfiguration;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.NotNull;

/**
 * Shows a player's action-bar and boss-bar components, refreshed every updateUIInterval ticks.
 * Expired temporary components drop out; the texts are cut to the player's maximum lengths.
 */
public class UIUpdater {

    private static final Component SEPARATOR = Component.text(" | ", NamedTextColor.DARK_GRAY);

    private final EPlayer player;
    private final Bar actionBar = new Bar();
    private final Bar bossBar = new Bar() {
        @Override
        public void clear() {
            super.clear();
            hideBossBar();
        }
    };
    private final BossBar shownBossBar = BossBar.bossBar(Component.empty(), 1f, BossBar.Color.WHITE, BossBar.Overlay.PROGRESS);
    private boolean actionBarShown = false;
    private boolean bossBarShown = false;
    private BukkitTask task;

    public UIUpdater(@NotNull EPlayer player) {
        this.player = player;
    }

    public void start(@NotNull Plugin plugin) {
        long interval = Math.max(1, Aergia.inst().getAConfig().getUpdateUIInterval());
        task = new BukkitRunnable() {
            @Override
            public void run() {
                update(interval);
            }
        }.runTaskTimer(plugin, 0, interval);
    }

    /**
     * Stops updating and hides the boss bar.
     */
    public void cancel() {
        if (task != null) {
            task.cancel();
        }
        hideBossBar();
    }

    private void update(long elapsedTicks) {
        Player bukkitPlayer = player.getPlayer();
        if (bukkitPlayer == null) {
            return;
        }
        Component actionBarText = actionBar.render(elapsedTicks);
        if (actionBarText != null) {
            bukkitPlayer.sendActionBar(cut(actionBarText, player.getMaximumActionBarLength()));
        } else if (actionBarShown) {
            // Clears the last text at once instead of letting it fade out
            bukkitPlayer.sendActionBar(Component.empty());
        }
        actionBarShown = actionBarText != null;
        Component bossBarText = bossBar.render(elapsedTicks);
        if (bossBarText == null) {
            hideBossBar();
        } else {
            shownBossBar.name(cut(bossBarText, player.getMaximumBossBarLength()));
            if (!bossBarShown) {
                bukkitPlayer.showBossBar(shownBossBar);
                bossBarShown = true;
            }
        }
    }

    private void hideBossBar() {
        if (bossBarShown && player.isOnline()) {
            player.getPlayer().hideBossBar(shownBossBar);
        }
        bossBarShown = false;
    }

    /**
     * @return the text cut to at most the given number of visible characters, keeping its colours
     */
    private static Component cut(Component text, int maximum) {
        if (MessageUtil.serializePlain(text).length() <= maximum) {
            return text;
        }
        String legacy = LegacyComponentSerializer.legacySection().serialize(text);
        int visible = 0;
        int end = 0;
        while (end < legacy.length()) {
            if (legacy.charAt(end) == LegacyComponentSerializer.SECTION_CHAR) {
                end += 2;
                continue;
            }
            if (visible == maximum) {
                break;
            }
            visible++;
            end++;
        }
        return LegacyComponentSerializer.legacySection().deserialize(legacy.substring(0, Math.min(end, legacy.length())));
    }

    public @NotNull Bar getActionBar() {
        return actionBar;
    }

    public @NotNull Bar getBossBar() {
        return bossBar;
    }

    /**
     * The components of one bar, shown side by side.
     */
    public static class Bar {

        private final List<UIComponent> center = new CopyOnWriteArrayList<>();

        /**
         * @return the live list; components added here are shown from the next update on
         */
        public @NotNull List<UIComponent> getCenter() {
            return center;
        }

        public void clear() {
            center.clear();
        }

        /**
         * Drops expired components and joins the others; null if nothing is left to show.
         */
        private Component render(long elapsedTicks) {
            center.removeIf(UIComponent::isExpired);
            if (center.isEmpty()) {
                return null;
            }
            List<Component> texts = new ArrayList<>(center.size());
            for (UIComponent component : center) {
                texts.add(component.getText());
                component.elapse(elapsedTicks);
            }
            return Component.join(JoinConfiguration.separator(SEPARATOR), texts);
        }

    }

}
