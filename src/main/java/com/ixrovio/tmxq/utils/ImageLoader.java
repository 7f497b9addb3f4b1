/*
 * Starts Glide image requests for ImageViews and custom Targets through static helpers, each of
 * which first returns early when the given Context is a finishing or destroyed Activity. Most
 * helpers rewrite URLs that contain one of the recognised host markers: they append an ?imageslim
 * marker when the URL has no query, then an imageView2 segment with the wanted width and height,
 * usually followed by /format/webp. Other URLs load unchanged. The resulting string goes to
 * GlideApp with a per-helper mix of crop, rounding, circle or blur transforms and placeholder or
 * error drawables. No state is kept between calls, and a later request on the same view replaces
 * the earlier one inside Glide.
 */
package com.ixrovio.tmxq.utils;

import com.bumptech.glide.load.resource.bitmap.Downsampler;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.Target;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.support.glide.BlurTransformation;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.xchat_core.utils.StringUtils;
import com.pelridor.xchat_core.utils.glide.transformation.CropCircleWithBorderTransformation;
import com.ixrovio.tmxq.R;

import java.io.File;

/**
 * Holds only static methods and no fields, so callers use it without creating an instance.
 */
public class ImageLoader {

    /**
     * Loads url without any rewrite. Once the drawable is ready, it resizes the view's layout
     * width so the view matches the image's aspect ratio, with the width argument treated as the
     * target height. Example: width 100 and a 300x200 drawable give 100*300/200 = 150 px. With
     * width 0 or less the layout is left alone.
     */
    public static void loadScaledImage(final Context context, String url, final ImageView imageView, final int width) {
        if (isActivityDestroyed(context)) return;

        GlideApp.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, so the view gets
                        // Glide's normal error treatment.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (width > 0) {
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            // The multiplication runs before the integer division, and the result
                            // is truncated, e.g. 100*250/300 = 83.
                            layoutParams.width = width * resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                            imageView.setLayoutParams(layoutParams);
                        }
                        // Returning false tells Glide the resource was not consumed here, so Glide
                        // still sets the drawable on imageView after the layout change.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Loads url unchanged and blurs it with BlurTransformation at the given radius. An empty url
     * returns without touching the view, so its previous image stays.
     */
    public static void loadBlurredImage(Context context, String url, int width, int height, ImageView imageView, int radius) {
        if (isActivityDestroyed(context)) return;

        if (StringUtil.isEmpty(url)) {
            return;
        }
        GlideApp.with(context)
                .load(url)
                .transforms(new BlurTransformation(context, radius))
                .into(imageView);
    }

