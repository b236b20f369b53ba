package de.soldadex.aergia.bedrock.compatibility;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.Nullable;

/**
 * What the running server is: its internals version and whether it is a Papyrus server.
 */
public class CompatibilityHandler {

    private final Internals internals = Internals.current();
    // Papyrus names itself in the server version, e.g. "git-Papyrus-..."
    private final boolean papyrus = Bukkit.getVersion().contains("Papyrus");

    public @Nullable Internals getInternals() {
        return internals;
    }

    public boolean isPapyrus() {
        return papyrus;
    }
}
