/*
 * Toggles whether the sending player places items that carry CustomModelData, and reports the new
 * setting.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import static de.soldadex.aergia.data.AMessage.*;

public class PlaceCustomModelsCommand extends ACommand {

    public PlaceCustomModelsCommand() {
        setCommand("placecustommodels");
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Stellt ein, ob Items mit CustomModelData platziert werden sollen");
        setUsage("/" + getCommand());
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer ePlayer = sender.getEPlayer();
        // The flag is read and inverted, so each call flips it; the message shows the value after
        // the flip.
        boolean place = !ePlayer.isPlaceCustomModels();
        ePlayer.setPlaceCustomModels(place);
        sender.sendMessage(COMMAND_PLACE_CUSTOM_MODELS_SUCCESS.message(getEnabledOrDisabled(place)));
    }
}
