/*
 * Encodes a drawn pattern as a digit string so patterns can be stored and compared as text.
 */
package com.syvemex.lockforwhats.utils;

import com.syvemex.lockforwhats.PatternLockView;

import java.util.List;

/**
 * Turns a drawn pattern into a string for storing and comparing.
 */
public class PatternLockUtils {

    /**
     * One digit per dot (row * side + column), in drawing order; equal only for the same dots in
     * the same order. A null pattern gives "".
     */
    public static String patternToString(PatternLockView patternLockView,
                                         List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        int side = patternLockView.getDotCount();
        StringBuilder sb = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            // Example: dots (0,0), (0,1), (1,2) with side 3 give 0, 1 and 5, so "015".
            sb.append(dot.getRow() * side + dot.getColumn());
        }
        return sb.toString();
    }
}
