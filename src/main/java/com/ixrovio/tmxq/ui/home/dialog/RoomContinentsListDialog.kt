/*
 * Shows a bottom-anchored dialog that lists continents as tabs, each tab backed by a country page,
 * plus a search box that looks up a user by numeric uid. The presenter's loadContinents result
 * arrives in showContinents. That method refills the two lazily created lists, builds one TabInfo
 * and one ContinentsDetailInfoFragment per continent, and binds the tab indicator to the pager.
 * Searching goes through the activity-scoped SearchViewModel, whose userInfoFlow is collected here
 * to either open the found user's page or show a not-found toast. The dialog closes itself when a
 * country-selected event is observed, when a user is found, or when the continent list comes back
 * empty.
 */
package com.ixrovio.tmxq.ui.home.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.qualerix.androidx.international.widget.viewpager.RtlViewPager
import com.noober.background.view.BLLinearLayout
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.ToastUtils2
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.isNull
import com.pelridor.xchat_core.flow.observe
import com.pelridor.xchat_core.home.ContinentsInfo
import com.pelridor.xchat_core.home.TabInfo
import com.pelridor.xchat_core.user.bean.CountryInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.adapter.ContinentsPagerAdapter
import com.ixrovio.tmxq.ui.home.fragment.ContinentsDetailInfoFragment
import com.ixrovio.tmxq.ui.home.presenter.HomePresenter
import com.ixrovio.tmxq.ui.home.viewmodel.SearchViewModel
import com.ixrovio.tmxq.ui.onetoone.base.BaseMvpStatusDialogFragment
import com.ixrovio.tmxq.ui.room.adapter.RoomTabAdapter
import com.ixrovio.tmxq.utils.PageNavigator
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import view.HomeMvpView
import ui.indicator2.ViewPagerBinder
import kotlinx.coroutines.launch
import mvp.binding.CreatePresenter
import screen.ScreenUtils2