    /**
     * Asks marked hosts for a square width x width image and loads other URLs unchanged. A null or
     * empty url returns early and leaves the view's current image in place.
     */
    public static void loadThumbnail(Context context, String url, ImageView imageView, int width) {
        if (isActivityDestroyed(context)) return;

        if (TextUtils.isEmpty(url)) {
            return;
        }
        StringBuilder builder = new StringBuilder(url);
        // Only URLs containing one of the three markers are rewritten. Example with width 120: a
        // URL with no '?' becomes url + "?imageslim|imageView2/1/w/120/h/120/format/webp". A URL
        // that already has a query only gets the pipe segment appended.
        if (url.contains("aws-cdn") || url.contains("https://res.coccolive.com/") || url.contains("https://res.coccoparty.com/")) {
            // The marker is added only when no '?' exists, so this step never adds a second query
            // separator.
            if (!url.contains("?")) {
                //不带参数
                builder.append("?imageslim");
            }
            builder.append("|imageView2/1/w/").append(width).append("/h/").append(width).append("/format/webp");
        }
        // dontAnimate sets Glide's option that disables GIF animation, so an animated source shows
        // as a still frame.
        GlideApp.with(context)
                .load(builder.toString())
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Only a null url returns early; an empty string passes the check and is handed to Glide.
     * Marked hosts are always asked for a fixed 100x100, whatever radius is given.
     */
    public static void loadCircleWithBorder(Context context, String url, ImageView imageView, int radius, int borderColor) {
        if (isActivityDestroyed(context)) return;

        if (url == null)
            return;
        StringBuilder builder = new StringBuilder(url);
        if (url.contains("aws-cdn") || url.contains("https://res.coccolive.com/") || url.contains("https://res.coccoparty.com/")) {
            if (!url.contains("?")) {
                //不带参数
                builder.append("?imageslim");
            }
            builder.append("|imageView2/1/w/").append(100).append("/h/").append(100);
            builder.append("/format/webp");
        }
        RequestOptions requestOptions = RequestOptions
                .bitmapTransform(new CircleCrop())
                .transform(new CropCircleWithBorderTransformation(radius,
                        borderColor));
        GlideApp.with(context)
                .load(builder.toString())
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Loads a local resource id with a center crop. There is no URL handling, so there is no empty
     * check.
     */
    public static void loadResourceCentered(Context context, int resourceId, ImageView imageView) {
        if (isActivityDestroyed(context)) return;

        GlideApp.with(context)
                .load(resourceId)
                .dontAnimate()
                .centerCrop()
                .into(imageView);
    }

    /**
     * url must not be null, because it is wrapped in a StringBuilder before any check; an empty
     * string passes through unchanged. Placeholder and error both use the drawable the view
     * already shows, so the old picture, if any, stays visible while loading and after a failure.
     */
    public static void loadCenterCropImage(Context context, String url, ImageView imageView, int width, int height) {
        if (isActivityDestroyed(context)) return;

        StringBuilder builder = new StringBuilder(url);
        if (url.contains("aws-cdn") || url.contains("https://res.coccolive.com/") || url.contains("https://res.coccoparty.com/")) {
            if (!url.contains("?")) {
                //不带参数
                builder.append("?imageslim");
            }
            builder.append("|imageView2/1/w/").append(width).append("/h/").append(height).append("/format/webp");
        }
        GlideApp.with(context)
                .load(builder.toString())
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .dontTransform()
                .placeholder(imageView.getDrawable())
                .error(imageView.getDrawable())
                .into(imageView);
    }

    /**
     * Marked hosts are asked for 220x220 here, larger than the 100x100 used by the cover thumbnail
     * helpers. CenterCrop runs before RoundedCorners, so the corners are cut from the already
     * filled area. The radius comes from the common_cover_round_size dimension.
     */
    public static void loadRoundCover(Context context, String urlPath, ImageView imageView) {
        if (isActivityDestroyed(context)) return;

        if (StringUtil.isEmpty(urlPath)) {
            return;
        }
        StringBuilder builder = new StringBuilder(urlPath);
        if (urlPath.contains("aws-cdn") || urlPath.contains("https://res.coccolive.com/") || urlPath.contains("https://res.coccoparty.com/")) {
            if (!urlPath.contains("?")) {
                //不带参数
                builder.append("?imageslim");
            }
            //高清封面图
            builder.append("|imageView2/1/w/220/h/220");
            builder.append("/format/webp");
        }
        GlideApp.with(context)
                .load(builder.toString())
                .transforms(new CenterCrop(),
                        new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.common_cover_round_size)))
                .placeholder(R.drawable.bg_default_cover_round_placehold_5)
                .error(R.drawable.bg_default_cover_round_placehold_5)
                .into(imageView);
    }

    /**
     * Delivers a circle-cropped Bitmap to a caller-supplied Target instead of a view, and the raw
     * Target type is passed straight to into. avatarUrl must not be null, since it goes into a
     * StringBuilder unchecked. Marked hosts are asked for 100x100.
     */
    public static void loadAvatarBitmap(Context context, String avatarUrl, Target target) {
        if (isActivityDestroyed(context)) return;

        StringBuilder builder = new StringBuilder(avatarUrl);
        if (avatarUrl.contains("aws-cdn") || avatarUrl.contains("https://res.coccolive.com/") || avatarUrl.contains("https://res.coccoparty.com/")) {
            if (!avatarUrl.contains("?")) {
                //不带参数
                builder.append("?imageslim");
            }
            builder.append("|imageView2/1/w/").append(100).append("/h/").append(100);
            builder.append("/format/webp");
        }
        RequestOptions requestOptions = RequestOptions
                .bitmapTransform(new CircleCrop());
        GlideApp.with(context)
                .asBitmap()
                .load(builder.toString())
                .apply(requestOptions)
                .into(target);
    }

