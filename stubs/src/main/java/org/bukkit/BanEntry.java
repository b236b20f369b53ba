// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

import java.util.Date;

public class BanEntry {

    private final String reason;
    private final String source;
    private final Date expiration;

    public BanEntry(String reason, String source, Date expiration) {
        this.reason = reason;
        this.source = source;
        this.expiration = expiration;
    }

    public String getReason() {
        return reason;
    }

    public String getSource() {
        return source;
    }

    public Date getExpiration() {
        return expiration;
    }
}
