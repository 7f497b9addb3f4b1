/*
 * Base fragment for MVP screens: it inflates and binds a root layout and shows full-page status
 * child fragments (loading, no data, network error, reload) inside a view with id status_layout.
 * All status fragments share one tag, so each new one replaces the last and hideStatus removes
 * whichever is current. It also ties several resources to the lifecycle: a CompositeDisposable
 * from view creation to view destruction, event-bus registration from attach to detach, and a
 * one-time lazy load per view once the view exists and the user-visible hint is true. Nested
 * fragments start activities through their parent, which records their position on a stack and
 * forwards the result back down.
 */
package com.ixrovio.tmxq.base.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.AbstractMvpFragment;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http.stat.StatAgent;
import com.pelridor.erban.libcommon.utils.ActivityUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.qualerix.androidx.international.utils.LanguageUtils;
import com.pelridor.erban.libcommon.utils.NetworkUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.liveroom.im.IDisposableAddListener;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.permission.PermissionActivity;
import com.ixrovio.tmxq.base.permission.PermissionHelper;
import com.ixrovio.tmxq.broadcast.ConnectiveChangedReceiver;
import com.ixrovio.tmxq.base.NetworkErrorView;
import com.ixrovio.tmxq.base.PageLifecycle;
import com.ixrovio.tmxq.widget.StatusLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Stack;

