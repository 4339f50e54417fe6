/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 uppercase hexadecimal characters.
 */
package com.example.xiaojin20135.topsprosys.util.network;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5SecurityUtils {
    private static final String TAG = "Md5SecurityUtils";
    public static String md5Java(String source)
    {
        //生成实现指定摘要算法的 MessageDigest 对象。
        MessageDigest md = null;
        try
        {
            md = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }
        //使用指定的字节数组更新摘要。
        md.update(source.getBytes());

        //通过执行诸如填充之类的最终操作完成哈希计算。
        byte[] bytes = md.digest();

        StringBuilder resultStrBuffer = new StringBuilder(bytes.length * 2);


        for (byte abyte : bytes)
        {
            // Masking turns a negative byte such as -1 into 255, and values below 16 get a leading
            // zero so each byte yields exactly two digits: 10 becomes "0a", not "a".
            int digital = ((int) abyte) & 0x000000FF;
            if (digital < 16)
            {
                resultStrBuffer.append(0);
            }
            resultStrBuffer.append(Integer.toHexString(digital));
        }
        String result = resultStrBuffer.toString().toUpperCase();
        return result;
    }
}
