/*
 * Hashes text to uppercase MD5 hex, wraps Android Base64, and decrypts DES/CBC text whose key
 * comes from a seed hashed twice. decryptWithDerivedKey feeds deriveKey's result into desDecrypt
 * and returns the input text unchanged on any failure. md5 and md5Hex report a failure as null
 * instead of throwing.
 */
package app.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoUtil {
    public static final String md5(String data) {
        try {
            // getBytes uses the platform default charset. A null data throws here, is caught, and
            // gives null.
            return md5Hex(data.getBytes());
        } catch (Exception e) {
            return null;
        }
    }

    public static final String md5Hex(byte[] data) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            byte[] digest = messageDigest.digest();
            // Each of the 16 digest bytes fills two slots, so a non-null result is always 32
            // characters.
            char[] hexChars = new char[32];
            int i = 0;
            for (int i2 = 0; i2 < 16; i2++) {
                // value is sign-extended, but both nibbles are masked with 15. For example, byte
                // 0xAB (-85) gives 'a' then 'b', uppercased below to "AB".
                int value = digest[i2];
                int i4 = i + 1;
                hexChars[i] = hexDigits[(value >>> 4) & 15];
                i = i4 + 1;
                hexChars[i4] = hexDigits[value & 15];
            }
            return new String(hexChars).toUpperCase();
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] base64Decode(String encoded) {
        // Flag 0 is Base64.DEFAULT. The encoder below uses flag 2, NO_WRAP, so its output has no
        // line breaks.
        return Base64.decode(encoded, 0);
    }

    public static String base64Encode(byte[] data) {
        return Base64.encodeToString(data, 2);
    }

    public static String desDecrypt(String encrypted, String key) throws Exception {
        byte[] dataBytes = base64Decode(encrypted);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // The same UTF-8 key bytes serve as both key and IV. DES needs at least 8 key bytes and
        // CBC an IV of exactly 8, so only an 8-byte key such as deriveKey's works; anything else
        // throws to the caller.
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKey securekey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, securekey, iv);
        byte[] decrypted = cipher.doFinal(dataBytes);
        return new String(decrypted);
    }

    // The key is cut from a double MD5 of the seed
    public static String deriveKey(String seed) {
        if (StringUtils.h(seed)) {
            return "";
        }
        String firstHash = md5(seed);
        if (StringUtils.h(firstHash) || firstHash.length() < 18) {
            return "";
        }
        // Characters 10 to 17 of the first uppercase hash are lowercased and hashed again. The
        // same window of the second hash becomes the 8-character key.
        String secondHash = md5(firstHash.substring(10, 18).toLowerCase());
        if (StringUtils.h(secondHash) || secondHash.length() < 18) {
            return "";
        }
        String key = secondHash.substring(10, 18);
        if (StringUtils.h(key)) {
            return "";
        }
        return key.toLowerCase();
    }

    public static String decryptWithDerivedKey(String encrypted, String seed) {
        String key = deriveKey(seed);
        if (!StringUtils.h(key)) {
            try {
                String decrypted = desDecrypt(encrypted, key);
                if (!StringUtils.h(decrypted)) {
                    return decrypted;
                }
            } catch (Exception ignored) {
            }
        }
        // An empty key, an exception, or a decrypted result for which StringUtils.h holds all fall
        // through to returning the input unchanged.
        return encrypted;
    }
}
