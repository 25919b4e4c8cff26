package com.zenvitra.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 常量及密码加密
 */
public class Contant {

    /**
     * 密码加密的盐: 提交的密码为 md5(明文 + PASS_STRING)
     */
    public static final String PASS_STRING = "zenvitra_worker";

    /**
     * 支付状态名称, 下标为 paymentStatus - 1
     */
    public static final String[] PAYMENT_STATUS_NAMES = {"未支付", "已支付", "退款中", "已退款"};

    /**
     * MD5, 32 位小写十六进制
     */
    public static String md5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(string.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