    /**
     * 加载圆形带边框的bitmap
     */
    public static void loadCircleBitmapWithBorder(Context context, String avatarUrl, Target target,
                                                  int radius, int borderColor) {
        // Uses the same URL handling as loadAvatarBitmap, fixed at 100x100. The options here also
        // carry CropCircleWithBorderTransformation built from the given radius and borderColor
        // before the bitmap reaches target.
        if (isActivityDestroyed(context)) return;

        StringBuilder builder = new StringBuilder(avatarUrl);
        if (avatarUrl.contains("aws-cdn") || avatarUrl.contains("https://res.coccolive.com/") || avatarUrl.contains("https://res.coccoparty.com/")) {
            if (!avatarUrl.contains("?")) {
                //不带参数
                builder.append("?imageslim");
            }
            builder.append("|imageView2/1/w/").append(100).append("/h/").append(100);
            builder.append("/format/webp");
        }
        RequestOptions requestOptions = RequestOptions
                .bitmapTransform(new CircleCrop())
                .transform(new CropCircleWithBorderTransformation(radius,
                        borderColor));
        GlideApp.with(context)
                .asBitmap()
                .load(builder.toString())
                .apply(requestOptions)
                .into(target);
    }

    /**
     * 加载大图圆形带边框的bitmap
     * */
    public static void loadLargeCircleBitmap(Context context, String avatarUrl, Target target,
                                                  int radius, int borderColor) {
        // Differs from loadCircleBitmapWithBorder only in asking marked hosts for 200x200 instead
        // of 100x100.
        if (isActivityDestroyed(context)) return;

        StringBuilder builder = new StringBuilder(avatarUrl);
        if (avatarUrl.contains("aws-cdn") || avatarUrl.contains("https://res.coccolive.com/") || avatarUrl.contains("https://res.coccoparty.com/")) {
            if (!avatarUrl.contains("?")) {
                //不带参数
                builder.append("?imageslim");
            }
            builder.append("|imageView2/1/w/").append(200).append("/h/").append(200);
            builder.append("/format/webp");
        }
        RequestOptions requestOptions = RequestOptions
                .bitmapTransform(new CircleCrop())
                .transform(new CropCircleWithBorderTransformation(radius,
                        borderColor));
        GlideApp.with(context)
                .asBitmap()
                .load(builder.toString())
                .apply(requestOptions)
                .into(target);
    }

    /**
     * Width and height go into the imageView2 segment by string concatenation, e.g. 80 and 60 give
     * '|imageView2/1/w/80/h/60' followed by '/format/webp'. defaultRes serves as both placeholder
     * and error drawable, and CircleCrop is applied on the device.
     */
    public static void loadSizedCircleImage(Context context, String urlPath, final ImageView imageView, int defaultRes,
                                            int width, int height) {
        if (isActivityDestroyed(context)) return;

        if (StringUtil.isEmpty(urlPath)) {
            return;
        }
        StringBuilder builder = new StringBuilder(urlPath);
        if (urlPath.contains("aws-cdn") || urlPath.contains("https://res.coccolive.com/") || urlPath.contains("https://res.coccoparty.com/")) {
            if (!urlPath.contains("?")) {
                //不带参数
                builder.append("?imageslim");
            }
            builder.append("|imageView2/1/w/" + width + "/h/" + height);
            builder.append("/format/webp");
        }

        GlideApp.with(context)
                .load(builder.toString())
                .dontAnimate()
                .transform(new CircleCrop())
                .error(defaultRes)
                .placeholder(defaultRes)
                .into(imageView);
    }


