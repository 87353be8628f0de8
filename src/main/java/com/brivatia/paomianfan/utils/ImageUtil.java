/*
 * Wraps two image libraries behind static calls. The Universal Image Loader calls each pick one of
 * the shared option sets, which are built once when the class loads. The Fresco calls build an
 * ImageRequest and then do one of three things: bind it to a drawee through a controller, fetch it
 * into a subscriber, or clear its caches.
 */
package com.brivatia.paomianfan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.brivatia.paomianfan.R;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Image display: SimpleDraweeViews through Fresco, plain ImageViews (CircleImageView avatars,
 * banners, thumbnails) through Universal Image Loader with the options below. Both libraries are
 * set up in PaomianfanApp.
 */
public class ImageUtil {

    /**
     * General pictures (topic images, video covers in older lists): memory and disk cached.
     */
    public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Avatars: the default head for an empty address or a failed load.
     */
    public static final DisplayImageOptions headPicOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    /**
     * Wide banners; the view is cleared first so a recycled page never shows the old banner.
     */
    public static final DisplayImageOptions bannerOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Video thumbnails in recycled rows; cleared first like banners.
     */
    public static final DisplayImageOptions videoOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Backgrounds made from an avatar: the picture shrunk to a tenth, so the view's scaling
     * shows it blurred.
     */
    private static final DisplayImageOptions blurOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .postProcessor(new BitmapProcessor() {
                // Runs on each decoded bitmap before it is shown, and returns the shrunk copy that
                // the view then scales back up.
                @Override
                public Bitmap process(Bitmap bitmap) {
                    // Dividing by 10 rounds down, so a side under 10 px would become 0; Math.max
                    // keeps it at 1 because a bitmap cannot have a zero size. A 640 x 480 avatar
                    // becomes 64 x 48.
                    return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 10),
                            Math.max(1, bitmap.getHeight() / 10), true);
                }
            })
            .build();

    /**
     * Shows an avatar address in an ImageView (CircleImageView) with headPicOptions.
     */
    public static void showHeadImg(Context context, ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view, headPicOptions);
    }

    /**
     * Shows the avatar in headView and a blurred copy of it in backgroundView.
     */
    public static void showHeadImgAndBackground(Context context, ImageView headView, ImageView backgroundView, String url) {
        showHeadImg(context, headView, url);
        // The same address is loaded twice, once per option set, so the head and the background
        // each get their own bitmap; the blurred one is cached on disk only.
        ImageLoader.getInstance().displayImage(url, backgroundView, blurOptions);
    }

    /**
     * For an account without its own avatar: the default head in both views.
     */
    public static void showDefaultHeadImgAndBackground(Context context, ImageView headView, ImageView backgroundView) {
        headView.setImageResource(R.drawable.default_head);
        backgroundView.setImageResource(R.drawable.default_head);
    }

    /**
     * Loads uri into the drawee, decoded down to about width x height pixels to save memory.
     */
    public static void showResizeImg(Uri uri, SimpleDraweeView view, int width, int height) {
        // ResizeOptions make Fresco decode a picture larger than width x height at a smaller size,
        // e.g. a 1080 x 1080 picture shown in a 270 x 270 cell.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build();
        view.setController(controller);
    }

    /**
     * Fetches and decodes url through Fresco's pipeline (so it lands in Fresco's disk cache) and
     * reports to the subscriber on the main thread.
     */
    public static void downImgByFresco(Context context, String url, BaseBitmapDataSubscriber subscriber) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, context);
        // The immediate UI-thread executor runs the subscriber's callbacks on the main thread, so
        // they may touch views directly.
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Empties Fresco's disk caches (does file I/O).
     */
    public static void clearFrescoDiskCaches() {
        Fresco.getImagePipeline().clearDiskCaches();
    }

    /**
     * Drops one image from Fresco's memory and disk caches, so its next display fetches it again.
     */
    public static void clearSingleCache(Uri uri) {
        // Eviction is by this exact Uri, so another address for the same picture stays cached.
        Fresco.getImagePipeline().evictFromCache(uri);
    }
}
