package app.face;

import android.content.Context;

import java.util.List;

/**
 * A face's result pictures in a square grid (display type 2): four pictures make two rows of two.
 */
public class GridFaceDrawable extends MultiFaceDrawable {

    public GridFaceDrawable(Context context, List<String> paths, int drawWidth, int drawHeight) {
        super(paths, drawWidth, drawHeight);
    }

    @Override
    int columns(int count) {
        return (int) Math.ceil(Math.sqrt(count));
    }
}