    /**
     * Does the same as loadSizedCircleImage without CircleCrop, so the image keeps its shape and
     * the view's scaleType decides how it fits.
     */
    public static void loadSizedImage(Context context, String urlPath, final ImageView imageView, int defaultRes,
                                      int width, int height) {
        if (isActivityDestroyed(context)) return;

        if (StringUtil.isEmpty(urlPath)) {
            return;
        }
        StringBuilder builder = new StringBuilder(urlPath);
        if (urlPath.contains("aws-cdn") || urlPath.contains("https://res.coccolive.com/") || urlPath.contains("https://res.coccoparty.com/")) {
            if (!urlPath.contains("?")) {
                //不带参数
                builder.append("?imageslim");
            }
            builder.append("|imageView2/1/w/" + width + "/h/" + height);
            builder.append("/format/webp");
        }

        GlideApp.with(context)
                .load(builder.toString())
                .dontAnimate()
                .error(defaultRes)
                .placeholder(defaultRes)
                .into(imageView);
    }

    /**
     * 生成图片裁剪参数
     */
    public static String appendResizeParams(int width, int height, String urlPath) {
        // Only a URL that ends exactly with '?imageslim' gets the size and format segment.
        // Anything else is returned as given, including null, empty, or a URL with more text after
        // that marker. Example: 'a.jpg?imageslim' with 50x60 becomes
        // 'a.jpg?imageslim|imageView2/1/w/50/h/60/format/webp'.
        if (!TextUtils.isEmpty(urlPath)) {
            if (urlPath.endsWith("?imageslim")) {
                urlPath = urlPath.concat("|imageView2/1/w/").concat(String.valueOf(width)).concat("/h/").concat(String.valueOf(height)).concat("/format/webp");
            }
        }
        return urlPath;
    }

    /**
     * 清除图片
     */
    public static void clearImage(Context context, ImageView imageView) {
        // Clears the view's Glide request and frees the resource it held. Nothing happens when the
        // Activity is finishing or destroyed.
        if (isActivityDestroyed(context)) return;

        GlideApp.with(context)
                .clear(imageView);
    }

