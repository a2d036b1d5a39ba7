/*
 * verifyIdCard checks the format, the birth date and the check character in turn, and returns
 * false at the first failure.
 */
package com.symeria.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Description:身份证号码校验
 */
public class GlobalUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * An 18-character resident ID: 17 digits whose 7th to 14th are a real birth date not in the
     * future, then the check character (sum of digit × weight, mod 11). A lower-case x passes.
     */
    public static boolean verifyIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Upper-casing here is what lets a trailing lower-case x match both the pattern and the
        // check table.
        String id = idCard.trim().toUpperCase(Locale.US);
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing, so a month 13 or a day 32 throws and fails the check instead of rolling
        // over.
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum % 11 indexes the table: a sum of 189 gives 2, so the last character must be X.
        return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }
}
