/*
 * Encrypts and decrypts data with RSA in ECB mode with PKCS#1 padding, using keys kept as Base64
 * text in static fields. base64Encrypted feeds a string through encrypted, which uses the public
 * key from getPublicKey, then returns single-line Base64. base64Decrypt reverses that by
 * Base64-decoding and calling decryptByRSA1, which also uses the public key. encrypt and decrypt
 * form a separate pair: encrypt uses the public key in one block, and decrypt uses the private key
 * over fixed-size Base64 chunks. Each call builds its own key and Cipher, so calls share only the
 * static key strings.
 */
package cn.priladex.meeting.util;

import android.util.Base64;
import android.util.Log;

import cn.priladex.avd.Tlog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSA {
    public static String base64Decrypt(String info) {
        byte[] m = new byte[0];
        try {
            // If decoding or decryption throws, m keeps its empty array and the method returns an
            // empty string rather than failing.
            m = decryptByRSA1(Base64.decode(info.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String(m);
    }

    /**
     * Any failure leaves m empty, so the result is an empty string; NO_WRAP keeps the Base64
     * output on one line.
     */
    public static String base64Encrypted(String info) {
        byte[] m = new byte[0];
        try {
            m = encrypted(info.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(m, Base64.NO_WRAP);
    }



    /**
     * Plaintext bytes per RSA block in encrypted, 11 fewer than the 128-byte block size used for
     * decryption.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * Splits data into 117-byte pieces and encrypts each with its own doFinal, concatenating the
     * ciphertext blocks; for example, 300 bytes become pieces of 117, 117 and 66.
     */
    private static byte[] encrypted(byte[] data)
            throws Exception {

        PublicKey publicKeyRsa = getPublicKey();

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKeyRsa);

        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;

        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the block count rather than advanced, so it always
            // lands on a multiple of 117.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        out.close();
        return out.toByteArray();
    }

    private static final String privateKey = "YOUR_RSA_PRIVATE_KEY";
    /**
     * Read by decrypt; PublicKey on the next line is read by encrypt and getPublicKey.
     */
    private static String PrivateKey = "YOUR_RSA_PRIVATE_KEY";
    private static String PublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCZrka+AYhh0bqog0k6jFzYO7mqGMxYx1nqO1ARh+tnYVicj41xc0URPg1hU8UUkPDFH57bhXqTjKDKTkIWortLfvsQMDh1jNMbM9QI3BoQvzf9XNuImzqyR1cjvj9U05sGwt8JHiQgmAZlH/OUzDy7/QJ3iJaSxuOpztfOnTtGswIDAQAB";

    private static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCZrka+AYhh0bqog0k6jFzYO7mqGMxYx1nqO1ARh+tnYVicj41xc0URPg1hU8UUkPDFH57bhXqTjKDKTkIWortLfvsQMDh1jNMbM9QI3BoQvzf9XNuImzqyR1cjvj9U05sGwt8JHiQgmAZlH/OUzDy7/QJ3iJaSxuOpztfOnTtGswIDAQAB";

    /**
     * Encrypts the whole input in one doFinal with no chunking, so an input larger than one RSA
     * block makes doFinal throw; DEFAULT Base64 may insert line breaks, unlike base64Encrypted.
     */
    public static String encrypt(String arg) throws Exception {
        String res = "";
        // 根据Base64编码的密钥 -》 二进制密钥
        byte[] keyByte = Base64.decode(PublicKey.getBytes(), Base64.DEFAULT);
        // 根据二进制密钥 -》 密钥
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey key = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(keyByte));
        // 加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] bytes = cipher.doFinal(arg.getBytes());
        res = Base64.encodeToString(bytes, Base64.DEFAULT);
        Log.d("GxPlatform", "加密结果: " + res);
        return res;
    }

    /**
     * RSA最大解密密文大小
     */
    private static final int MAX_DECRYPT_BLOCK = 128;

    /**
     * Takes Base64 text as bytes, cuts it into 127-byte chunks, Base64-decodes and decrypts each
     * chunk separately with the private key, and joins the plaintexts as strings.
     */
    public static String decrypt(byte[] arg) throws Exception {
        Tlog.w("RSA", "decrypt: " + arg.length);
        // 根据Base64编码的密钥 -》 二进制密钥
        byte[] keyByte = Base64.decode(PrivateKey.getBytes(), Base64.DEFAULT);
        // 根据二进制密钥 -》 密钥
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPrivateKey key = (RSAPrivateKey) keyFactory.generatePrivate(new PKCS8EncodedKeySpec(keyByte));
        // 解密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);

        StringBuilder stringBuilder = new StringBuilder();

        int encodeNum = encodeLength;

        // Ceiling division: 300 input bytes give (300 + 126) / 127 = 3 chunks.
        int byteSize = (arg.length + encodeNum - 1) / encodeNum;

        for (int i = 0; i < byteSize; i++) {
            byte[] originB64 = new byte[0];
            if (i == byteSize - 1) {
                // The last chunk takes whatever remains, e.g. 300 - 2 * 127 = 46 bytes.
                int length = arg.length - (byteSize - 1) * encodeNum;
                originB64 = new byte[length];
            }else {
                originB64 = new byte[encodeNum];
            }

            System.arraycopy(arg,i*encodeNum,originB64,0,originB64.length);

            byte[] afterDeB64 = Base64.decode(originB64, Base64.DEFAULT);

            byte[] bytes = cipher.doFinal(afterDeB64);

            stringBuilder.append(new String(bytes));
        }

        return stringBuilder.toString();
    }

    private static PublicKey getPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] keyBytes;
        // Line breaks are stripped so a key pasted across several lines still decodes to the same
        // bytes.
        String publicKeyStr = RSA.PublicKey.replaceAll("\r\n","")
                .replaceAll("\r","")
                .replaceAll("\n","");
        keyBytes = Base64.decode(publicKeyStr.getBytes(), Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }


    /**
     * Decrypts with the public key, the counterpart of data encrypted with the matching private
     * key, taking 128 bytes per doFinal.
     */
    public static byte[] decryptByRSA1(byte[] encrypted) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        PublicKey publicKey = getPublicKey();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        int inputLen = encrypted.length;
        int offSet = 0;
        // 对数据分段解密
        int resultLen = 0;
        // Rounds the block count up so the buffer starts large enough: 300 bytes give 3 blocks and
        // a capacity of 384.
        if (inputLen % MAX_DECRYPT_BLOCK != 0) {
            resultLen = inputLen / MAX_DECRYPT_BLOCK + 1;
        } else {
            resultLen = inputLen / MAX_DECRYPT_BLOCK;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(resultLen * MAX_DECRYPT_BLOCK);

        while (offSet < encrypted.length) {
            int temp = encrypted.length - offSet;
            int decodeLength = temp > MAX_DECRYPT_BLOCK ? MAX_DECRYPT_BLOCK : temp;
            byte[] afterMTX = cipher.doFinal(encrypted, offSet, decodeLength);
            bytes.write(afterMTX);
            // Advancing by a full block even on the last, shorter piece ends the loop because
            // offSet then passes the length.
            offSet += MAX_DECRYPT_BLOCK;
        }
        bytes.close();
        return bytes.toByteArray();
    }

    private static final int encodeLength = 127;
}
