/*
 * Converts device tilt from an OrientationEventListener into requested orientations for the given
 * Activity. The listener starts disabled, so nothing happens until setEnable(true). It disables
 * itself each time it applies a new orientation, so callers must re-enable it to catch the next
 * turn. mIsLand records the last orientation applied, and the optional callback is told after each
 * switch.
 */
package com.brivatia.paomianfan.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

public class OrientationUtils {
    private Activity activity;
    private OrientationEventListener orientationEventListener;
    private boolean mEnable = true;
    /**
     * Last orientation applied: 0 portrait (the initial value), 1 landscape, 2 reverse landscape.
     */
    private int mIsLand;
    private OnOrientationChageListener onOrientationChageListener;

    public void setOnOrientationChageListener(OnOrientationChageListener onOrientationChageListener) {
        this.onOrientationChageListener = onOrientationChageListener;
    }

    public OrientationUtils(Activity activity) {
        this.activity = activity;
        init();
    }

    private void init() {
        orientationEventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Portrait covers 0–30 and 330 and up; the flat-device reading of -1 matches no
                // branch and is ignored.
                if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330)) {
                    if (mIsLand > 0) {
                        // Disabling here stops further readings until the caller calls
                        // setEnable(true) again.
                        setEnable(false);
                        activity.setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        if (onOrientationChageListener != null) {
                            onOrientationChageListener.onOrientationPortrait();
                        }
                        mIsLand = 0;
                    }
                } else if ((rotation >= 230) && (rotation <= 310)) {
                    // Readings of 230–310, e.g. 270, request landscape unless landscape is already
                    // set.
                    if (mIsLand != 1) {
                        setEnable(false);
                        activity.setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        if (onOrientationChageListener != null) {
                            onOrientationChageListener.onOrientationLandscape();
                        }
                        mIsLand = 1;
                    }
                } else {
                    // Only 31–94 gives reverse landscape; readings of 95–229 and 311–329 change
                    // nothing.
                    if ((rotation > 30)
                            && (rotation < 95)) {
                        if (mIsLand != 2) {
                            setEnable(false);
                            activity.setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            if (onOrientationChageListener != null)
                                onOrientationChageListener.onOrientationLandscapeReverse();
                            mIsLand = 2;
                        }
                    }
                }
            }
        };
        orientationEventListener.disable();
    }

    public boolean ismEnable() {
        return mEnable;
    }

    /**
     * Changes only the flag and leaves the sensor listener as it is, unlike setEnable.
     */
    public void setmEnable(boolean mEnable) {
        this.mEnable = mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
        if (mEnable) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    /**
     * Stops readings but leaves mEnable unchanged.
     */
    public void release() {
        orientationEventListener.disable();
    }

    public interface OnOrientationChageListener {
        void onOrientationPortrait();

        void onOrientationLandscape();

        void onOrientationLandscapeReverse();
    }
}
