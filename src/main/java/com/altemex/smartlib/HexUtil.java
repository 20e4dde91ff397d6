/*
 * Converts a hex string to bytes, two characters per byte, ignoring letter case.
 */
package com.altemex.smartlib;

/**
 * HEX(16进制)转bytes
 */
public class HexUtil {
    private static String TAG = "a";

    /**
     * hex转byte数组
     */
    public static byte[] hexToBytes(String hex) {

        // Fewer than two characters gives an empty array; with an odd length the last character is
        // dropped.
        if (hex == null || hex.length() < 2) {
            return new byte[0];
        }
        String hexString = hex.toLowerCase();
        final byte[] byteArray = new byte[hexString.length() / 2];
        for (int i = 0; i < byteArray.length; i++) {
            // "0aFF" becomes 0x0a and 0xff, which is -1 as a Java byte; a non-hex pair throws
            // NumberFormatException to the caller.
            byteArray[i] = (byte) (Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16) & 0xff);
        }
        return byteArray;
    }
}
