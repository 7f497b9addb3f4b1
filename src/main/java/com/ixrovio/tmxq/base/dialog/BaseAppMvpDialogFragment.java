/*
 * MVP dialog base that adds shared screen helpers. Loading, no-data and network-error pages are
 * child fragments placed into a status_layout container under the STATUS_TAG tag, and hideStatus
 * removes them. A dialog manager is borrowed from the host activity when possible. Volume keys
 * adjust the voice-call stream, and toast helpers use the app context. startActivityForResult is
 * sent through a parent fragment and index stacks, so results can find their way back to nested
 * fragments.
 */
package com.ixrovio.tmxq.base.dialog;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.utils.ActivityUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.liveroom.im.IDisposableAddListener;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.fragment.AbsStatusFragment;
import com.ixrovio.tmxq.base.fragment.BaseMvpFragment;
import com.ixrovio.tmxq.base.fragment.LoadingFragment;
import com.ixrovio.tmxq.base.fragment.NetworkErrorFragment;
import com.ixrovio.tmxq.base.fragment.NoDataFragment;

import java.util.List;
import java.util.Stack;

import mvpview.BaseMvpView;

public abstract class BaseAppMvpDialogFragment<V extends MvpView, P extends BasePresenter<V>> extends AbstractMvpDialogFragment<V,P> implements KeyEvent.Callback, BaseMvpView, FragmentManager.OnBackStackChangedListener, IDisposableAddListener {
    /**
     * Used only when the host activity is neither BaseActivity nor BaseMvpActivity.
     */
    private CommonDialog dialogManager = null;
    /**
     * Indexes into this fragment's child list. onActivityResult pops each one and forwards the
     * result to the child at that index.
     */
    public Stack<Integer> childFragmentIndexes = new Stack<>();


    /**
     * Every status-page method returns early when the host activity is gone.
     */
    protected boolean checkActivityValid() {
        return ActivityUtils.isActivityAlive(getActivity());
    }


    protected CommonDialog getDialogManager() {
        // Prefers the host activity's dialog manager. The fallback is created on first use and
        // doesn't close on an outside touch.
        if (getActivity() instanceof BaseActivity) {
            return getBaseActivity().getDialogManager();
        } else if (getActivity() instanceof BaseMvpActivity) {
            return getBaseMvpActivity().getDialogManager();
        }
        if (dialogManager == null) {
            dialogManager = new CommonDialog(getActivity());
            dialogManager.setCancelOnTouchOutside(false);
        }
        return dialogManager;
    }

