package utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    public static boolean isDebug = true;

    public static void d(String tag, Object... msg) {
        if (isDebug) {
            Log.d(tag, join(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    private static String join(Object... msg) {
        if (msg == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msg.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(msg[i]);
        }
        return sb.toString();
    }
}
