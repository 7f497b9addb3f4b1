/*
 * Shows one room's contribution ranking as a podium for the top three entries, above a scrolling
 * list of the rest. newInstance stores the rank type and start type in the arguments, and
 * onInitArguments reads them back. initiate then takes the room uid and type from the current room
 * and sends the first request, and the three tab buttons send it again with a new period. Each
 * response is split: up to three leading entries go to bindTopRankViews, and what remains goes to
 * RoomConsumeListAdapter. rankType picks wealth or charm artwork and level badges, while startType
 * picks the coin or diamond icon beside each total.
 */
package com.ixrovio.tmxq.ui.room.fragment

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.net.rxnet.HttpManager.HttpCallback
import com.pelridor.erban.libcommon.utils.CollectionCheckUtils
import com.pelridor.erban.libcommon.utils.NumberFormatUtils
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel
import com.pelridor.xchat_core.result.RoomConsumeInfoListResult
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseFragment
import app.binding.FragmentRoomRankBigListBinding
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.RoomConsumeListAdapter
import com.ixrovio.tmxq.ui.widget.UserInfoDialog
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.utils.ext.res.drawableStart

class RoomRankBigListFragment : BaseFragment() {

    /**
     * A value of 0 shows the coin icon beside totals, and any other value shows the diamond icon.
     * It is also passed to the list adapter.
     */
    private var startType: Int = 0
    private var roomUid: Long = 0
    private var roomType: Int = 3;
    /**
     * A value of 1 selects wealth artwork and experience-level badges; any other value selects
     * charm artwork and charm-level badges. It is sent with every request.
     */
    private var rankType: Int = 1
    /**
     * Ranking period sent with each request, which the tab buttons set to 1, 2 or 3. It starts at
     * 1, so the first tab counts as already selected.
     */
    private var dataType = 1
    private var consumeAdapter: RoomConsumeListAdapter? = null
    private var scrollView: NestedScrollView? = null

    private val bindingDelegate: FragmentViewBindingDelegate<FragmentRoomRankBigListBinding> =
        FragmentViewBindingDelegate(FragmentRoomRankBigListBinding::class.java);
    private val _binding: FragmentRoomRankBigListBinding by bindingDelegate

    /**
     * Holds the podium entries of the latest successful response, at most three.
     */
    private var topList: MutableList<RoomConsumeInfo> = mutableListOf();

    override fun getRootLayoutId() = R.layout.fragment_room_rank_big_list;

    override fun onInitArguments(bundle: Bundle?) {
        // The ?: fallbacks apply only when the bundle itself is null; a bundle that lacks a key
        // gives 0 from getInt.
        this.startType = bundle?.getInt("START_TYPE") ?: 0;
        this.rankType = bundle?.getInt("RANK_TYPE") ?: 1;
    }

    override fun initiate() {
        // With no current room, roomUid and roomType keep their defaults of 0 and 3, and the
        // request is still sent.
        BaseRoomServiceScheduler.getCurrentRoomInfo()?.let {
            roomUid = it.uid;
            roomType = it.type
        }
        requestRankList();
    }

