/*
 * Declares the image loads the picker needs: grid thumbnails, plain and size-bounded loads, album
 * covers, plus pausing and resuming requests per context.
 */
package app.picker.ui;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void loadGridImage(Context context, String url, ImageView imageView);


    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight);

    void loadAlbumCover(Context context, String url, ImageView cover);

    void resumeRequests(Context context);
    void pauseRequests(Context context);
}
