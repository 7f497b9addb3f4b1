package drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * A rounded rectangle filled with one colour, with an optional border (no border when its width is 0).
 */
public class RoundBackgroundDrawable extends GradientDrawable {

    public RoundBackgroundDrawable(int fillColor, int cornerRadius, int strokeWidth, int strokeColor) {
        setShape(RECTANGLE);
        setColor(fillColor);
        setCornerRadius(cornerRadius);
        if (strokeWidth > 0) {
            setStroke(strokeWidth, strokeColor);
        }
    }
}
