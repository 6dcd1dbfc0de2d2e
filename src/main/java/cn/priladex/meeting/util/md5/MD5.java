/*
 * Hashes the UTF-8 bytes of a string and writes the 16 digest bytes as 32 lowercase hex digits;
 * any failure, including a null input, yields an empty string.
 */
package cn.priladex.meeting.util.md5;

import java.security.MessageDigest;

public class MD5 {

    /**
     * 小写十六进制的 MD5，服务器按此比较。
     */
    public static String getStringMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
