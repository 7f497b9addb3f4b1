/*
 * Keeps the shape, stroke and clip state for a view drawn with rounded corners or as a circle.
 * init reads the styled attributes and allocates the drawing objects. onSizeChanged stores the
 * size and rebuilds the clip path, which drawStroke then uses to paint the stroke and erase
 * everything outside the shape. updateStrokeColor picks a stroke color from the view's state
 * flags.
 */
package ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.pelridor.erban.libcommon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Clips a view to rounded corners or a circle and draws its stroke.
 */

public class RoundedViewDelegate {
	/**
	 * Four x/y radius pairs in the order Path.addRoundRect expects: top-left, top-right,
	 * bottom-right, bottom-left.
	 */
	public float[] cornerRadii = new float[8];
	public RectF contentRect;
	public Paint paint;
	public int strokeWidth;
	public ColorStateList strokeColorStateList;
	/**
	 * drawStroke paints with strokeColorDefault, while strokeColor serves as the fallback when no
	 * state in the list matches.
	 */
	public int strokeColorDefault;
	public int strokeColor;
	public boolean roundAsCircle = false;
	public Path clipPath;
	public Region clipRegion;
	public boolean clipBackground;
	public boolean dirty;

	public interface RoundedView {
	}

	/**
	 * must support the condition of checkbox
	 *
	 * @param v
	 * 	View instanceof StatefulView
	 */
	public void updateStrokeColor(View v) {
		// Views that are not StatefulView are left untouched.
		if (!(v instanceof StatefulView)) return;

		List<Integer> states = new ArrayList<>();

		// Example: a checked, enabled and pressed checkbox yields {checkable, checked, enabled,
		// pressed}, and an unchecked one gets only checkable from this block.
		if (v instanceof Checkable) {
			boolean isChecked;
			states.add(android.R.attr.state_checkable);

			isChecked = ((Checkable) v).isChecked();
			if (isChecked) {
				states.add(android.R.attr.state_checked);
			}
		}

		if (v.isEnabled()) {
			states.add(android.R.attr.state_enabled);
		}
		if (v.isFocused()) {
			states.add(android.R.attr.state_focused);
		}
		if (v.isPressed()) {
			states.add(android.R.attr.state_pressed);
		}
		if (v.isHovered()) {
			states.add(android.R.attr.state_hovered);
		}
		if (v.isSelected()) {
			states.add(android.R.attr.state_selected);
		}
		if (v.isActivated()) {
			states.add(android.R.attr.state_activated);
		}
		if (v.hasWindowFocus()) {
			states.add(android.R.attr.state_window_focused);
		}

		// Only a stateful list is consulted, and the color is pushed back to the view through
		// setStrokeColor rather than stored here.
		if (strokeColorStateList != null && strokeColorStateList.isStateful()) {
			int[] stateSet = new int[states.size()];
			for (int i = 0; i < states.size(); i++) {
				stateSet[i] = states.get(i);
			}
			int currColor = strokeColorStateList.getColorForState(stateSet, strokeColor);
			((StatefulView) v).setStrokeColor(currColor);
		}
	}

	public void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RCAttrs);
		roundAsCircle = typedArray.getBoolean(R.styleable.RCAttrs_rc_round_as_circle, false);
		strokeColorStateList = typedArray.getColorStateList(R.styleable.RCAttrs_rc_stroke_color);
		// Without a stroke color attribute, both colors default to white.
		if (strokeColorStateList != null) {
			strokeColorDefault = strokeColorStateList.getDefaultColor();
			strokeColor = strokeColorStateList.getDefaultColor();
		} else {
			strokeColorDefault = Color.WHITE;
			strokeColor = Color.WHITE;
		}
		strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RCAttrs_rc_stroke_width, 0);
		clipBackground = typedArray.getBoolean(R.styleable.RCAttrs_rc_clip_background, false);
		// Each corner falls back to rc_round_corner. Example: rc_round_corner of 8px with a
		// top-left of 0px gives 0 for the top-left corner and 8 for the other three.
		int defaultRadius = typedArray.getDimensionPixelSize(R.styleable.RCAttrs_rc_round_corner, 0);
		int topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.RCAttrs_rc_round_corner_top_left, defaultRadius);
		int topRightRadius = typedArray.getDimensionPixelSize(R.styleable.RCAttrs_rc_round_corner_top_right, defaultRadius);
		int bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.RCAttrs_rc_round_corner_bottom_left, defaultRadius);
		int bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.RCAttrs_rc_round_corner_bottom_right, defaultRadius);
		typedArray.recycle();

		cornerRadii[0] = cornerRadii[1] = topLeftRadius;
		cornerRadii[2] = cornerRadii[3] = topRightRadius;
		cornerRadii[4] = cornerRadii[5] = bottomRightRadius;
		cornerRadii[6] = cornerRadii[7] = bottomLeftRadius;

		// These objects are created only here, so the path and drawing methods fail if init has
		// not run.
		contentRect = new RectF();
		clipPath = new Path();
		clipRegion = new Region();
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
	}

	public void drawStroke(Canvas canvas) {
		if (strokeWidth > 0) {
			// stroke
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(strokeWidth * 2);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(clipPath, paint);
			// fill stroke
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			paint.setColor(strokeColorDefault);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(clipPath, paint);
		}
		// clip the content to the path
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		// Both branches remove the pixels outside clipPath: API 27 and below keep only the inside
		// with DST_IN, and newer versions erase the rectangle minus the path with DST_OUT.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawPath(clipPath, paint);
		} else {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			Path mBackgroundPath = new Path();
			mBackgroundPath.addRect(0, 0, (int) contentRect.width(), (int) contentRect.height(), Path.Direction.CW);
			mBackgroundPath.op(clipPath, Path.Op.DIFFERENCE);
			canvas.drawPath(mBackgroundPath, paint);
		}
	}

	public void onSizeChanged(View view, int w, int h) {
		contentRect.set(0, 0, w, h);
		updatePath(view);
	}

	public void updatePath(View view) {
		int contentW = (int) contentRect.width();
		int contentH = (int) contentRect.height();
		RectF tempRect = new RectF();
		tempRect.left = view.getPaddingLeft();
		tempRect.top = view.getPaddingTop();
		tempRect.right = contentW - view.getPaddingRight();
		tempRect.bottom = contentH - view.getPaddingBottom();
		clipPath.reset();
		if (roundAsCircle) {

			// The circle radius is half the shorter padded side. Example: a 100x60 view with 10px
			// padding gives an 80x40 rectangle, a radius of 20 and a center at (50, 30).
			float radius = (tempRect.width() >= tempRect.height() ? tempRect.height() : tempRect.width()) / 2;
			PointF mPointF = new PointF(contentW / 2, contentH / 2);
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
				clipPath.addCircle(mPointF.x, mPointF.y, radius, Path.Direction.CW);
				clipPath.moveTo(0, 0);
				clipPath.moveTo(contentW, contentH);
			} else {
				// Draws the same circle, centered on the content midpoint, after moving the pen to
				// the circle's top at the padded left edge.
				float top = mPointF.y - radius;
				clipPath.moveTo(tempRect.left, top);
				clipPath.addCircle(mPointF.x, top + radius, radius, Path.Direction.CW);
			}
		} else {
			clipPath.addRoundRect(tempRect, cornerRadii, Path.Direction.CW);
		}
		Region mWindowRegion = new Region((int) tempRect.left, (int) tempRect.top, (int) tempRect.right, (int) tempRect.bottom);
		clipRegion.setPath(clipPath, mWindowRegion);
	}
}
