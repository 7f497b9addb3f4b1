/*
 * Starts Glide loads of image URLs into ImageViews: rounded banners, circular avatars, plain
 * images, and emoji that may be animated GIFs. Four of the five loaders return early on an empty
 * URL, leaving the view as it was. The avatar path first rewrites the URL through toThumbnailUrl
 * to ask the server for a thumbnail. loadEmoji tags the view with its URL and delivers results
 * through its own target, which writes to the view only while that tag still matches.
 */
package com.netease.nim.uikit.support.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class ImageLoadUtils {

    private static final String TAG = "ImageLoadUtils";

    /**
     * 轮播图加载
     */
    public static void loadBannerRoundBg(Context context, String url, ImageView imageView, int roundCorner,
                                         int errorResId) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        // CenterCrop runs before RoundedCorners so the corners are cut on the final cropped
        // bitmap; roundCorner is the corner radius in pixels, and errorResId serves both while
        // loading and on failure.
        Glide.with(context).load(url)
                .transforms(new CenterCrop(), new RoundedCorners(roundCorner))
                .placeholder(errorResId)
                .error(errorResId)
                .into(imageView);
    }

    public static void loadImgResWithBorder(Context context, String url, int errorResId, ImageView imageView) {
        // The circle crop is applied through RequestOptions rather than on the builder; only an
        // error image is set, with no placeholder.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(context).load(url)
                .apply(options).error(errorResId)
                .into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int errorResId) {
        if (StringUtil.isEmpty(url)) {
            return;
        }

        // This is checked after the URL, so an empty URL returns at the first test even when the
        // context is null; Glide.with needs a context.
        if (context == null) {
            return;
        }

        Glide.with(context).load(url)
                .placeholder(errorResId)
                .error(errorResId)
                .into(imageView);
    }

    public static void loadEmoji(Context context, final String url, final ImageView imageView, int errorResId, final boolean playGifAnim, int maxSize) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        // The tag records which URL this view should show now, and a later call for another URL on
        // the same view replaces it. The target below is not the view itself, so Glide does not
        // cancel the earlier request for this view, and the tag checks in the callbacks are what
        // keep a stale result out.
        imageView.setTag(url);
        Glide.with(context)
                .load(url)
                .skipMemoryCache(false)
                .transforms(new CenterCrop())
                .placeholder(errorResId)
                .error(errorResId)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        LogUtil.d("loadEmoji-->onLoadStarted url:" + url + " placeholder is null : " + (placeholder == null));
                        super.onLoadStarted(placeholder);
                        // The placeholder comes from errorResId and is shown only if the view
                        // still belongs to this URL.
                        if ((imageView.getTag() instanceof String) && url.equals(imageView.getTag())) {
                            imageView.setImageDrawable(placeholder);
                        }
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        LogUtil.d("loadEmoji-->onResourceReady url:" + url);
                        if ((imageView.getTag() instanceof String) && url.equals(imageView.getTag())) {
                            Drawable show = imageView.getDrawable();
                            // While a running GIF of the same resource is shown, a repeated
                            // delivery is dropped so the animation is not replaced and restarted.
                            // Each delivery is a new drawable sharing the cached one's state.
                            if (show instanceof GifDrawable && ((GifDrawable) show).isRunning()
                                    && show.getConstantState() == resource.getConstantState()) {
                                LogUtil.d("loadEmoji-->onResourceReady 拦截多次加载播放gif");
                                return;
                            }
                            imageView.setImageDrawable(resource);
                            // When playGifAnim is false, the GIF is set on the view but is not
                            // started here.
                            if (resource instanceof GifDrawable && playGifAnim) {
                                GifDrawable drawable = (GifDrawable) resource;
                                // 0 is GifDrawable's intrinsic setting, so the GIF repeats as many
                                // times as its own file specifies.
                                drawable.setLoopCount(0);
                                if (!drawable.isRunning()) {
                                    drawable.start();
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        LogUtil.d("loadEmoji-->onLoadFailed url:" + url + " placeholder is null : " + (errorDrawable == null));
                        super.onLoadFailed(errorDrawable);
                        // The failure drawable comes from errorResId and is applied only if the
                        // view still belongs to this URL.
                        if ((imageView.getTag() instanceof String) && url.equals(imageView.getTag())) {
                            imageView.setImageDrawable(errorDrawable);
                        }
                    }
                });
    }

    public static void doLoadCircleImage(Context context, String url, int errorId, int thumbSize, ImageView imageView) {
        LogUtil.d("doLoadCircleImage avatar:" + url + " thumbSize:" + thumbSize);
        if (TextUtils.isEmpty(url))
            return;
        // The application context ties the request to the application's lifetime rather than to an
        // activity's, so it is not cleared when a screen stops; passing thumbSize as both width
        // and height asks for a square thumbnail.
        Glide.with(context.getApplicationContext())
                .load(toThumbnailUrl(thumbSize, thumbSize, url))
                .dontAnimate()
                .transforms(new CircleCrop())
                .placeholder(errorId)
                .error(errorId)
                .into(imageView);
    }

    public static String toThumbnailUrl(int width, int height, String url) {
        // Only URLs ending exactly in "?imageslim" are rewritten; for example "a.jpg?imageslim" at
        // 100 by 100 becomes "a.jpg?imageslim|imageView2/1/w/100/h/100/format/webp". Empty, null
        // or other URLs are returned unchanged.
        if (!TextUtils.isEmpty(url) && url.endsWith("?imageslim")) {
            url = url.concat("|imageView2/1/w/")
                    .concat(String.valueOf(width))
                    .concat("/h/")
                    .concat(String.valueOf(height))
                    .concat("/format/webp");
        }
        return url;
    }
}
