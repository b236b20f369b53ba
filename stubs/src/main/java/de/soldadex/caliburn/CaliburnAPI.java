// Stand-in for the ItemsXL custom-items plug-in (not served by any reachable registry): only what the plug-in calls.
package de.soldadex.caliburn;

import de.soldadex.caliburn.item.ExItem;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The custom items of ItemsXL by id.
 */
public class CaliburnAPI {

    private final Map<String, ExItem> items = new LinkedHashMap<>();

    public CaliburnAPI(@NotNull Collection<ExItem> items) {
        items.forEach(item -> this.items.put(item.getId().toLowerCase(Locale.ROOT), item));
    }

    /**
     * @return the item of that id (any case), null when there is none
     */
    @Nullable
    public ExItem getExItem(@NotNull String id) {
        return items.get(id.toLowerCase(Locale.ROOT));
    }

    @NotNull
    public Collection<ExItem> getExItems() {
        return Collections.unmodifiableCollection(items.values());
    }
}
