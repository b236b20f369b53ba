package de.soldadex.aergia.bedrock.misc;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * A string key that is equal to and hashed like any other StringIgnoreCase with the same text in
 * another case, so "Spawn" and "spawn" find the same map entry. The original spelling is kept.
 */
public record StringIgnoreCase(@NotNull String string) {

    @Override
    public boolean equals(Object o) {
        return o instanceof StringIgnoreCase other && string.equalsIgnoreCase(other.string);
    }

    @Override
    public int hashCode() {
        return string.toLowerCase(Locale.ROOT).hashCode();
    }

    /**
     * Returns the text as given, which is also the form it is stored in.
     */
    @Override
    public String toString() {
        return string;
    }
}
