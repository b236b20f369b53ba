// Stand-in for the ItemsXL custom-items plug-in (not served by any reachable registry): only what the plug-in calls.
package de.soldadex.caliburn;

import de.soldadex.caliburn.item.ExItem;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class CaliburnAPI {

    private final Map<String, ExItem> items = new LinkedHashMap<>();

    public CaliburnAPI(Collection<ExItem> items) {
        items.forEach(item -> this.items.put(item.getId().toLowerCase(Locale.ROOT), item));
    }

    /**
     * @return null for an unknown id (of any case)
     */
    public ExItem getExItem(String id) {
        return items.get(id.toLowerCase(Locale.ROOT));
    }

    public Collection<ExItem> getExItems() {
        return items.values();
    }
}
