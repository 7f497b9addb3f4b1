/*
 * Builds a horizontal pair of small white-text badges, wealth first and charm after a 4 dp gap,
 * and both stay hidden until a level or picture is given. A badge is shown either as "Lv." text
 * over its own background through the int setters, or as a downloaded picture through the String
 * setters. Each badge carries its own background resource in its view tag, so the text path can
 * undo a picture that the picture path set earlier. setLevelImageViewHeight resizes both badges
 * together.
 */
package com.ixrovio.tmxq.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import com.ixrovio.tmxq.R;

/**
 * A user's two level badges side by side: the wealth (experience) level and the charm level.
 * A level of 0 or less hides its badge.
 */
public class LevelView extends LinearLayout {

    private final TextView experView;
    private final TextView charmView;

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        experView = badge(context, R.drawable.wealth_bg);
        charmView = badge(context, R.drawable.charm_bg);
        // The gap is 4 dp converted to pixels and truncated; at density 2.75 it is 11 px.
        int gap = (int) (4 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(experView, params);
        LayoutParams charmParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        charmParams.setMarginStart(gap);
        addView(charmView, charmParams);
    }

    /**
     * Every badge starts GONE, so a level that was never set never leaves an empty background on
     * screen.
     */
    private static TextView badge(Context context, int background) {
        TextView view = new TextView(context);
        view.setBackgroundResource(background);
        // Kept so a badge that showed a level picture gets its own background back.
        view.setTag(background);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        view.setVisibility(GONE);
        return view;
    }

    /**
     * A positive level first restores the tagged background, because an earlier picture load may
     * have replaced it; level 7 shows "Lv.7". A level of zero or less only hides the badge and
     * leaves its old text in place.
     */
    private static void show(TextView view, int level) {
        if (level > 0) {
            view.setBackgroundResource((Integer) view.getTag());
            view.setText("Lv." + level);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void setExperLevel(int level) {
        show(experView, level);
    }

    public void setCharmLevel(int level) {
        show(charmView, level);
    }

    /**
     * The wealth badge as the server's level picture (its URL); an empty URL hides the badge.
     */
    public void setExperLevel(String levelPic) {
        showPicture(experView, levelPic);
    }

    public void setCharmLevel(String levelPic) {
        showPicture(charmView, levelPic);
    }

    /**
     * Until Glide delivers the picture, the badge keeps whatever background it had, with its text
     * cleared so only that background shows. The picture replaces the background rather than going
     * into the text, and a failed load hides the badge. onResourceCleared does nothing, so the
     * last picture stays as the background when Glide clears the request.
     */
    private static void showPicture(TextView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(null);
        view.setVisibility(View.VISIBLE);
        Glide.with(view).load(url).into(new CustomViewTarget<TextView, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                view.setVisibility(View.GONE);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * @param height in pixels
     */
    public void setLevelImageViewHeight(int height) {
        // These layout params exist because the constructor added both badges with params. The new
        // height applies to the two badges together, and requestLayout makes the row measure
        // again.
        experView.getLayoutParams().height = height;
        charmView.getLayoutParams().height = height;
        requestLayout();
    }
}
