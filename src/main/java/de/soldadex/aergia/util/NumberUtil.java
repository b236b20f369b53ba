package de.soldadex.aergia.util;

/**
 * Number formatting for texts shown to players.
 */
public class NumberUtil {

    /**
     * @return the value rounded to two decimal places, e.g. 12.3456 gives 12.35
     */
    public static double round(double value) {
        return Math.round(value * 100) / 100d;
    }

}
