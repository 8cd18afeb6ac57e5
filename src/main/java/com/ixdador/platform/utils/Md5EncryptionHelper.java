/*
 * Both public methods share md5() and differ only in the charset that turns the string into bytes.
 * The two results match for ASCII text but differ for any other characters.
 */
package com.ixdador.platform.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5：32 位小写十六进制
 */
public class Md5EncryptionHelper {

    /** UTF-8 bytes */
    public static String getMD5(String str) {
        return md5(str, StandardCharsets.UTF_8);
    }

    /** ISO-8859-1 bytes (signatures of GB2312-encoded parameters) */
    public static String md5ISO(String str) {
        return md5(str, StandardCharsets.ISO_8859_1);
    }

    private static String md5(String str, Charset charset) {
        // A null input hashes exactly like an empty string.
        if (str == null) str = "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives a value from 0 to 255, and %02x pads it, so byte -1 becomes ff and
                // byte 10 becomes 0a. The result always has 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
