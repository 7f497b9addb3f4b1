package com.ixrovio.tmxq.ui.home.rank

import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.ServerUrls
import com.pelridor.erban.libcommon.net.coroutine.HttpModel
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.xchat_core.ext.FragmentViewBindingDelegate
import com.pelridor.xchat_core.liveroom.im.model.bean.GameBannerEnitity
import com.pelridor.xchat_core.liveroom.im.model.bean.HomeDataModel
import com.pelridor.xchat_core.liveroom.im.model.bean.NewChannelHomeModel
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseFragment
import com.ixrovio.tmxq.databinding.FragmentActivityBinding
import com.ixrovio.tmxq.ui.find.ActivitiesActivity
import com.ixrovio.tmxq.ui.find.ActivitiesViewModel
import com.ixrovio.tmxq.ui.find.NewActivitiesAdapter
import com.ixrovio.tmxq.ui.find.dialog.ActivityDetailDialog
import com.ixrovio.tmxq.ui.liveroom.RoomEntryScheduler
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.ui.webview.VoiceAuthCardWebViewActivity
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible

class ActivityFragment : BaseFragment() {

    private val bindingDelegate = FragmentViewBindingDelegate(FragmentActivityBinding::class.java)
    private val binding by bindingDelegate
    private val channelHomeModel = NewChannelHomeModel()

    private val viewModelLazy by viewModels<ActivitiesViewModel>()
    private val listType = 2
    private val pageSize = 10
    private var pageNumber = 1
    private var selectedActivity: ActivitiesInfo? = null
    /**
     * Remembers which item was tapped so onSubscribeChanged knows which entry to flip once the
     * request answers.
     */
    val adapter = NewActivitiesAdapter {
        selectedActivity = it
        val id = it.id
        viewModelLazy.subscribeActivity(id)
    }

    override fun getRootLayoutId(): Int = R.layout.fragment_activity

    override fun initiate() {
        channelHomeModel.getHomeData(
            0,
            1,
            19,
            object : RequestCallback2<HomeDataModel>() {
                override fun onSuccess(message: String, t: HomeDataModel?) {
                    // A null or empty banner list leaves the banner as it was.
                    if (!t?.topBanners.isNullOrEmpty()) {
                        // The banner is stopped before its data is swapped, then restarts from the
                        // first page.
                        binding.homeRoomBanner.stop()
                        binding.homeRoomBanner.visible()
                        binding.homeRoomBanner.setStartPosition(0)
                        binding.homeRoomBanner.setDatas(t?.topBanners)
                    }
                }

                override fun onFailure(code: Int, message: String) {

                }
            }
        )
    }

    override fun onFindViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter

        binding.homeRoomBanner.adapter = object : BannerImageAdapter<GameBannerEnitity>(mutableListOf()) {
            override fun onBindView(
                holder: BannerImageHolder,
                bannerEnitity: GameBannerEnitity,
                position: Int,
                size: Int
            ) {
                val url = bannerEnitity.bannerPic
                loadImage(url, holder.imageView)
                holder.imageView.clickSkip {
                    // skipType 3 opens a web page, and skipType 2 enters a room. Any other type
                    // ignores the click.
                    if (bannerEnitity.skipType == 3) {
                        // A link containing the voice auth card address gets its own screen
                        // instead of the generic web view.
                        if (bannerEnitity.skipUri.contains(ServerUrls.getRecordAuthCardVoiceBannerUrl())) {
                            VoiceAuthCardWebViewActivity.launch(
                                this@ActivityFragment.activity,
                                false
                            )
                        } else {
                            CommonWebViewActivity.start(
                                this@ActivityFragment.activity,
                                bannerEnitity.skipUri
                            )
                        }
                    } else if (bannerEnitity.skipType == 2) {
                        // skipUri holds the room id here, and toLong throws on non-numeric text.
                        // The catch turns that into a click that does nothing.
                        try {
                            RoomEntryScheduler.getInstance().enterRoom(
                                this@ActivityFragment.activity,
                                bannerEnitity.skipUri.toLong(),
                                bannerEnitity.roomType
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        binding.homeRoomBanner.setIndicator(CircleIndicator(requireContext()))

        loadActivities()

        adapter.setOnItemClickListener { baseAdapter, view, position ->
            onActivityItemClick(baseAdapter, view, position)
        }
    }

    override fun onSetListener() {
        viewModelLazy.activitiesLiveData.observe(this) {
            onActivitiesLoaded(it)
        }
        viewModelLazy.subscribeLiveData.observe(this) {
            onSubscribeChanged(it)
        }

        binding.tvMore.clickSkip {
            // activity is null once the fragment is detached, and the click is then dropped.
            activity?.also {
                startActivity(Intent(it, ActivitiesActivity::class.java))
            }
        }
    }

    /**
     * 活动详情
     */
    private fun onActivityItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val activitiesInfo = adapter.getItem(position)
        // getItem returns null for a position outside the data, and no dialog opens then.
        if (activitiesInfo != null) {
            ActivityDetailDialog.show(requireActivity(), activitiesInfo)
        }
    }

    private fun onSubscribeChanged(httpModel: HttpModel?) {
        val info = selectedActivity
        if (info != null) {
            // The toggle runs on any subscribe result, flipping the item last tapped in the
            // adapter.
            info.subscribe = if (info.subscribe == 1) 0 else 1
            // listType is fixed at 2, so an item toggled to unsubscribed leaves the list, while
            // one toggled to subscribed is only redrawn.
            if (listType == 2 && info.subscribe == 0) { // 未订阅的项直接删除掉
                val position = adapter.data.indexOf(info)
                adapter.remove(position)
            } else {
                adapter.notifyItemChanged(adapter.data.indexOf(info))
            }
        }
    }

    private fun onActivitiesLoaded(activitiesList: List<ActivitiesInfo>?) {
        LogUtil.d("activitiesAdapter.setNewData" + activitiesList?.size)
        adapter.setNewData(activitiesList)
    }

    private fun loadActivities() {
        viewModelLazy.fetchActivities(3, false, pageSize, pageNumber)
    }

    override fun onResume() {
        super.onResume()
        // pageNumber is never advanced in this class, so every fetch asks for the first page of
        // 10. setNewData then replaces the list rather than appending to it.
        viewModelLazy.fetchActivities(3, false, pageSize, pageNumber)
    }
}
