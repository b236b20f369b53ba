package de.soldadex.aergia.util;

import de.soldadex.aergia.player.EPlayer;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.NotNull;

/**
 * One line of the scoreboard sidebar, built for the viewing player.
 */
@FunctionalInterface
public interface ScoreboardComponent extends DynamicComponent {

    /**
     * @param fn       builds the line for a viewer
     * @param constant true if the line never changes: it is then built once, on first use, and
     *                 that result is shown to every viewer from then on
     */
    static @NotNull ScoreboardComponent of(@NotNull DynamicComponent fn, boolean constant) {
        if (!constant) {
            return fn::apply;
        }
        return new ScoreboardComponent() {
            private Component cached;

            @Override
            public @NotNull Component apply(@NotNull EPlayer viewer) {
                if (cached == null) {
                    cached = fn.apply(viewer);
                }
                return cached;
            }
        };
    }

}
