/*
 * Shows an online-user search result. The adapter is updated with the returned bean, the list or
 * the empty-state text becomes visible depending on the adapter's resulting item count, and the
 * keyboard is closed; an unsuccessful response just toasts its message.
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
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.SearchOnlineUserAdapter
import com.ixrovio.tmxq.utils.ext.toast

class OnlineUserSearchCallback(
    private val etSearchOnline: EditText,
    private val searchAdapter: SearchOnlineUserAdapter,
    private val recyclerViewSearch: RecyclerView,
    private val tvOnlineUserEmptyTaunt: TextView
) : HttpManager.HttpCallback<ServiceResult<SearchOnlineBean>>() {
    override fun onError(e: Exception?) {
        e?.message?.let { toast(it) }
    }

    override fun onResponse(response: ServiceResult<SearchOnlineBean>?) {
        // A null response is treated as a failure and, having no message, produces no toast.
        if (response?.isSuccess == true) {
            response.data?.let {
                searchAdapter.updateData(it)
                if (searchAdapter.itemCount > 0) {
                    recyclerViewSearch.visibility = View.VISIBLE
                    tvOnlineUserEmptyTaunt.visibility = View.GONE
                } else {
                    recyclerViewSearch.visibility = View.GONE
                    tvOnlineUserEmptyTaunt.visibility = View.VISIBLE
                }
            }
            // Runs for every successful response, including one whose data is null and so leaves
            // the list as it was.
            KeyboardUtils.hideSoftInput(etSearchOnline)
        } else {
            response?.message?.let { toast(it) }
        }
    }
}
