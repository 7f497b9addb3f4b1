// Stand-in for NetEase NIM UIKit: an image span showing a local drawable at first, replaced by the picture at a
// URL once Glide has loaded it (the text view is then laid out again).
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class UrlImageSpan extends ImageSpan {
    private final Context context;
    private Drawable current;
    private int imgWidth;
    private int imgHeight;

    public UrlImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
        this.context = context;
        this.current = ContextCompat.getDrawable(context, drawableRes);
    }

    public UrlImageSpan(Context context, int placeholderRes, String url, TextView textView) {
        this(context, placeholderRes);
        load(url, textView);
    }

    public UrlImageSpan(Context context, String url, TextView textView, int placeholderRes) {
        this(context, placeholderRes);
        load(url, textView);
    }

    private void load(String url, TextView textView) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Glide.with(context.getApplicationContext()).asBitmap().load(url).into(new CustomTarget<android.graphics.Bitmap>() {
            @Override
            public void onResourceReady(android.graphics.Bitmap resource, Transition<? super android.graphics.Bitmap> transition) {
                current = new BitmapDrawable(context.getResources(), resource);
                if (textView != null) {
                    textView.setText(textView.getText());
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    @Override
    public Drawable getDrawable() {
        Drawable d = current != null ? current : super.getDrawable();
        int w = imgWidth > 0 ? imgWidth : d.getIntrinsicWidth();
        int h = imgHeight > 0 ? imgHeight : d.getIntrinsicHeight();
        d.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
        return d;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        int transY = top + ((bottom - top) - d.getBounds().bottom) / 2;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
