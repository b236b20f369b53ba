// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One entry of a ban list.
 */
public class BanEntry {

    private final String target;
    private final String reason;
    private final String source;
    private final Date created;
    private final Date expiration;

    public BanEntry(@NotNull String target, @Nullable String reason, @NotNull String source, @NotNull Date created, @Nullable Date expiration) {
        this.target = target;
        this.reason = reason;
        this.source = source;
        this.created = created;
        this.expiration = expiration;
    }

    /**
     * @return the banned name or IP address
     */
    @NotNull
    public String getTarget() {
        return target;
    }

    @Nullable
    public String getReason() {
        return reason;
    }

    @NotNull
    public String getSource() {
        return source;
    }

    @NotNull
    public Date getCreated() {
        return created;
    }

    /**
     * @return when the ban ends, null for a permanent ban
     */
    @Nullable
    public Date getExpiration() {
        return expiration;
    }
}
