package com.daldanix.zhongtuoleague.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Money input: digits and one point, at most two decimals, no leading point.
 */
public class CashierInputFilter implements InputFilter {

    private static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";
    private static final String ZERO = "0";

    private final Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        // a deletion is always allowed
        if (sourceText.length() == 0) {
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        if (!matcher.matches()) {
            return "";
        }
        if (destText.contains(POINTER)) {
            if (sourceText.contains(POINTER)) {
                return "";
            }
            int index = destText.indexOf(POINTER);
            if (dstart > index
                    && destText.length() - (dend - dstart) + (end - start) - index - 1 > POINTER_LENGTH) {
                return "";
            }
        } else if (POINTER.equals(sourceText) && dstart == 0) {
            return "";
        } else if (POINTER.equals(sourceText) && destText.length() - dend > POINTER_LENGTH) {
            // a point that would leave more than two decimals behind it
            return "";
        } else if (ZERO.equals(destText) && !POINTER.equals(sourceText)) {
            // "0" may only be followed by the point
            return "";
        }
        return source.subSequence(start, end);
    }
}
