package de.soldadex.aergia.bedrock.misc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EnumUtil {

    private EnumUtil() {
    }

    /**
     * Finds the constant whose name matches the given name ignoring case.
     *
     * @return the constant, or null when none matches
     */
    public static <E extends Enum<E>> @Nullable E getEnumIgnoreCase(@NotNull Class<E> type, @NotNull String name) {
        for (E constant : type.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(name)) {
                return constant;
            }
        }
        return null;
    }
}
