/*
 * Changes the load-more footer of a SmartRefresh layout so its arrow icon is hidden and it starts
 * any animatable progress drawable on each state change. The title text changes with the new
 * state, but only while more data remains. onFinish skips the parent's handling of the finished
 * state.
 */
package com.ixrovio.tmxq.widget

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.ixrovio.tmxq.utils.ext.gone

class MyClassicsFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ClassicsFooter(context, attrs) {
    /**
     * Ignores success and always returns 0 without calling super.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        return 0
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Runs on every state change, so the progress drawable is started again even when it is
        // already running.
        if (mProgressView.drawable is Animatable) {
            (mProgressView.drawable as Animatable).start()
        }
        val arrowView = mArrowView
        arrowView.gone() //不需要显示箭头图标
        // With mNoMoreData set, the title is left as it is and only the arrow hiding above runs.
        if (!mNoMoreData) {
            //还有更多数据时才更新提示
            when (newState) {
                // The arrow was already hidden above, so hiding it again and rotating it here have
                // no visible effect.
                RefreshState.None -> {
                    arrowView.gone() //隐藏箭头图标
                    mTitleText.setText(mTextPulling)
                    arrowView.animate().rotation(180f)
                }
                RefreshState.PullUpToLoad -> {
                    //显示拉动提示
                    mTitleText.setText(mTextPulling)
                    arrowView.animate().rotation(180f)
                }
                RefreshState.Loading, RefreshState.LoadReleased -> {
                    //显示加载提示
                    mTitleText.setText(mTextLoading)
                    arrowView.animate().rotation(180f)
                }
                RefreshState.ReleaseToLoad -> {
                    //显示释放提示
                    mTitleText.setText(mTextRelease)
                    arrowView.animate().rotation(180f)
                }
                RefreshState.Refreshing -> {
                    //显示刷新中的提示
                    mTitleText.setText(mTextRefreshing)
                    arrowView.animate().rotation(180f)
                }
                else -> {
                }
            }
        }

    }
}
