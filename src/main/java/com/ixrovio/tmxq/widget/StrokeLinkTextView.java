/*
 * Draws outlined text by keeping a second TextView, built from the same attributes and styled as a
 * stroke in strokeColor, and painting it onto the canvas just before this view paints its own
 * filled text. Measure, layout and layout-params calls are forwarded to that second view so its
 * text and size match this one. When a gradient is enabled, either by attribute or by
 * setGradientColors, a vertical LinearGradient is rebuilt on each measure and set as the text
 * paint's shader in onDraw.
 */
package com.ixrovio.tmxq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixrovio.tmxq.R;

public class StrokeLinkTextView  extends AppCompatTextView {
    /**
     * Never added to a parent; it is only measured, laid out and drawn through this view's
     * overrides.
     */
    private TextView strokeTextView = null;
    private float strokeWidth = 5;
    private int strokeColor = Color.BLACK;
    private int startColor = Color.TRANSPARENT;
    private int endColor = Color.TRANSPARENT;
    private int middleColor = Color.TRANSPARENT;
    private boolean gradientEnabled = false;
    //リニアグラデーション
    private LinearGradient gradient;

    public StrokeLinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void applyStrokeStyle() {
        // This is the second view's own paint, so the stroke settings leave this view's fill text
        // unchanged.
        final Paint strokePaint = strokeTextView.getPaint();
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokeTextView.setTextColor(strokeColor);
        strokeTextView.setGravity(getGravity());
    }

    public void setGradientColors(int startColor, int middleColor, int endColor) {
        this.gradientEnabled = true;
        this.startColor = startColor;
        this.middleColor = middleColor;
        this.endColor = endColor;

        // Uses the current height, which is 0 before the first layout; onMeasure rebuilds it with
        // the measured height. Stops at 0.2, 0.7 and 1.0 with CLAMP: for a 100 px height, rows 0
        // to 20 are solid start color, blending to middle by 70 and to end by 100.
        gradient = new LinearGradient(0, 0, 0, getHeight(), new int[]{startColor, middleColor, endColor}
                , new float[]{0.2f, 0.7f, 1.0f}, Shader.TileMode.CLAMP);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn first so the fill text drawn below covers the inner half of the stroke, leaving
        // only the outer edge visible.
        strokeTextView.draw(canvas);

        if (gradientEnabled && gradient != null) {
            //テキストカラー設定
            getPaint().setShader(gradient);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // draw() is called straight on this view's canvas with no offset, so only the resulting
        // width and height of the second view affect where its text lands.
        strokeTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence textA = strokeTextView.getText();
        CharSequence textB = getText();
        // Text set on this view reaches the outline only here, on the next measure pass; it is
        // copied only when it differs.
        if (null == textA || !textA.equals(textB)) {
            strokeTextView.setText(getText());
            postInvalidate();
        }
        //グラデーションカラーを設定する
        if (gradientEnabled) {
            // onMeasure runs before layout, so getHeight still holds the previous layout's height;
            // the freshly measured height is used instead.
            gradient = new LinearGradient(0, 0, 0, getMeasuredHeight(), new int[]{startColor, middleColor, endColor}
                    , new float[]{0.2f, 0.7f, 1.0f}, Shader.TileMode.CLAMP);
        }
        // Same measure specs as this view, so both compute the same size and line breaks.
        strokeTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeTextView.setLayoutParams(params);
    }

    public StrokeLinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Built from the same attrs and defStyle so font, size, gravity and padding from XML match
        // this view.
        strokeTextView = new TextView(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeLinkTextView);
        if (typedArray != null) {
            // Values are read by index within the styleable; absent colors default to black and an
            // absent width to 3.
            strokeColor = typedArray.getColor(5, Color.BLACK);
            strokeWidth = typedArray.getFloat(6, 3f);
            gradientEnabled = typedArray.getBoolean(3, false);
            startColor = typedArray.getColor(4, Color.BLACK);
            endColor = typedArray.getColor(1, Color.BLACK);
            middleColor = typedArray.getColor(0, Color.BLACK);
            typedArray.recycle();
        }

        // Must follow the attribute reads so the stroke uses the XML values; it also copies this
        // view's gravity.
        applyStrokeStyle();
    }
}
