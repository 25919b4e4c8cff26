package utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额等字符串数字的精确计算(BigDecimal); 空字符串按 0 计
 */
public class BigdUtils {

    private static BigDecimal of(String value) {
        return TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    /**
     * 比较大小: v1 < v2 为 -1, 相等为 0, v1 > v2 为 1
     */
    public static int compare(String v1, String v2) {
        return of(v1).compareTo(of(v2));
    }

    /**
     * 乘法
     */
    public static String mul(String v1, String v2) {
        return of(v1).multiply(of(v2)).toPlainString();
    }

    /**
     * 除法, 保留 scale 位小数(四舍五入)
     */
    public static String div(String v1, String v2, int scale) {
        return of(v1).divide(of(v2), scale, RoundingMode.HALF_UP).toPlainString();
    }
}
