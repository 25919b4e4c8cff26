package com.zenvitra.util;

/** String helper from the AMap samples. */
public class AMapUtil {

    /** True for null or text that is empty after trimming. */
    public static boolean IsEmptyOrNullString(String s) {
        return s == null || s.trim().length() == 0;
    }
}
