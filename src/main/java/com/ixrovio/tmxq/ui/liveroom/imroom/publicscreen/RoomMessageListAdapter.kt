/*
 * Serves a ViewPager2 whose pages are empty placeholder strings; it binds each page's inner list
 * by handing that RecyclerView and the page index to the constructor callback, which fills it.
 * Call setupViewPager first: it attaches this adapter and adds one page for a blind-date room or
 * three otherwise, setting offscreenPageLimit to match.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.ixrovio.tmxq.R

class RoomMessageListAdapter(
    private val block: (RecyclerView, Int) -> Unit
) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.room_message_list_item) {

    /**
     * 初始化数据
     * @param isBlindDate 是否是相亲房
     */
    fun setupViewPager(viewPager: ViewPager2, isBlindDate: Boolean) {
        //ViewPager2设置Adapter
        viewPager.adapter = this
        if (isBlindDate) {
            //相亲房 显示一个公屏
            addData("")
            //设置缓存页面，当前页面的前一页和后一页会被缓存
            viewPager.offscreenPageLimit = 1
        } else {
            //不是相亲房，显示3个公屏内容，手动添加3次数据
            addData("")
            addData("")
            addData("")
            viewPager.offscreenPageLimit = 3
        }

    }

    /**
     * The item string is ignored; only position tells the callback which screen it is filling, for
     * example 0, 1 or 2 in a room that is not a blind-date room.
     */
    override fun convert(helper: BaseViewHolder, item: String, position: Int, isScrolling: Boolean) {

        val mRecyclerView: RecyclerView = helper.getView(R.id.rv_list)
        //回调出去
        block(mRecyclerView, position)
    }
}
