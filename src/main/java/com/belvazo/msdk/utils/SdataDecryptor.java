/*
 * Turns the pay reply's sdata back into UTF-8 text, using the app key kept in the SDK preferences.
 */
package com.belvazo.msdk.utils;

import android.content.Context;
import android.util.Base64;

import com.belvazo.msdk.api.MultiSDKUtils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The pay reply's sdata: Base64 of AES/ECB/PKCS5Padding with the MD5 of the app key as key.
 */
public class SdataDecryptor {
    public static String decrypt(Context context, String sdata) throws Exception {
        String appKey = MultiSDKUtils.getPreferences(context).getString("appkey", "");
        // The MD5 digest is always 16 bytes, so the AES key is 128-bit whatever the stored app
        // key's length.
        byte[] key = MessageDigest.getInstance("MD5").digest(appKey.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // Bad Base64, wrong padding or a different key throws, and the exception goes straight to
        // the caller.
        return new String(cipher.doFinal(Base64.decode(sdata, Base64.DEFAULT)), "UTF-8");
    }
}
