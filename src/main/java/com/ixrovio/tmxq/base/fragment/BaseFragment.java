/*
 * Fragment callbacks drive the subclass hooks: onAttach keeps the context, onCreate registers with
 * CoreNotifier and hands the arguments to onInitArguments, onCreateView inflates and keeps the
 * root in mView, and onViewCreated runs the setup hooks. onDestroy undoes the registration and
 * closes the dialog if one was made. Each status page is a child fragment placed under one shared
 * tag, and every page except loading gets a click listener that calls onReloadData. Toasts go
 * through the application context, so they do not depend on this fragment still being attached.
 */
package com.ixrovio.tmxq.base.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.ActivityUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;

/**
 * Fragment base of the screens without a presenter: inflates getRootLayoutId, then runs
 * onFindViews, onSetListener and initiate; registers itself for core events while it lives and
 * shows the loading, no-data and network-error pages in its status_layout.
 */
public abstract class BaseFragment extends Fragment implements KeyEvent.Callback, View.OnClickListener, MvpView {

    /**
     * One fixed tag lets hideStatus find whichever page showStatus placed last.
     */
    private static final String STATUS_TAG = "STATUS_TAG";

    /**
     * Set in onAttach; getDialogManager uses it when getActivity() is null.
     */
    protected Context mContext;
    /**
     * Null until onCreateView runs; subclasses look up their views in it from onFindViews on.
     */
    protected View mView;
    /**
     * Made on first use by getDialogManager and closed in onDestroy.
     */
    private CommonDialog mDialogManager;

    public abstract int getRootLayoutId();

    public void onFindViews() {
    }

    public void onSetListener() {
    }

    public void initiate() {
    }

    /**
     * Called from onCreate with getArguments(), which is null when no arguments were set.
     */
    protected void onInitArguments(Bundle bundle) {
    }

    protected void handleArguments(Bundle arguments) {
    }

    /**
     * Runs when the no-data, network-error or reload page is tapped, through getLoadListener.
     */
    public void onReloadData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeClient in onDestroy, so events reach this fragment only between
        // onCreate and onDestroy.
        CoreNotifier.registerAnnotated(this);
        onInitArguments(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container still supplies its layout params.
        mView = inflater.inflate(getRootLayoutId(), container, false);
        return mView;
    }

    /**
     * Views are found before listeners are set, and both before initiate loads the data.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onFindViews();
        onSetListener();
        initiate();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no core event arrives during teardown.
        CoreNotifier.removeClient(this);
        if (mDialogManager != null) {
            mDialogManager.dismissDialog();
        }
        super.onDestroy();
    }

    public CommonDialog getDialogManager() {
        if (mDialogManager == null) {
            // The activity is preferred as the dialog's context; mContext is used only when the
            // fragment has no activity.
            mDialogManager = new CommonDialog(getActivity() != null ? getActivity() : mContext);
            // Taps outside the dialog do not close it.
            mDialogManager.setCancelOnTouchOutside(false);
        }
        return mDialogManager;
    }

    /**
     * Makes the dialog first if none exists yet, then dismisses it.
     */
    public void dismissDialog() {
        getDialogManager().dismissDialog();
    }

    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void toast(int resId) {
        ToastUtils2.showToastRes(BasicConfig.INSTANCE.getAppContext(), resId, Toast.LENGTH_SHORT);
    }

    public void toast(String text) {
        ToastUtils2.showToastOnMainThread(BasicConfig.INSTANCE.getAppContext(), text, Toast.LENGTH_SHORT);
    }

    /**
     * Pushes the view down by the status bar height; views whose params are not margin params are
     * left as they are.
     */
    public void fixTitleBar(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = DensityUtils.getStatusBarHeight(getContext());
        }
    }

    protected boolean checkActivityValid() {
        return ActivityUtils.isActivityAlive(getActivity());
    }

    public View.OnClickListener getLoadListener() {
        // A new listener on each call; every click goes to onReloadData.
        return v -> onReloadData();
    }

    /** Screens that pass themselves as the click listener of their views override this. */
    @Override
    public void onClick(View v) {
    }

    /**
     * Inflated against viewGroup for its layout params but not attached; the caller adds the
     * returned view.
     */
    public View getEmptyView(ViewGroup viewGroup, String tip) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view, viewGroup, false);
        TextView noDataTv = view.findViewById(R.id.no_data_text);
        noDataTv.setText(tip);
        return view;
    }

    public void showLoading() {
        // Zero ids give LoadingFragment no picture and no text, so it shows only the progress
        // wheel.
        showLoading(0, 0);
    }

    public void showLoading(int resId, int textId) {
        showStatus(LoadingFragment.newInstance(resId, textId));
    }

    public void showNoData() {
        // An empty message with no picture id makes NoDataFragment fall back to its default
        // no-data picture.
        showNoData(0, "");
    }

    public void showNoData(CharSequence text) {
        showNoData(0, text);
    }

    public void showNoData(int resId, CharSequence text) {
        AbsStatusFragment fragment = NoDataFragment.newInstance(resId, text);
        fragment.setClickListener(getLoadListener());
        showStatus(fragment);
    }

    public void showNetworkErr() {
        AbsStatusFragment fragment = new NetworkErrorFragment();
        fragment.setClickListener(getLoadListener());
        showStatus(fragment);
    }

    /**
     * Zero ids leave the reload page with what its layout holds by default.
     */
    public void showReload() {
        AbsStatusFragment fragment = ReloadFragment.newInstance(0, 0);
        fragment.setClickListener(getLoadListener());
        showStatus(fragment);
    }

    /**
     * The page goes into this fragment's status_layout; without one nothing is shown. All pages
     * share one tag, so each replaces the last.
     */
    @SuppressLint("ResourceType")
    private void showStatus(AbsStatusFragment fragment) {
        // Skips the page when the activity is gone or this fragment has no view yet, since
        // status_layout is looked up inside getView().
        if (!checkActivityValid() || getView() == null) {
            return;
        }
        View layout = getView().findViewById(R.id.status_layout);
        // A view without a positive id cannot be the container of a fragment transaction.
        if (layout == null || layout.getId() <= 0) {
            return;
        }
        // commitAllowingStateLoss does not throw after the state is saved; a page committed then
        // may be missing after re-creation.
        getChildFragmentManager().beginTransaction()
                .replace(layout.getId(), fragment, STATUS_TAG)
                .commitAllowingStateLoss();
    }

    public void hideStatus() {
        // Removes whatever page carries the shared tag; does nothing when no page is shown.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(STATUS_TAG);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key callback returns false, so no key event is consumed here.
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
        return false;
    }
}
