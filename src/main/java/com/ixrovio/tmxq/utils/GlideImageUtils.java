/*
 * Builds and starts Glide image requests for views and targets, each first guarded by
 * isContextDead so nothing loads into a finishing or destroyed Activity. Urls whose text contains
 * the images.example host get a size suffix before loading: "?imageslim" when the url has no query
 * yet, then "|imageView2/1/w/W/h/H", with W and H fixed per method (100, 150, 220, or 660 by 220).
 * Avatar loading goes through loadUserAvatar into loadCircleImage or loadImageWithPlaceholder. The
 * other methods each build their own crop, corner, placeholder and error options and hand them
 * straight to Glide.
 */
package com.ixrovio.tmxq.utils;

import com.netease.nim.uikit.support.glide.BlurTransformation;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.xchat_core.utils.StringUtils;
import com.pelridor.xchat_core.utils.glide.transformation.CropCircleWithBorderTransformation;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

import java.io.File;

/**
 * <p> 通用glide加载图片方法 </p>
 */
public class GlideImageUtils {

    /**
     * 加载100x100缩略图，不做动画
     */
    public static void loadSlimImage(Context context, String url, ImageView imageView) {
        // Returns before touching Glide because Glide rejects a load for a destroyed Activity by
        // throwing.
        if (isContextDead(context))
            return;
        if (TextUtils.isEmpty(url)) return;

        StringBuilder urlBuilder = new StringBuilder(url);
        if (url.contains("images.example")) {
            if (!url.contains("?")) {
                urlBuilder.append("?imageslim");
            }
            urlBuilder.append("|imageView2/1/w/").append(100).append("/h/").append(100);
        }

        // dontAnimate drops Glide's crossfade, so the thumbnail replaces whatever the view showed
        // at once.
        Glide.with(context).load(urlBuilder.toString())
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载图片，居中裁剪，首选ARGB_8888格式，占位图与错误图使用控件当前图片
     *
     * @param context
     * @param url    图片url
     * @param iv     目标imageview
     * @param isSlim 未使用
     */
    public static void loadArgbImage(Context context, String url, ImageView iv, boolean isSlim) {
        if (isContextDead(context))
            return;
        // Placeholder and error both reuse the drawable iv shows at call time, so the old image
        // stays while loading and also stays if the load fails. Unlike most loaders here, there is
        // no empty-url check.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(iv.getDrawable())
                .error(iv.getDrawable());

        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(iv);
    }


    /**
     * Loads a cover sized 220 by 220 for images.example urls, center-cropped and then rounded by
     * the common_cover_round_size dimension in pixels. An empty url returns without calling Glide,
     * so the view keeps its earlier image.
     */
    public static void loadCoverThumb(Context context, String url, ImageView imageView) {
        if (isContextDead(context))
            return;
        if (StringUtil.isEmpty(url)) return;

        StringBuilder urlBuilder = new StringBuilder(url);
        if (url.contains("images.example")) {
            if (!url.contains("?")) {
                urlBuilder.append("?imageslim");
            }
            urlBuilder.append("|imageView2/1/w/").append(220).append("/h/").append(220);
        }

        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped bitmap
        // rather than on the source's own edges.
        RequestOptions cropOptions = new RequestOptions()
                .transforms(
                        new CenterCrop(),
                        new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.common_cover_round_size)))
                .placeholder(R.drawable.bg_default_cover_round_placehold_5)
                .error(R.drawable.bg_default_cover_round_placehold_5);
        Glide.with(context).load(urlBuilder.toString())
                .apply(cropOptions).into(imageView);
    }

    /**
     * Adds the size part only when the url ends exactly with "?imageslim". E.g. (60, 80,
     * "x?imageslim") gives "x?imageslim|imageView2/1/w/60/h/80". Any other url, including null or
     * empty, comes back unchanged.
     */
    public static String appendImageSlimSize(int width, int height, String url) {
        if (!TextUtils.isEmpty(url) && url.endsWith("?imageslim")) {
            return url.concat("|imageView2/1/w/").concat(String.valueOf(width))
                    .concat("/h/").concat(String.valueOf(height));
        }
        return url;
    }

    /**
     * Cancels any pending load for imageView and lets Glide release the resource it held; this is
     * skipped for a dead Activity.
     */
    public static void clearImage(Context context, ImageView imageView) {
        if (isContextDead(context))
            return;
        Glide.with(context).clear(imageView);
    }

    /**
     * Only an Activity can be reported dead. An application or other non-Activity context always
     * yields false, so loads on it go ahead.
     */
    public static boolean isContextDead(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
        }
        return false;
    }

    /**
     * Unlike the four-argument overload, this checks the context itself, although loadUserAvatar
     * repeats the same check.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        if (isContextDead(context))
            return;
        loadUserAvatar(context, url, imageView, false);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView, boolean loadRound) {
        loadUserAvatar(context, url, imageView, loadRound);
    }


    /**
     * Sizes images.example urls to 100 by 100. With loadRound it delegates to loadCircleImage with
     * ic_default_avatar; otherwise it uses loadImageWithPlaceholder with default_user_head and no
     * crop.
     */
    public static void loadUserAvatar(Context context, String url, ImageView iv,
                                      boolean loadRound) {
        if (isContextDead(context))
            return;
        if (StringUtil.isEmpty(url)) return;

        StringBuilder urlBuilder = new StringBuilder(url);
        if (url.contains("images.example")) {
            if (!url.contains("?")) {
                urlBuilder.append("?imageslim");
            }
            urlBuilder.append("|imageView2/1/w/").append(100).append("/h/").append(100);
        }
        if (loadRound) {
            // The url now carries both "?" and "imageView2/", so loadCircleImage adds neither its
            // marker nor its 150 by 150 size, and the 100 by 100 request is kept.
            loadCircleImage(context, urlBuilder.toString(), iv, R.drawable.ic_default_avatar);
        } else {
            loadImageWithPlaceholder(context, urlBuilder.toString(), iv, R.drawable.default_user_head);
        }
    }

    /**
     * Builds the same 660 by 220 rounded request as loadBanner, except that no error drawable is
     * set.
     */
    public static void loadBannerCover(Context context, String url, ImageView imageView) {
        if (isContextDead(context))
            return;
        if (StringUtil.isEmpty(url)) return;

        StringBuffer urlBuilder = new StringBuffer(url);
        if (url.contains("images.example")) {
            if (!url.contains("?")) {
                urlBuilder.append("?imageslim");
            }
            urlBuilder.append("|imageView2/1/w/").append(660).append("/h/").append(220);
        }

        RequestOptions cropOptions = new RequestOptions()
                .transforms(
                        new CenterCrop(),
                        new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.common_cover_round_size)))
                .placeholder(R.drawable.bg_default_cover_round_placehold_5);
        Glide.with(context).load(urlBuilder.toString())
                .apply(cropOptions).into(imageView);
    }

    public static void loadBanner(Context context, String url, ImageView imageView) {
        if (isContextDead(context))
            return;
        if (StringUtil.isEmpty(url)) return;

        StringBuffer urlBuilder = new StringBuffer(url);
        if (url.contains("images.example")) {
            if (!url.contains("?")) {
                urlBuilder.append("?imageslim");
            }
            urlBuilder.append("|imageView2/1/w/").append(660).append("/h/").append(220);
        }

        RequestOptions cropOptions = new RequestOptions()
                .transforms(
                        new CenterCrop(),
                        new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.common_cover_round_size)))
                .placeholder(R.drawable.bg_default_cover_round_placehold_5)
                .error(R.drawable.bg_default_cover_round_placehold_5);
        Glide.with(context).load(urlBuilder.toString())
                .apply(cropOptions).into(imageView);
    }


    /**
     * round is a pixel radius passed straight to RoundedCorners, and defRes serves as both
     * placeholder and error. There is no url rewriting.
     */
    public static void loadImageNoAnimate(Context context, String url, ImageView imageView, int round, int defRes) {
        if (isContextDead(context))
            return;
        if (StringUtil.isEmpty(url)) return;
        RequestOptions cropOptions = new RequestOptions()
                .transforms(
                        new CenterCrop(),
                        new RoundedCorners(round))
                .placeholder(defRes)
                .error(defRes);
        Glide.with(context).load(url)
                .dontAnimate()
                .apply(cropOptions).into(imageView);
    }

    /**
     * 加载圆形bitmap
     */
    public static void loadCircleBitmap(Context context, String url, SimpleTarget target) {
        if (isContextDead(context))
            return;
        // skipMemoryCache(false) keeps the memory cache in use, which is Glide's default. The
        // circle-cropped Bitmap goes to the caller's target, which is then responsible for showing
        // it.
        RequestOptions overrideOptions = RequestOptions.bitmapTransform(new CircleCrop())
                .skipMemoryCache(false);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(overrideOptions)
                .into(target);
    }

    /**
     * 加载圆形bitmap
     */
    public static void loadCircleBitmapSimple(Context context, String url, SimpleTarget<Bitmap> target) {
        if (isContextDead(context))
            return;
        // circleCropTransform applies the same CircleCrop as loadCircleBitmap, here delivered to a
        // typed Bitmap target.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(target);
    }

    /**
     * 加载圆形bitmap
     */
    public static void loadBorderedCircleBitmap(Context context, String url, SimpleTarget target, int strokeWidth, @ColorInt int strokeColor) {
        if (isContextDead(context))
            return;
        // strokeWidth and strokeColor go unchanged to CropCircleWithBorderTransformation, with no
        // unit conversion.
        RequestOptions overrideOptions = RequestOptions.bitmapTransform(new CircleCrop())
                .transform(new CropCircleWithBorderTransformation(strokeWidth, strokeColor))
                .skipMemoryCache(false);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(overrideOptions)
                .into(target);
    }


    /**
     * 加载圆形bitmap
     */
    public static void loadBorderedCircleBitmapCacheable(Context context, String url, SimpleTarget target, int strokeWidth, @ColorInt int strokeColor) {
        if (isContextDead(context))
            return;
        // Differs from loadBorderedCircleBitmap only by leaving skipMemoryCache unset, which keeps
        // Glide's default memory caching.
        RequestOptions overrideOptions = RequestOptions.bitmapTransform(new CircleCrop())
                .transform(new CropCircleWithBorderTransformation(strokeWidth, strokeColor));
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(overrideOptions)
                .into(target);
    }

    /**
     * Circle-crops url into iv, with defRes as placeholder and error. An images.example url gets
     * "?imageslim" if it has no query, and a 150 by 150 size only if it has none yet.
     */
    public static void loadCircleImage(Context context, String url, ImageView iv, int defRes) {
        if (isContextDead(context))
            return;
        if (StringUtil.isEmpty(url)) return;

        StringBuffer urlBuilder = new StringBuffer(url);
        if (url.contains("images.example")) {
            if (!url.contains("?")) {
                urlBuilder.append("?imageslim");
            }
            // Stops a second size part from being appended. E.g.
            // "…a.jpg?imageslim|imageView2/1/w/100/h/100" from loadUserAvatar passes through
            // untouched.
            if (!url.contains("imageView2/")) {
                urlBuilder.append("|imageView2/1/w/").append(150).append("/h/").append(150);
            }
        }

        // Any exception thrown while building or starting the request is printed and dropped, so
        // callers never see it.
        try {
            RequestOptions cropOptions = new RequestOptions()
                    .transform(new CircleCrop())
                    .dontAnimate()
                    .error(defRes)
                    .placeholder(defRes);
            Glide.with(context).load(urlBuilder.toString())
                    .apply(cropOptions)
                    .into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no empty-url check here, so the url goes to Glide as passed.
     */
    public static void loadCircleBorderImage(Context context, String url, ImageView iv, int strokeWith, @ColorInt int color) {
        if (isContextDead(context))
            return;
        RequestOptions overrideOptions = RequestOptions.bitmapTransform(new CircleCrop())
                .transform(new CropCircleWithBorderTransformation(strokeWith, color))
                .skipMemoryCache(false);
        Glide.with(context)
                .load(url)
                .apply(overrideOptions)
                .into(iv);
    }

    /**
     * 缩略图，封面
     */
    public static void loadThumbnail(Context context, String url, ImageView iv) {
        if (isContextDead(context))
            return;
        if (StringUtils.isEmpty(url)) return;
        // Uses the same 100 by 100 size rule as loadSlimImage, but adds a center crop, rounded
        // corners and the cover placeholder.
        StringBuilder urlBuilder = new StringBuilder(url);
        if (url.contains("images.example")) {
            if (!url.contains("?")) {
                urlBuilder.append("?imageslim");
            }
            urlBuilder.append("|imageView2/1/w/").append(100).append("/h/").append(100);
        }
        RequestOptions cropOptions = new RequestOptions()
                .transforms(
                        new CenterCrop(),
                        new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.common_cover_round_size)))
                .placeholder(R.drawable.bg_default_cover_round_placehold_5)
                .error(R.drawable.bg_default_cover_round_placehold_5);
        Glide.with(context).load(urlBuilder.toString())
                .apply(cropOptions).into(iv);
    }

    /**
     * 加圆图，带边框
     *
     * @param ctx
     * @param res
     * @param iv
     * @param strokeWidth
     * @param strokeColor
     */
    public static void loadResourceCircleBorder(Context ctx, int res, ImageView iv, int strokeWidth, @ColorInt int strokeColor) {
        // res is a drawable resource id, so no url rewriting or empty check applies.
        if (isContextDead(ctx))
            return;
        RequestOptions overrideOptions = RequestOptions.bitmapTransform(new CircleCrop())
                .transform(new CropCircleWithBorderTransformation(strokeWidth, strokeColor))
                .skipMemoryCache(false);
        Glide.with(ctx)
                .load(res)
                .apply(overrideOptions)
                .into(iv);
    }

    /**
     * round is already in pixels; compare loadRoundedCover, whose radius argument is a dimension
     * resource id.
     */
    public static void loadRoundedImage(Context ctx, String url, ImageView iv, int round) {
        if (isContextDead(ctx))
            return;
        if (StringUtil.isEmpty(url)) return;

        RequestOptions cropOptions = new RequestOptions()
                .transforms(
                        new CenterCrop(),
                        new RoundedCorners(round))
                .placeholder(R.drawable.bg_default_cover_round_placehold_5)
                .error(R.drawable.bg_default_cover_round_placehold_5);
        Glide.with(ctx).load(url)
                .apply(cropOptions).into(iv);
    }

    /**
     * 加圆角图
     *
     * @param url        图片路径
     * @param imageView  图片加载位置
     * @param dimensRidi 圆角
     */
    public static void loadRoundedCover(Context context, String url, ImageView imageView, int dimensRidi) {
        if (isContextDead(context))
            return;
        if (StringUtil.isEmpty(url)) return;


        // dimensRidi must be a dimension resource id. getDimensionPixelOffset turns it into whole
        // pixels for RoundedCorners and throws Resources.NotFoundException for an unknown id.
        RequestOptions cropOptions = new RequestOptions()
                .transforms(new CenterCrop(),
                        new RoundedCorners(context.getResources().getDimensionPixelOffset(dimensRidi)))
                .placeholder(R.drawable.bg_default_cover_round_placehold_5)
                .error(R.drawable.bg_default_cover_round_placehold_5);
        Glide.with(context).load(url)
                .apply(cropOptions).into(imageView);
    }

    public static void loadGifResource(Context ctx, int res, SVGAImageView iv) {
        if (isContextDead(ctx))
            return;

        // asGif decodes the resource as an animated GIF. The result is shown in an SVGAImageView,
        // which into accepts as an ImageView.
        Glide.with(ctx)
                .asGif()
                .load(res)
                .into(iv);
    }

    /**
     * e.g. loading a local media file.
     */
    public static void loadFileImage(Context context, File file, ImageView imageView) {
        if (isContextDead(context))
            return;
        // Local files get no placeholder, no error drawable and no crossfade.
        Glide.with(context)
                .load(file)
                .dontAnimate()
                .into(imageView);
    }

    public static void loadFileImageWithPlaceholder(Context context, File file, ImageView imageView, int resId) {
        if (isContextDead(context))
            return;
        // resId shows while the file decodes; dontAnimate makes the swap immediate.
        Glide.with(context)
                .load(file)
                .dontAnimate()
                .placeholder(resId)
                .into(imageView);
    }

    public static void loadFileDrawable(Context ctx, File file, SimpleTarget<Drawable> target) {
        if (isContextDead(ctx))
            return;
        // The request is bound to the application context, so stopping or destroying the Activity
        // does not cancel it, and the target must cope with late delivery. skipMemoryCache(true)
        // bypasses Glide's memory cache for this load.
        Glide.with(ctx.getApplicationContext())
                .load(file)
                .skipMemoryCache(true)
                .into(target);
    }


    /**
     * A plain load with no crop and no size rewrite; defRes covers both loading and failure.
     * loadUserAvatar uses it for avatars that are not round.
     */
    public static void loadImageWithPlaceholder(Context context, String url, ImageView iv, int defRes) {
        if (isContextDead(context))
            return;
        RequestOptions cropOptions = new RequestOptions()
                .dontAnimate()
                .placeholder(defRes)
                .error(defRes);
        Glide.with(context).load(url)
                .apply(cropOptions)
                .into(iv);
    }

    public static void loadCircleImageView(Context context, String url, CircleImageView view) {
        if (isContextDead(context))
            return;
        // No Glide transformation is set, so the CircleImageView receives the drawable as decoded.
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .into(view);
    }

    public static void loadCircleBitmapNoHardware(Context context, String url, SimpleTarget<Bitmap> target) {
        if (isContextDead(context))
            return;
        // disallowHardwareConfig makes the delivered Bitmap one whose pixels can be read and that
        // can be drawn on a software Canvas, which hardware bitmaps do not allow. The application
        // context keeps the request alive past the Activity.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .transform(new CircleCrop())
                .disallowHardwareConfig()
                .into(target);
    }

    public static void loadImageWithListener(Context context, String url, ImageView iv, int defRes, RequestListener<Drawable> listener) {
        if (isContextDead(context))
            return;
        RequestOptions cropOptions = new RequestOptions()
                .dontAnimate()
                .placeholder(defRes)
                .error(defRes);
        // The listener's return value decides whether Glide still sets the result or error
        // drawable on iv; returning true means the listener takes that over.
        Glide.with(context).load(url)
                .addListener(listener)
                .apply(cropOptions)
                .into(iv);
    }

    public static void loadImageWithCallback(Context mContext, String url, ImageView imageView, RequestListener<Drawable> requestListener) {
        if (isContextDead(mContext))
            return;
        // Like loadImageWithListener, but with no placeholder or error drawable.
        RequestOptions requestOptions = new RequestOptions().dontAnimate();
        Glide.with(mContext)
                .load(url)
                .addListener(requestListener)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Once the drawable is ready, and only when width is above zero, sets the view's layout width
     * from the image's aspect ratio. Glide still displays the image because both callbacks return
     * false.
     */
    public static void loadImageScaledWidth(Context mContext, String url, final ImageView imageView, final int width) {
        if (isContextDead(mContext))
            return;

        Glide.with(mContext).load(url).listener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure its usual way.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                //按图片比例调整宽度
                if (width > 0) {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    // Multiplies before dividing to keep integer precision, with width acting as
                    // the reference for the image's height. E.g. width 200 with a 400 by 100 image
                    // gives 200 * 400 / 100 = 800 pixels.
                    layoutParams.width = width * resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                    imageView.setLayoutParams(layoutParams);
                }
                return false;
            }
        }).into(imageView);
    }

    /**
     * 使用自定义变换加载图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param radius
     */
    public static void loadImageWithCustomTransform(Context context, String url, ImageView imageView, int radius) {
        if (isContextDead(context))
            return;
        if (StringUtil.isEmpty(url)) return;

        // An empty url returns before any request starts. radius is passed to BlurTransformation
        // unchanged.
        Glide.with(context).load(url)
                .transforms(new BlurTransformation(context, radius))
                .into(imageView);
    }
}
