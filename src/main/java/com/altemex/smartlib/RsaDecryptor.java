/*
 * Decrypts a message made of RSA blocks joined by the bytes #PART#. The input is cut at each
 * marker, and each piece is decrypted alone with RSA/ECB/PKCS1Padding under an X.509-encoded
 * public key. The plaintexts are then concatenated in order. Because decryption uses a public key,
 * the blocks must have been encrypted with the matching private key.
 */
package com.altemex.smartlib;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

public class RsaDecryptor {
    private static String TAG = "";
    public static int RSA_KEY_SIZE = 2048;
    public static int MAX_ENCRYPT_BLOCK = RSA_KEY_SIZE / 8 - 11; // 245 for 2048bit RSA
    public static final byte[] PART_MARKER = "#PART#".getBytes();

    public static byte[] rsaDecryptParts(byte[] data, byte[] publicKey) {
        try {
            if ((data != null) && (publicKey != null)) {
                int partLen = PART_MARKER.length;
                if (partLen <= 0) {
                    return rsaDecryptBlock(data, publicKey);
                }
                int dataLen = data.length;
                int offset = 0;
                List<Byte> list = new ArrayList<Byte>(1024);

                for (int i = 0; i < dataLen; i++) {
                    boolean isMatch = false;
                    // The last index acts as an implicit marker so the final piece is flushed; a
                    // real marker counts only when at least one byte follows it.
                    if (i == (dataLen - 1)) {
                        isMatch = true;
                    } else {
                        if (data[i] == PART_MARKER[0]) {
                            if (partLen <= 1) {
                                isMatch = true;
                            } else {
                                if ((i + partLen) < dataLen) {
                                    for (int j = 1; j < partLen; j++) {
                                        if (PART_MARKER[j] == data[j + i]) {
                                            if (j == (partLen - 1)) {
                                                isMatch = true;
                                            }
                                        } else {
                                            isMatch = false;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (isMatch) {
                        // i is the marker position, offset the start of the current part
                        byte[] temp = null;
                        // Example: 256 bytes, the marker, then 256 bytes gives dataLen 518. At i
                        // 256 the piece is bytes 0 to 255 and offset becomes 262; at i 517 the
                        // piece is 518 - 262 = 256 bytes.
                        if (i == (dataLen - 1)) { //special case for last one
                            temp = new byte[dataLen - offset];
                        } else {
                            temp = new byte[i - offset];
                        }

                        System.arraycopy(data, offset, temp, 0, temp.length);
                        offset = i + partLen;
                        // Setting i to offset - 1 lets the loop's i++ resume just after the
                        // marker, so marker bytes are never read as data.
                        i = offset - 1;

                        // A failing block comes back null; iterating it throws, so the outer catch
                        // logs and the whole call returns null.
                        byte[] rsaTemp = rsaDecryptBlock(temp, publicKey);
                        for (byte item : rsaTemp) {
                            list.add(item);
                        }
                    }
                } // end for

                // Empty data skips the loop and returns an empty array, not null.
                byte[] decryptedData = new byte[list.size()];
                int i = 0;
                for (Byte b : list) {
                    decryptedData[i] = b.byteValue();
                    i += 1;
                }
                return decryptedData;
            }
        } catch (Exception ex) {
            LogUtil.logTrace(TAG, "'Err," + ex.getMessage());
        }
        return null;
    }

    private static byte[] rsaDecryptBlock(byte[] dataInBlock, byte[] publicKey) {
        byte[] decryptedData = null;
        if ((dataInBlock != null) && (publicKey != null)) {
            try {
                PublicKey mPublicKey = null;
                Cipher mCipher = null;
                // The key is parsed and the cipher built again for every block; a wrong key or a
                // piece that is not a whole RSA block is logged and gives null.
                X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKey);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                mPublicKey = keyFactory.generatePublic(x509EncodedKeySpec);

                mCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                mCipher.init(Cipher.DECRYPT_MODE, mPublicKey);
                decryptedData = mCipher.doFinal(dataInBlock);
            } catch (Exception ex) {
                LogUtil.logTrace(TAG, "'Err," + ex.getMessage());
            }
        }
        return decryptedData;
    }
}
