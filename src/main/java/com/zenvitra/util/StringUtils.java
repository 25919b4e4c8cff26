package com.zenvitra.util;

/**
 * 字符串工具
 */
public class StringUtils {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 去掉数字字符串小数点后多余的 0 和小数点: "12.50" -> "12.5", "12.00" -> "12"; null -> ""
     */
    public static String subZeroAndDot(String s) {
        if (s == null) {
            return "";
        }
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * 18 位居民身份证号(GB 11643): 6 位地区码, 8 位有效出生日期, 3 位顺序码, 1 位校验码(0-9/X)
     */
    public static boolean isIDNumber(String id) {
        if (id == null || !id.matches("[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]")) {
            return false;
        }
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        int maxDay = month == 2 && leap ? 29 : days[month - 1];
        if (day > maxDay) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }

    /**
     * 保留前 front 位和后 end 位, 中间用 * 代替; 长度不超过 front + end 时原样返回
     */
    public static String idMask(String id, int front, int end) {
        if (id == null || id.length() <= front + end) {
            return id;
        }
        StringBuilder sb = new StringBuilder(id.substring(0, front));
        for (int i = front; i < id.length() - end; i++) {
            sb.append('*');
        }
        sb.append(id.substring(id.length() - end));
        return sb.toString();
    }
}