public abstract class BaseMvpFragment<V extends MvpView, P extends BasePresenter<V>> extends
        AbstractMvpFragment<V, P> implements KeyEvent.Callback, NetworkErrorView,
        ConnectiveChangedReceiver.NetworkChangeListener, FragmentManager.OnBackStackChangedListener,
        PageLifecycle, IDisposableAddListener, PermissionHelper.PermissionsCallback {


    /**
     * Request code that checkPermission passes to PermissionHelper.requestPermissions.
     */
    protected static final int RC_PERM = 123;
    protected View mView;
    /**
     * Created in onCreate, and again in onCreateView if it is null. Set to null by onDestroyView
     * and dispose, so addDisposable drops disposables until the next view is created.
     */
    protected CompositeDisposable mCompositeDisposable;
    protected Context mContext;
    /**
     * One tag for every status child fragment, so replace() swaps the current one and
     * findFragmentByTag in hideStatus finds the latest.
     */
    private static final String STATUS_TAG = "STATUS_TAG";
    protected final String TAG = getClass().getSimpleName();
    /**
     * Fallback dialog used only when the host activity is neither BaseActivity nor
     * BaseMvpActivity; created lazily by getDialogManager.
     */
    private CommonDialog mDialogManager;

    /**
     * 是否 加载
     */
    public boolean mIsLoaded;
    /**
     * 当前 Fragment View 是否创建
     */
    private boolean mHasViewLive;

    /**
     * Overwrites any existing top margin with the status bar height. Does nothing when the view
     * has no MarginLayoutParams, including when it has no layout params yet.
     */
    public void fixStatusBarWithMarginTop(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DensityUtils.getStatusBarHeight(getContext());
        }
    }

    /**
     * Replaces, rather than adds to, the top padding while keeping the other three sides, so
     * calling it twice does not stack the offset.
     */
    public void fixStatusBarWithPaddingTop(View view) {
        view.setPadding(view.getPaddingLeft(),
                DensityUtils.getStatusBarHeight(getContext()), view.getPaddingRight(),
                view.getPaddingBottom());
    }

    /**
     * Like fixStatusBarWithMarginTop, but uses the title-bar margin and requireContext, which
     * throws if the fragment is not attached.
     */
    public void fixTitleBar(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DensityUtils.getTitleBarTopMargin(requireContext());
        }
    }

    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }


    public void showNoLogin() {

    }

    /**
     * Hook for a subclass's first data load. It runs at most once per view, from onActivityCreated
     * or setUserVisibleHint, whichever first sees both a live view and a true visible hint.
     */
    public void loadLazyIfYouWant() {
        LogUtil.d("loadLazyIfYouWant");
    }

    @Override
    public void onBackStackChanged() {
    }

    /**
     * Called from onActivityCreated before initiate. The bundle is null on a first creation.
     */
    protected void restoreState(@Nullable Bundle saveInstanceState) {
    }

    public abstract int getRootLayoutId();

    /**
     * Returns a new listener on each call that routes clicks to onReloadData; it is attached to
     * the no-data, network-error and reload fragments.
     */
    public View.OnClickListener getLoadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReloadData();
            }
        };
    }

    /**
     * Passed to StatusLayout.showError by showPageError; the default null gives the error state no
     * click action.
     */
    public View.OnClickListener getLoadMoreListener() {
        return null;
    }

    public View.OnClickListener getNoMobileLiveDataListener() {
        return null;
    }

    public void onReloadData() {
    }

    public void toast(final int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public void toast(final String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Resolves the string through the context from BasicConfig rather than the fragment's, so it
     * does not depend on the fragment being attached.
     */
    public void toast(int resId, int duration) {
        toast(BasicConfig.INSTANCE.getAppContext().getString(resId), duration);
    }

    public void toast(String text, int duration) {
        ToastUtils.showToastWithDuration(BasicConfig.INSTANCE.getAppContext(), text, duration);
    }

    /**
     * Chains to showLoading(getView(), 0, 0, 0), which ends in LoadingFragment.newInstance(0, 0).
     */
    public void showLoading() {
        this.showLoading(0, 0);
    }

    public void showLoading(View view) {
        this.showLoading(view, 0, 0);
    }

    public void showLoading(int resId, int marginTop) {
        this.showLoading(getView(), resId, marginTop);
    }

    public void showLoading(View view, int resId, int marginTop) {
        this.showLoading(view, resId, 0, marginTop);
    }

    @SuppressLint("ResourceType")
    protected void showLoading(View view, int resId, int resTextId, int topMargin) {
        if (!checkActivityValid())
            return;

        if (view == null)
            return;
        View parentView = view.findViewById(R.id.status_layout);
        if (parentView == null || parentView.getId() <= 0)
            return;
        AbsStatusFragment statusFragment;
        if (topMargin == 0) {
            statusFragment = LoadingFragment.newInstance(resId, resTextId);
        } else {
            statusFragment = LoadingFragment.newInstanceWithMargin(resId, resTextId, topMargin);
        }
        getChildFragmentManager()
                .beginTransaction()
                .replace(parentView.getId(), statusFragment, STATUS_TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Unlike the full-page states, this drives the StatusLayout that directly contains
     * loading_more. That parent must be a StatusLayout or the cast throws.
     */
    public void showPageLoading() {
        if (!checkActivityValid())
            return;

        if (getView() == null)
            return;
        View loadMoreView = getView().findViewById(R.id.loading_more);
        if (loadMoreView == null) return;
        ((StatusLayout) loadMoreView.getParent()).showLoading();
    }


    /**
     * Chains to showNoData(getView(), 0, ""), so the default empty page has text id 0 and empty
     * text.
     */
    public void showNoData() {
        this.showNoData(0, "");
    }

    public void showNoData(CharSequence text) {
        this.showNoData(0, text);
    }

    public void showPageError(int textId) {
        this.showPageError(getView(), textId);
    }

    public void showNoData(int textId, CharSequence text) {
        this.showNoData(getView(), textId, text);
    }

    @SuppressLint("ResourceType")
    public void showNoData(View parent, int textId, CharSequence text) {
        if (!checkActivityValid())
            return;

        if (parent == null)
            return;
        View view = parent.findViewById(R.id.status_layout);
        if (view == null || view.getId() <= 0)
            return;
        AbsStatusFragment statusFragment = NoDataFragment.newInstance(textId, text);
        statusFragment.setClickListener(getLoadListener());
        getChildFragmentManager()
                .beginTransaction()
                .replace(view.getId(), statusFragment, STATUS_TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Inline error in the StatusLayout around loading_more, with getLoadMoreListener as its click
     * action; the same cast precondition as showPageLoading applies.
     */
    public void showPageError(View view, int textId) {
        if (!checkActivityValid())
            return;

        if (view == null)
            return;
        View loadMoreView = view.findViewById(R.id.loading_more);
        if (loadMoreView == null) return;

        ((StatusLayout) loadMoreView.getParent()).showError(textId, getLoadMoreListener());
    }

    @Override
    @SuppressLint("ResourceType")
    public void showNetworkErr() {
        if (!checkActivityValid())
            return;

        if (getView() == null)
            return;
        View view = getView().findViewById(R.id.status_layout);
        if (view == null || view.getId() <= 0)
            return;
        AbsStatusFragment statusFragment = new NetworkErrorFragment();
        statusFragment.setClickListener(getLoadListener());
        getChildFragmentManager().beginTransaction().replace(view.getId(), statusFragment, STATUS_TAG)
                .commitAllowingStateLoss();
    }

    public void showReload() {
        this.showReload(0, 0);
    }

    public void showReload(int resId, int textCode) {
        this.showReload(getView(), resId, textCode);
    }

    @SuppressLint("ResourceType")
    public void showReload(View view, int resId, int textCode) {
        if (!checkActivityValid())
            return;

        if (view == null)
            return;
        View viewGroup = view.findViewById(R.id.status_layout);
        if (viewGroup == null || viewGroup.getId() <= 0)
            return;
        AbsStatusFragment statusFragment = ReloadFragment.newInstance(resId, textCode);
        statusFragment.setClickListener(getLoadListener());
        getChildFragmentManager().beginTransaction().replace(viewGroup.getId(), statusFragment, STATUS_TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Removes only the fragment registered under STATUS_TAG and does nothing when none is shown.
     * Inline StatusLayout states from showPageLoading and showPageError are not touched here.
     */
    public void hideStatus() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(STATUS_TAG);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    protected boolean checkActivityValid() {
        return ActivityUtils.isActivityAlive(getActivity());
    }

    public boolean checkNetToast() {
        boolean available = this.isNetworkAvailable();
        if (!available) {
            this.toast(R.string.str_network_not_capable);
        }
        return available;
    }

    /**
     * Unchecked cast; throws ClassCastException if the host is not a BaseMvpActivity, and returns
     * null when detached.
     */
    public BaseMvpActivity getBaseActivity() {
        return (BaseMvpActivity) getActivity();
    }


    /**
     * In each overload the dialog's simple class name becomes its tag in the child manager, so two
     * dialogs of the same class share a tag. The static type of the argument picks the overload.
     */
    public void showDialogFragment(final BaseCustomDialogFragment dialogFragment) {
        if (dialogFragment != null) {
            dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
        }
    }

    public void showDialogFragment(final BaseStatusDialogFragment dialogFragment) {
        if (dialogFragment != null) {
            dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
        }
    }

    public void showDialogFragment(final DialogFragment dialogFragment) {
        if (dialogFragment != null) {
            dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
        }
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(getActivity());
    }

    /**
     * Returns false unless the fragment is resumed, visible and user-visible. It then scans child
     * fragments in order: true at the first null or AbsStatusFragment entry, false at the first
     * other visible child, and true when there are none. Example: [NoDataFragment, visible X]
     * gives true, but [visible X, LoadingFragment] gives false.
     */
    public boolean isTopActive() {
        boolean isResumed = this.isResumed() && this.isVisible() && this.getUserVisibleHint();
        int fragmentSize = 0;
        if (!isResumed) {
            return false;
        }
        FragmentManager manager = getChildFragmentManager();
        if (manager == null) {
            return true;
        }
        if (manager.getFragments() == null) {
            fragmentSize = 0;
        } else {
            fragmentSize = manager.getFragments().size();
        }
        Fragment fragment;
        if (fragmentSize > 0) {
            for (int i = 0; i < fragmentSize; i++) {
                fragment = manager.getFragments().get(i);
                if (fragment == null) {
                    return true;
                } else {
                    if (fragment instanceof AbsStatusFragment) {
                        return true;
                    }
                }
                if (fragment.isVisible()) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void wifiChange2MobileData() {
    }

    @Override
    public void change2NoConnection() {
        if (!isTopActive()) {
            return;
        }
    }

    @Override
    public void mobileDataChange2Wifi() {
        isTopActive();
    }


    protected void showOptionsMenu() {
    }

    /**
     * Goes through getDialogManager, so it dismisses the host activity's dialog when the host is
     * BaseActivity or BaseMvpActivity.
     */
    public void dismissDialog() {
        getDialogManager().dismissDialog();
    }

    /**
     * Performs the same disposal as onDestroyView; afterwards addDisposable drops disposables
     * until onCreateView makes a new container.
     */
    public void dispose() {
        if (mCompositeDisposable != null) {
            this.mCompositeDisposable.dispose();
            LogUtil.d("Disposable.dispose" + getClass().getName());
            mCompositeDisposable = null;
        }
    }


    public void onNewIntent(Intent intent) {
    }

    @Override
    public void connectiveWifi() {
        if (!isTopActive()) {
            return;
        }
    }

    @Override
    public void connectiveMobileData() {
        if (!isTopActive()) {
            return;
        }
    }

    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Registers on the manager that holds this fragment; onStop removes it, so onBackStackChanged
     * only fires between start and stop.
     */
    @Override
    public void onStart() {
        super.onStart();
        getFragmentManager().addOnBackStackChangedListener(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        if ((getFragmentManager() != null)) {
            getFragmentManager().removeOnBackStackChangedListener(this);
        }

    }

    /**
     * onCreate runs once per instance, but the view can be rebuilt after onDestroyView nulled the
     * container, so it is recreated here. The layout is inflated without attaching to the
     * container, and ButterKnife binds fields to it before onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mView = inflater.inflate(getRootLayoutId(), container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }


    /**
     * Drains every position that children pushed in getFragmentInParent and forwards the result to
     * the child at that index. Example: a child at index 2 started an activity, leaving the stack
     * as [2]; here 2 is popped and fragments.get(2) receives the result. Positions at or beyond
     * the current list size are skipped, and super runs last.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        while (!activityForResult.isEmpty()) {
            Integer prePosition = activityForResult.pop();
            FragmentManager manger = getChildFragmentManager();
            if (manger == null) {
                manger = getFragmentManager();
            }
            if (manger == null) {
                continue;
            }
            List<Fragment> fragments = manger.getFragments();
            if (fragments == null || fragments.size() <= prePosition) {
                continue;
            }
            Fragment temp = fragments.get(prePosition);
            temp.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs onFindViews and then onSetListener after onCreateView has inflated and bound the view,
     * so listeners can rely on views being found first.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onFindViews();
        onSetListener();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
        return false;
    }

    /**
     * The menu key calls showOptionsMenu but is not consumed. The volume keys adjust the
     * voice-call stream, showing the UI and playing a sound, and return true to consume the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showOptionsMenu();
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * fragment被替换时保存去向的id
     */
    public Stack<Integer> activityForResult = new Stack<>();

    /**
     * A nested fragment starts the activity through its parent, so the result arrives at the
     * parent and is forwarded by its onActivityResult. A top-level fragment starts it directly.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Fragment fragment = getFragmentInParent();
        if (fragment == null) {
            super.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode
            );
        }
    }

    /**
     * 获取父Fragment
     */
    protected Fragment getFragmentInParent() {
        Fragment fragment = getParentFragment();
        List<Fragment> fragments;
        if (fragment != null) {
            fragments = fragment.getChildFragmentManager().getFragments();
        } else {
            fragments = getFragmentManager().getFragments();
        }
        if (fragments != null) {
            int position = fragments.indexOf(this);
            if (fragment != null && fragment instanceof BaseMvpFragment) {
                BaseMvpFragment baseFragment = (BaseMvpFragment) fragment;
                baseFragment.activityForResult.push(position);
            }
        }
        return fragment;
    }

    /**
     * Recreates the disposable container, keeps the context, applies the saved language, and then
     * hands getArguments, which may be null, to onInitArguments.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompositeDisposable = new CompositeDisposable();
        mContext = requireContext();
        LanguageUtils.applySavedLanguage(mContext);
        onInitArguments(getArguments());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restoreState(savedInstanceState);
        initiate();

        mHasViewLive = true;
        if (this.getUserVisibleHint() && !mIsLoaded) {
            loadLazyIfYouWant();
            mIsLoaded = true;
        }
    }

    protected void onInitArguments(Bundle arguments) {

    }

    /**
     * Page statistics: onResume and onPause report to StatAgent as a pair.
     */
    @Override
    public void onResume() {
        super.onResume();

        StatAgent.getInstance().onResume(getContext());
    }


    @Override
    public void onPause() {
        super.onPause();

        StatAgent.getInstance().onPause(getContext());
    }


    @Override
    public void onDetach() {
        super.onDetach();
        CoreEventBus.unregister(this);
        CoreNotifier.removeClient(this);
    }


    /**
     * After this, addDisposable silently ignores new disposables until onCreateView creates the
     * container again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags lets the next view trigger loadLazyIfYouWant again.
        mHasViewLive = false;
        mIsLoaded = false;
        if (mCompositeDisposable != null) {
            this.mCompositeDisposable.dispose();
            LogUtil.d("Disposable.dispose" + getClass().getName());
            mCompositeDisposable = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        // Registration with the event bus, and of the @CoreEvent receivers with CoreNotifier, is
        // paired with unregister in onDetach.
        super.onAttach(context);
        CoreEventBus.register(this);
        CoreNotifier.registerAnnotated(this);
    }

    /**
     * Covers a visible hint that arrives after the view is live; both paths set mIsLoaded, so the
     * load still runs once per view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mHasViewLive && !mIsLoaded) {
            loadLazyIfYouWant();
            mIsLoaded = true;
        }
        LogUtil.d("setUserVisibleHint-isVisibleToUser:" + isVisibleToUser);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Calls the listener stored by the most recent checkPermission.
     */
    @Override
    public void onPermissionsAllGranted() {
        if (mListener != null) {
            mListener.onGranted();
        }
    }

    /**
     * Any denial opens a settings dialog with the perm_tip text, setting and cancel buttons, and a
     * null fourth argument.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //弹框提醒去设置
        PermissionHelper.showSettingsDialog(this, getString(R.string.perm_tip),
                R.string.setting, R.string.cancel, null, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Super runs first, then PermissionHelper routes the result back to this fragment's
        // PermissionsCallback methods.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * Null disposables and calls made while the container is null are dropped without error.
     */
    public void addDisposable(Disposable mDisposable) {
        if (mCompositeDisposable != null && mDisposable != null) {
            mCompositeDisposable.add(mDisposable);
        }
    }

    /**
     * Overwritten by each checkPermission call, so only the latest request's callback is kept.
     */
    private PermissionActivity.PermissionCallback mListener;

    /**
     * 动态权限检查
     *
     * @param listener 有权限时候的回调
     * @param message  弹框信息
     * @param perms    权限
     */
    public void checkPermission(PermissionActivity.PermissionCallback listener, int message, String... perms) {
        this.mListener = listener;
        if (PermissionHelper.hasPermissions(getContext(), perms)) {
            if (this.mListener != null) {
                this.mListener.onGranted();
            }
        } else {
            PermissionHelper.requestPermissions(this,
                    getString(message), RC_PERM, perms);
        }
    }

    /**
     * Prefers the host activity's dialog manager. Otherwise it creates one per fragment on first
     * use, bound to the activity and not cancelable by touching outside.
     */
    protected CommonDialog getDialogManager() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof BaseActivity) {
            return ((BaseActivity) fragmentActivity).getDialogManager();
        } else if (fragmentActivity instanceof BaseMvpActivity) {
            return ((BaseMvpActivity) fragmentActivity).getDialogManager();
        }
        if (mDialogManager == null) {
            mDialogManager = new CommonDialog(fragmentActivity);
            mDialogManager.setCancelOnTouchOutside(false);
        }
        return mDialogManager;
    }
}
