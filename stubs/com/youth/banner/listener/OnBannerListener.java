// Stand-in for youth Banner 1.4 (not served by any registry): click on a banner image.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
