package app.face;

import android.content.Context;

import java.util.List;

/**
 * A face's result pictures in one row (display type 1).
 */
public class ListFaceDrawable extends MultiFaceDrawable {

    public ListFaceDrawable(Context context, List<String> paths, int drawWidth, int drawHeight) {
        super(paths, drawWidth, drawHeight);
    }

    @Override
    int columns(int count) {
        return count;
    }
}
