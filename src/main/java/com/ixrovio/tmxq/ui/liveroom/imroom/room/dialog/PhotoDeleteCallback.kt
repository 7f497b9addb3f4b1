/*
 * After a successful delete request, removes the photo at one index from both the banner adapter
 * and the preview adapter. It then moves the pager to a valid page and rewrites the counter; the
 * preview dialog closes once no photos remain.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import com.ixrovio.tmxq.utils.ext.toast
import photo.PhotoPreviewAdapter

/**
 * 删除照片后刷新预览和页码，照片删完时关闭弹窗
 */
class PhotoDeleteCallback(
    private val activity: UserInfoActivity,
    private val bannerAdapter: UserInfoActivity.PhotoBannerAdapter?,
    private val position: Int,
    private val photoAdapter: PhotoPreviewAdapter,
    private val pager: ViewPager,
    private val countText: TextView,
    private val dialog: AlertDialog
) : HttpManager.HttpCallback<ServiceResult<Any>>() {
    override fun onError(e: Exception?) {
        toast(activity.getString(R.string.system_error))
    }

    override fun onResponse(response: ServiceResult<Any>?) {
        if (response != null && response.isSuccess) {
            // The same position indexes both lists, so they are removed together to stay aligned;
            // a null banner adapter is skipped.
            bannerAdapter?.removePhoto(position)
            photoAdapter.removeAt(position)
            // Deleting the last page falls back one: with 3 photos, deleting index 2 leaves 2, so
            // the pager moves to index 1 and the counter reads 2/2.
            pager.currentItem = if (position >= photoAdapter.data.size) photoAdapter.data.size - 1 else position
            countText.text = "${pager.currentItem + 1}/${photoAdapter.data.size}"
            if (photoAdapter.data.size == 0) {
                dialog.dismiss()
            }
        }
        // The message is toasted whether or not the delete succeeded.
        response?.apply {
            message?.let { toast(it) }
        }
    }
}
