/*
 * Decrypts a byte array with AES in CBC mode with PKCS5 padding, given the IV and the raw key
 * bytes; the length of the key picks the AES variant.
 */
package com.bramerel.shape.editor.bost;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class AES256Cipher {
    static byte[] decrypt(byte[] iv, byte[] encodedKey, byte[] value) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {

        IvParameterSpec ivps = new IvParameterSpec(iv);

        SecretKeySpec key = new SecretKeySpec(encodedKey, "AES");

        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Init throws InvalidAlgorithmParameterException unless the IV is 16 bytes, and
        // InvalidKeyException for a key that is not 16, 24 or 32 bytes long.
        c.init(Cipher.DECRYPT_MODE, key, ivps);

        // doFinal strips the padding; a wrong key, a wrong IV or corrupted input usually surfaces
        // here as BadPaddingException.
        return c.doFinal(value);
    }

}
