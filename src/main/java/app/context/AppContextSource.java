/*
 * Contract for anything that supplies the app's ErbanNoUtils config and a Context.
 */
package app.context;

import android.content.Context;

import com.pelridor.erban.libcommon.utils.file.ErbanNoUtils;

public interface AppContextSource {

    ErbanNoUtils getConfig();

    Context getContext();

}
