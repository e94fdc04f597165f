/*
 * Hex-encodes the MD5 digest of a string into 32 lowercase characters.
 */
package com.fennoto.applib.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static String getPwd(String pwd) {
        String str = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            byte[] result = digest.digest(pwd.getBytes());
            for (byte b : result) {
                // Masking gives 0..255. Values below 16 get a leading zero so each byte yields two
                // hex digits, e.g. 10 becomes "0a".
                int temp = b & 255;
                if (temp < 16 && temp >= 0) {
                    str += "0" + Integer.toHexString(temp);
                } else {
                    str += Integer.toHexString(temp);
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return str;
    }
}
