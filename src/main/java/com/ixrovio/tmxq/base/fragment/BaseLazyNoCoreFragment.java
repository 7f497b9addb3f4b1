/*
 * Applies the same lazy-load gating as the other lazy base, but on top of BaseNoCoreFragment.
 * lazyLoad runs from onActivityCreated if the fragment is already visible, or later from
 * setUserVisibleHint(true). One load is allowed per view. It also offers a helper that empties a
 * state Bundle.
 */
package com.ixrovio.tmxq.base.fragment;

import android.os.Bundle;
import android.view.View;

import com.qualerix.library_utils.log.LogUtil;

public abstract class BaseLazyNoCoreFragment extends BaseNoCoreFragment {
    private boolean activityCreated;
    private boolean dataLoaded;
    private boolean lazyLoadPending = true;   //懒加载开关  默认没有执行懒加载


    /**
     * A null bundle is ignored. Any exception from clear is caught and logged with its message, so
     * it never reaches the caller. Success writes a debug log.
     */
    public void clearBundle(Bundle outState) {
        if (outState != null) {
            try {
                outState.clear();
                LogUtil.d("clearBundle");
            } catch (Exception e) {
                LogUtil.e("Fragment ClearBundle Error" + e.getMessage());
            }
        }
    }

    /**
     * Only delegates to the superclass and adds no behaviour.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置创建完成成功
        activityCreated = true;
        if (getUserVisibleHint() && !dataLoaded && lazyLoadPending) { //如果该 Fragment 是可见的，而且没有加载过数据并且还没有执行懒加载
            //开启懒加载
            lazyLoadPending = false;
            //执行懒加载处理
            lazyLoad();
        }
    }

    /**
     * Fragment的View销毁时调用
     */
    @Override
    public void onDestroyView() {
        // Re-arming here lets a recreated view load again once it is visible.
        super.onDestroyView();
        //懒加载开启
        lazyLoadPending = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // All three must hold. For example, if the hint arrives before onActivityCreated,
            // nothing loads here and the load waits for onActivityCreated.
            if (activityCreated && !dataLoaded && lazyLoadPending) {
                //开启懒加载
                lazyLoadPending = false;
                dataLoaded = true;
                //执行懒加载处理
                lazyLoad();
            }
        } else {  //用户离开这个Fragment,设置为false  == 重置，下次进入时，则需重新加载数据
            // Clearing this alone does not trigger a reload. lazyLoadPending stays false until
            // onDestroyView.
            dataLoaded = false;
        }
    }

    //当当前Fragment可以加载数据时调用
    protected abstract void lazyLoad();
}
