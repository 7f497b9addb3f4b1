/*
 * Declares a single hook that receives a context, the chosen URIs, and a StringPairListener for
 * reporting back.
 */
package app.picker.ui;

import android.content.Context;
import android.net.Uri;

import app.callback.StringPairListener;

import java.util.ArrayList;

public interface CompressListener {

    void onStartCompress(Context context, ArrayList<Uri> result, StringPairListener listener);
}
