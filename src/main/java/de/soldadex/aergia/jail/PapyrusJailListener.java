package de.soldadex.aergia.jail;

import org.bukkit.event.Listener;

/**
 * The jail restrictions for events that only Papyrus servers fire. Aergia registers it next to
 * {@link JailListener} only when the server is a Papyrus server. The Papyrus API is not available
 * to this build, so it holds no handlers here: on any other server (the stand-in included) it is
 * never registered, and {@link JailListener} covers every event the Paper API offers.
 */
public class PapyrusJailListener implements Listener {
}
