// Stand-in for youth Banner 1.x's OnBannerListener (a tap on a page, by its position in the image list): not the real library.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
