/*
 * Checks whether a string has the form of a Chinese personal name.
 */
package com.symeria.util;

/**
 * Description:姓名校验
 */
public class VeryfyStrUtil {

    /**
     * A real name as on the ID card: at least two Chinese characters; names such as 阿依古丽·买买提
     * may hold a middle dot between their parts.
     */
    public static boolean verifyName(String name) {
        if (name == null) {
            return false;
        }
        String n = name.trim();
        // Leading and trailing spaces are ignored; each dot must have characters on both sides, so
        // "张·" fails, and a single character such as "张" fails the length check.
        return n.matches("[\\u4e00-\\u9fa5]+(\\u00b7[\\u4e00-\\u9fa5]+)*")
                && n.replace("\u00b7", "").length() >= 2;
    }
}
