/*
 * Stores values in one SharedPreferences file in two ways. put and get keep the native preference
 * types, and the runtime type of the value or default picks the setter or getter. putObject and
 * getObject Java-serialize an object to bytes and keep those bytes as an uppercase hex string,
 * which hexToBytes turns back into bytes before deserializing. put writes through EditorCompat,
 * while putObject commits synchronously.
 */
package prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class BasePrefs
{

    protected final SharedPreferences prefs;

    public BasePrefs(SharedPreferences prefs)
    {
        this.prefs = prefs;
    }

    /**
     * The default's type picks the getter, e.g. get("n", 0) reads an int; a null default, or
     * another type such as Double, returns null without reading.
     */
    public Object get(String key, Object defaultValue)
    {
        if (defaultValue instanceof String)
        {
            return prefs.getString(key, (String) defaultValue);
        }
        else if (defaultValue instanceof Integer)
        {
            return prefs.getInt(key, (Integer) defaultValue);
        }
        else if (defaultValue instanceof Boolean)
        {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        }
        else if (defaultValue instanceof Float)
        {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        else if (defaultValue instanceof Long)
        {
            return prefs.getLong(key, (Long) defaultValue);
        }
        return null;
    }

    /**
     * Types other than the five handled are saved as their toString text, e.g. a Double 1.5 is
     * stored as "1.5" and can be read back only with a String default.
     */
    public void put(String key, Object object)
    {
        final SharedPreferences.Editor editor = prefs.edit();
        if (object instanceof String)
        {
            editor.putString(key, (String) object);
        }
        else if (object instanceof Integer)
        {
            editor.putInt(key, (Integer) object);
        }
        else if (object instanceof Boolean)
        {
            editor.putBoolean(key, (Boolean) object);
        }
        else if (object instanceof Float)
        {
            editor.putFloat(key, (Float) object);
        }
        else if (object instanceof Long)
        {
            editor.putLong(key, (Long) object);
        }
        else
        {
            editor.putString(key, object.toString());
        }
        EditorCompat.apply(editor);
    }

    /**
     * Returns null if the key is absent, its string is empty, the hex has odd length or a non-hex
     * character, or deserializing fails with a caught exception.
     */
    public Object getObject(String key)
    {
        Object readObject = null;
        try
        {
            if (prefs.contains(key)){
                String string = prefs.getString(key, "");
                if (TextUtils.isEmpty(string))return null;
                byte[] stringToBytes = hexToBytes(string);
                if (stringToBytes == null)return null;
                ByteArrayInputStream bis = new ByteArrayInputStream(stringToBytes);
                ObjectInputStream ois = new ObjectInputStream(bis);
                readObject = ois.readObject();
            }
        }
        catch (StreamCorruptedException e1)
        {
            e1.printStackTrace();
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        return readObject;
    }

    /**
     * The object must be Serializable; otherwise writeObject throws an IOException, which is
     * logged, and nothing is saved.
     */
    public void putObject(String key, Object object)
    {
        try
        {
            final SharedPreferences.Editor editor = prefs.edit();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo;
            oo = new ObjectOutputStream(bo);
            oo.writeObject(object);
            editor.putString(key, bytesToHex(bo.toByteArray()));
            // commit writes synchronously here, while put prefers apply.
            editor.commit();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }

    /**
     * 字节数组转16进制字符串
     */
    private static String bytesToHex(byte[] bytes)
    {
        if (bytes == null)
        {
            return null;
        }

        if (bytes.length == 0)
        {
            return "";
        }

        StringBuffer result = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++)
        {
            // Masking with 0xFF reads the byte as 0 to 255, so -1 becomes "ff"; a one-digit result
            // is zero-padded, e.g. 10 gives "a", then "0A".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() < 2)
            {
                result.append(0);
            }
            result.append(hex.toUpperCase());
        }

        return result.toString();
    }

    private static byte[] hexToBytes(String s)
    {

        // The input is upper-cased and trimmed first, so lowercase hex is accepted; an odd length
        // returns null.
        String hexString = s.toUpperCase().trim();
        if (hexString.length() % 2 != 0)
        {
            return null;
        }
        byte[] retData = new byte[hexString.length() / 2];
        // Each pass reads two characters, one before the i++ below and one after it. After the
        // second read i is odd, so i / 2 is the byte index. For "0A", i is 1 and byte 0 gets 0*16
        // + 10 = 10.
        for (int i = 0; i < hexString.length(); i++)
        {
            int int_ch; // 两位16进制数转化后的10进制数
            char hex_char1 = hexString.charAt(i); ////两位16进制数中的第一位(高位*16)
            int int_ch3;
            if (hex_char1 >= '0' && hex_char1 <= '9')
            {
                int_ch3 = (hex_char1 - 48) * 16;   //// 0 的Ascll - 48
            }
            else if (hex_char1 >= 'A' && hex_char1 <= 'F')
            {
                int_ch3 = (hex_char1 - 55) * 16; //// A 的Ascll - 65
            }
            else
            {
                return null;
            }
            i++;
            char hex_char2 = hexString.charAt(i); ///两位16进制数中的第二位(低位)
            int int_ch4;
            if (hex_char2 >= '0' && hex_char2 <= '9')
            {
                int_ch4 = (hex_char2 - 48); //// 0 的Ascll - 48
            }
            else if (hex_char2 >= 'A' && hex_char2 <= 'F')
            {
                int_ch4 = hex_char2 - 55; //// A 的Ascll - 65
            }
            else
            {
                return null;
            }
            int_ch = int_ch3 + int_ch4;
            // The cast keeps the low eight bits, so "FF" gives 255, which is stored as -1.
            retData[i / 2] = (byte) int_ch;//将转化后的数放入Byte里
        }
        return retData;
    }

    // 优先通过反射调用 apply，不可用时回退到 commit
    private static class EditorCompat
    {

        /**
         * Looked up once, when EditorCompat is first used, and kept for every later apply call.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod()
        {
            try
            {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            }
            catch (NoSuchMethodException unused)
            {
                // fall through
            }
            return null;
        }

        public static void apply(SharedPreferences.Editor editor)
        {
            try
            {
                // If apply is missing, or invoking it throws one of the caught exceptions, the
                // edit is still written by the synchronous commit below.
                if (applyMethod != null)
                {
                    applyMethod.invoke(editor);
                    return;
                }
            }
            catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignored)
            {
            }

            // Fall through
            editor.commit();
        }

    }

}
