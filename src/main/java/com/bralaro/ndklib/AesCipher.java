/*
 * Encrypts and decrypts text with AES/CBC/PKCS5Padding and passes ciphertext as Base64 without
 * line breaks. Both directions need the same key and IV strings.
 */
package com.bralaro.ndklib;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * 解密
     */
    static String decrypt(String value, String ak, String akIv) throws Exception {
        // Key bytes come from the platform default charset and must number 16, 24 or 32.
        SecretKeySpec skeySpec = new SecretKeySpec(ak.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV must encode to exactly 16 bytes, one AES block.
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(akIv.getBytes()));
        byte[] original = cipher.doFinal(Base64.decode(value, Base64.NO_WRAP));

        return new String(original, "utf-8");
    }

    /**
     * 加密
     */
    static String encrypt(String sSrc, String ak, String akIv) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(ak.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(akIv.getBytes()));
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
