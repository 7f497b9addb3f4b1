/*
 * Defers a subclass's data loading until the fragment is both marked visible through the
 * user-visible hint and past onActivityCreated. Whichever of the two happens last calls lazyLoad.
 * The lazyLoadPending flag allows one load per view and is re-armed only when the view is
 * destroyed. The dataLoaded flag is cleared whenever the fragment is hidden.
 */
package com.ixrovio.tmxq.base.fragment;

import android.os.Bundle;

/**
 * 懒加载BaseFragment
 *
 */

public abstract class BaseLazyFragment extends BaseFragment {
    protected boolean activityCreated;
    /**
     * Set only in the visibility path. A reload needs this false and lazyLoadPending true, so
     * hiding alone does not cause one.
     */
    private boolean dataLoaded;
    private boolean lazyLoadPending = true;   //懒加载开关  默认没有执行懒加载

    //当当前Fragment可以加载数据时调用
    protected abstract void lazyLoad();

    /**
     * 在onCreateView方法后调用，此时Activity已创建完成
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置创建完成成功
        activityCreated = true;
        // This path clears lazyLoadPending but leaves dataLoaded as it was.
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
        super.onDestroyView();
        //懒加载开启
        lazyLoadPending = true;
    }

    /**
     * Fragment可见性变化时调用
     *
     * @param isVisibleToUser 当前fragment是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {    //如果该Fragment是可见的
            //activityCreated 表示 Activity 是否创建完成，如果还没创建，则不继续执行
            if (activityCreated && !dataLoaded && lazyLoadPending) {  //加载数据:activity已经初始化完成，没有加载过数据，允许加载
                //开启懒加载
                lazyLoadPending = false;
                // Example: the fragment becomes visible and loads, leaving pending false and
                // loaded true. When it is hidden, loaded becomes false. When it is shown again
                // with the same view, pending is still false, so there is no load until
                // onDestroyView re-arms it.
                dataLoaded = true;
                //执行懒加载处理
                lazyLoad();
            }
        } else {  //用户离开这个Fragment,设置为false  == 重置，下次进入时，则需重新加载数据
            dataLoaded = false;
        }
    }
}
