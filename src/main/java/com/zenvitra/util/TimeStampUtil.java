package com.zenvitra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeStampUtil {

    /**
     * 按 pattern 格式化毫秒时间
     */
    public static String formatDatas(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 的日期距今天相差的天数(按日历日计, 今天为 0, 昨天为 1); 无法解析时为 0
     */
    public static int compareDayTime(String time) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        toNoon(day);
        Calendar today = Calendar.getInstance();
        toNoon(today);
        // 按当天 12 点计算, 避免夏令时的 23/25 小时
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24d * 60 * 60 * 1000));
    }

    private static void toNoon(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }
}
