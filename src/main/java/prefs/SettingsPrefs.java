/*
 * A single TypedPrefs over its own private "SettingsPrefs" file, so its keys stay apart from
 * share_data; only the first call's context opens it.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs extends TypedPrefs {
	private static SettingsPrefs instance = null;

	private SettingsPrefs(SharedPreferences prefs) {
		super(prefs);
	}

	public static synchronized SettingsPrefs getInstance(Context ctx) {
		if (instance == null) {
			SharedPreferences prefs = ctx.getSharedPreferences("SettingsPrefs", Context.MODE_PRIVATE);
			instance = new SettingsPrefs(prefs);
		}
		return instance;
	}

}
