/*
 * Static helpers for phone validation, fen-to-yuan text and bank-card masking.
 */
package com.dk527.dpqb.tools;

import java.math.BigDecimal;

/**
 * 号码与金额的校验和显示
 */
public class CodeUtil {

    /**
     * 11 位大陆手机号
     */
    public static boolean isMobileNumber(String number) {
        // matches requires the whole string to fit the pattern, so spaces or a +86 prefix fail.
        return number.matches("1[3-9]\\d{9}");
    }

    /**
     * 分转元，保留两位小数，如 800000 -> "8000.00"
     */
    public static String formatMoney(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /**
     * 银行卡号从末尾起每四位一组，除后四位外以 * 遮盖，如 "**** **** **** 1234"
     */
    public static String formatBankCode(String code) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < code.length(); i++) {
            // A space goes wherever the remaining length is a multiple of four, so 19 digits group
            // as 3-4-4-4-4.
            if (i > 0 && (code.length() - i) % 4 == 0) {
                builder.append(' ');
            }
            builder.append(i < code.length() - 4 ? '*' : code.charAt(i));
        }
        return builder.toString();
    }

    /**
     * 银行卡号后四位
     */
    public static String getCardLastFourNum(String code) {
        // Throws StringIndexOutOfBoundsException for codes shorter than four characters.
        return code.substring(code.length() - 4);
    }
}
