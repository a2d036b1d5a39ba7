/*
 * Converts a rating score into a whole number of stars from 0 to 5.
 */
package com.symeria.util;

/**
 * Description:评分换算
 */
public class MathUtil {

    /**
     * Turns a score sent ten times over (85 = 8.5 out of 10) into the number of filled stars out
     * of five, rounded half up: 85 gives 4, 90 and more give 5.
     */
    public static int getGrade(float score) {
        int stars = Math.round(score / 20f);
        // Out-of-range scores are clamped: -30 gives -1.5, which rounds to -1 and becomes 0; 120
        // gives 6, which becomes 5.
        if (stars < 0) {
            return 0;
        }
        return stars > 5 ? 5 : stars;
    }
}
