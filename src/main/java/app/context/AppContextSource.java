package app.context;

import android.content.Context;

import app.picker.ui.ErbanNoUtils;

/**
 * Supplies the config object and an Android context to callers.
 */
public interface AppContextSource {

    ErbanNoUtils getConfig();

    Context getContext();

}
