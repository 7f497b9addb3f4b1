/*
 * Copies a byte array into a new array of equal length; null input throws NullPointerException.
 */
package app.util3;

public class ArrayUtils {

    //复制数组
    public static byte[] copyOf(byte[] sourcebytes) {
        byte[] result = new byte[sourcebytes.length];
        System.arraycopy(sourcebytes, 0, result, 0, sourcebytes.length);
        return result;
    }

}