    /**
     * Feeds loadImageWithoutCache. Unlike the inline rewrites elsewhere, it checks only two of the
     * markers and adds no /format/webp segment, with the size fixed at 100x100. Null or empty
     * input returns an empty string rather than null.
     */
    private static String buildThumbUrl(String urlPath) {
        if (TextUtils.isEmpty(urlPath)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(urlPath);
        if (urlPath.contains("aws-cdn") || urlPath.contains("https://res.coccolive.com/")) {
            if (!urlPath.contains("?")) {
                builder.append("?imageslim");
            }
            builder.append("|imageView2/1/w/100/h/100");
        }
        return builder.toString();
    }

    /**
     * Each load helper and clearImage call this first, so Glide is never asked to load for a
     * finishing or destroyed Activity; Glide.with rejects a destroyed one with an exception. Any
     * Context that is not itself an Activity counts as alive, including the application context or
     * a ContextWrapper around an Activity.
     */
    public static boolean isActivityDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /**
     * Loads a plain, uncropped avatar with default_user_head as placeholder and error, by
     * forwarding to loadAvatarWithStyle with isAvatarWall false.
     */
    public static void loadDefaultAvatar(Context context, String url, ImageView imageView) {
        if (isActivityDestroyed(context)){
            return;
        }
        loadAvatarWithStyle(context, url, imageView, false);
    }

    /**
     * Both branches ask marked hosts for 100x100. isAvatarWall true picks a circle crop with
     * ic_default_avatar; false keeps the image uncropped with default_user_head.
     */
    public static void loadAvatarWithStyle(Context context, String urlPath, ImageView imageView, boolean isAvatarWall) {
        if (isActivityDestroyed(context)){
            return;
        }
        if (StringUtil.isEmpty(urlPath)) {
            return;
        }
        StringBuilder builder = new StringBuilder(urlPath);
        if (urlPath.contains("aws-cdn") || urlPath.contains("https://res.coccolive.com/") || urlPath.contains("https://res.coccoparty.com/")) {
            if (!urlPath.contains("?")) {
                //不带参数
                builder.append("?imageslim");
            }
            builder.append("|imageView2/1/w/100/h/100");
            builder.append("/format/webp");
        }
        if (isAvatarWall) {
            GlideApp.with(context)
                    .load(builder.toString())
                    .dontAnimate()
                    .transform(new CircleCrop())
                    .error(R.drawable.ic_default_avatar)
                    .placeholder(R.drawable.ic_default_avatar)
                    .into(imageView);
        } else {
            GlideApp.with(context)
                    .load(builder.toString())
                    .dontAnimate()
                    .placeholder(R.drawable.default_user_head)
                    .error(R.drawable.default_user_head)
                    .into(imageView);
        }
    }

    /**
     * Builds the same request as loadCoverThumbWithError, except that no error drawable is set
     * here.
     */
    public static void loadCoverThumb(Context context, String urlPath, ImageView imageView){
        if (isActivityDestroyed(context)){
            return;
        }

        if (StringUtil.isEmpty(urlPath)) {
            return;
        }
        StringBuilder builder = new StringBuilder(urlPath);
        if (urlPath.contains("aws-cdn") || urlPath.contains("https://res.coccolive.com/") || urlPath.contains("https://res.coccoparty.com/")) {
            if (!urlPath.contains("?")) {
                //不带参数
                builder.append("?imageslim");
            }
            builder.append("|imageView2/1/w/100/h/100");
            builder.append("/format/webp");
        }
        GlideApp.with(context)
                .load(builder.toString())
                .transforms(new CenterCrop(),
                        new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.common_cover_round_size)))
                .placeholder(R.drawable.bg_default_cover_round_placehold_5)
                .into(imageView);
    }

    /**
     * Loads a 100x100 cover thumbnail, center-cropped and then rounded by common_cover_round_size,
     * with bg_default_cover_round_placehold_5 as both placeholder and error.
     */
    public static void loadCoverThumbWithError(Context context, String urlPath, ImageView imageView){
        if (isActivityDestroyed(context)){
            return;
        }

        if (StringUtil.isEmpty(urlPath)) {
            return;
        }
        StringBuilder builder = new StringBuilder(urlPath);
        if (urlPath.contains("aws-cdn") || urlPath.contains("https://res.coccolive.com/") || urlPath.contains("https://res.coccoparty.com/")) {
            if (!urlPath.contains("?")) {
                //不带参数
                builder.append("?imageslim");
            }
            builder.append("|imageView2/1/w/100/h/100");
            builder.append("/format/webp");
        }
        GlideApp.with(context)
                .load(builder.toString())
                .transforms(new CenterCrop(),
                        new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.common_cover_round_size)))
                .placeholder(R.drawable.bg_default_cover_round_placehold_5)
                .error(R.drawable.bg_default_cover_round_placehold_5)
                .into(imageView);
    }

    /**
     * Marked hosts are asked for 660x220, a 3:1 shape, which is then center-cropped and rounded.
     * Only an error drawable is set, with no placeholder. StringBuffer is used here in place of
     * StringBuilder, and the resulting string is the same.
     */
    public static void loadBannerCover(Context context, String url, ImageView imageView){
        if (isActivityDestroyed(context)){
            return;
        }

        if (StringUtil.isEmpty(url)) {
            return;
        }

        StringBuffer buffer = new StringBuffer(url);
        if (url.contains("aws-cdn") || url.contains("https://res.coccolive.com/") || url.contains("https://res.coccoparty.com/")) {
            if (!url.contains("?")) {
                //不带参数
                buffer.append("?imageslim");
            }
            buffer.append("|imageView2/1/w/660/h/220");
            buffer.append("/format/webp");
        }
        GlideApp.with(context)
                .load(buffer.toString())
                .transforms(new CenterCrop(),
                                new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.common_cover_round_size)))
                .error(R.drawable.bg_default_cover_round_placehold_5)
                .into(imageView);
    }

    /**
     * Loads url without any rewrite. The caller's radius, in pixels, rounds the center-cropped
     * image, and defaultResourceId serves as both placeholder and error.
     */
    public static void loadRoundedWithRadius(Context context, String url, ImageView imageView, int radius, int defaultResourceId){
        if (isActivityDestroyed(context)){
            return;
        }

        if (StringUtil.isEmpty(url)) {
            return;
        }

        GlideApp.with(context)
                .load(url)
                .dontAnimate()
                .transforms(new CenterCrop(),
                        new RoundedCorners(radius))
                .placeholder(defaultResourceId)
                .error(defaultResourceId)
                .into(imageView);
    }

    /**
     * Has no empty check and no URL rewrite: urlPath goes straight to Glide, and the
     * circle-cropped Bitmap is delivered to target.
     */
    public static void loadCircleBitmap(Context context, String urlPath, Target<Bitmap> target){
        if (isActivityDestroyed(context)){
            return;
        }
        GlideApp.with(context)
                .asBitmap()
                .load(urlPath)
                .apply(RequestOptions.circleCropTransform())
                .into(target);

    }

    /**
     * Rounds corners by the dp_10 dimension with no crop first, so the rounding applies to the
     * image as decoded. Placeholder and error share one drawable.
     */
    public static void loadRoundedCorners(Context context, String urlPath, ImageView imageView){
        if (isActivityDestroyed(context)){
            return;
        }

        if (StringUtil.isEmpty(urlPath)) {
            return;
        }

        GlideApp.with(context)
                .load(urlPath)
                .transforms(new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.dp_10)))
                .placeholder(R.drawable.bg_default_cover_round_placehold_5)
                .error(R.drawable.bg_default_cover_round_placehold_5)
                .into(imageView);
    }

    /**
     * The URL goes through buildThumbUrl, so the two markers it checks lead to a 100x100 request.
     * Setting Downsampler.ALLOW_HARDWARE_CONFIG to false keeps Glide from decoding into a hardware
     * Bitmap, whose pixels cannot be read or drawn into a software Canvas.
     */
    public static void loadImageWithoutCache(Context context, String imagePath, ImageView imageView, int placeholderResId) {
        if (isActivityDestroyed(context)) {
            return;
        }
        if (StringUtil.isEmpty(imagePath)) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .set(Downsampler.ALLOW_HARDWARE_CONFIG, Boolean.FALSE);
        GlideApp.with(context)
                .load(buildThumbUrl(imagePath))
                .dontAnimate()
                .apply(requestOptions)
                .error(placeholderResId)
                .placeholder(placeholderResId)
                .into(imageView);
    }

    /**
     * Asks marked hosts for 150x150 and circle-crops the result, with defaultResId as placeholder
     * and error.
     */
    public static void loadImageSafely(Context context, String urlPath, ImageView imageView, int defaultResId) {
        if (isActivityDestroyed(context)) {
            return;
        }
        if (StringUtil.isEmpty(urlPath)) {
            return;
        }
        StringBuffer buffer = new StringBuffer(urlPath);

        if (urlPath.contains("aws-cdn") || urlPath.contains("https://res.coccolive.com/") || urlPath.contains("https://res.coccoparty.com/")) {
            if (!urlPath.contains("?")) {
                //不带参数
                buffer.append("?imageslim");
            }
            buffer.append("|imageView2/1/w/150/h/150");
            buffer.append("/format/webp");
        }
        // The try only covers exceptions thrown while this call builds and starts the request,
        // such as Glide rejecting the context or a call off the main thread. Failures during the
        // later load arrive as the error drawable, not here.
        try {
            GlideApp.with(context)
                    .load(buffer.toString())
                    .dontAnimate()
                    .transform(new CircleCrop())
                    .error(defaultResId)
                    .placeholder(defaultResId)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same request as loadCoverThumbWithError; only the empty check differs, since it
     * uses StringUtils instead of StringUtil.
     */
    public static void loadCoverImage(Context context, String coverUrl, ImageView imageView) {
        if (isActivityDestroyed(context)) {
            return;
        }

        if (StringUtils.isEmpty(coverUrl)) {
            return;
        }
        StringBuilder builder = new StringBuilder(coverUrl);
        if (coverUrl.contains("aws-cdn") || coverUrl.contains("https://res.coccolive.com/") || coverUrl.contains("https://res.coccoparty.com/")) {
            if (!coverUrl.contains("?")) {
                //不带参数
                builder.append("?imageslim");
            }
            builder.append("|imageView2/1/w/100/h/100");
            builder.append("/format/webp");
        }
        GlideApp.with(context)
                .load(builder.toString())
                .transforms(new CenterCrop(),
                        new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.common_cover_round_size)))
                .placeholder(R.drawable.bg_default_cover_round_placehold_5)
                .error(R.drawable.bg_default_cover_round_placehold_5)
                .into(imageView);
    }

    /**
     * Works like loadCoverImage, but the corner radius is the caller's pixel value instead of the
     * common_cover_round_size dimension. Marked hosts still serve 100x100.
     */
    public static void loadRoundedCover(Context context, String coverUrl, ImageView imageView, int radius) {
        if (isActivityDestroyed(context)) {
            return;
        }
        if (StringUtil.isEmpty(coverUrl)) {
            return;
        }
        StringBuilder builder = new StringBuilder(coverUrl);
        if (coverUrl.contains("aws-cdn") || coverUrl.contains("https://res.coccolive.com/") || coverUrl.contains("https://res.coccoparty.com/")) {
            if (!coverUrl.contains("?")) {
                //不带参数
                builder.append("?imageslim");
            }
            builder.append("|imageView2/1/w/100/h/100");
            builder.append("/format/webp");
        }
        GlideApp.with(context)
                .load(builder.toString())
                .transforms(new CenterCrop(),
                        new RoundedCorners(radius))
                .placeholder(R.drawable.bg_default_cover_round_placehold_5)
                .error(R.drawable.bg_default_cover_round_placehold_5)
                .into(imageView);
    }

    /**
     * 加载gif图资源
     * @param gifResourceId 资源id
     * @param imageView 加载的gifview
     */
    public static void loadGifResource(Context context, int gifResourceId, SVGAImageView imageView) {
        // asGif makes Glide decode the resource only as an animated GIF, so a resource in another
        // format fails to load. The SVGAImageView is used here only as an ImageView target.
        if (isActivityDestroyed(context)) {
            return;
        }

        GlideApp.with(context)
                .asGif()
                .load(gifResourceId)
                .into(imageView);
    }

    /**
     * Does the same as loadSizedImage with ALLOW_HARDWARE_CONFIG set to false, so the decoded
     * bitmap is not a hardware Bitmap.
     */
    public static void loadSizedImageNoCache(Context context, String urlPath, final ImageView imageView, int defaultRes,
                                             int width, int height) {
        if (isActivityDestroyed(context)) {
            return;
        }

        if (StringUtil.isEmpty(urlPath)) {
            return;
        }
        StringBuilder builder = new StringBuilder(urlPath);
        if (urlPath.contains("aws-cdn") || urlPath.contains("https://res.coccolive.com/") || urlPath.contains("https://res.coccoparty.com/")) {
            if (!urlPath.contains("?")) {
                //不带参数
                builder.append("?imageslim");
            }
            builder.append("|imageView2/1/w/" + width + "/h/" + height);
            builder.append("/format/webp");
        }

        RequestOptions requestOptions = new RequestOptions()
                .set(Downsampler.ALLOW_HARDWARE_CONFIG, Boolean.FALSE);

        GlideApp.with(context)
                .load(builder.toString())
                .dontAnimate()
                .apply(requestOptions)
                .error(defaultRes)
                .placeholder(defaultRes)
                .into(imageView);
    }

    /**
     * Passes the local file to Glide as is, with no URL handling, placeholder or error drawable.
     */
    public static void loadFile(Context context, File file, ImageView to) {
        if (isActivityDestroyed(context)) {
            return;
        }

        GlideApp.with(context).load(file).dontAnimate().into(to);
    }

    /**
     * Works like loadFile but shows defaultResId while loading; no error drawable is set.
     */
    public static void loadFileWithPlaceholder(Context context, File file, ImageView to, int defaultResId) {
        if (isActivityDestroyed(context)) {
            return;
        }

        GlideApp.with(context)
                .load(file)
                .dontAnimate()
                .placeholder(defaultResId)
                .into(to);
    }

    /**
     * Has no view to clear, so the caller's target receives the decoded Drawable.
     */
    public static void loadFileDrawable(Context context, File file, Target<Drawable> target) {
        if (isActivityDestroyed(context)) {
            return;
        }

        // The request is bound to the application context, so it is not paused or cleared with the
        // Activity's lifecycle. The target may get results after the screen is gone.
        GlideApp.with(context.getApplicationContext())
                .load(file)
                .into(target);
    }

    /**
     * Loads url unchanged and returns early on null or empty, leaving whatever the view already
     * shows.
     */
    public static void loadUrl(Context context, String url, ImageView to) {
        if (isActivityDestroyed(context)) {
            return;
        }

        if (TextUtils.isEmpty(url)) return;

        GlideApp.with(context).load(url).dontAnimate().into(to);
    }

    /**
     * Has no empty check: a null or empty url reaches Glide, which then shows defaultResId as the
     * error drawable.
     */
    public static void loadUrlWithPlaceholder(Context context, String url, ImageView to, int defaultResId) {
        if (isActivityDestroyed(context)) {
            return;
        }

        GlideApp.with(context).load(url).dontAnimate().placeholder(defaultResId).error(defaultResId).into(to);
    }

    /**
     * Works like loadThumbnail but with separate sides, e.g. 200 and 100 give
     * '|imageView2/1/w/200/h/100/format/webp' for marked hosts.
     */
    public static void loadResizedThumb(Context context, String url, ImageView to, int widthPx, int heightPx) {
        if (isActivityDestroyed(context)) {
            return;
        }

        if (TextUtils.isEmpty(url)) return;

        StringBuilder builder = new StringBuilder(url);
        if (url.contains("aws-cdn") || url.contains("https://res.coccolive.com/") || url.contains("https://res.coccoparty.com/")) {
            if (!url.contains("?")) {
                //不带参数
                builder.append("?imageslim");
            }
            builder.append("|imageView2/1/w/").append(widthPx).append("/h/").append(heightPx).append("/format/webp");
        }

        GlideApp.with(context).load(builder.toString()).dontAnimate().into(to);
    }

    /**
     * Delivers a circle-cropped Bitmap to target, bound to the application context rather than the
     * Activity. disallowHardwareConfig keeps the bitmap out of hardware memory.
     * DiskCacheStrategy.ALL stores both the downloaded data and the cropped result on disk. url is
     * neither checked nor rewritten.
     */
    public static void loadBitmapNoHardware(Context context, String url, Target<Bitmap> target) {
        if (isActivityDestroyed(context)) {
            return;
        }

        GlideApp.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .transform(new CircleCrop())
                .disallowHardwareConfig()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);
    }

    /**
     * url must not be null. addListener adds listener alongside any listeners already on the
     * request rather than replacing them. Marked hosts are asked for 100x100, and placeholder
     * doubles as the error drawable.
     */
    public static void loadWithListener(Context context, String url, ImageView view, int placeholder,
                                        RequestListener<Drawable> listener) {
        if (isActivityDestroyed(context)) {
            return;
        }

        StringBuilder builder = new StringBuilder(url);
        if (url.contains("aws-cdn") || url.contains("https://res.coccolive.com/") || url.contains("https://res.coccoparty.com/")) {
            if (!url.contains("?")) {
                //不带参数
                builder.append("?imageslim");
            }
            builder.append("|imageView2/1/w/").append(100).append("/h/").append(100);
            builder.append("/format/webp");
        }

        GlideApp.with(context)
                .load(builder.toString())
                .addListener(listener)
                .dontAnimate()
                .placeholder(placeholder)
                .error(placeholder)
                .into(view);
    }

    /**
     * Works like loadWithListener but with a caller-chosen size and no placeholder or error
     * drawable. url must not be null.
     */
    public static void loadResizedWithListener(Context context, String url, ImageView view, int widthPx, int heightPx,
                                               RequestListener<Drawable> listener) {
        if (isActivityDestroyed(context)) {
            return;
        }

        StringBuilder builder = new StringBuilder(url);
        if (url.contains("aws-cdn") || url.contains("https://res.coccolive.com/") || url.contains("https://res.coccoparty.com/")) {
            if (!url.contains("?")) {
                //不带参数
                builder.append("?imageslim");
            }
            builder.append("|imageView2/1/w/").append(widthPx).append("/h/").append(heightPx).append("/format/webp");
        }

        GlideApp.with(context)
                .load(builder.toString())
                .addListener(listener)
                .dontAnimate()
                .into(view);
    }
}
