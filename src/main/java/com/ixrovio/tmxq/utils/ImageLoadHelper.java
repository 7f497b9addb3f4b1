/*
 * Wraps Glide for the app's image views. Each method that takes an ImageView first passes
 * cannotLoad, so a null context or view, or a context that leads to a finishing or destroyed
 * activity, makes the call do nothing. It then builds a request through request() and adds
 * placeholder and error drawables, a size override, a crop or rounding transform or cache options
 * before into(). Many public methods only forward to loadImageSafely, loadSizedImage,
 * loadCoverImage or loadAvatar under other names. Sized loads also rewrite CDN addresses through
 * appendResizeParams so the server sends a smaller picture.
 */
package com.ixrovio.tmxq.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixrovio.tmxq.R;

import java.io.File;

/**
 * The app's image loading, all through Glide: avatars (circle, default avatar while loading and
 * on error), covers and banners (rounded), sized thumbnails, files and resources. Nothing is
 * loaded into a view whose activity is gone.
 */
public final class ImageLoadHelper {

    /**
     * Corner radius in dp for covers and square avatars, turned into pixels by dp() on each call
     * so it follows the current screen density.
     */
    private static final int COVER_RADIUS_DP = 8;

    private ImageLoadHelper() {
    }

    /**
     * True only when an activity is found behind the context and it is finishing or destroyed; a
     * context with no activity behind it, such as the application context, gives false, so loads
     * from it go ahead.
     */
    public static boolean isActivityDestroyed(Context context) {
        Activity activity = findActivity(context);
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers through getBaseContext until an Activity turns up; the
        // loop ends with null once the base context is no longer a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static boolean cannotLoad(Context context, ImageView view) {
        return context == null || view == null || isActivityDestroyed(context);
    }

    /**
     * A resource id carries its package in the top byte; small numbers such as sizes do not.
     */
    private static boolean isResId(int value) {
        // Shifting off the low 24 bits leaves the package byte: an app resource id such as
        // 0x7f080012 gives 0x7f and counts as a resource, while a size such as 120 gives 0 and
        // does not.
        return (value >>> 24) != 0;
    }

    private static RequestBuilder<Drawable> request(Context context, Object model) {
        return Glide.with(context).load(model);
    }

    /**
     * Asks the image CDN for a picture of the given size; other addresses stay as they are.
     */
    public static String appendResizeParams(int width, int height, String url) {
        // Left untouched: empty or null addresses, those without the CDN host marker, and those
        // already carrying imageView2 parameters, so calling twice does not add them twice.
        if (TextUtils.isEmpty(url) || !url.contains("images.example") || url.contains("imageView2")) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // Without a query the marker starts one; with a query the resize part is tacked onto it.
        // For 100 by 80 and an address ending in a.jpg the result ends in
        // a.jpg?imageslim|imageView2/1/w/100/h/80.
        if (!url.contains("?")) {
            builder.append("?imageslim");
        }
        builder.append("|imageView2/1/w/").append(width).append("/h/").append(height);
        return builder.toString();
    }

    public static void loadUrl(Context context, String url, ImageView view) {
        if (cannotLoad(context, view)) return;
        request(context, url).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        loadUrl(context, url, view);
    }

    /**
     * The int is a placeholder drawable when it is a resource id, otherwise the wanted size in
     * pixels.
     */
    public static void loadImage(Context context, String url, ImageView view, int placeholderOrSize) {
        if (cannotLoad(context, view)) return;
        // Resource ids are told from sizes by isResId: a resource becomes both placeholder and
        // error drawable, a positive size such as 120 asks the CDN for 120 by 120 and decodes at
        // that size, and 0 loads the address as it is.
        if (isResId(placeholderOrSize)) {
            request(context, url).placeholder(placeholderOrSize).error(placeholderOrSize).into(view);
        } else if (placeholderOrSize > 0) {
            request(context, appendResizeParams(placeholderOrSize, placeholderOrSize, url))
                    .override(placeholderOrSize, placeholderOrSize).into(view);
        } else {
            request(context, url).into(view);
        }
    }

    public static void loadImage(Context context, String url, ImageView view, int placeholder, int width, int height) {
        loadSizedImage(context, url, view, placeholder, width, height);
    }

