package de.soldadex.aergia.bedrock.player;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

public final class PlayerUtil {

    private PlayerUtil() {
    }

    /**
     * Returns the UUID the server knows for the player name (online or offline).
     */
    @SuppressWarnings("deprecation")
    public static @NotNull UUID getUniqueIdFromName(@NotNull String name) {
        return Bukkit.getOfflinePlayer(name).getUniqueId();
    }
}