@CreatePresenter(HomePresenter::class)
class RoomContinentsListDialog :
    BaseMvpStatusDialogFragment<HomeMvpView, HomePresenter>(),
    HomeMvpView,
    RoomTabAdapter.TabClickListener {

    companion object {
        /**
         * The type is stored under "TYPE" and read back in showContinents, which passes it to
         * every country page; a dialog created without arguments falls back to 0.
         */
        fun newInstance(type: Int): RoomContinentsListDialog {
            val fragment = RoomContinentsListDialog()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * tabInfos and fragmentList stay index-aligned, so entry i of each belongs to continent i, and
     * both are cleared together in showContinents and onDestroyView.
     */
    private val tabInfos: ArrayList<TabInfo> by lazy(LazyThreadSafetyMode.NONE) { createTabList() }
    private val fragmentList: ArrayList<ContinentsDetailInfoFragment> by lazy(LazyThreadSafetyMode.NONE) { createFragmentList() }

    private var refreshLayout: SwipeRefreshLayout? = null
    private var magicIndicator: MagicIndicator? = null
    private var viewPager: RtlViewPager? = null
    private var searchText: TextView? = null
    private var contentEditText: EditText? = null
    private var searchLayout: BLLinearLayout? = null

    private var dialogType: Int = 0

    override fun getLayoutId(): Int = R.layout.layout_dialog_room_continents

    override fun getWindowGravity(): Int = Gravity.BOTTOM

    /**
     * Dims the screen behind the dialog by 0.3; the dialog spans the full width while its height
     * follows the content.
     */
    override fun setWindowSize(window: Window?) {
        window?.let {
            it.attributes?.dimAmount = 0.3f
            it.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        magicIndicator = rootView.findViewById(R.id.magic_indicator)
        refreshLayout = rootView.findViewById(R.id.swipe_refresh)
        viewPager = rootView.findViewById(R.id.viewpager)
        searchText = rootView.findViewById(R.id.tv_search)
        contentEditText = rootView.findViewById(R.id.et_content)
        searchLayout = rootView.findViewById(R.id.ll_search)
        // Observers are registered as soon as the views are found, so the search-result collector
        // is tied to this view's lifecycle scope.
        observeData()
    }

    override fun loadData() {
        // The spinner started here is stopped in showContinents once the presenter answers.
        refreshLayout?.setRefreshing(true)
        mvpPresenter.loadContinents()
    }

    override fun setListeners() {
        refreshLayout?.setOnRefreshListener { onRefresh() }
        contentEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input counts as empty, which keeps the search button disabled
                // and faded to 0.2 alpha.
                val trim = s?.toString()?.trim() ?: ""
                if (trim.isEmpty()) {
                    searchText?.isEnabled = false
                    searchText?.alpha = 0.2f
                } else {
                    searchText?.isEnabled = true
                    searchText?.alpha = 1.0f
                }
            }
        })
        searchText?.clickSkip { searchByUid() }
    }

    override fun showContinents(list: List<ContinentsInfo>?) {
        // Clearing first means a repeated result replaces the tabs instead of appending to them.
        tabInfos.clear()
        fragmentList.clear()
        refreshLayout?.setRefreshing(false)
        dialogType = arguments?.getInt("TYPE") ?: 0
        if (!list.isNullOrEmpty()) {
            // Pull-to-refresh is switched off after a non-empty load; its handler onRefresh has no
            // body anyway.
            refreshLayout?.setEnabled(false)
            list.forEachIndexed { index, continentsInfo ->
                val tabInfo = TabInfo(index, continentsInfo?.continentName)
                tabInfos.add(tabInfo)
                fragmentList.add(
                    ContinentsDetailInfoFragment.newInstance(
                        continentsInfo?.countryList!!,
                        dialogType
                    )
                )
            }

            magicIndicator?.run {
                val commonNavigator = CommonNavigator(this@RoomContinentsListDialog.context)
                val gap = ScreenUtils2.dpToPx(requireContext(), 4.0)
                val adapter = RoomTabAdapter(requireContext(), tabInfos, gap)
                    .apply {
                        setListener(this@RoomContinentsListDialog)
                        setNormalColor(R.color.color_7c7d7f)
                        setSelectedColor(R.color.color_theme)
                        setTextSize(14)
                        setTitleSize(20.0f)
                        setLineWidth(13.0f)
                    }
                commonNavigator.setAdapter(adapter)
                setNavigator(commonNavigator)
            }

            viewPager?.run {
                adapter = ContinentsPagerAdapter(childFragmentManager, fragmentList)
                // Every page is kept alive; with 5 continents the limit is 5, so no country page
                // is recreated while swiping.
                offscreenPageLimit = tabInfos.size
            }

            // Links indicator and pager so that swiping moves the tab highlight; tab taps reach
            // the pager through onTabClick.
            ViewPagerBinder.bindViewPager(magicIndicator, viewPager)
        } else {
            // A null or empty list is treated as an error: a toast is shown and the dialog closes.
            toast(getString(R.string.return_data_error))
            dismiss()
        }
    }

    override fun onTabClick(position: Int) {
        viewPager?.run {
            // Smooth-scrolls to the tapped tab; the position matches the index given to TabInfo in
            // showContinents.
            this.setCurrentItem(position, true)
        }
    }

    private fun onRefresh() {
    }

    private fun searchByUid() {
        dialogManager.showProgressDialog(requireContext())
        // The trimmed input is parsed as a Long uid; the reply comes back through userInfoFlow in
        // observeData, which also closes this progress dialog.
        searchViewModel.loadUserInfo(contentEditText!!.text.toString().trim().toLong())
    }

    private fun observeData() {
        // When a CountryInfo is published under this key the dialog just closes; the country
        // itself is not used here.
        observe<CountryInfo>("KEY_SELECTED_COUNTRY_CHANGE") {
            dismissOnCountrySelected(it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            searchViewModel.userInfoFlow.collect { result ->
                dialogManager.dismissDialog()
                // unit is non-null only when data was present and the user page was opened; null
                // data leaves it null and leads to the not-found toast.
                val unit = result.data.takeIf { data -> data.isNotNull() }?.let { info ->
                    PageNavigator.openUserInfo(requireContext(), info.uid)
                    dismiss()
                }
                if (unit.isNull()) {
                    toast(getString(R.string.no_this_guy))
                }
            }
        }
    }

    private fun dismissOnCountrySelected(it: CountryInfo) {
        dismiss()
    }

    private fun createTabList(): ArrayList<TabInfo> {
        return ArrayList()
    }

    private fun createFragmentList(): ArrayList<ContinentsDetailInfoFragment> {
        return ArrayList()
    }

    override fun isDialogCancelable(): Boolean {
        return true
    }

    /**
     * Obtained with activityViewModels, so this SearchViewModel instance belongs to the hosting
     * activity and is shared with its other fragments.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()

    override fun onDestroyView() {
        // Teardown runs in order: the listeners and spinner are stopped first. Each child page is
        // then removed with commitAllowingStateLoss, which works even after state was saved. Any
        // exception is only printed, and both lists are emptied before super.
        viewPager?.clearOnPageChangeListeners()
        refreshLayout?.setRefreshing(false)
        try {
            if (CollectionUtils2.isNotEmpty(fragmentList) && mContext is FragmentActivity) {
                val fm = childFragmentManager
                fragmentList.forEach { frag ->
                    fm.beginTransaction().remove(frag).commitAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            fragmentList.clear()
        }
        tabInfos.clear()
        super.onDestroyView()
    }

    override fun toast(msg: String?) {
        ToastUtils2.showShortToast(msg)
    }
}
