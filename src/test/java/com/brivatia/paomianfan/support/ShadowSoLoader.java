/*
 * A Robolectric shadow that turns SoLoader's (Context, int) init into a no-op; it acts only in
 * tests whose configuration lists it.
 */
package com.brivatia.paomianfan.support;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-side only. SoLoader 0.6.0's init() reads ApplicationInfo.nativeLibraryDir, which is null under
 * Robolectric (NPE in ApplicationSoSource). The Android .so files in the AARs cannot load on the host JVM anyway.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
        // no-op: nothing native is loaded in the JVM
    }
}
