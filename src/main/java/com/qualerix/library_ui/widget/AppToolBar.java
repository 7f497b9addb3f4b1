/*
 * Title bar built entirely in code inside a FrameLayout: a back ImageButton at the start edge, a
 * single-line title centred in the whole bar and a right-hand text action at the end edge. The
 * constructor adds the three views and then reads the rightTitle attribute from XML. The back
 * button's default click finishes the hosting activity, and either listener setter replaces that
 * default. The right action stays GONE until setRightTitle is called.
 */
package com.qualerix.library_ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixrovio.tmxq.R;

/**
 * The screens' title bar: a back button on the left (finishes the activity unless a listener is
 * set), the title in the middle and an optional text action on the right.
 */
public class AppToolBar extends FrameLayout {

    private final ImageButton leftImgBtn;
    private final TextView tvTitle;
    private final TextView tvRightTitle;

    public AppToolBar(Context context) {
        this(context, null);
    }

    public AppToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12 dp converted to pixels for the current screen; at density 2.0 this gives 24 px of
        // padding.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        leftImgBtn = new ImageButton(context);
        // Removes the button's default background so only the icon and its padding show.
        leftImgBtn.setBackground(null);
        leftImgBtn.setPadding(pad, pad, pad, pad);
        leftImgBtn.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // Default action: walk the context chain to an Activity and finish it; with no Activity
        // found the click does nothing.
        leftImgBtn.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
        // Start and end gravity follow layout direction, so in an RTL layout the back button sits
        // on the right and the action on the left.
        addView(leftImgBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setSingleLine(true);
        // Centred in the full bar rather than in the space between the side views.
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        tvRightTitle = new TextView(context);
        tvRightTitle.setPadding(pad, 0, pad, 0);
        tvRightTitle.setGravity(Gravity.CENTER);
        // Stays hidden until a text is set in code or through the rightTitle attribute.
        tvRightTitle.setVisibility(GONE);
        addView(tvRightTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        // The value is read out before recycle, so the TypedArray can be released at once.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppToolBar);
        CharSequence rightTitle = a.getText(R.styleable.AppToolBar_rightTitle);
        a.recycle();
        // Without the attribute the right view keeps its GONE state.
        if (rightTitle != null) {
            setRightTitle(rightTitle);
        }
    }

    /**
     * Unwraps ContextWrapper layers until one is an Activity; an application context or any chain
     * that ends without an Activity yields null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setLeftImgRes(int resId) {
        leftImgBtn.setImageResource(resId);
    }

    /**
     * Replaces the default finish-activity listener; a null listener leaves the button with no
     * click action.
     */
    public void setOnLeftImgBtnClickListener(View.OnClickListener listener) {
        leftImgBtn.setOnClickListener(listener);
    }

    /**
     * Identical to setOnLeftImgBtnClickListener; whichever of the two is called last wins.
     */
    public void setOnBackBtnListener(View.OnClickListener listener) {
        leftImgBtn.setOnClickListener(listener);
    }

    /**
     * Makes the view visible whatever the text, including empty text.
     */
    public void setRightTitle(CharSequence text) {
        tvRightTitle.setText(text);
        tvRightTitle.setVisibility(VISIBLE);
    }

    public void setOnRightTitleClickListener(View.OnClickListener listener) {
        tvRightTitle.setOnClickListener(listener);
    }
}