    protected Fragment getFragmentInParent() {
        // Finds this fragment's index in the parent's child list, or in the activity's list when
        // there is no parent. When the parent is a BaseMvpFragment, the index is pushed onto its
        // activityForResult stack so the parent can forward the result back. Returns the parent,
        // or null.
        Fragment fragmentInFragment = getParentFragment();
        FragmentManager fm = fragmentInFragment != null ? fragmentInFragment.getChildFragmentManager() : getFragmentManager();
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList != null) {
            int index = fragmentList.indexOf(this);
            if (fragmentInFragment != null && fragmentInFragment instanceof BaseMvpFragment) {
                ((BaseMvpFragment) fragmentInFragment).activityForResult.push(index);
            }
        }
        return fragmentInFragment;
    }


    /**
     * 重新加载
     */
    public View.OnClickListener getLoadListener() {
        // Used by the no-data and network-error pages; onReloadData does nothing unless
        // overridden.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReloadData();
            }
        };
    }

    protected void onInitArguments(Bundle arguments) {

    }

    protected void showOptionsMenu() {

    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    public void onReloadData() {
    }

    //隐藏状态页的显示
    public void hideStatus() {
        // commitAllowingStateLoss avoids an exception after state is saved, at the cost of the
        // removal possibly being lost.
        Fragment f = getChildFragmentManager().findFragmentByTag("STATUS_TAG");
        if (f != null) {
            getChildFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public BaseMvpActivity getBaseMvpActivity() {
        return (BaseMvpActivity) getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Drains the stack in last-in-first-out order, forwarding the result to each child whose
        // index is still inside the list, then lets super handle it.
        while (!childFragmentIndexes.isEmpty()) {
            Integer index = childFragmentIndexes.pop();
            FragmentManager fm = getChildFragmentManager();
            if (fm == null) {
                fm = getFragmentManager();
            }

            if (fm != null) {
                List<Fragment> fragmentList = fm.getFragments();
                if (fragmentList != null && fragmentList.size() > index) {
                    Fragment childFragment = fragmentList.get(index);
                    childFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackStackChanged() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key shows the options menu but isn't consumed, so it falls through to return
        // false.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showOptionsMenu();
        }

        // Volume keys change the voice-call stream with the system volume UI and a sound, and are
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(getContext
                    ().AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    AudioManager.ADJUST_LOWER, AudioManager
                            .FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(getContext
                    ().AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super has attached the presenter, so onInitArguments can use it.
        onInitArguments(getArguments());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the dialog listeners so they stop referring to this fragment once its view is
        // gone.
        if (getDialog() != null) {
            getDialog().setOnShowListener(null);
            getDialog().setOnCancelListener(null);
            getDialog().setOnDismissListener(null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The back-stack listener is registered only between onStart and onStop.
        if (getChildFragmentManager() != null) {
            getChildFragmentManager().addOnBackStackChangedListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getChildFragmentManager() != null) {
            getChildFragmentManager().removeOnBackStackChangedListener(this);
        }
    }

    public void showLoading(int titleResId, int msgResId) {
        showLoading(getView(), titleResId, msgResId);
    }

    public void showNetworkErr() {
        if (!checkActivityValid()) {
            return;
        }
        if (getView() == null) {
            return;
        }
        // Status pages need a view with the status_layout id; without one, nothing is shown. An id
        // of -1 is View.NO_ID.
        View frameLayout = getView().findViewById(R.id.status_layout);
        if (frameLayout == null || frameLayout.getId() == -1) {
            return;
        }

        AbsStatusFragment statusFragment = NetworkErrorFragment.newInstance();
        statusFragment.setClickListener(getLoadListener());
        // The fixed tag lets hideStatus find and remove whichever status page is showing.
        getChildFragmentManager().beginTransaction().replace(frameLayout.getId(),
                statusFragment, "STATUS_TAG").commitAllowingStateLoss();
    }

    public void showNoData(int resId, CharSequence message) {
        showNoData(getView(), resId, message);
    }

    public void showLoading() {
        // Passes 0 for both the title and the message resource ids.
        showLoading(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // When nested, the parent starts the activity, so the result reaches the parent, which
        // uses the index pushed in getFragmentInParent.
        Fragment fragmentInFragment = getFragmentInParent();
        if (fragmentInFragment == null) {
            super.startActivityForResult(intent, requestCode);
        } else {
            fragmentInFragment.startActivityForResult(intent, requestCode);
        }
    }

    public void toast(String message, int duration) {
        // Uses the application context, so a toast can still be shown after this fragment is
        // detached.
        ToastUtils2.showToastOnMainThread(BasicConfig.INSTANCE.getAppContext(), message, duration);
    }

    public void toast(String message) {
        toast(message, 0);
    }

    public void toast(int resId, int duration) {
        ToastUtils2.showLongToastRes(BasicConfig.INSTANCE.getAppContext(), resId);
    }

    public void toast(int resId) {
        toast(resId, 0);
    }

    protected void showLoading(View rootView, int resId, int msgResId, int type) {
        if (!checkActivityValid()) {
            return;
        }
        if (rootView == null) {
            return;
        }
        View frameLayout = rootView.findViewById(R.id.status_layout);

        if (frameLayout == null || frameLayout.getId() == -1) {
            return;
        }

        // A type of 0 selects the two-argument LoadingFragment factory; any other value is passed
        // through to the three-argument one.
        LoadingFragment statusFragment = type == 0 ? LoadingFragment.newInstance(resId, msgResId) : LoadingFragment.newInstance(resId, msgResId, type);
        getChildFragmentManager().beginTransaction().replace(frameLayout.getId(),
                statusFragment, "STATUS_TAG").commitAllowingStateLoss();
    }


    public void showLoading(View rootView, int resId, int msgResId) {
        showLoading(rootView, resId, msgResId, 0);
    }

    public void showNoData(View view, int resId, CharSequence message) {
        if (!checkActivityValid()) {
            return;
        }
        if (view == null) {
            return;
        }
        View frameLayout = view.findViewById(R.id.status_layout);
        if (frameLayout == null || frameLayout.getId() == -1) {
            return;
        }

        AbsStatusFragment statusFragment = NoDataFragment.newInstance(resId, message);
        statusFragment.setClickListener(getLoadListener());
        getChildFragmentManager().beginTransaction().replace(frameLayout.getId(), statusFragment,
                "STATUS_TAG").commitAllowingStateLoss();
    }


}
