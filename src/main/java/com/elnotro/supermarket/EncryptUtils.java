/*
 * Encrypts text to Base64 and back with single DES in ECB mode and PKCS5 padding, keyed by a
 * string's UTF-8 bytes. Each call builds a fresh Cipher through the private helper, so no cipher
 * state is shared. With no IV, one text under one key always gives the same output. Padding rounds
 * up to whole 8-byte blocks: the 9-byte "ab3e-uuid" becomes 16 bytes, then 24 Base64 characters.
 */
package com.elnotro.supermarket;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class EncryptUtils {
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    /**
     * DES加密, 返回Base64文本
     *
     * @param key 8位秘钥
     */
    public static String encryptDES(String text, String key) throws Exception {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * DES解密Base64文本, 不是同一秘钥加密的文本会抛出异常
     */
    public static String decryptDES(String text, String key) throws Exception {
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // DESKeySpec reads only the first 8 bytes of the key and throws InvalidKeyException when
        // the UTF-8 encoding is shorter, so a longer key acts as its 8-byte prefix.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }
}
