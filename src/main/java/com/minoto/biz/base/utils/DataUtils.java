/*
 * Static helpers for null-tolerant string and collection checks, trimming, number parsing and
 * nickname validation. The string checks treat the literal text "null" like an empty string, and
 * toInt returns a default instead of throwing.
 */
package com.minoto.biz.base.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Pattern;

public class DataUtils {
    public static String toString(String data, String defValue) {
        // Also falls back when data is the text "null", since isEmpty treats it as empty.
        return isEmpty(data) ? defValue : data;
    }

    public static String toString(String data) {
        return isEmpty(data) ? "" : data;
    }

    public static String to5DotDotDot(String data){
        if(TextUtils.isEmpty(data)){
            return "";
        }
        // Keeps the first five chars and appends "...", e.g. "abcdefg" becomes "abcde..."; five or
        // fewer are unchanged.
        if(data.length() > 5){
            data = data.substring(0, 5) + "...";
        }
        return data;
    }

    public static String toDotDotDot(String data){
        if(TextUtils.isEmpty(data)){
            return "";
        }
        // Same as to5DotDotDot with a limit of six, e.g. "abcdefgh" becomes "abcdef...".
        if(data.length() > 6){
            data = data.substring(0, 6) + "...";
        }
        return data;
    }

    public static boolean isEmpty(String string) {
        // The four-letter text "null" counts as empty, as do null and "".
        return TextUtils.isEmpty(string) || TextUtils.equals("null", string);
    }

    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean isEmpty(String[] proTagList) {
        return proTagList == null || proTagList.length == 0;
    }

    //整数（正负整数和 0）
    public static boolean isInteger(String str){
        // The sign is optional and digits may be zero or more, so "", "+" and "-" also match;
        // "1.5" does not.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 计算字符串长度，中文字符计算为2
     *
     * @param value 字符串
     * @return 字符串长度
     */
    public static int calculateStringLength(String value) {
        int valueLength = 0;
        String chinese = "[\u0391-\uFFE5]";
        // Each UTF-16 unit in U+0391..U+FFE5 counts 2, others 1, e.g. "ab中" gives 4; a
        // surrogate-pair emoji has both units in range and gives 4.
        for (int i = 0; i < value.length(); i++) {
            /* 获取一个字符 */
            String temp = value.substring(i, i + 1);
            /* 判断是否为中文字符 */
            if (temp.matches(chinese)) {
                /* 中文字符长度为2 */
                valueLength += 2;
            } else {
                /* 其他字符长度为1 */
                valueLength += 1;
            }
        }
        return valueLength;
    }

    public static BigDecimal s(int base, int suffix) {
        // Divides to two places rounding half up, e.g. s(2, 3) is 0.67; suffix 0 throws
        // ArithmeticException.
        BigDecimal decimal = new BigDecimal(base).divide(new BigDecimal(suffix), 2, BigDecimal.ROUND_HALF_UP);
        return decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public static String toShieldQTTCNString(String contact) {
        // Replaces every occurrence of the fixed phrase with "***"; null or empty input is
        // returned unchanged.
        return !TextUtils.isEmpty(contact) && contact.contains("星光传媒") ? contact.replaceAll("星光传媒", "***") : contact;
    }

    public static int toInt(String data, int defValue) {
        int ret = defValue;
        try {
            // Any parse failure, including null input or a value beyond int range, yields
            // defValue.
            ret = Integer.parseInt(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int toInt(String data) {
        return toInt(data, 0);
    }
    //是否符合提交
        public static boolean checkLegitimateNickname(String str){
            boolean b = false;
            try{
                // Null or empty names return false.
                if(str!=null&&str.length()>0){
                    String regExpNum="[\u4e00-\u9fa5_a-zA-Z0-9]";//去除 中英文数字
                    String regExpLabel="[\\p{P}\u2018\u2019\u201c\u201d]";//去除标点符号
                    String regExpPerating="[\u00a5~=+^$<>|\u20ac\uff5e\uff04\uffe1\uff40\uffe5]";//去除符号
                    // The name passes only if nothing is left after removing word characters,
                    // punctuation, listed symbols and emoji in turn, e.g. "Tom_1!" leaves "" and
                    // passes while a tab would remain and fail.
                    String replaceAll = str.replaceAll(regExpNum, "");//去除掉中英文
                    System.out.println("去掉中英文:"+replaceAll);
                    String replaceAll2 = replaceAll.replaceAll(regExpLabel, "");//去除标点符号
                    System.out.println("去掉标点符号:"+replaceAll2);
                    String replaceAll3 = replaceAll2.replaceAll(regExpPerating, "");//去除符号
                    System.out.println("======去掉符号:"+replaceAll3);
                    String regExpEmoj = "(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?|[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)";//去除表情
                    String replaceAll5 = replaceAll3.replaceAll(regExpEmoj, "");//去除表情
                    System.out.println("======去掉emoji:"+replaceAll5);
                    if(replaceAll5.length()==0){
                        b=true;
                    }
                }
            }catch(Exception e){
            }
            return b;
        }


}