    public static void loadImageSafely(Context context, String url, ImageView view, int placeholder) {
        if (cannotLoad(context, view)) return;
        // With no address Glide is not called; the placeholder, when non-zero, is set straight on
        // the view, and otherwise the view keeps what it shows.
        if (TextUtils.isEmpty(url)) {
            if (placeholder != 0) view.setImageResource(placeholder);
            return;
        }
        RequestBuilder<Drawable> builder = request(context, url);
        if (placeholder != 0) builder = builder.placeholder(placeholder).error(placeholder);
        builder.into(view);
    }

    public static void imageLoadSafelyPlaceholder(Context context, String url, ImageView view, int placeholder) {
        loadImageSafely(context, url, view, placeholder);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView view, int placeholder) {
        loadImageSafely(context, url, view, placeholder);
    }

    public static void loadUrlWithPlaceholder(Context context, String url, ImageView view, int placeholder) {
        loadImageSafely(context, url, view, placeholder);
    }

    public static void loadSizedImage(Context context, String url, ImageView view, int placeholder, int width, int height) {
        if (cannotLoad(context, view)) return;
        // The decode size is fixed only when both sides are positive; otherwise Glide takes the
        // size from the view.
        RequestBuilder<Drawable> builder = request(context, appendResizeParams(width, height, url));
        if (placeholder != 0) builder = builder.placeholder(placeholder).error(placeholder);
        if (width > 0 && height > 0) builder = builder.override(width, height);
        builder.into(view);
    }

    public static void loadUrlWithSize(Context context, String url, ImageView view, int placeholder, int width, int height) {
        loadSizedImage(context, url, view, placeholder, width, height);
    }

    public static void loadSizedImageNoCache(Context context, String url, ImageView view, int placeholder, int width, int height) {
        if (cannotLoad(context, view)) return;
        // Neither the disk nor the memory cache is read or written, so each call fetches the image
        // again; apart from the caches it matches loadSizedImage.
        RequestBuilder<Drawable> builder = request(context, appendResizeParams(width, height, url))
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        if (placeholder != 0) builder = builder.placeholder(placeholder).error(placeholder);
        if (width > 0 && height > 0) builder = builder.override(width, height);
        builder.into(view);
    }

    public static void loadImageWithoutCache(Context context, String url, ImageView view, int placeholder) {
        loadSizedImageNoCache(context, url, view, placeholder, 0, 0);
    }

    public static void loadSizedCircleImage(Context context, String url, ImageView view, int placeholder, int width, int height) {
        if (cannotLoad(context, view)) return;
        RequestBuilder<Drawable> builder = request(context, appendResizeParams(width, height, url)).transform(new CircleCrop());
        if (placeholder != 0) builder = builder.placeholder(placeholder).error(placeholder);
        if (width > 0 && height > 0) builder = builder.override(width, height);
        builder.into(view);
    }

    public static void loadImageWithSize(Context context, String url, ImageView view, int size) {
        loadSizedImage(context, url, view, 0, size, size);
    }

    public static void loadUrlWithDimension(Context context, String url, ImageView view, int size) {
        loadSizedImage(context, url, view, 0, size, size);
    }

    public static void loadThumbnail(Context context, String url, ImageView view, int size) {
        loadSizedImage(context, url, view, 0, size, size);
    }

    public static void loadResizedThumb(Context context, String url, ImageView view, int width, int height) {
        loadSizedImage(context, url, view, 0, width, height);
    }

