package de.soldadex.aergia.util;

import de.soldadex.aergia.player.EPlayer;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.NotNull;

/**
 * A text built separately for each viewer, e.g. a broadcast that ops see differently.
 */
@FunctionalInterface
public interface DynamicComponent {

    @NotNull Component apply(@NotNull EPlayer viewer);

}
