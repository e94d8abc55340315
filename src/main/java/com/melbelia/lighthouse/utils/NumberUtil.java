package com.melbelia.lighthouse.utils;

/**
 * Spells a number in Chinese numerals by walking its decimal digits from the left, pairing each
 * digit with its power-of-ten unit.
 */
public class NumberUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    /**
     * 0-9999转中文数字，如3为"三"，12为"十二"，105为"一百零五"
     */
    public static String int2chineseNum(int num) {
        if (num == 0) {
            return DIGITS[0];
        }
        String s = String.valueOf(num);
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < s.length(); i++) {
            int d = s.charAt(i) - '0';
            // Power of ten of this digit, used as the index into UNITS. This is why input is
            // limited to at most four digits.
            int unit = s.length() - 1 - i;
            if (d == 0) {
                // A run of zeros is remembered and written as a single 零, and only before the next
                // non-zero digit, so trailing zeros add nothing. For example, 1005 gives 一千零五 and
                // 100 gives 一百.
                zero = true;
                continue;
            }
            if (zero) {
                sb.append(DIGITS[0]);
                zero = false;
            }
            // 十几读作"十几"，不读"一十几"
            if (!(d == 1 && unit == 1 && i == 0)) {
                sb.append(DIGITS[d]);
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }
}
