/*
 * Bottom-aligned dialog that offers relationship gifts toward the user whose uid is passed in, on
 * up to two pager tabs: one to become a CP and one to become friends. initiate reads the cached
 * login and target user info to decide which tabs exist, builds a RelationGiftFragment for each,
 * and links the pager, the tab labels and the header image so they change together. It then loads
 * the gift list from DemoCache, or from the server when the cache is empty, and splits it between
 * the two fragments. A send from either fragment goes to sendListener, records a tracker event and
 * dismisses the dialog.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift

import app.analytics.FirebaseEventTracker
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.GiftPurseBean
import com.pelridor.xchat_core.gift.GiftType
import com.pelridor.xchat_core.home.TabInfo
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment
import app.binding.DialogRelationGiftBinding
import com.ixrovio.tmxq.ui.home.adapter.FixedFragmentPagerAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.RelationGiftFragment
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.click
import params.CommonParams

class RelationGiftDialog() :
    BaseCustomDialogFragment() {

    /**
     * The uid is kept in the arguments bundle, so it is still there when the system recreates the
     * fragment through the no-argument constructor.
     */
    constructor(activity: Activity, uid: String) : this() {
        arguments = Bundle().apply { putString("uid", uid) }
    }

    /**
     * Needs a "uid" argument holding a numeric string, because the code below converts it with
     * toLong. A missing argument throws on first access.
     */
    private val uid by lazy { requireArguments().getString("uid")!! }
    private val binding by FragmentViewBindingDelegate(DialogRelationGiftBinding::class.java)
    /**
     * Must be assigned before the user sends a gift, because the fragment callbacks call it
     * without checking that it is initialized.
     */
    lateinit var sendListener: (GiftPurseBean) -> Unit
    private var cpFragment: RelationGiftFragment? = null
    private var friendFragment: RelationGiftFragment? = null
    /**
     * Filled in initiate in pager order. Its size (0, 1 or 2) tells the other methods which tabs
     * exist.
     */
    private val tabs: MutableList<TabInfo> = mutableListOf()

    companion object {
        // These are indicator positions. The friend value matches its pager index only when the CP
        // tab also exists.
        private const val BECOME_CP_TAB_POS = 0
        private const val BECOME_FRIEND_TAB_POS = 1
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_relation_gift
    }

    override fun onBindViews(view: View?) {
        FirebaseEventTracker().apply {
            setUserProperty2(
                "click_app_chatpage_relationship",
                "click_app_chatpage_relationship"
            )
        }

    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onLoadData() {
        // Tapping shadowView dismisses the dialog.
        binding.shadowView.click {
            dismiss()
        }
        binding.becomeCpView.click {
            updateTabIndicator(BECOME_CP_TAB_POS)
            binding.viewPager.setCurrentItem(0)
        }
        binding.becomeFriendView.click {
            updateTabIndicator(BECOME_FRIEND_TAB_POS)
            // Example: if only the friend tab exists, tabs.size is 1 and the friend page is at
            // index 0. With both tabs it is at index 1.
            binding.viewPager.setCurrentItem(if (tabs.size == 1) 0 else 1)
        }

    }

    override fun isCancelableDialog(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initiate() {
        super.initiate()
        val fragments: MutableList<Fragment> = mutableListOf()
        val userCore: IUserCore = CoreNotifier.getCore(IUserCore::class.java)
        val userInfo: UserInfo? = userCore.cacheLoginUserInfo
        val detailedUserInfo: UserInfo? = userCore.getCacheUserInfoByUid(uid.toLong())
        // The CP tab is possible only when both cached lookups are non-null, the logged-in user is
        // male and the target user is female.
        if (userInfo != null && userInfo.gender == UserInfo.USER_GENDER_MALE &&
            detailedUserInfo != null && detailedUserInfo.gender == UserInfo.USER_GENDER_FEMALE
        ) {
            // If the login user already has a CP entry for this uid, the CP tab is hidden instead.
            val cpInfo = userInfo.cpList.firstOrNull { it.loverUid == uid.toLong() }
            if (cpInfo == null) {
                tabs.add(TabInfo(1, getString(R.string.become_cp)))
                // Because it is added first, the CP page is at pager index 0 whenever it exists.
                cpFragment = RelationGiftFragment(BECOME_CP_TAB_POS)
                // A null selection sends nothing and records no event, but the dialog still
                // closes.
                cpFragment!!.clickSendListener = {
                    if (it != null) {
                        sendListener(it)
                        FirebaseEventTracker().apply {
                            setUserProperty2(
                                "click_app_chatpage_becomecp",
                                "click_app_chatpage_becomecp"
                            )
                        }
                    }
                    dismiss()
                }
                fragments.add(cpFragment!!)
                binding.dialogTypeView.setImageResource(R.drawable.bg_cp_relation_dialog)
                binding.becomeCpView.isVisible = true
                updateTabIndicator(BECOME_CP_TAB_POS)
            } else {
                binding.becomeCpView.isVisible = false
            }
        } else {
            binding.becomeCpView.isVisible = false
        }
        // If there is no login info, friendInfo is null and the friend tab is still offered.
        val friendInfo = userInfo?.bestFriendList?.firstOrNull { it.getfUid() == uid.toLong() }
        // Example: a best friend at level 4 still gets the tab, while level 5 or above hides it.
        if (friendInfo == null || friendInfo.level < 5) {
            tabs.add(TabInfo(2, getString(R.string.become_friends)))
            friendFragment = RelationGiftFragment(BECOME_FRIEND_TAB_POS)
            friendFragment!!.clickSendListener = {
                if (it != null) {
                    sendListener(it)
                    FirebaseEventTracker().apply {
                        setUserProperty2(
                            "click_app_chatpage_becomefriends",
                            "click_app_chatpage_becomefriends"
                        )
                    }
                }
                dismiss()
            }
            fragments.add(friendFragment!!)
            binding.becomeFriendView.isVisible = true
            // The header image and indicator are set here only when friends is the only tab. With
            // both tabs, the CP setup above stays in effect.
            if (tabs.size == 1) {
                binding.dialogTypeView.setImageResource(R.drawable.bg_friend_relation_dialog)
                updateTabIndicator(BECOME_FRIEND_TAB_POS)
            }
        } else {
            binding.becomeFriendView.isVisible = false
        }
        // If neither tab qualifies, fragments is empty and the pager shows no pages.
        val adapter = FixedFragmentPagerAdapter(childFragmentManager, fragments)
        binding.viewPager.adapter = adapter
        // Keeps the pages of every tab alive next to the current one instead of letting off-screen
        // pages be destroyed.
        binding.viewPager.offscreenPageLimit = tabs.size
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // With only one tab there is nothing to switch, so the image and indicator set in
                // initiate stay as they are.
                if (tabs.size == 2) {
                    if (position == BECOME_CP_TAB_POS) {
                        binding.dialogTypeView.setImageResource(R.drawable.bg_cp_relation_dialog)
                        updateTabIndicator(BECOME_CP_TAB_POS)
                    } else {
                        binding.dialogTypeView.setImageResource(R.drawable.bg_friend_relation_dialog)
                        updateTabIndicator(BECOME_FRIEND_TAB_POS)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Runs last so that cpFragment and friendFragment already exist when distributeGifts hands
        // them gifts.
        loadRelationGifts()
    }

    private fun loadRelationGifts() {
        // A non-empty cached list is used directly and no request is made.
        var relationGifts = DemoCache.getRelationGifts()
        if (relationGifts != null && relationGifts.size > 0) {
            distributeGifts(relationGifts)
        } else {
            val params: MutableMap<String, String?> = CommonParams.get()
            // Credentials come from the auth core when it is available. Otherwise they come from
            // the stored account and ticket info.
            if (CoreNotifier.getCore(IAuthCore::class.java) != null) {
                params["uid"] = "" + CoreNotifier.getCore(IAuthCore::class.java).currentUid
                params["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).ticket
            } else {
                val mAccountInfo = DemoCache.readCurrentAccountInfo()
                params["uid"] = mAccountInfo.uid.toString()
                val ticket = DemoCache.readTicketInfo()
                // Without a stored ticket, the request is sent with only the uid.
                if (ticket != null && ticket.tickets != null && ticket.tickets.size > 0) {
                    params["ticket"] = ticket.tickets[0].ticket
                }
            }
            HttpManager.getInstance()
                .get(
                    UrlConstants.getRelationShipGift(),
                    params,
                    object : HttpManager.HttpCallback<ServiceResult<List<GiftPurseBean>>>() {
                        override fun onError(e: Exception?) {
                            // Errors are only logged, so the fragments receive no gifts.
                            LogUtil.d("RelationGift request failure: " + e?.message)
                        }

                        override fun onResponse(result: ServiceResult<List<GiftPurseBean>>?) {
                            if (result != null) {
                                // Only a non-null data list is distributed and then saved with
                                // DemoCache.saveRelationGifts. The next load checks that cache
                                // first.
                                relationGifts = result.data
                                if (relationGifts != null) {
                                    distributeGifts(relationGifts!!)
                                    DemoCache.saveRelationGifts(relationGifts!!)
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Puts CP gifts (giftType equal to GiftType.Cp.code) and friend gifts (giftType as Int equal
     * to the ordinal of GiftType.BosomFriend) into separate lists and drops every other type. A
     * list whose fragment was not created is discarded, and a null element throws at the !!.
     */
    private fun distributeGifts(relationGifts: List<GiftPurseBean?>) {
        val cpGifts: MutableList<GiftPurseBean> = mutableListOf()
        val friendGifts: MutableList<GiftPurseBean> = mutableListOf()
        for (gift in relationGifts) {
            if (gift!!.giftType == GiftType.Cp.code) {
                cpGifts.add(gift)
            } else if (gift.giftType.toInt() == GiftType.BosomFriend.ordinal) {
                friendGifts.add(gift)
            }
        }
        cpFragment?.addGifts(cpGifts)
        friendFragment?.addGifts(friendGifts)
    }

    /**
     * The selected label gets #FFF671 text and its indicator drawable. The other label gets
     * #B87679 text, and resource 0 clears its background.
     */
    private fun updateTabIndicator(pos: Int) {
        if (pos == BECOME_CP_TAB_POS) {
            binding.becomeCpView.setTextColor(Color.parseColor("#FFF671"))
            binding.becomeCpView.setBackgroundResource(R.drawable.bg_cp_relation_indicator)
            binding.becomeFriendView.setTextColor(Color.parseColor("#B87679"))
            binding.becomeFriendView.setBackgroundResource(0)
        } else {
            binding.becomeFriendView.setTextColor(Color.parseColor("#FFF671"))
            binding.becomeFriendView.setBackgroundResource(R.drawable.bg_friend_relation_indicator)
            binding.becomeCpView.setTextColor(Color.parseColor("#B87679"))
            binding.becomeCpView.setBackgroundResource(0)
        }
    }

    /**
     * Turns off background dimming and makes the window fill the screen. getGravity keeps the
     * content at the bottom.
     */
    override fun setWindowSize(dialogWindow: Window?) {
        if (dialogWindow != null) {
            dialogWindow.attributes.dimAmount = 0.0f
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
