package de.soldadex.aergia.placeholder;

import de.soldadex.aergia.bedrock.chat.MessageUtil;
import de.soldadex.aergia.player.EPlayer;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextReplacementConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fills the sender and recipient placeholders (%sender_name%, %sender_rp_name%, %recipient_name%,
 * %recipient_rp_name%). The names are put in as plain text after parsing, so a roleplay name can
 * never carry markup.
 */
public final class ChatPlaceholders {

    private ChatPlaceholders() {
    }

    /**
     * Parses a message text (colour codes and tags) and fills the sender placeholders.
     */
    public static @NotNull Component resolve(@NotNull EPlayer sender, @NotNull String text) {
        return resolve(sender, null, text);
    }

    /**
     * Parses a message text and fills the sender and recipient placeholders; those of a null
     * recipient stay as they are.
     */
    public static @NotNull Component resolve(@NotNull EPlayer sender, @Nullable EPlayer recipient, @NotNull String text) {
        return fill(MessageUtil.parse(text), sender, recipient);
    }

    /**
     * Turns text a player wrote into a component without parsing any markup from it.
     */
    public static @NotNull Component playerResolve(@NotNull EPlayer sender, @NotNull String text) {
        return playerResolve(sender, null, text);
    }

    public static @NotNull Component playerResolve(@NotNull EPlayer sender, @Nullable EPlayer recipient, @NotNull String text) {
        return fill(Component.text(text), sender, recipient);
    }

    private static Component fill(Component component, EPlayer sender, @Nullable EPlayer recipient) {
        component = replace(component, "%sender_name%", name(sender));
        component = replace(component, "%sender_rp_name%", rpName(sender));
        if (recipient != null) {
            component = replace(component, "%recipient_name%", name(recipient));
            component = replace(component, "%recipient_rp_name%", rpName(recipient));
        }
        return component;
    }

    private static Component replace(Component component, String placeholder, String value) {
        return component.replaceText(TextReplacementConfig.builder().matchLiteral(placeholder).replacement(value).build());
    }

    private static String name(EPlayer player) {
        String name = player.getLastName();
        return name == null ? player.getOfflinePlayer().getName() : name;
    }

    /**
     * @return the roleplay character's name, or the player name when none is set
     */
    private static String rpName(EPlayer player) {
        String rpName = player.getRoleplayCharacter().getName();
        return rpName == null ? name(player) : rpName;
    }

}
