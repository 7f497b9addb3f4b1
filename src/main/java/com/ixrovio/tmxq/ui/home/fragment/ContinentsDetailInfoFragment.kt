/*
 * Shows a country list, passed in through the arguments, as a three-column grid with refresh and
 * load-more turned off, and broadcasts whichever country is tapped. newInstance stores the list
 * and an int type in a Bundle, onInitArguments reads both back, and initData hands the list to the
 * base class through setListData. A tap copies the fragment's type onto the chosen CountryInfo and
 * sends it under the key "KEY_SELECTED_COUNTRY_CHANGE". Because onDestroyView clears the list,
 * initData reads the arguments again when the view is rebuilt.
 */
package com.ixrovio.tmxq.ui.home.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.LanguageUtils2
import com.pelridor.erban.libcommon.utils.ToastUtils2
import com.pelridor.xchat_core.flow.send
import com.pelridor.xchat_core.home.ContinentsInfo
import com.pelridor.xchat_core.user.bean.CountryInfo
import com.ixrovio.tmxq.base.fragment.BaseMvpListFragment
import com.ixrovio.tmxq.ui.home.adapter.ContinentsDetailInfoAdapter
import com.ixrovio.tmxq.ui.home.presenter.HomePresenter
import com.ixrovio.tmxq.ui.room.layoutmanager.NoBugGridLayoutManager
import view.HomeMvpView
import mvp.binding.CreatePresenter

@CreatePresenter(HomePresenter::class)
class ContinentsDetailInfoFragment :
    BaseMvpListFragment<ContinentsDetailInfoAdapter, HomeMvpView, HomePresenter>(),
    HomeMvpView, BaseQuickAdapter.OnItemClickListener {

    companion object Factory {

        const val COUNTRY_LIST = "COUNTRY_LIST"
        const val TYPE = "TYPE"

        /**
         * The list is stored as a Serializable, so onInitArguments has to check its type when it
         * reads it back.
         */
        fun newInstance(
            countryList: ArrayList<CountryInfo>,
            type: Int
        ): ContinentsDetailInfoFragment {
            val recommendFragment = ContinentsDetailInfoFragment()
            val bundle = Bundle()
            bundle.putSerializable(COUNTRY_LIST, countryList)
            bundle.putInt(TYPE, type)
            recommendFragment.arguments = bundle
            return recommendFragment
        }
    }

    private var type = 0

    private var countryList: ArrayList<CountryInfo>? = null

    /**
     * Drops the reference to the list before the base class tears the view down.
     */
    override fun onDestroyView() {
        countryList = null
        super.onDestroyView()
    }

    override fun onInitArguments(bundle: Bundle?) {
        // With no bundle, the type falls back to 0.
        type = bundle?.getInt(TYPE) ?: 0
        val list = bundle?.getSerializable(COUNTRY_LIST)
        // Anything that is not an ArrayList leaves the list null, and setListData is then given
        // null.
        countryList = if (list is ArrayList<*>) list as ArrayList<CountryInfo> else null
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (isListEmpty) return
        var country = this.adapter.data!!
        // Returns without sending when the data is empty or the position falls outside it, for
        // example position 4 with three items.
        country = country.takeIf { !it.isNullOrEmpty() && position in it.indices } ?: return
        country[position].apply {
            // Stamps the fragment's type onto the tapped item before it is sent; the qualified
            // right side reads the fragment's own value.
            type = this@ContinentsDetailInfoFragment.type
            this@ContinentsDetailInfoFragment.send("KEY_SELECTED_COUNTRY_CHANGE", this)
        }

    }

    override fun setExtraListeners() {
        // The fragment itself receives taps through onItemClick.
        adapter.onItemClickListener = this
    }

    override fun createAdapter(): ContinentsDetailInfoAdapter {
        // The adapter is told only once, when it is created, whether the context's language is
        // Arabic.
        return ContinentsDetailInfoAdapter(LanguageUtils2.isArabic(mContext))
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager = NoBugGridLayoutManager(
        mContext, 3
    )

    override fun initViews() {
        // Adds 6dp of horizontal padding, converted to pixels, on each side of the grid.
        DensityUtils.dp2px(mContext, 6f).let {
            recyclerView.setPadding(it, 0, it, 0)
        }
    }

    override fun dismissDialog() {
        dialogManager.dismissDialog()
    }

    override fun finish() {
        activity?.finish()
    }

    override fun isRefreshEnabled(): Boolean = false
    override fun isLoadMoreEnabled(): Boolean = false

    override fun initData() {
        // Restores the list from the arguments after onDestroyView has cleared it.
        if (countryList == null) onInitArguments(arguments)
        setListData(countryList)
    }

    override fun toast(resId: Int) {
        ToastUtils2.showLongToastText(getString(resId))
    }

    override fun toast(text: String?) {
        ToastUtils2.showLongToastText(text)
    }


    override fun showContinents(list: List<ContinentsInfo>?) {
        super<HomeMvpView>.showContinents(list)
    }
}
