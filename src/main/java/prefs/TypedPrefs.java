/*
 * Keeps every value as a string. Putters convert with String.valueOf and save with an asynchronous
 * apply. Getters parse the string back and fall back to a default if it is absent, empty or
 * unparsable.
 */
package prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

public abstract class TypedPrefs
{

    protected final SharedPreferences prefs;

    public TypedPrefs(SharedPreferences prefs)
    {
        this.prefs = prefs;
    }

    private int parseIntOrDefault(String value, int default_)
    {
        try
        {
            return Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
            return default_;
        }
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds a non-string value, such as one
     * written by BasePrefs.put on the shared file.
     */
    public final String getString(String key)
    {
        return prefs.getString(key, null);
    }

    public final void putString2(String key, String value)
    {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean default_)
    {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) return default_;

        try
        {
            // parseBoolean never throws; any text but "true", in any case, gives false rather than
            // the default, e.g. "yes" returns false.
            return Boolean.parseBoolean(value);
        }
        catch (Exception e)
        {
            return default_;
        }
    }

    public int getInt(String key)
    {
        // -1 also marks a missing key, so a stored -1 can't be told apart from no value.
        return getIntOrDefault(key, -1);
    }

    public int getIntOrDefault(String key, int defaultVal)
    {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) return defaultVal;

        return parseIntOrDefault(value, defaultVal);
    }

    public String getText(String key)
    {
        return getString(key);
    }

    public void putBoolean(String key, boolean val)
    {
        putString2(key, String.valueOf(val));
    }

    public void putInt(String key, int val)
    {
        putString2(key, String.valueOf(val));
    }

    public void setString(String key, String val)
    {
        putString2(key, val);
    }
}
