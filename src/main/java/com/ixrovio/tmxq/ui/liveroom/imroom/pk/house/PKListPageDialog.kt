/*
 * A bottom sheet that shows PK ranking lists on two ViewPager2 pages, with a season dropdown, tier
 * tabs that scroll the visible list, and match and invite controls. The string rankType holds the
 * page and the season together: "1"/"2" are the first and second page of the current season, and
 * "6"/"7" are the same pages of the previous season. Page swipes, page-header taps, season picks
 * and fragment refreshes all call PKListPageViewModel.loadRankInfo(rankType). The rankInfoLiveData
 * observer then routes each result to the fragment for that page. The loading LiveData drives the
 * matching hint and writes housePkStatus into RoomDataManager. The close and rank observers are
 * removed in onStop and registered again in the next onStart.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.house

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelridor.erban.libcommon.constant.ServerUrls
import com.pelridor.erban.libcommon.coremanager.CoreEventBus
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.liveroom.im.HousePKStatus
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.databinding.ViewRoomPkListLayoutBinding
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.viewmodel.PKListPageViewModel
import com.ixrovio.tmxq.ui.share.ShareFansActivity
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.toast
import com.ixrovio.tmxq.utils.ext.visible

/**
 * PK 榜单弹窗
 */
class PKListPageDialog(private val mContext: Context) : BottomSheetDialog(
    mContext, R.style.ErbanBottomSheetDialog1
) {

    companion object Launcher {
        /**
         * Builds and shows the dialog in one call and returns the shown instance.
         */
        fun createAndShow(context: Context): PKListPageDialog {
            return PKListPageDialog(context).apply {
                show()
            }
        }
    }

    /**
     * Inflates on first access and sets the binding root as the content view. Every later view
     * lookup goes through this one binding.
     */
    private val binding: ViewRoomPkListLayoutBinding by lazy {
        ViewRoomPkListLayoutBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }
    private val viewModel by lazy { PKListPageViewModel() }

    /**
     * Index 0 backs the first page (rank types 1/6) and index 1 backs the second (2/7). These same
     * instances go to the pager adapter and are also driven directly by observeRankInfo and
     * selectRankFragment.
     */
    private val rankFragments = listOf(
        RankListItemFragment(),
        RankListItemFragment(),
    )
    private var rankType = "1"// 1/2：当前赛季，6/7：上一赛季；1/6 对应第一页，2/7 对应第二页

    //true表示第一赛季
    private var currentSeason = true

    //是否收起/展开
    private var expanded = false

    /**
     * Holds -1 only until initTabs runs its simulated click on the match tier, which sets it to 0.
     */
    private var selectedTab: Int = -1 // -1 表示尚未选中任何档位

    /**
     * Kept as one named instance so that onStop can remove exactly this observer and onStart can
     * add it back.
     */
    private val closeObserver = Observer<String> { dismiss() }

    /**
     * Set in onStop. The first onStart after onCreate sees false and skips registering again,
     * because onCreate has already observed.
     */
    private var observersRemoved = false

    private fun isStarting(): Boolean{
        return RoomDataManager.get().housePkStatus == HousePKStatus.STARTING
    }

    private fun isMatching(): Boolean{
        return RoomDataManager.get().housePkStatus == HousePKStatus.MATCHING
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_room_pk_list_layout)
        setCanceledOnTouchOutside(true)
        window?.attributes?.run {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = DensityUtils.getScreenHeight(context)
            window?.attributes = this
        }
        // Bound to the activity's lifecycle, not the dialog's. Any value posted under
        // "CLOSE_RANK_PAGE" dismisses the dialog.
        LiveEventBus.get("CLOSE_RANK_PAGE", String::class.java).observe(mContext as FragmentActivity, closeObserver)
        initView()
        observeViewModel()
        refreshButtons()
        // Both fragments share this dialog's view model. A refresh from either fragment reloads
        // the current rankType, which may belong to the other page.
        rankFragments.forEach {
            it.setViewModel(viewModel)
            it.setRefreshCallback {
                viewModel.loadRankInfo(rankType)
            }
            // The highlight and selectedTab both follow the list.
            it.setRankChangeListener {
                // The tier reported by the list scroll updates selectedTab, so a later tap on that
                // same tier is ignored by initTabs.
                selectedTab = it
                setTabSelected(it)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (observersRemoved) {
            observersRemoved = false
            LiveEventBus.get("CLOSE_RANK_PAGE", String::class.java).observe(mContext as FragmentActivity, closeObserver)
            observeRankInfo()
        }
    }

    override fun onStop() {
        super.onStop()
        // The loading observer stays: it keeps housePkStatus in step while the dialog is hidden, and
        // observing again on a later show would replay its last value over a newer status.
        LiveEventBus.get("CLOSE_RANK_PAGE", String::class.java).removeObserver(closeObserver)
        // Removes every rankInfoLiveData observer tied to the activity as owner, not only the one
        // added here.
        viewModel.rankInfoLiveData.removeObservers(mContext as LifecycleOwner)
        observersRemoved = true
    }

    private fun observeViewModel(){
        // True shows the matching text and cancel hint and sets MATCHING. False hides both and
        // sets CANCEL whatever the status was, and a false value already held by the LiveData is
        // replayed when this observer is added.
        viewModel.loadingLiveData.observe(mContext as FragmentActivity){
            if (it){
                binding.inviteDescText.text = (mContext as FragmentActivity).resources.getString(R.string.pk_matching)
                binding.tvClickCancel.visible()
                binding.tvInviteDesc.visible()
                RoomDataManager.get().housePkStatus = HousePKStatus.MATCHING
            }else{
                binding.inviteDescText.text = (mContext as FragmentActivity).resources.getString(R.string.pk_match)
                binding.tvClickCancel.gone()
                binding.tvInviteDesc.gone()
                RoomDataManager.get().housePkStatus = HousePKStatus.CANCEL
            }
        }
        observeRankInfo()
    }

    private fun observeRankInfo(){
        viewModel.rankInfoLiveData.observe(mContext as LifecycleOwner){
            //1/6 刷新第一页，其余刷新第二页
            if (rankType == "1" || rankType == "6") rankFragments[0].showRankList(it.rankList)
            else rankFragments[1].showRankList(it.rankList)
            // The header follows the selected season, while the two dropdown entries always get
            // both titles.
            binding.tvSeason.text = mContext.getString(R.string.pk_season, if (currentSeason) it.title else it.lastTitle)
            binding.tvSeason1.text = mContext.getString(R.string.pk_season, it.title)
            binding.tvSeason2.text = mContext.getString(R.string.pk_season, it.lastTitle)
        }
    }

    private fun selectRankFragment(index: Int) {
        // This local shadows the field: types 1 and 6 map to fragment 0 and anything else maps to
        // fragment 1, so "7" scrolls fragment 1.
        val rankType = if (rankType == "1" || rankType == "6") 0 else 1
        rankFragments[rankType].smoothScrollToPosition(index)
    }

    private fun toggleExpanded(){
        // The arrow rotates to 90° and the week layout scales to full size when opening, and both
        // reverse when closing, each over 500 ms.
        expanded = !expanded
        //箭头旋转
        binding.switchImage.run {
            if (expanded) animate().rotation(90f).setDuration(500)
            else animate().rotation(0f).setDuration(500)
        }
        //展开或者收起layout
        binding.weekLayout.run {
            if (expanded) animate().scaleX(1f).scaleY(1f).setDuration(500)
            else animate().scaleX(0f).scaleY(0f).setDuration(500)
        }
        // The entries only take clicks while expanded, since collapsing only scales them to zero.
        binding.tvSeason1.isEnabled = expanded
        binding.tvSeason2.isEnabled = expanded
        //visibility
        if (expanded) binding.holder.visible() else binding.holder.gone()
    }

    private fun initView(){
        binding.ghRankText.isSelected = true
        binding.ghWrapText.setOnClickListener {
            // Sets rankType before moving the page. The page callback then derives the same value
            // again and loads it.
            rankType = if (currentSeason) "1" else "6"
            binding.viewPager.setCurrentItem(0)
        }
        binding.houseWrapText.setOnClickListener {
            rankType = if (currentSeason) "2" else "7"
            binding.viewPager.setCurrentItem(1)
        }
        binding.ivTop.clickSkip {
            dismiss()
        }
        // STARTING blocks with a toast. Otherwise an active loading state cancels the match, and
        // failing that, housePkStatus decides whether to cancel or start, keyed by the current
        // room id.
        binding.matchLayout.setOnClickListener {
            if(isStarting()) {
                toast(context.getString(R.string.pk_starting))
                return@setOnClickListener
            }
            if(viewModel.loadingLiveData.value == true){
                viewModel.cancelMatch(RoomDataManager.get().currentRoomInfo.roomId.toString())
                return@setOnClickListener
            }
            if(isMatching()){
                viewModel.cancelMatch(RoomDataManager.get().currentRoomInfo.roomId.toString())
            }else {
                viewModel.startMatch(RoomDataManager.get().currentRoomInfo.roomId.toString())
            }
        }
        binding.inviteLayout.clickSkip{
            if(isStarting()){
                toast(context.getString(R.string.pk_starting))
                return@clickSkip
            }
            (mContext as Activity).startActivity(Intent(mContext, ShareFansActivity::class.java).putExtra("INVITE_FOR_PK", true))
        }
        binding.ivRule.clickSkip {
            CommonWebViewActivity.start(context, ServerUrls.pkRule(), true)
        }
        binding.tvSeason.click {
            toggleExpanded()
        }
        binding.tvSeason1.click {
            binding.tvSeason1.isSelected = true
            binding.tvSeason2.isSelected = false
            binding.tvSeason.text = binding.tvSeason1.text
            toggleExpanded()
            // Moves the page part into the current season only when leaving the previous one: "6"
            // becomes "1" and any other value becomes "2".
            if ( !currentSeason ) rankType = if (rankType == "6") "1" else "2"
            currentSeason = true
            viewModel.loadRankInfo(rankType)
        }
        binding.tvSeason2.click {
            binding.tvSeason1.isSelected = false
            binding.tvSeason2.isSelected = true
            binding.tvSeason.text = binding.tvSeason2.text
            toggleExpanded()
            // Moves into the previous season only when leaving the current one: "1" becomes "6"
            // and any other value becomes "7".
            if ( currentSeason ) rankType = if (rankType == "1") "6" else "7"
            currentSeason = false
            viewModel.loadRankInfo(rankType)
        }
        binding.holder.click {
            toggleExpanded()
        }
        binding.tvSeason1.isSelected = true

        initTabs()
    }

    /**
     * Any other index, such as -1, leaves the three highlights unchanged.
     */
    private fun setTabSelected(tab: Int) {
        when (tab) {
            0 -> {
                binding.matchText.isSelected = true
                binding.epicText.isSelected = false
                binding.eliteText.isSelected = false
            }
            1 -> {
                binding.epicText.isSelected = true
                binding.matchText.isSelected = false
                binding.eliteText.isSelected = false
            }
            2 -> {
                binding.eliteText.isSelected = true
                binding.epicText.isSelected = false
                binding.matchText.isSelected = false
            }
            else ->{
                // unhandled
            }
        }
    }

    /**
     * Tier 0 scrolls the visible list to position 0, tier 1 to position 5 and tier 2 to position
     * 15. Unknown tiers fall back to position 0.
     */
    private fun selectRankFragmentForTab(tab: Int) {
        when (tab) {
            0 -> {
                selectRankFragment(0)
            }
            1 -> {
                selectRankFragment(5)
            }
            2 -> {
                selectRankFragment(15)
            }
            else ->{
                // unhandled
                selectRankFragment(0)
            }
        }
    }

    private fun initTabs(){
        binding.matchText.setOnClickListener {
            // A tap on the tier that is already selected is ignored, so the list is not scrolled
            // again.
            if (selectedTab == 0) return@setOnClickListener
            selectedTab = 0
            setTabSelected(0)
            selectRankFragmentForTab(selectedTab)
        }
        binding.epicText.setOnClickListener {
            if (selectedTab == 1) return@setOnClickListener
            selectedTab = 1
            setTabSelected(1)
            selectRankFragmentForTab(selectedTab)
        }
        binding.eliteText.setOnClickListener {
            if (selectedTab == 2) return@setOnClickListener
            selectedTab = 2
            setTabSelected(2)
            selectRankFragmentForTab(selectedTab)
        }
        // Runs the match-tier handler once before the adapter is attached. selectedTab becomes 0
        // and the first fragment is asked to scroll to position 0.
        binding.matchText.performClick()

        binding.viewPager.adapter = RankPagerAdapter(mContext as FragmentActivity, rankFragments)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Rebuilds rankType from the page and the season, then loads through
                // updateTabSelection. For example, page 1 in the previous season gives "7".
                rankType = if (position == 0) {
                    if (currentSeason) "1" else "6"
                } else {
                    if (currentSeason) "2" else "7"
                }
                updateTabSelection(position == 0)
            }
        })
        // Keeps both pages attached, so both fragments can receive results while off screen.
        binding.viewPager.offscreenPageLimit = rankFragments.size
        binding.viewPager.currentItem = 0
    }

    class RankPagerAdapter(activity: FragmentActivity, private val fragments: List<RankListItemFragment>):
        FragmentStateAdapter(activity) {

        override fun getItemCount(): Int = fragments.size

        /**
         * Hands back the prebuilt instances, so the fragments shown are the ones this dialog fills
         * and scrolls.
         */
        override fun createFragment(position: Int): RankListItemFragment {
            return fragments[position]
        }
    }

    /**
     * True means page 0: its text is selected and its indicator shown, and page 1's text is
     * cleared and its indicator hidden.
     */
    private fun updateTabSelection(isGuildTab: Boolean) {
        if (isGuildTab) {
            binding.ghRankText.isSelected = true
            binding.houseRankText.isSelected = false
            binding.ivGhIndicator.visible()
            binding.ivHouseIndicator.gone()
        } else {
            binding.houseRankText.isSelected = true
            binding.ghRankText.isSelected = false
            binding.ivGhIndicator.gone()
            binding.ivHouseIndicator.visible()
        }
        // Called on every page selection, so each swipe triggers a rank load for the new rankType.
        viewModel.loadRankInfo(rankType)
    }

    private fun refreshButtons(){
        val uid = CoreEventBus.getCore(IAuthCore::class.java).currentAccount.uid
        val userInfo = CoreEventBus.getCore(IUserCore::class.java).getCacheUserInfoByUid(uid)
        //房管，或有公会信息的房主
        val isAdmin = RoomDataManager.get().isRoomAdmin
        // An owner only counts if the cached user for the current uid carries guild info. Admins
        // qualify without it.
        val isOwner = RoomDataManager.get().isRoomOwner && userInfo?.guildInfo.isNotNull()
        if (isAdmin || isOwner) {
            binding.matchLayout.visible()
            binding.inviteLayout.visible()
        }
        else {
            binding.matchLayout.gone()
            binding.inviteLayout.gone()
        }
        // A null status is treated as END and shows the match text. STARTING only changes the
        // text, and the cancel hint is made visible here only for MATCHING.
        val status = RoomDataManager.get().housePkStatus ?: HousePKStatus.END
        when(status){
            HousePKStatus.MATCHING ->{
                binding.inviteDescText.text = mContext.resources.getString(R.string.pk_matching)
                binding.tvClickCancel.visible()
            }
            HousePKStatus.STARTING ->{
                binding.inviteDescText.text = context.getString(R.string.pk_starting)
            }
            HousePKStatus.END, HousePKStatus.CANCEL ->{
                binding.inviteDescText.text = mContext.resources.getString(R.string.pk_match)
            }
            else ->{
                // unhandled
            }
        }
    }

}
