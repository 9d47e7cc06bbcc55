package com.lorvivio.shared.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashingHelper {

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String MD5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has to provide MD5.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The password hash the server compares and stores: MD5Hex applied three times, each round
     * hashing the previous round's hex string.
     */
    public static String tripleMD5Hash(String text) {
        return MD5Hex(MD5Hex(MD5Hex(text)));
    }
}
