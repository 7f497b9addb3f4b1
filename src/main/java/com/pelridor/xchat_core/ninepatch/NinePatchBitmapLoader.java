/*
 * Turns a URL into a view background: doLoadNinePatch shows the default, records the URL the view
 * wants, then applies a cached bitmap at once or downloads one on a worker, caches it and posts
 * apply to the main thread. apply rechecks the recorded URL so only a view's latest request lands.
 * The cache, application context and view-to-URL map are static and shared; init is optional since
 * the cache is also made on first load.
 */
package com.pelridor.xchat_core.ninepatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the stretchable message bubbles (nine-patch images of a user's bubble decoration) from
 * their URL, keeps them in a BitmapLruCache and sets them as a view's background; the view keeps
 * its default background while loading or when loading fails. A null view only fills the cache.
 */
public class NinePatchBitmapLoader {
    /**
     * Two workers: at most two downloads run at once, the rest wait in the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static BitmapLruCache cache;
    private static Context appContext;
    /** The URL each view asked for last. */
    private static final Map<View, String> REQUESTED = new WeakHashMap<>();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (cache == null) {
            cache = new BitmapLruCache();
        }
    }

    public static void doLoadNinePatch(View view, String url, int defaultRes) {
        if (view != null && defaultRes != 0) {
            view.setBackgroundResource(defaultRes);
        }
        if (TextUtils.isEmpty(url)) {
            // Forgetting the view's URL makes apply drop any download still in flight for it.
            REQUESTED.remove(view);
            return;
        }
        if (cache == null) {
            cache = new BitmapLruCache();
        }
        if (view != null) {
            REQUESTED.put(view, url);
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            apply(view, url, cached);
            return;
        }
        // Held weakly so a queued download does not keep the view alive; once it is collected
        // apply gets null and returns.
        final WeakReference<View> viewRef = new WeakReference<>(view);
        EXECUTOR.execute(() -> {
            Bitmap bitmap = download(url);
            // On failure nothing is cached, so the next call for this URL tries again.
            if (bitmap == null) {
                return;
            }
            cache.put(url, bitmap);
            // E.g. a view asks for A, then B: when A arrives REQUESTED holds B, so apply skips it,
            // though A stays cached.
            MAIN.post(() -> apply(viewRef.get(), url, bitmap));
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Sets the bitmap as the background, unless the view was given another URL meanwhile. */
    private static void apply(View view, String url, Bitmap bitmap) {
        if (view == null || !url.equals(REQUESTED.get(view))) {
            return;
        }
        // Falls back to the view's context when init was never called.
        Context context = appContext != null ? appContext : view.getContext();
        Drawable drawable;
        byte[] chunk = bitmap.getNinePatchChunk();
        // Without a valid chunk the image is set as a plain BitmapDrawable that stretches whole.
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            drawable = new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
        } else {
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }
        view.setBackground(drawable);
    }
}
