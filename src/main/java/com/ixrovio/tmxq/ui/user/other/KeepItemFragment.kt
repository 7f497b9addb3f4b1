/*
 * Shows one category of a user's gifts in a three-column grid, either lit or unlit. newInstance
 * stores userId and type in the arguments, and setArguments copies them into fields. onFindViews
 * binds the view and attaches this fragment to the DynamicPresenter. onSetListener asks the
 * presenter for the gift data and listens on FlowBus for a Boolean that switches between lit and
 * unlit and loads again. onKeepGiftLoaded picks the list for the current light and type, hands it
 * to KeepGiftAdapter, and shows the empty view when the grid has no items.
 */
package com.ixrovio.tmxq.ui.user.other

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.FragmentKeepItemBinding
import com.pelridor.xchat_core.flow.FlowBus
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseFragment
import com.ixrovio.tmxq.ui.home.dynamic.presenter.DynamicPresenter
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import dynamicview.DynamicView as DynamicView2

class KeepItemFragment : BaseFragment(), DynamicView2 {
    // 当前查看的 uid
    private var userId: Long = 0
    private val adapter: KeepGiftAdapter = KeepGiftAdapter()
    private val presenter: DynamicPresenter = DynamicPresenter()
    private var type: Int = 1 // 类型：1 普通，2 cp，3 荣耀，4 贵族，5 亲密
    private var light: Boolean = true // 是否亮的礼物

    /**
     * This is null until onFindViews binds mView, and every use is null-safe, so a load that
     * arrives with no bound view skips the empty-view toggle.
     */
    private var binding: FragmentKeepItemBinding? = null

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_keep_item
    }

    override fun onDestroyView() {
        presenter.detachMvpView()
        presenter.onDestroyPresenter()
        super.onDestroyView()
    }

    override fun onFindViews() {
        binding = FragmentKeepItemBinding.bind(mView)
        binding?.run {
            // With three columns, for example, seven gifts fill two full rows and one cell of a
            // third.
            rvList.layoutManager = GridLayoutManager(requireContext(), 3)
            rvList.adapter = adapter
        }
        presenter.attachMvpView(this)
    }

    /**
     * Overriding setArguments reads the values as soon as newInstance assigns the bundle, so
     * userId and type are set before any load. Missing keys leave uid 0 and type 1.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        if (args != null) {
            userId = args.getLong("userId", 0)
            type = args.getInt("type", 1)
        }
    }


    override fun onSetListener() {
        presenter.loadKeepGift(userId)

        // The observer is tied to this fragment's lifecycle. Each Boolean received becomes the new
        // light value and triggers a full reload for the same userId, because the list is only
        // chosen when data arrives.
        FlowBus.instance.with<Boolean>("KEY_SELECT_DIANLIANG")
            .observe(this) { data ->
                light = data!!
                presenter.loadKeepGift(userId)
            }
    }


    override fun initiate() {}

    override fun onKeepGiftLoaded(keepGiftBean: KeepGiftBean?) {
        // 页面刷新
        if (keepGiftBean != null) {
            // The flag is pushed to the adapter before setNewData, so the rebind caused by the new
            // data draws the cells in the matching look.
            adapter.setLight(light)
            run {
                if (light) {
                    // 点亮
                    keepGiftBean.lightGift?.run {

                        // A null category list is replaced by an empty one, so the grid clears
                        // instead of keeping the old gifts. A type outside 1 to 5, a null
                        // lightGift or a null bean leaves the shown data unchanged.
                        when (type) {
                            1 -> {
                                if (general != null) {
                                    adapter.setNewData(general)
                                } else {
                                    adapter.setNewData(ArrayList<KeepGiftBean.UnLightGiftBean.GiftBean>())
                                }
                            }
                            2 -> {
                                if (cp != null) {
                                    adapter.setNewData(cp)
                                } else {
                                    adapter.setNewData(ArrayList<KeepGiftBean.UnLightGiftBean.GiftBean>())
                                }
                            }
                            3 -> {
                                if (honor != null) {
                                    adapter.setNewData(honor)
                                } else {
                                    adapter.setNewData(ArrayList<KeepGiftBean.UnLightGiftBean.GiftBean>())
                                }
                            }
                            4 -> {
                                if (aristocracy != null) {
                                    adapter.setNewData(aristocracy)
                                } else {
                                    adapter.setNewData(ArrayList<KeepGiftBean.UnLightGiftBean.GiftBean>())
                                }
                            }
                            5 -> {
                                if (friendship != null) {
                                    adapter.setNewData(friendship)
                                } else {
                                    adapter.setNewData(ArrayList<KeepGiftBean.UnLightGiftBean.GiftBean>())
                                }
                            }
                        }

                    }
                } else {
                    // 暗色
                    keepGiftBean.unLightGift?.run {

                        // This uses the same type-to-list mapping and empty-list fallback as the
                        // lit branch, but reads from unLightGift.
                        when (type) {
                            1 -> {
                                if (general != null) {
                                    adapter.setNewData(general)
                                } else {
                                    adapter.setNewData(ArrayList<KeepGiftBean.UnLightGiftBean.GiftBean>())
                                }
                            }
                            2 -> {
                                if (cp != null) {
                                    adapter.setNewData(cp)
                                } else {
                                    adapter.setNewData(ArrayList<KeepGiftBean.UnLightGiftBean.GiftBean>())
                                }
                            }
                            3 -> {
                                if (honor != null) {
                                    adapter.setNewData(honor)
                                } else {
                                    adapter.setNewData(ArrayList<KeepGiftBean.UnLightGiftBean.GiftBean>())
                                }
                            }
                            4 -> {
                                if (aristocracy != null) {
                                    adapter.setNewData(aristocracy)
                                } else {
                                    adapter.setNewData(ArrayList<KeepGiftBean.UnLightGiftBean.GiftBean>())
                                }
                            }
                            5 -> {
                                if (friendship != null) {
                                    adapter.setNewData(friendship)
                                } else {
                                    adapter.setNewData(ArrayList<KeepGiftBean.UnLightGiftBean.GiftBean>())
                                }
                            }
                        }


                    }
                }
            }
        }

        // This also runs when the bean is null, so the empty view reflects whatever the adapter
        // still holds; for example, 0 items shows llEmpty.
        if (adapter.itemCount > 0) {
            binding?.llEmpty?.gone()
        } else {
            binding?.llEmpty?.visible()
        }
    }

    /**
     * Both toast callbacks are empty, so any message passed to this view is dropped.
     */
    override fun toast(resId: Int) {}

    override fun toast(content: String?) {}

    companion object {
        /**
         * Build the fragment through this factory so that userId and type reach setArguments; a
         * plain constructor leaves uid 0 and type 1.
         */
        fun newInstance(userId: Long, type: Int): KeepItemFragment {
            val fragment = KeepItemFragment()
            val bundle = Bundle()
            bundle.putLong("userId", userId)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
