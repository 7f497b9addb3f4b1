/*
 * Draws the image drawable through a BitmapShader, either as a circle (type 0) or as a rounded
 * rectangle (type 1) whose corners can each be left sharp. onMeasure squares the view for circles,
 * onSizeChanged sets the rectangle for type 1, and each onDraw with a drawable rebuilds the shader
 * and its scaling matrix before painting the shape. Style attributes supply type, scale mode,
 * corner flags and radius, and setters change them later.
 */
package com.ixrovio.tmxq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixrovio.tmxq.R;

public class RoundImageView extends AppCompatImageView {

    private Paint paint;
    private int scaleType = 0;
    /**
     * 默认情况下四个角都是圆角
     */
    private boolean roundTopLeft = true;
    private boolean roundTopRight = true;
    private boolean roundBottomLeft = true;
    private boolean roundBottomRight = true;
    private Matrix matrix;
    private BitmapShader shader;
    /**
     * Half of size: both the circle's radius and its center coordinate, set in onMeasure for type
     * 0.
     */
    private int width;
    private RectF rectF;
    private int borderRadius;
    private int type = 0;
    private int size;

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // Attributes are read by index within R.styleable.RoundImageView; the defaults are type 0,
        // scaleType 1, every corner rounded and a 10 dp radius.
        type = a.getInt(6, 0);
        scaleType = a.getInt(3, 1);
        roundTopLeft = a.getBoolean(4, true);
        roundTopRight = a.getBoolean(5, true);
        roundBottomLeft = a.getBoolean(1, true);
        roundBottomRight = a.getBoolean(2, true);
        borderRadius = a.getDimensionPixelSize(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        a.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        updateShader();//更新图片的渲染，显示区域
        if (type == 1) {
            // The rounded rectangle is drawn first; each corner flagged as not rounded is then
            // covered by a square of side borderRadius painted with the same shader, which gives
            // it a sharp corner.
            canvas.drawRoundRect(rectF, borderRadius, borderRadius, paint);
            if (!roundTopLeft) {//左上
                canvas.drawRect(0, 0, borderRadius, borderRadius, paint);
            }
            if (!roundTopRight) {//右上
                canvas.drawRect(rectF.right - borderRadius, 0, rectF.right, borderRadius, paint);
            }
            if (!roundBottomLeft) {//左下
                canvas.drawRect(0, rectF.bottom - borderRadius, borderRadius, rectF.bottom, paint);
            }
            if (!roundBottomRight) {//右下
                canvas.drawRect(rectF.right - borderRadius, rectF.bottom - borderRadius, rectF.right, rectF.bottom, paint);
            }
        } else {
            // A circle of radius width centered at (width, width), which exactly fills the square
            // set in onMeasure.
            canvas.drawCircle(width, width, width, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == 0) {
            //取宽度和高度的最小值作为边长，其一半作为画圆的半径
            size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            width = size / 2;
            // The view is forced square, e.g. 200x120 is measured as 120x120 with a radius of 60.
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unpacked for the inner state, type and radius; any other state goes to
        // the superclass unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
            type = bundle.getInt("state_type");
            borderRadius = bundle.getInt("state_border_radius");
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (type == 1) {
            // Only type 1 gets rectF here, so a view that switches to type 1 later relies on
            // setType to create it.
            rectF = new RectF(0, 0, w, h);
        }
    }

    private void updateShader() {
        Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        Bitmap b = drawableToBitmap(drawable);
        if (b.isRecycled()) {
            return;
        }
        shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if (type == 0) {
            //缩放到刚刚好直径的大小
            scale = size * 1.0f / Math.min(b.getWidth(), b.getHeight());
            // The shorter bitmap side is scaled to the diameter, e.g. a 400x300 bitmap in a 150 px
            // view gives 0.5, so the image covers the circle and the rest is cut off by the shape.
            matrix.setScale(scale, scale);
        } else if (type == 1) {
            float sx = getWidth() * 1.0f / b.getWidth();
            float sy = getHeight() * 1.0f / b.getHeight();

            // The larger factor makes the image cover the whole rectangle in mode 0 and crops the
            // other axis; mode 1 stretches each axis on its own, so proportions may change.
            scale = Math.max(sx, sy);

            if (scaleType == 0) {//等比例缩放
                matrix.setScale(scale, scale);
            } else if (scaleType == 1) {//填充
                matrix.setScale(sx, sy);
            }
        }
        //把缩放矩阵设置给着色器，再作为画笔的着色器
        shader.setLocalMatrix(matrix);
        // The paint carries the shader, so every shape drawn in onDraw shows the scaled image.
        paint.setShader(shader);
    }

    /**
     * Drawable转换成bitmap
     *
     * @param drawable drawable
     * @return bitmap
     */
    private Bitmap drawableToBitmap(final Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Bitmap.createBitmap throws when either size is zero or negative, so drawables that
            // have no intrinsic size, such as colors, are drawn at the view's size (at least 1).
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        }
    }


    private int dpToPx(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    public void setBorderRadius(int radius) {
        // The argument is in dp and is stored as pixels.
        borderRadius = dpToPx(radius);
        invalidate();
    }


    /**
     * 设置图片显示样式
     *
     * @param scaleType scaleType
     */
    public void setScaleType(int scaleType) {
        // Values other than 0 and 1 are ignored.
        if (scaleType == 0 || scaleType == 1) {
            this.scaleType = scaleType;
            invalidate();
        }
    }

    public void setType(int type) {
        if (type == 1 || type == 0) {
            this.type = type;
            // Type 1 draws in rectF, and type 0 squares the view in onMeasure, so both are redone.
            rectF = new RectF(0, 0, getWidth(), getHeight());
            requestLayout();
            invalidate();
        }
    }
}
