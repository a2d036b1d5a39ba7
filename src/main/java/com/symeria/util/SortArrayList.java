/*
 * Comparator for sorting TCoreParam lists by their showId text, parsed as a whole number where
 * possible.
 */
package com.symeria.util;

import com.symeria.model.TCoreParam;

import java.util.Comparator;

/**
 * Orders the merchant categories of the card page by their display order (showId, 显示ID):
 * numbers in numeric order first, any other values after them in text order.
 */
public class SortArrayList implements Comparator<TCoreParam> {

    @Override
    public int compare(TCoreParam lhs, TCoreParam rhs) {
        // A null showId counts as "", which is not a number and so sorts among the text values;
        // surrounding spaces are trimmed before parsing.
        String a = lhs.getShowId() == null ? "" : lhs.getShowId().trim();
        String b = rhs.getShowId() == null ? "" : rhs.getShowId().trim();
        Long x = toLong(a);
        Long y = toLong(b);
        if (x != null && y != null) {
            // Numeric comparison keeps "2" before "10", where text order would put "10" first.
            return x.compareTo(y);
        }
        if (x != null) {
            return -1;
        }
        if (y != null) {
            return 1;
        }
        // Two non-numbers compare as text: "", "a" and "b" keep that order, all after every
        // number.
        return a.compareTo(b);
    }

    private static Long toLong(String s) {
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
