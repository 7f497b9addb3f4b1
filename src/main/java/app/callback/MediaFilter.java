/*
 * Predicate deciding per LocalMedia whether to accept it, given context, adapter listener and
 * position.
 */
package app.callback;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import app.media.MediaAdapterListener;

public interface MediaFilter {
    boolean accept(Context context, LocalMedia media, MediaAdapterListener adapterListener, int position);
}
