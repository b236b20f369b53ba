package de.soldadex.aergia.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * Dates and time spans in German. The time zone of both formats is set by TimeConfig.
 */
public class DateUtil {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY);
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.GERMANY);

    // Days, hours, minutes and seconds in this order, each optional, e.g. "1h30m" or "2d"
    private static final Pattern DATE_DIFF = Pattern.compile("(?:(\\d+)d)?(?:(\\d+)h)?(?:(\\d+)m)?(?:(\\d+)s)?", Pattern.CASE_INSENSITIVE);
    private static final TimeUnit[] UNITS = {TimeUnit.DAYS, TimeUnit.HOURS, TimeUnit.MINUTES, TimeUnit.SECONDS};
    private static final String[][] UNIT_NAMES = {{"Tag", "Tage"}, {"Stunde", "Stunden"}, {"Minute", "Minuten"}, {"Sekunde", "Sekunden"}};

    /**
     * @return date and time, e.g. "24.12.2022 18:30:00"
     */
    public static @NotNull String formatDate(long millis) {
        return formatDate(new Date(millis));
    }

    public static @NotNull String formatDate(@NotNull Date date) {
        return DATE_FORMAT.format(date) + " " + TIME_FORMAT.format(date);
    }

    /**
     * @param future a point in time, in milliseconds
     * @return the time from now until then, e.g. "1 Stunde 30 Minuten"; "0 Sekunden" once it has
     * passed. Rounded to whole seconds, so a time parsed a moment ago still reads as typed.
     */
    public static @NotNull String formatDateDiff(long future) {
        long seconds = Math.max(0, Math.round((future - System.currentTimeMillis()) / 1000d));
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < UNITS.length; i++) {
            long unitSeconds = UNITS[i].toSeconds(1);
            long amount = seconds / unitSeconds;
            seconds %= unitSeconds;
            if (amount > 0) {
                builder.append(builder.length() == 0 ? "" : " ").append(amount).append(' ').append(UNIT_NAMES[i][amount == 1 ? 0 : 1]);
            }
        }
        return builder.length() == 0 ? "0 " + UNIT_NAMES[3][1] : builder.toString();
    }

    /**
     * @param diff   a time span such as "1h30m", "2d" or "45s" (units d, h, m, s in this order)
     * @param future true to add the span to now, false to subtract it
     * @return the point in time, in milliseconds
     * @throws IllegalArgumentException if the text is no such span or the span is zero
     */
    public static long parseDateDiff(@NotNull String diff, boolean future) throws IllegalArgumentException {
        Matcher matcher = DATE_DIFF.matcher(diff);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Illegal time span: " + diff);
        }
        long millis = 0;
        try {
            for (int i = 0; i < UNITS.length; i++) {
                String amount = matcher.group(i + 1);
                if (amount != null) {
                    millis = Math.addExact(millis, Math.multiplyExact(Long.parseLong(amount), UNITS[i].toMillis(1)));
                }
            }
            if (millis == 0) {
                throw new IllegalArgumentException("Empty time span: " + diff);
            }
            return Math.addExact(System.currentTimeMillis(), future ? millis : -millis);
        } catch (ArithmeticException e) {
            throw new IllegalArgumentException("Time span too long: " + diff, e);
        }
    }

}
