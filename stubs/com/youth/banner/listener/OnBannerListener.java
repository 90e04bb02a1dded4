// Stand-in for youth banner 1.4's click listener (com.youth.banner.listener.OnBannerListener).
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position: the clicked slide's index in the list given to setImages, from 0. */
    void OnBannerClick(int position);
}
