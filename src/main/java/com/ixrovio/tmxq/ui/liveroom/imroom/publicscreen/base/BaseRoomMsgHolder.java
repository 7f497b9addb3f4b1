/*
 * Base view holder for public-screen messages, with cached view lookups and helpers for text,
 * images and listeners. Subclasses choose which views receive item click, user click, long press
 * and content long press by returning their layout ids, and return 0 to opt out. They draw a
 * message in onDataTransformView. The adapter calls that method and then wires the four gesture
 * setters with its own handlers.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config2.ContextUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.ninepatch.NinePatchBitmapLoader;
import com.ixrovio.tmxq.R;

import roommsg.RoomMsgItem;

public abstract class BaseRoomMsgHolder<T extends RoomMsgItem> extends RecyclerView.ViewHolder {

    private View rootView;

    /**
     * Maps view ids to the views found under rootView, so repeated binds skip findViewById.
     */
    private SparseArray<View> viewCache;

    public BaseRoomMsgHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        viewCache = new SparseArray<>();
    }

    protected abstract int getItemClickLayoutId();
    protected abstract int getItemUserClickLayoutId();
    protected abstract int getItemLongClickLayoutId();
    protected abstract int getItemContentLongClickLayoutId();

    public abstract void onDataTransformView(BaseRoomMsgHolder holder, T item, int position);

    public View getConvertView() {
        return rootView;
    }

    /**
     * A missing view caches null, so it is searched again on the next call. The cast is unchecked,
     * so asking for the wrong view type fails only where the result is used.
     */
    public <T extends View> T getView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Falls back to the default message background when the context is unusable, the member is
     * null or it has no nine-patch image; otherwise the image is loaded with that background as
     * the placeholder.
     */
    protected void setContentNineImg(View contentTextView, IMRoomMember item) {
        if (ContextUtils.isContextUsable(contentTextView.getContext()) && item != null && !StringUtils3.isEmpty(item.getPointNineImg())) {
            NinePatchBitmapLoader.doLoadNinePatch(contentTextView, item.getPointNineImg(), R.drawable.shape_liveroom_message_bg);
        } else {
            contentTextView.setBackgroundResource(R.drawable.shape_liveroom_message_bg);
        }
    }

    /**
     * The image and text setters assume the id exists and has the matching view type, unlike the
     * listener setters, which skip a missing view.
     */
    public void setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(bitmap);
    }

    public void setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = getView(viewId);
        imageView.setImageDrawable(drawable);
    }

    public void setImageResource(int viewId, int resources) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resources);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnLongClickListener(listener);
        }
    }

    public void setOnLongContentClickListener(int viewId, View.OnLongClickListener listener) {
        View contentView = getView(viewId);
        if (contentView != null) {
            contentView.setOnLongClickListener(listener);
        }
    }

    /**
     * Each item-level setter does nothing when the subclass returns 0, so opting out needs no
     * override of the setter itself.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        if (getItemClickLayoutId() != 0) {
            setOnClickListener(getItemClickLayoutId(), listener);
        }
    }

    public void setOnItemUseClickListener(View.OnClickListener listener) {
        if (getItemUserClickLayoutId() != 0) {
            setOnClickListener(getItemUserClickLayoutId(), listener);
        }
    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        if (getItemLongClickLayoutId() != 0) {
            setOnLongClickListener(getItemLongClickLayoutId(), listener);
        }
    }

    /**
     * Goes through setOnLongContentClickListener rather than setOnLongClickListener, though both
     * attach a long-click listener to the given view.
     */
    public void setOnItemContentLongClickListener(View.OnLongClickListener listener) {
        if (getItemContentLongClickLayoutId() != 0) {
            setOnLongContentClickListener(getItemContentLongClickLayoutId(), listener);
        }
    }

    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }
}
