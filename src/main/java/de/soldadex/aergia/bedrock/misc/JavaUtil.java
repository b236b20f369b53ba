package de.soldadex.aergia.bedrock.misc;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

public final class JavaUtil {

    private static final Logger LOGGER = Logger.getLogger("bedrock");

    private JavaUtil() {
    }

    /**
     * Joins the elements' string forms with the separator, e.g. ["a", "b"] and " " give "a b".
     */
    public static @NotNull String toString(@NotNull Object[] array, @NotNull String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(array[i]);
        }
        return builder.toString();
    }

    /**
     * Runs the task; an exception it throws is logged instead of passed on to the caller.
     */
    public static void runSilent(@NotNull Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Exception while running a task: " + e, e);
        }
    }

    /**
     * Returns a new array with the element in front of the given ones, e.g. "set" before
     * ["time", "day"] gives ["set", "time", "day"].
     */
    public static @NotNull String[] addBeforeArray(@NotNull String[] array, @NotNull String first) {
        String[] result = new String[array.length + 1];
        result[0] = first;
        System.arraycopy(array, 0, result, 1, array.length);
        return result;
    }
}
