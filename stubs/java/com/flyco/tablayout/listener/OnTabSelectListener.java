// Stand-in for FlycoTabLayout's OnTabSelectListener (a tab tapped: a new one, or the current one again): not the real library.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
