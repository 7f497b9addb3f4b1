/*
 * Declares a single hook that starts cropping src into dest from a fragment under a request code.
 */
package app.picker.ui;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public interface CropLauncher {

    void startCrop(Fragment f, Uri src, Uri dest, ArrayList<String> mResultPath, int requestCode);

}
