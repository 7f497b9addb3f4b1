/*
 * Implements the picture selector's ImageEngine with Glide and hands out one shared instance,
 * created on first use. Each load first calls isContextValid and silently skips the request when
 * the context is, or directly wraps, a finishing or destroyed Activity. Grid loads and album
 * covers are downsized and center-cropped, and covers get rounded corners. The sized loadImage
 * overload writes the decoded bitmap into its ImageView itself. pauseRequests and resumeRequests
 * do nothing, so Glide's own lifecycle handling is left in charge.
 */
package com.ixrovio.tmxq.ui.me.personal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;

public class GlideImageLoader implements ImageEngine {
    private static GlideImageLoader instance = null;

    private GlideImageLoader() {
    }

    /**
     * Unwraps only one level. An Activity is checked directly, and a ContextWrapper is checked
     * only when its base context is an Activity. Any other context, such as an application
     * context, returns true.
     */
    public static boolean isContextValid(Context context) {
        if (context instanceof Activity) {
            return !isActivityDestroyed((Activity) context);
        }
        if (!(context instanceof ContextWrapper) || !(((ContextWrapper) context).getBaseContext() instanceof Activity)) {
            return true;
        }
        return !isActivityDestroyed((Activity) ((ContextWrapper) context).getBaseContext());
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void pauseRequests(Context context) {
    }

    @Override
    public void resumeRequests(Context context) {
    }

    /**
     * A null activity counts as destroyed, so the caller sees the context as invalid.
     */
    private static boolean isActivityDestroyed(Activity activity) {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (isContextValid(context)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (isContextValid(context)) {
            // override(200, 200) decodes to a 200×200 target, and centerCrop fills that square by
            // cropping the longer side, so thumbnails are small and uniform.
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
        }
    }

    @Override
    public void loadAlbumCover(final Context context, String url, final ImageView imageView) {
        if (isContextValid(context)) {
            // sizeMultiplier scales the requested size, so override(180, 180) with 0.5f asks Glide
            // for a bitmap of about 90×90 pixels.
            Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().sizeMultiplier(0.5f).into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Overrides the default bitmap handling so the cover is drawn as a
                    // RoundedBitmapDrawable with an 8-pixel corner radius. The context's resources
                    // supply the display density.
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCornerRadius(8.0f);
                    imageView.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int width, int height) {
        if (isContextValid(context)) {
            final ImageView targetView = imageView;
            // The width and height limits are applied through override; CustomTarget's no-argument
            // form would otherwise ask Glide for the original image size.
            Glide.with(context).asBitmap().load(url).override(width, height).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable drawable) {
                    // Shows the drawable Glide passes on clear, which may be null, so the view
                    // stops showing a bitmap Glide may reuse.
                    targetView.setImageDrawable(drawable);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The bitmap is set directly and the transition is ignored, so no fade or
                    // other animation runs.
                    targetView.setImageBitmap(resource);
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                }
            });
        }
    }
}
