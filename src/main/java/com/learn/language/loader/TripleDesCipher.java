package com.learn.language.loader;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DESede (ECB, PKCS5 padding) over Base64 text, the encoding of the bundled database's language
 * columns. The 24-byte key is the MD5 of the key string followed by its first 8 bytes.
 */
public class TripleDesCipher {
    private final SecretKeySpec key;

    public TripleDesCipher(String keyText) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8));
        byte[] keyBytes = Arrays.copyOf(md5, 24);
        System.arraycopy(md5, 0, keyBytes, 16, 8);
        key = new SecretKeySpec(keyBytes, "DESede");
    }

    public String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] plain = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot decrypt: " + text, e);
        }
    }
}
