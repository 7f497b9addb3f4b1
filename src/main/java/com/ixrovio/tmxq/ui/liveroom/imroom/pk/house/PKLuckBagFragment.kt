/*
 * Lists the gift records of one PK. loadData reads the PK id from the arguments and posts it, with
 * the current user id, to the gift detail endpoint. It hands the returned list to the base list
 * fragment, which fills a PKValnoToAdapter. onFindViews sets up the title bar and turns off
 * load-more, so the whole list comes from one request.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.house

import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.pk.bean.PKValnoToInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseRvListFragment
import app.binding.BaseLoadListBinding
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate

class PKLuckBagFragment: BaseRvListFragment<PKValnoToInfo>() {

    private val mBinding by FragmentViewBindingDelegate(BaseLoadListBinding::class.java)

    /**
     * Empty when the PK_ID argument is missing; the request is still sent with that empty id.
     */
    private var pkId = ""

    override fun loadData() {
        pkId = arguments?.getString("PK_ID", "") ?: ""

        val url = UrlConstants.seeGiftDetail()
        val param = hashMapOf(
            "pkId" to pkId,
            "uid" to CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()
        )

        HttpManager.getInstance().createCallWithCommonParams(url, param, object :
            RequestCallback2<List<PKValnoToInfo>>() {

            override fun onSuccess(msg: String?, bean: List<PKValnoToInfo>?) {
                // A null body is passed on unchanged; the base class's setData decides how it is
                // shown.
                setData(bean)
            }

            override fun onFailure(code: Int, msg: String?) {
                // The same error handling is used for every failure code.
                handleError(true)
            }
        })
    }

    override fun createAdapter(): PKValnoToAdapter {
        return PKValnoToAdapter()
    }

    override fun getRootLayoutId(): Int {
        return R.layout.base_load_list_fragment
    }

    override fun onFindViews() {
        super.onFindViews()

        mBinding.titleBar.setTitle(getString(R.string.detail))
        // The fragment fills PKValnoToActivity, so back finishes that activity.
        mBinding.titleBar.setLeftClickListener {
            requireActivity().finish()
        }
        mBinding.titleBar.setLeftImageResource(R.drawable.arrow_left)

        // Load-more is off because the request carries no page parameter.
        refreshLayout?.setEnableLoadMore(false)
    }
}
