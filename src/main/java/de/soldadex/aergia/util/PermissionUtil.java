package de.soldadex.aergia.util;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.jetbrains.annotations.NotNull;

public class PermissionUtil {

    /**
     * @return true for the console and for operators
     */
    public static boolean isOp(@NotNull CommandSender sender) {
        return sender instanceof ConsoleCommandSender || sender.isOp();
    }

}
