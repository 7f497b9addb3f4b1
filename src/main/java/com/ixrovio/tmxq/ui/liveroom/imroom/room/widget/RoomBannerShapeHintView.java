/*
 * Banner page indicator that supplies room-specific focused and normal shape drawables from
 * resources in place of the base ones. Each getter returns null instead of loading a drawable when
 * getContext() returns null.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.rollviewpager.hintview.ShapeHintView;

public class RoomBannerShapeHintView extends ShapeHintView {

    public RoomBannerShapeHintView(Context context) {
        super(context);
    }

    @Override
    public Drawable getFocusDrawable() {
        if (getContext() != null) {
            return getContext().getResources().getDrawable(R.drawable.shape_room_banner_focus);
        } else {
            return null;
        }
    }

    @Override
    public Drawable getNormalDrawable() {
        if (getContext() != null) {
            return getContext().getResources().getDrawable(R.drawable.shape_room_banner_normal);
        } else {
            return null;
        }
    }
}
