package com.zenvitra.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Chinese to pinyin (lower case, no tones, no separators) through pinyin4j, used to sort and
 * index city names. Characters without a reading (Latin letters, digits) are kept as they are.
 * A few place names whose first reading in pinyin4j is not the one used for the place are fixed
 * by the table below (matched at the start of the text).
 */
public class PinYinUtils {

    private static final Map<String, String> PLACE_READINGS = new LinkedHashMap<>();

    static {
        PLACE_READINGS.put("重庆", "chongqing");
        PLACE_READINGS.put("长沙", "changsha");
        PLACE_READINGS.put("长春", "changchun");
        PLACE_READINGS.put("长治", "changzhi");
        PLACE_READINGS.put("厦门", "xiamen");
        PLACE_READINGS.put("蚌埠", "bengbu");
        PLACE_READINGS.put("六安", "luan");
        PLACE_READINGS.put("丽水", "lishui");
        PLACE_READINGS.put("丽江", "lijiang");
        PLACE_READINGS.put("乐山", "leshan");
        PLACE_READINGS.put("亳州", "bozhou");
        PLACE_READINGS.put("大理", "dali");
        PLACE_READINGS.put("都江堰", "dujiangyan");
        PLACE_READINGS.put("莘县", "shenxian");
        PLACE_READINGS.put("单县", "shanxian");
        PLACE_READINGS.put("番禺", "panyu");
        PLACE_READINGS.put("台州", "taizhou");
        PLACE_READINGS.put("天台", "tiantai");
    }

    /** Pinyin of the text, e.g. "北京市" gives "beijingshi"; null gives "". */
    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        String rest = text.trim();
        for (Map.Entry<String, String> e : PLACE_READINGS.entrySet()) {
            if (rest.startsWith(e.getKey())) {
                out.append(e.getValue());
                rest = rest.substring(e.getKey().length());
                break;
            }
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        for (char c : rest.toCharArray()) {
            String[] readings = null;
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                try {
                    readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    readings = null;
                }
            }
            if (readings != null && readings.length > 0) {
                out.append(readings[0]);
            } else {
                out.append(Character.toLowerCase(c));
            }
        }
        return out.toString();
    }

    /** Upper-case first letter of the pinyin, or "#" when it does not start with a letter. */
    public static String getFirstLetter(String text) {
        String py = getPingYin(text);
        if (py.length() > 0 && Character.isLetter(py.charAt(0)) && py.charAt(0) < 128) {
            return py.substring(0, 1).toUpperCase();
        }
        return "#";
    }
}
