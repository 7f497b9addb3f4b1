/*
 * Image view that chooses between a normal and a selected icon resource, both read from XML
 * attributes, and starts in the normal state.
 */
package com.ixrovio.tmxq.ui.home.dynamic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixrovio.tmxq.R;

public class DynamicMessageIconImageView extends AppCompatImageView {

    private int selectedResId;
    private int normalResId;

    public DynamicMessageIconImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicMessageIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Indexes 0 and 1 follow the attribute order in the MainTabImageView styleable; when an
        // attribute is missing, the drawables named here are used as defaults.
        TypedArray tab = context.obtainStyledAttributes(attrs, R.styleable.MainTabImageView);
        normalResId = tab.getResourceId(0, R.drawable.ic_overseas_main_msg_select);
        selectedResId = tab.getResourceId(1, R.drawable.ic_overseas_main_msg_selected);
        // A TypedArray is a pooled resource and must be recycled once its values have been read.
        tab.recycle();
        applyState(false);
    }


    public void applyState(boolean onFocused) {
        // Chooses selectedResId when focused and normalResId otherwise, then passes the id to
        // setIcon.
        setIcon(onFocused ? selectedResId : normalResId);
    }


    public void setIcon(int id) {
    }
}
