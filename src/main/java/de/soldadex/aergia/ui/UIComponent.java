package de.soldadex.aergia.ui;

import java.util.function.Supplier;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.NotNull;

/**
 * A text shown in the action bar or boss bar: either for a number of ticks or until removed,
 * built anew on each update.
 */
public class UIComponent {

    private final Supplier<Component> text;
    // Ticks left to show a temporary component; negative for a permanent one
    private long remainingTicks;

    private UIComponent(Supplier<Component> text, long remainingTicks) {
        this.text = text;
        this.remainingTicks = remainingTicks;
    }

    public static @NotNull UIComponent temporary(@NotNull Component text, long ticks) {
        return new UIComponent(() -> text, Math.max(0, ticks));
    }

    /**
     * @param text asked for the current text on every update, e.g. to show a live value
     */
    public static @NotNull UIComponent permanent(@NotNull Supplier<Component> text) {
        return new UIComponent(text, -1);
    }

    @NotNull Component getText() {
        return text.get();
    }

    boolean isExpired() {
        return remainingTicks == 0;
    }

    /**
     * Counts the shown time of a temporary component down.
     */
    void elapse(long ticks) {
        if (remainingTicks > 0) {
            remainingTicks = Math.max(0, remainingTicks - ticks);
        }
    }

}
