/*
 * Base ViewHolder for public-screen messages that caches child views by id and offers typed
 * setters on top of that cache. Subclasses supply three view ids, for item click, long click and
 * user-area click, which the setOnItem methods use to attach listeners. Subclasses fill their
 * views in onDataTransformView. setContentNineImg picks a message bubble background, using the
 * member's nine-patch image when it can and a default shape otherwise.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.erban.libcommon.image.NinePatchLoader;
import com.pelridor.erban.libcommon.utils.NetworkUtils;
import com.pelridor.erban.libcommon.utils.StringUtils2;
import com.pelridor.erban.libcommon.widget.recycler.MsgShowTypeItem;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.ixrovio.tmxq.R;

public abstract class BaseMessageHolder<T extends MsgShowTypeItem> extends RecyclerView.ViewHolder {
    private View rootView;
    /**
     * Child views keyed by id, so each findViewById normally runs once per holder.
     */
    private SparseArray<View> viewCache;

    public BaseMessageHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.viewCache = new SparseArray();
    }

    public View getConvertView() {
        return this.rootView;
    }

    /**
     * The first lookup for each id is cached. The cast to the caller's type is unchecked, so the
     * id must belong to a view of that type. A null result is stored but looked up again next
     * time, because a null cache hit counts as a miss.
     */
    public <T extends View> T getView(int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return (T) view;
    }

    protected void setContentNineImg(TextView textView, IMRoomMember imRoomMember) {
        // The default shape is used when the network is unavailable, the member is null, or the
        // member has no nine-patch image. Otherwise NinePatchLoader loads the image, with the same
        // shape passed as its fallback resource.
        if (!NetworkUtils.isNetworkAvailable(textView.getContext()) || imRoomMember == null || StringUtils2.isEmpty(imRoomMember.getPointNineImg())) {
            textView.setBackgroundResource(R.drawable.shape_liveroom_message_bg);
        } else {
            NinePatchLoader.getInstance().loadNinePatch(textView,
                    imRoomMember.getPointNineImg(), R.drawable.shape_liveroom_message_bg);
        }
    }

    /**
     * The id must refer to an ImageView, as it must for the next two setters.
     */
    public void setImageBitmap(@IdRes int viewId, Bitmap bm) {
        ((ImageView) this.getView(viewId)).setImageBitmap(bm);
    }

    public void setImageDrawable(@IdRes int viewId, Drawable drawable) {
        ((ImageView) this.getView(viewId)).setImageDrawable(drawable);
    }

    public void setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ((ImageView) this.getView(viewId)).setImageResource(imageResId);
    }

    public void setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = this.getView(viewId);
        // Ids missing from the layout are skipped instead of failing.
        if (view != null) {
            view.setOnClickListener(listener);
        }

    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        // A subclass returns 0 from getItemClickLayoutId to opt out; the same 0 rule holds for the
        // long-click and user-click ids below.
        if (this.getItemClickLayoutId() != 0) {
            this.setOnClickListener(this.getItemClickLayoutId(), listener);
        }

    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        if (this.getItemLongClickLayoutId() != 0) {
            this.setOnLongClickListener(this.getItemLongClickLayoutId(), listener);
        }

    }

    public void setOnItemUseClickListener(View.OnClickListener listener) {
        if (this.getItemUserClickLayoutId() != 0) {
            this.setOnClickListener(this.getItemUserClickLayoutId(), listener);
        }

    }

    public void setOnLongClickListener(@IdRes int viewId, View.OnLongClickListener listener) {
        View view = this.getView(viewId);
        if (view != null) {
            view.setOnLongClickListener(listener);
        }

    }

    /**
     * The id must refer to a TextView.
     */
    public void setText(@IdRes int viewId, String value) {
        ((TextView) this.getView(viewId)).setText(value);
    }

    @IdRes
    protected abstract int getItemClickLayoutId();

    @IdRes
    protected abstract int getItemLongClickLayoutId();

    @IdRes
    protected abstract int getItemUserClickLayoutId();

    /**
     * BaseMessageAdapter calls this before its own bindViewHolder step.
     */
    public abstract void onDataTransformView(BaseMessageHolder holder, T data, int position);
}
