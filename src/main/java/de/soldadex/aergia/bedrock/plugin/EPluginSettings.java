/*
 * Built through the nested Builder: each setter stores one value and returns the builder for
 * chaining, and build() passes the current values to the private constructor, so settings are
 * immutable apart from the internals set they share.
 */
package de.soldadex.aergia.bedrock.plugin;

import de.soldadex.aergia.bedrock.compatibility.Internals;

import java.util.EnumSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * What a plugin needs from the server: the internals versions it runs on, whether it uses
 * permissions and whether it looks for an economy provider.
 */
public class EPluginSettings {

    /**
     * Holds the set reference given to the builder; EPlugin.onEnable refuses to enable when the
     * server's internals are not in it.
     */
    private final Set<Internals> internals;
    private final boolean permissions;
    private final boolean economy;

    private EPluginSettings(Set<Internals> internals, boolean permissions, boolean economy) {
        this.internals = internals;
        this.permissions = permissions;
        this.economy = economy;
    }

    public static @NotNull Builder builder() {
        return new Builder();
    }

    public @NotNull Set<Internals> getInternals() {
        return internals;
    }

    public boolean isPermissions() {
        return permissions;
    }

    public boolean isEconomy() {
        return economy;
    }

    public static class Builder {

        // Without a restriction every known version is accepted
        private Set<Internals> internals = EnumSet.allOf(Internals.class);
        /**
         * Both flags default to false, so economy lookup and permissions stay off unless set.
         */
        private boolean permissions;
        private boolean economy;

        /**
         * Replaces the all-versions default; an empty set makes EPlugin reject every server
         * version.
         */
        public @NotNull Builder internals(@NotNull Set<Internals> internals) {
            this.internals = internals;
            return this;
        }

        public @NotNull Builder permissions(boolean permissions) {
            this.permissions = permissions;
            return this;
        }

        public @NotNull Builder economy(boolean economy) {
            this.economy = economy;
            return this;
        }

        /**
         * Each call creates new settings that share this builder's current internals set.
         */
        public @NotNull EPluginSettings build() {
            return new EPluginSettings(internals, permissions, economy);
        }
    }
}
