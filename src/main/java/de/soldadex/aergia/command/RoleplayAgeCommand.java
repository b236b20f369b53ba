/*
 * Sets the age of the sender's roleplay character after checking it against the configured
 * maximum. It then confirms with the new age.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.player.RoleplayCharacter;

public class RoleplayAgeCommand extends ACommand  {

    public RoleplayAgeCommand() {
        setCommand("age");
        setAliases("a");
        setMinMaxArgs(1);
        setPermissionFromName();

        setUsage("/roleplay " + getCommand() + " [age]");
        setDescription("Setzt das Alter des RP-Charakters");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer ePlayer = sender.getEPlayer();
        RoleplayCharacter rpChar = ePlayer.getRoleplayCharacter();
        int age = parseInt(args[1]);
        int maxAge = plugin.getAConfig().getRoleplayMaximumAge();
        // Accepted ages lie strictly between 0 and the maximum. With a maximum of 100, ages 1 to
        // 99 pass, while 0 and 100 are rejected.
        assure(age > 0 && age < maxAge, AMessage.ERROR_NUMBER_OUT_OF_RANGE, String.valueOf(0), String.valueOf(maxAge));

        // The age is stored only after the range check passes.
        rpChar.setAge(age);
        sender.sendMessage(AMessage.COMMAND_ROLEPLAY_AGE_SUCCESS.message(String.valueOf(age)));
    }
}
