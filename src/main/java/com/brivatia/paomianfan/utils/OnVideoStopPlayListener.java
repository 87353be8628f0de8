/*
 * Callback with one no-argument method, called to react when video playback stops.
 */
package com.brivatia.paomianfan.utils;

public interface OnVideoStopPlayListener {
    void onStopPlay();
}
