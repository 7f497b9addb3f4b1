/*
 * Callback receiving a Fragment together with an integer submit code.
 */
package app.callback;

import androidx.fragment.app.Fragment;

public interface FragmentCallback {
    void onFragmentResult(Fragment fragment, int submitCode);
}