    override fun onFindViews() {
        _binding.rvPayIncomeList.layoutManager = RecyclerViewNoBugLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        if(rankType == 1){
            _binding.ivBg.setImageResource(R.drawable.bg_room_wealth_rank)

        }else{
            _binding.ivBg.setImageResource(R.drawable.bg_room_charm_rank)
        }
        consumeAdapter = RoomConsumeListAdapter(context, startType).apply {
            // The adapter's mode is zero-based: rankType 1 gives 0 and rankType 2 gives 1.
            this.rankMode = rankType - 1
            this.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    val data = consumeAdapter?.data ?: return@OnItemClickListener
                    // position indexes the adapter's own data, which holds no podium entries, so
                    // the tapped row maps straight to its contributor.
                    if (CollectionCheckUtils.isEmpty(data)) {
                        return@OnItemClickListener
                    }
                    val info = data[position] as RoomConsumeInfo
                    UserInfoDialog(mContext, info.ctrbUid).show();
                }
        }
        _binding.rvPayIncomeList.adapter = consumeAdapter;
    }

    override fun onSetListener() {
        _binding.buTabDay.setOnClickListener { switchDataType(1) }
        _binding.buTabWeek.setOnClickListener { switchDataType(2) }
        _binding.buTabAll.setOnClickListener { switchDataType(3) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scrollView = view.findViewById(R.id.scroll_view);
    }

    private fun switchDataType(dataType: Int) {
        LogUtil.d("dataTypeChange i:" + dataType);
        // Tapping the tab that is already active does nothing, so no request or progress dialog
        // starts.
        if (dataType == this.dataType) {
            return
        }
        this.dataType = dataType
        _binding.buTabDay.updateTabSelectedStatus(dataType == 1)
        _binding.buTabWeek.updateTabSelectedStatus(dataType == 2)
        _binding.buTabAll.updateTabSelectedStatus(dataType == 3)
        // The progress dialog appears only for tab switches, not for the first load from initiate.
        // Both request callbacks dismiss it.
        dialogManager.showProgressDialog(mContext, getString(R.string.wait_please));
        requestRankList();
    }

    private fun requestRankList() {
        // Arguments are passed in the order room uid, room type, period, rank type.
        IMRoomModel().getRoomConsumeList(
            roomUid, roomType, dataType, rankType,
            object : HttpCallback<RoomConsumeInfoListResult>() {

                override fun onResponse(result: RoomConsumeInfoListResult?) {
                    dialogManager.dismissIfActive();
                    // On a failed response or one with no data, the podium is hidden but the
                    // adapter is not touched, so the list keeps its previous rows.
                    if (result == null || !result.isSuccess || result.data == null) {
                        bindTopRankViews(null);
                        return
                    }
                    // Example: 5 entries give a podium of entries 0 to 2 and a list of the other
                    // 2. With 2 entries, only the first two podium slots fill and the list is left
                    // empty. subList returns a view backed by result.data, not a copy.
                    topList = if (result.data.size >= 3) result.data.subList(0, 3) else result.data
                    bindTopRankViews(topList);
                    // Removes the podium entries from the response so the list below does not
                    // repeat them.
                    result.data.removeAll(topList);
                    consumeAdapter?.setNewData(result.data);
                }

                override fun onError(e: Exception) {
                    // Errors hide the podium and leave the list rows as they were.
                    bindTopRankViews(null);
                    dialogManager.dismissIfActive();
                }
            });
    }

    /**
     * 绑定排行榜单View
     */
    private fun bindTopRankViews(list: List<RoomConsumeInfo>?) {
        // Null or empty input hides all three slots. Otherwise slot n is shown only when the list
        // has more than n entries, so a two-entry list shows first and second place and hides
        // third.
        if (list.isNullOrEmpty()) {
            _binding.llFirst.visibility = View.GONE
            _binding.llSecond.visibility = View.GONE
            _binding.llThird.visibility = View.GONE
            return
        }
        if (list.size > 0) {
            val info = list.get(0);
            _binding.llFirst.visibility = View.VISIBLE
            // The click handler is replaced on every bind, so it opens the dialog for the first
            // entry of the latest response.
            _binding.llFirst.click { UserInfoDialog(mContext, info.ctrbUid).show() }

            ImageLoadHelper.loadDefaultAvatar(mContext, info.avatar, _binding.imvFirst);
            _binding.tvUserNameFirst.text = info.nick;

            // Badges appear in this order: the level badge first, then the VIP medal when there is
            // one.
            val medalList = mutableListOf<String>()
            if (rankType == 1) {
                medalList.add(getExperLevelImageUrl(info.experLevel))
                _binding.ivRank1.setBackgroundResource(R.drawable.icon_wealth_rank_top)
            } else {
                medalList.add(getCharmLevelImageUrl(info.charmLevel))
                _binding.ivRank1.setBackgroundResource(R.drawable.icon_charm_rank_top)
            }
            // Same startType rule as the other slots: 0 means coins, anything else means diamonds.
            if (startType == 0) {
                _binding.tvCoinFirst.drawableStart(R.mipmap.icon_coins_small)
            } else {
                _binding.tvCoinFirst.drawableStart(R.drawable.icon_diamond_small)
            }
            //VIP勋章
            if (!info.vipMedal.isNullOrEmpty()) {
                medalList.add(info.vipMedal)
            }
            _binding.top1Icons.setMedalList(medalList)

            // 财富值
            _binding.tvCoinFirst.text = NumberFormatUtils.formatCountCompact(info.sumGold)

            //专属头衔
            if (info.exclusiveTitle.isNullOrEmpty()) {
                _binding.top1TvExclusive.gone();
            } else {
                _binding.top1TvExclusive.visible();
                _binding.top1TvExclusive.text = info.exclusiveTitle
            }
        } else {
            _binding.llFirst.visibility = View.GONE
        }

        // The second slot follows the same steps as the first, with second-place artwork and its
        // own views.
        if (list.size > 1) {
            val info = list.get(1)
            _binding.llSecond.visibility = View.VISIBLE
            _binding.llSecond.click { UserInfoDialog(mContext, info.ctrbUid).show() }

            ImageLoadHelper.loadDefaultAvatar(mContext, info.avatar, _binding.imvSecond);
            _binding.tvUserNameSecond.text = info.nick;
            val medalList = mutableListOf<String>()
            if (rankType == 1) {
                medalList.add(getExperLevelImageUrl(info.experLevel))
                _binding.ivRank2.setBackgroundResource(R.drawable.icon_wealth_rank_second)
            } else {
                medalList.add(getCharmLevelImageUrl(info.charmLevel))
                _binding.ivRank2.setBackgroundResource(R.drawable.icon_charm_rank_second)
            }
            if (startType == 0) {
                _binding.tvCoinSecond.drawableStart(R.mipmap.icon_coins_small)
            } else {
                _binding.tvCoinSecond.drawableStart(R.drawable.icon_diamond_small)
            }

            //VIP勋章
            if (!info.vipMedal.isNullOrEmpty()) {
                medalList.add(info.vipMedal)
            }
            // Medal order matches the first slot: level badge, then the optional VIP medal.
            _binding.top2Icons.setMedalList(medalList)
            // 财富值
            _binding.tvCoinSecond.text = NumberFormatUtils.formatCountCompact(info.sumGold)
            //专属头衔
            if (info.exclusiveTitle.isNullOrEmpty()) {
                _binding.top2TvExclusive.gone();
            } else {
                _binding.top2TvExclusive.visible();
                _binding.top2TvExclusive.text = info.exclusiveTitle
            }
        } else {
            _binding.llSecond.visibility = View.GONE
        }
        // The third slot repeats the same steps with third-place artwork and views.
        if (list.size > 2) {
            val info = list.get(2)
            _binding.llThird.visibility = View.VISIBLE
            _binding.llThird.click { UserInfoDialog(mContext, info.ctrbUid).show() }

            ImageLoadHelper.loadDefaultAvatar(mContext, info.avatar, _binding.imvThird);
            _binding.tvUserNameThird.text = info.nick;
            val medalList = mutableListOf<String>()
            if (rankType == 1) {
                medalList.add(getExperLevelImageUrl(info.experLevel))
                _binding.ivRank3.setBackgroundResource(R.drawable.icon_wealth_rank_third)
            } else {
                medalList.add(getCharmLevelImageUrl(info.charmLevel))
                _binding.ivRank3.setBackgroundResource(R.drawable.icon_charm_rank_third)
            }
            if (startType == 0) {
                _binding.tvCoinThird.drawableStart(R.mipmap.icon_coins_small)
            } else {
                _binding.tvCoinThird.drawableStart(R.drawable.icon_diamond_small)
            }
            //VIP勋章
            if (!info.vipMedal.isNullOrEmpty()) {
                medalList.add(info.vipMedal)
            }
            // Medal order matches the other slots: level badge, then the optional VIP medal.
            _binding.top3Icons.setMedalList(medalList)
            // 财富值
            _binding.tvCoinThird.text = NumberFormatUtils.formatCountCompact(info.sumGold)
            //专属头衔
            if (info.exclusiveTitle.isNullOrEmpty()) {
                _binding.top3TvExclusive.gone();
            } else {
                _binding.top3TvExclusive.visible();
                _binding.top3TvExclusive.text = info.exclusiveTitle
            }
        } else {
            _binding.llThird.visibility = View.GONE
        }
    }

    fun getCharmLevelImageUrl(charmLevel: Int): String {
        LogUtil.d("setCharmLevel-charmLevel:" + charmLevel)
        // Levels below 1 return an empty string and make no call to UrlConstants. Levels above 100
        // are clamped, so 150 asks for the level-100 image, while 42 passes through unchanged.
        if (charmLevel < 1) {
            return ""
        }
        return UrlConstants.getMLImgUrl(if (charmLevel > 100) 100 else charmLevel)
    }

    fun getExperLevelImageUrl(experLevel: Int): String {
        LogUtil.d("setExperLevel-experLevel:" + experLevel)
        // Applies the same clamping as the charm variant, with getCFImgUrl as the image source.
        if (experLevel < 1) {
            return ""
        }
        return UrlConstants.getCFImgUrl(if (experLevel > 100) 100 else experLevel)
    }

    companion object {
        /**
         * The argument keys written here must match the ones onInitArguments reads.
         */
        fun newInstance(rankType: Int, startType: Int): RoomRankBigListFragment {
            val fragment = RoomRankBigListFragment()
            val bundle = Bundle()
            bundle.putInt("RANK_TYPE", rankType)
            bundle.putInt("START_TYPE", startType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
