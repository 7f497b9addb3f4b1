/*
 * A single BasePrefs over the same "share_data" file as AppPrefs, built on the first call; later
 * calls ignore their context. Typed and serialized values written here share that key space.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ObjectPrefs extends BasePrefs
{

    private static ObjectPrefs instance = null;

    private ObjectPrefs(SharedPreferences prefs)
    {
        super(prefs);
    }

    public static synchronized ObjectPrefs getInstance(Context context)
    {
        if (instance == null)
        {
            SharedPreferences prefs = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
            instance = new ObjectPrefs(prefs);
        }
        return instance;
    }

}
