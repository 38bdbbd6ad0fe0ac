// Stand-in for the banner library (com.youth.banner, 1.x API): only the members this project calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
