package com.pelridor.erban.libcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning loading indicator shown over a video preview until its first frame arrives.
 */
public class MySpinKitView extends ProgressBar {

    public MySpinKitView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public MySpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public MySpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
