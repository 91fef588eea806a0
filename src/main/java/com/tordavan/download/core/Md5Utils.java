/*
 * Hashes a string's default-charset bytes with MD5 and returns the 16-byte digest as 32 lowercase
 * hex characters, or null if anything throws, including for a null input.
 */
package com.tordavan.download.core;

import java.security.MessageDigest;

//每16个字节转32字符串并返回
public class Md5Utils {
	public static final String md5(String s) {
        char hexDigits[]={'0','1','2','3','4','5','6','7','8','9',
                'a','b','c','d','e','f'};       
        try {
            byte[] byteArray = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(byteArray);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];  // 必须是 无符号运算
                // >>> binds tighter than &, and the mask drops sign-extended bits: byte 0xA7
                // becomes int 0xFFFFFFA7, shifts to 0x0FFFFFFA and masks to 0xA, giving 'a'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];  
                str[k++] = hexDigits[byte0 & 0xf];  
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

}
