package com.mall.app.util;

import app.util2.AppUtil;

/**
 * Amount arithmetic under the name the group-buy order uses: multiplyAmount is
 * {@link AppUtil#multiplyAmount(String, String)}.
 */
public class AmountUtils {

    public static String multiplyAmount(String s1, String s2) {
        return AppUtil.multiplyAmount(s1, s2);
    }
}
