// Stand-in for youth Banner 1.4 (not served by any registry): banner style constants.
package com.youth.banner;

public class BannerConfig {

    /** No indicator: the caller draws its own dots from the page change listener (the only style
     * the callers use, and the only one this stand-in draws). */
    public static final int NOT_INDICATOR = 0;
}
