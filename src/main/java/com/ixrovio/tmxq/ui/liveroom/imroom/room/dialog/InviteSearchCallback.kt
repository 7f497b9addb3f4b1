/*
 * Applies an invitee search result. It refreshes the search adapter, shows either the list or an
 * empty-state text according to how many items the adapter then holds, and hides the keyboard; a
 * failed response only shows its message.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.util.KeyboardUtils
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.liveroom.im.model.bean.SearchOnlineBean
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.DialogOnlineSearchInviAdapter
import com.ixrovio.tmxq.utils.ext.toast

class InviteSearchCallback(
        private val etSearchInvitee: EditText,
        private val adapterSearchInvitee: DialogOnlineSearchInviAdapter,
        private val recyclerViewSearch: RecyclerView,
        private val tvInviteeEmptyTaunt: TextView
) : HttpManager.HttpCallback<ServiceResult<SearchOnlineBean>>() {
    override fun onError(e: Exception?) {
        e?.message?.let { toast(it) }
    }

    override fun onResponse(response: ServiceResult<SearchOnlineBean>?) {
        // The keyboard is hidden on every successful response, even when data is null and the list
        // is left untouched.
        if (response?.isSuccess == true) {
            response.data?.let {
                adapterSearchInvitee.refreshData(it)
                // Visibility follows the adapter's item count after refreshData rather than the
                // raw response, so the adapter's handling of the bean decides what is shown.
                if (adapterSearchInvitee.itemCount > 0) {
                    recyclerViewSearch.visibility = View.VISIBLE
                    tvInviteeEmptyTaunt.visibility = View.GONE
                } else {
                    recyclerViewSearch.visibility = View.GONE
                    tvInviteeEmptyTaunt.visibility = View.VISIBLE
                }
            }
            KeyboardUtils.hideSoftInput(etSearchInvitee)
        } else {
            response?.message?.let { toast(it) }
        }
    }
}
