/*
 * Callback interface with one method for a progress value and one for completion.
 */
package com.ixrovio.tmxq.ui.onetoone.other;

public interface ProgressListener {

    void onProgress(int progress);

    void onComplete();
}
