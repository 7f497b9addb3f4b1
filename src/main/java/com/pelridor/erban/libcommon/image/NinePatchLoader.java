/*
 * Loads an image URL with Glide as a bitmap and sets it as a view's background after converting it
 * to a nine-patch drawable through NinePatchConverter. The singleton keeps one pending Glide
 * target, shared across all calls, so each new load cancels the previous one; it also keeps the
 * last drawable it built. init obtains a directory from FileUtils2 and opens and closes a Glide
 * DiskLruCache there.
 */
package com.pelridor.erban.libcommon.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.NetworkUtils;
import com.pelridor.erban.libcommon.utils.file.FileUtils2;

import java.io.File;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

public class NinePatchLoader {

    private static NinePatchLoader instance;
    private NinePatchDrawable drawable;
    private Target target;

    private NinePatchLoader() {
        new ConcurrentHashMap<String, Bitmap>();
        new LinkedList<Bitmap>();
    }

    public static NinePatchLoader getInstance() {
        if (instance == null) {
            synchronized (NinePatchLoader.class) {
                if (instance == null) {
                    instance = new NinePatchLoader();
                }
            }
        }
        return instance;
    }


    public void init(Context context) {
        LogUtil.d("init");
        // The directory name is the package name joined with "cache" by the platform separator,
        // for example "com.example.app/cache".
        initDiskCache(context, context.getPackageName()
                .concat(File.separator)
                .concat("cache"));
    }

    private void initDiskCache(Context context, String uniqueCacheDir) {
        LogUtil.d("init-diskCacheDir:" + uniqueCacheDir);
        BitmapLruCache bitmapLruCache = new BitmapLruCache();

        try {
            File files = getDiskCacheDir(context, uniqueCacheDir);

            // Opens the cache with app version 1, one value per entry and a 10 MiB limit, then
            // closes it at once. Failures, including class-compatibility errors, are only printed.
            com.bumptech.glide.disklrucache.DiskLruCache.open(files, 1, 1, 10 * 1024 * 1024).close();
        } catch (Exception | IncompatibleClassChangeError e) {
            e.printStackTrace();
        }
    }

    private File getDiskCacheDir(Context context, String uniqueCacheDir) {
        File files = FileUtils2.getCacheDir(context, uniqueCacheDir);

        // Creates the directory when it is missing; the mkdirs result is only logged.
        if (files != null && !files.exists()) {
            LogUtil.d("setDiskCacheDir-mkResult:" + files.mkdirs());
        }
        return files;
    }

    public void loadNinePatch(final View view, String url, final int errorResId) {
        LogUtil.d("loadNinePatchBitmap-url:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (view == null)
            return;
        // Clears whichever request is still pending, for any view, so that only the newest load
        // can deliver a background.
        if (target != null) {
            Glide.with(view.getContext()).clear(target);
        }
        target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Forgets the target only if it is still the current one, so a newer request's
                // target is not dropped.
                if (target == this) {
                    target = null;
                }
                if (resource != null) {
                    // A null result from the converter, such as for a bitmap without stretch
                    // marks, leaves the background unchanged.
                    drawable = NinePatchConverter.createNinePatch(view.getContext()
                            .getResources(), resource, null);
                    if (drawable != null) {
                        view.setBackgroundDrawable(drawable);
                    }
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (target == this) {
                    target = null;
                }
                boolean networkAvailable = NetworkUtils.isNetworkAvailable(view.getContext());
                // The error background is applied only when the network is available and the error
                // resource id is above zero.
                if (networkAvailable && errorResId > 0) {
                    view.setBackgroundDrawable(view.getContext()
                            .getResources()
                            .getDrawable(errorResId));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                super.onLoadCleared(placeholder);
                if (target == this) {
                    target = null;
                }
            }
        };
        Glide.with(view.getContext())
                .asBitmap()
                .load(url)
                .into(target);
    }
}
