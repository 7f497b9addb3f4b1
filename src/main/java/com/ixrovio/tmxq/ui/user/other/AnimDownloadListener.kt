/*
 * Links a resource download to an AnimView: on success the view is shown and plays the downloaded
 * file, and on failure it is hidden. Both UI changes run through DealMesgControl.runMainBlock. The
 * view is held only weakly, so a view that has already been collected is skipped.
 */
package com.ixrovio.tmxq.ui.user.other

import android.view.View
import com.tencent.qgame.animplayer.AnimView
import com.pelridor.xchat_core.liveroom.im.control.DealMesgControl
import com.pelridor.xchat_core.liveroom.im.control.OnDownloadListener
import java.io.File
import java.lang.ref.WeakReference

class AnimDownloadListener(private val reference: WeakReference<AnimView>) : OnDownloadListener {
    /**
     * Each get() reads the reference again, so a view collected between the check and its use is
     * skipped by the safe call instead of throwing.
     */
    private fun hideAnimView(animViewWeakReference: WeakReference<AnimView>) {
        if (animViewWeakReference.get() != null) {
            animViewWeakReference.get()?.visibility = View.GONE
        }
    }

    private fun showAndPlay(animViewWeakReference: WeakReference<AnimView>, path: String) {
        if (animViewWeakReference.get() != null) {
            animViewWeakReference.get()?.visibility = View.VISIBLE
            animViewWeakReference.get()?.startPlay(File(path))
        }
    }

    fun onProgress(progress: Long) {

    }

    override fun onDownloadFailed(error: String) {
        DealMesgControl.INSTANCE.runMainBlock {
            hideAnimView(reference)
        }
    }

    override fun onDownloadSuccess(path: String) {
        DealMesgControl.INSTANCE.runMainBlock {
            showAndPlay(reference, path)
        }
    }

    override fun onDownloading(progress: Long?) {
        onProgress(progress!!)
    }
}
