/*
 * Adds the pattern's leading symbol and keeps at most two decimals, so 3.0 prints without a
 * fraction.
 */
package com.fenrizo.util;

import java.text.DecimalFormat;

public class FormatUtil {
    public static String formatPrice(float p){
        DecimalFormat df = new DecimalFormat("\uffe50.##");
        return df.format(p);
    }
}
