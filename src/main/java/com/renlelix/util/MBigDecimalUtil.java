/*
 * Rounds doubles half-up to a given number of decimals through BigDecimal.
 */
package com.renlelix.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MBigDecimalUtil {

    /**
     * 四舍五入保留scale位小数, 去掉 0.30000000000000004 这类二进制误差
     */
    public static double formatValue(double value, int scale) {
        // valueOf(2.675) keeps 2.675, so scale 2 gives 2.68.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
