/*
 * A single TypedPrefs over the private file "share_data", built on the first call; later calls
 * ignore their context. ObjectPrefs opens the same file, so the two share keys.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs extends TypedPrefs
{

    private static AppPrefs instance = null;

    private AppPrefs(SharedPreferences prefs)
    {
        super(prefs);
    }

    public static synchronized AppPrefs getInstance(Context context)
    {
        if (instance == null)
        {
            SharedPreferences prefs = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
            instance = new AppPrefs(prefs);
        }
        return instance;
    }
}
