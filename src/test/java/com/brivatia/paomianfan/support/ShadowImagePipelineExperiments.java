/*
 * A Robolectric shadow of one ImagePipelineExperiments method; it acts only in tests whose
 * configuration lists it among their shadows.
 */
package com.brivatia.paomianfan.support;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-side only. By default Fresco 1.13 keeps encoded bytes in NativeMemoryChunk (libimagepipeline.so,
 * Android-only). Reporting "native code disabled" makes it pick BufferMemoryChunk and Java-only code paths.
 */
@Implements(ImagePipelineExperiments.class)
public class ShadowImagePipelineExperiments {
    @Implementation
    protected boolean isNativeCodeDisabled() {
        // Fixed for every pipeline config in the test process, whatever its builder set.
        return true;
    }
}
