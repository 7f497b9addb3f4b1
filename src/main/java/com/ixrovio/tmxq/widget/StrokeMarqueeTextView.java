/*
 * A RelativeLayout that stacks two plain TextViews showing the same text: a stroke-styled one
 * underneath and a filled one on top, which together give outlined text. The constructor reads
 * stroke color, stroke width, text size, text color and a marquee flag, gives both views the same
 * bold font, then setupViews styles them and adds them. Text must go through setText, which
 * updates both views.
 */
package com.ixrovio.tmxq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.ixrovio.tmxq.R;

public class StrokeMarqueeTextView extends RelativeLayout {

    private TextView foregroundView = null;
    private TextView strokeView = null;
    private float strokeWidth = 5;
    private int strokeColor = Color.BLACK;
    private boolean marquee = false;
    /**
     * Pixel value, applied with COMPLEX_UNIT_PX so it is not scaled a second time as sp.
     */
    private float   textSize = 10;
    private int textColor = Color.WHITE;

    public StrokeMarqueeTextView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    private void setupViews(){
        //前景
        final Paint foregroundPaint = foregroundView.getPaint();
        foregroundPaint.setStyle(Paint.Style.FILL);
        foregroundView.setTextColor(textColor);
        // getDimension has already converted the XML value to pixels; with a font scale factor of
        // 2, 14sp becomes 28, and the PX unit keeps it at 28.
        foregroundView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        //后景
        final Paint strokePaint = strokeView.getPaint();
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(strokeColor);
        strokeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        //勾选跑马灯
        if(marquee){
            foregroundView.setSingleLine(true);
            foregroundView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A limit of -1 repeats the marquee forever; setSelected(true) is needed because a
            // TextView runs its marquee only when selected or focused.
            foregroundView.setMarqueeRepeatLimit(-1);
            foregroundView.setSelected(true);
            strokeView.setSingleLine(true);
            strokeView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            strokeView.setMarqueeRepeatLimit(-1);
            strokeView.setSelected(true);
        }
        // Order matters: the stroke view goes in first, so the fill view draws over it. Both get
        // RelativeLayout's default wrap-content params and so share the top-left corner.
        addView(strokeView);
        addView(foregroundView);
    }

    public void setText(String text){
        foregroundView.setText(text);
        strokeView.setText(text);
    }

    public StrokeMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //初始化
        foregroundView = new TextView(context);
        strokeView     = new TextView(context);

        //读取xml
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeLinkTextView);
        if (typedArray != null) {
            strokeColor    = typedArray.getColor(5, Color.BLACK);
            strokeWidth    = typedArray.getFloat(6, 3f);
            marquee        = typedArray.getBoolean(2, false);
            textSize       = typedArray.getDimension(8, 10);
            textColor      = typedArray.getColor(7, Color.WHITE);
            typedArray.recycle();
        }
        //设置粗体
        Typeface tf = ResourcesCompat.getFont(context,R.font.barlow_extrabold);
        // Both views get the same typeface and style so the outline glyphs line up with the filled
        // ones.
        foregroundView.setTypeface(tf, Typeface.BOLD);
        strokeView.setTypeface(tf, Typeface.BOLD);

        setupViews();
    }

}
