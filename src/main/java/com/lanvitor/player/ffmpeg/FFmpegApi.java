/*
 * Declares one native call that Base64-encodes a byte array.
 */
package com.lanvitor.player.ffmpeg;

public class FFmpegApi {

    public static native String av_base64_encode(byte[] in);

}