    public static void loadScaledImage(Context context, String url, ImageView view, int height) {
        if (cannotLoad(context, view)) return;
        // Target.SIZE_ORIGINAL leaves the width open while the height is fixed, and fitCenter
        // scales the picture to fit that box without cropping, so the width follows the picture's
        // aspect ratio.
        request(context, url).override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, height).fitCenter().into(view);
    }

    /**
     * Circle avatar with the default avatar while loading and on error.
     */
    public static void loadDefaultAvatar(Context context, String url, ImageView view) {
        loadAvatar(context, url, view, R.drawable.ic_default_avatar);
    }

    public static void loadAvatar(Context context, String url, ImageView view) {
        loadAvatar(context, url, view, R.drawable.ic_default_avatar);
    }

    public static void loadAvatar(Context context, String url, ImageView view, int placeholder) {
        if (cannotLoad(context, view)) return;
        // circleCropTransform crops to a circle; the same drawable serves while loading and on
        // error, so a missing or failing address still shows the default avatar in the shorter
        // forms.
        request(context, url).apply(RequestOptions.circleCropTransform())
                .placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadAvatar(Context context, String url, ImageView view, int placeholder, int width, int height) {
        loadSizedCircleImage(context, url, view, placeholder, width, height);
    }

    /**
     * Circle avatar, or a square one with rounded corners when circle is false.
     */
    public static void loadAvatarWithStyle(Context context, String url, ImageView view, boolean circle) {
        if (cannotLoad(context, view)) return;
        RequestBuilder<Drawable> builder = request(context, url)
                .placeholder(R.drawable.ic_default_avatar).error(R.drawable.ic_default_avatar);
        // For the square form CenterCrop runs before RoundedCorners, so the corners are cut on the
        // cropped image and stay visible at the view's edges.
        builder = circle ? builder.transform(new CircleCrop())
                : builder.transform(new CenterCrop(), new RoundedCorners(dp(context, COVER_RADIUS_DP)));
        builder.into(view);
    }

    private static int dp(Context context, int value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 8 dp at density 1.33 is 10.64,
        // plus 0.5 gives 11.14, cast to 11.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void loadCoverImage(Context context, String url, ImageView view) {
        loadCoverImage(context, url, view, R.drawable.bg_default_cover_round_placehold_12);
    }

    public static void loadCoverImage(Context context, String url, ImageView view, int placeholder) {
        if (cannotLoad(context, view)) return;
        request(context, url).transform(new CenterCrop(), new RoundedCorners(dp(context, COVER_RADIUS_DP)))
                .placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadRoundCover(Context context, String url, ImageView view) {
        loadCoverImage(context, url, view);
    }

    public static void loadRoundedCorners(Context context, String url, ImageView view) {
        loadCoverImage(context, url, view);
    }

    public static void loadBannerCover(Context context, String url, ImageView view) {
        loadCoverImage(context, url, view);
    }

    public static void loadCoverThumb(Context context, String url, ImageView view) {
        if (cannotLoad(context, view)) return;
        // Only center-cropped, with no placeholder; the WithError form below adds a blank drawable
        // on failure.
        request(context, url).centerCrop().into(view);
    }

    public static void loadCoverThumbWithError(Context context, String url, ImageView view) {
        if (cannotLoad(context, view)) return;
        request(context, url).centerCrop().error(R.drawable.ic_default_blank).into(view);
    }

    public static void loadResourceCentered(Context context, int resId, ImageView view) {
        if (cannotLoad(context, view)) return;
        request(context, resId).fitCenter().into(view);
    }

    public static void loadGifResource(Context context, int resId, ImageView view) {
        if (cannotLoad(context, view)) return;
        // asGif asks Glide for an animated GIF drawable rather than a still frame.
        Glide.with(context).asGif().load(resId).into(view);
    }

    public static void loadFile(Context context, File file, ImageView view) {
        if (cannotLoad(context, view)) return;
        request(context, file).into(view);
    }

    public static void loadFileDrawable(Context context, File file, SimpleTarget<Drawable> target) {
        // There is no view to check here, so only the context and its activity decide; the
        // drawable goes to the target's callbacks.
        if (context == null || isActivityDestroyed(context)) return;
        request(context, file).into(target);
    }

    public static void loadWithListener(Context context, String url, ImageView view, int placeholder,
                                        RequestListener<Drawable> listener) {
        if (cannotLoad(context, view)) return;
        // The listener hears of success or failure before the result goes into the view, and can
        // take over handling by returning true.
        RequestBuilder<Drawable> builder = request(context, url).listener(listener);
        if (placeholder != 0) builder = builder.placeholder(placeholder).error(placeholder);
        builder.into(view);
    }

    public static void loadImageWithListener(Context context, String url, ImageView view, int width, int height,
                                             RequestListener<Drawable> listener) {
        if (cannotLoad(context, view)) return;
        // Unlike loadWithListener there is no placeholder; the size both rewrites CDN addresses
        // and fixes the decode size when positive.
        RequestBuilder<Drawable> builder = request(context, appendResizeParams(width, height, url)).listener(listener);
        if (width > 0 && height > 0) builder = builder.override(width, height);
        builder.into(view);
    }

    public static void clearImage(Context context, ImageView view) {
        if (cannotLoad(context, view)) return;
        // clear cancels any pending request for the view so a late result cannot land after the
        // drawable is emptied.
        Glide.with(context).clear(view);
        view.setImageDrawable(null);
    }
}
