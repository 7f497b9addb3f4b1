/*
 * Base screen that the app's activities extend. onCreate locks portrait orientation, except for
 * translucent or floating screens on Android 8.0. It also adapts density and registers the
 * activity with the core notifier, the connectivity receiver and the video call manager; onDestroy
 * removes the first two. Every setContentView call looks up the title bar, and the init helpers
 * restyle it afterwards. Loading, network-error and no-data states are fragments swapped into
 * R.id.status_layout under one shared tag, so each replaces the last. Key, result and home-menu
 * events go first to the top visible BaseFragment, and permission results come back through one
 * stored callback.
 */
package com.ixrovio.tmxq.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.activity.UI;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.ActivityUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.fragment.AbsStatusFragment;
import com.ixrovio.tmxq.base.fragment.BaseFragment;
import com.ixrovio.tmxq.base.fragment.LoadingFragment;
import com.ixrovio.tmxq.base.fragment.NetworkErrorFragment;
import com.ixrovio.tmxq.base.fragment.NoDataFragment;
import com.ixrovio.tmxq.base.permission.PermissionActivity;
import com.ixrovio.tmxq.base.permission.PermissionUtils;
import com.ixrovio.tmxq.broadcast.ConnectiveChangedReceiver;
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager;
import com.ixrovio.tmxq.utils.PageBundleLogger;
import com.ixrovio.tmxq.widget.TitleBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import analytics.EventTracker;

/**
 * Activity基类，实现自己的逻辑通用处理
 */
public abstract class BaseActivity extends UI implements connective.ConnectiveListener, ConnectiveChangedReceiver.ConnectiveCallback,
        PermissionUtils.PermissionListener, View.OnClickListener {

    /**
     * Set by each title bar helper from R.id.title_bar; stays null when the layout has no such
     * view, and every helper checks for that.
     */
    public TitleBar titleBar;
    /** The same bar as titleBar; the screens read it under this name. */
    protected TitleBar mTitleBar;
    /**
     * Created on first use by getDialogManager and reused after that.
     */
    private CommonDialog dialogManager;
    /**
     * Holds only the callback from the latest checkPermission call, so a second call made before
     * the first grant replaces the earlier callback.
     */
    private PermissionActivity.PermissionCallback permissionCallback;

    /**
     * Runs from setContentView, so it styles the bar for every layout as immersive with primary
     * colors. initDefaultTitleBar, initTitleBar(String) and initBlackArrowTitleBar, called later,
     * switch immersive off and recolor the title.
     */
    public void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        mTitleBar = titleBar;
        if (null != titleBar) {
            titleBar.setImmersive(true);
            titleBar.setBackgroundColor(getResources().getColor(R.color.primary));
            titleBar.setTitleColor(getResources().getColor(R.color.text_primary));
        }
    }

    /**
     * 是否为栈顶的Activity
     *
     * @return boolean
     */
    public boolean isTopActivity() {
        return ActivityUtils.isActivityTop(this);
    }

    @SuppressLint("WrongConstant")
    private void fixOrientation() {
        try {
            // Writes unspecified orientation straight into the framework's private ActivityInfo,
            // bypassing setRequestedOrientation. Any reflection failure is printed and ignored,
            // leaving the orientation as it was.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            if (o != null) {
                o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isTranslucentOrFloating() {

        boolean isTranslucentOrFloating = false;
        try {

            // Reads the internal Window styleable array by reflection and passes the styled
            // attributes to ActivityInfo's hidden static isTranslucentOrFloating. Any failure,
            // such as a missing class or method, falls through to false, so the screen is treated
            // as opaque and gets the portrait lock.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            if (styleableRes != null) {
                final TypedArray ta = this.obtainStyledAttributes(styleableRes);

                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                ta.recycle();

                m.setAccessible(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isTranslucentOrFloating;

    }

    /**
     * Android 8.0(26)上透明或浮动的Activity不固定方向
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android 8.0 throws when a translucent or floating activity requests a fixed orientation.
        // So on that version such screens get an unspecified orientation, and every other case is
        // locked to portrait before super.onCreate runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && isTranslucentOrFloating()) {
            fixOrientation();
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.in_from_right,
                R.anim.out_from_left);

        // The returned value is used as a drawable resource id. The default of 0 keeps the theme
        // background. The method is called twice, so an override should return the same id each
        // time.
        if (setBgColor() > 0) {
            getWindow().setBackgroundDrawableResource(setBgColor());
        }

        DensityUtils.adaptDensity(this);

        // A second portrait request after density adaptation; on Android 8.0 translucent screens
        // the override below turns it into a no-op.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 限定竖屏
        
        CoreNotifier.registerAnnotated(this);
        ConnectiveChangedReceiver.getInstance().registerConnectiveChange(this, this);
        VideoCallManager.Companion.getInstance().bindActivity(this);
    }

    /**
     * Android 8.0(26)上透明或浮动的Activity忽略方向设置
     *
     * @param requestedOrientation
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Guards every orientation request, including both calls in onCreate and any call from a
        // subclass.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    protected int setBgColor() {
        return 0;
    }

    /**
     * Whether this screen draws under a transparent status bar; initDefaultTitleBar then sets it up.
     */
    protected boolean isImmersionStatusBar() {
        return true;
    }

    /**
     * Dark status bar icons, for screens with a light top.
     */
    public boolean isStatusBarDarkFont() {
        return true;
    }

    public void initImmersionBar() {
        initImmersionBar(isStatusBarDarkFont());
    }

    public void initImmersionBar(boolean statusBarDarkFont) {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(statusBarDarkFont, 0.2f)
                .init();
    }

    /**
     * Applies the immersive status bar first. The back arrow set here calls finish directly, so
     * overriding onLeftClickListener has no effect on bars set up this way.
     */
    public void initDefaultTitleBar() {
        if (isImmersionStatusBar()) {
            initImmersionBar();
        }
        titleBar = findViewById(R.id.title_bar);
        mTitleBar = titleBar;
        if (null != titleBar) {
            titleBar.setLeftClickListener(v -> finish());
            titleBar.setImmersive(false);
            titleBar.setTitleColor(getResources().getColor(R.color.back_font));
            titleBar.setLeftImageResource(R.drawable.icon_view_arrow_left);
        }
    }

    public void fixTitleBar(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only margin-based layout params are shifted down by the status bar height; other params
        // are left untouched.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = DensityUtils.getStatusBarHeight(this);
        }
    }

    public void onLoadRetry() {
    }

    /**
     * Reloads the screen's data after a failed or empty load; screens with a reload button override it.
     */
    public void onReloadData() {
    }

    /**
     * 切换title布局颜色模式
     */
    public void setDarkTitle() {
        if (titleBar != null) {
            // Colors change only in night mode; in day mode the bar keeps whatever the caller set.
            if (XChatApplication.isNightMode()) {
                titleBar.setCommonBackgroundColor(Color.parseColor("#12121F"));
                titleBar.setTitleColor(Color.parseColor("#ffffff"));
            }
        }
    }

    /**
     * Styles a bar passed in by the caller without storing it in titleBar or mTitleBar, so
     * setDarkTitle and getEmptyView do not see it.
     */
    public void initTitleBarWithTitle(TitleBar simpletitleBar, String title) {
        if (simpletitleBar != null) {
            simpletitleBar.setTitle(title);
            simpletitleBar.setImmersive(false);
            simpletitleBar.setTitleColor(getResources().getColor(R.color.back_font));
            simpletitleBar.setLeftImageResource(R.drawable.icon_view_arrow_left);
            // 左边的图标点击事件，这里默认就是关闭当前页面
            // 如果需要更改左边的响应事件，复写onLeftClickListener()
            simpletitleBar.setLeftClickListener(v -> {
                LogUtil.d("initTitleBar-onLeftClickListener");
                onLeftClickListener();
            });
        }
    }

    /**
     * Same styling as initTitleBar(String), but with the black arrow icon, and it skips
     * setDarkTitle.
     */
    public void initBlackArrowTitleBar(String title) {
        titleBar = findViewById(R.id.title_bar);
        mTitleBar = titleBar;
        if (null != titleBar) {
            titleBar.setTitle(title);
            titleBar.setImmersive(false);
            titleBar.setTitleColor(getResources().getColor(R.color.back_font));
            titleBar.setLeftImageResource(R.drawable.icon_view_arrow_left_black);
            titleBar.setLeftClickListener(v -> onLeftClickListener());
        }
    }

    public void initTitleBar(String title) {
        titleBar = findViewById(R.id.title_bar);
        mTitleBar = titleBar;
        if (null != titleBar) {
            titleBar.setTitle(title);
            titleBar.setImmersive(false);
            titleBar.setTitleColor(getResources().getColor(R.color.back_font));
            titleBar.setLeftImageResource(R.drawable.icon_view_arrow_left);
            titleBar.setLeftClickListener(v -> {
                LogUtil.d("initTitleBar-onLeftClickListener");
                onLeftClickListener();
            });
        }
        // Runs after styling, so in night mode its colors replace the back_font title color set
        // above.
        setDarkTitle();
    }

    public CommonDialog getDialogManager() {
        if (dialogManager == null) {
            dialogManager = new CommonDialog(this);
            dialogManager.setCancelOnTouchOutside(false);
        }
        return dialogManager;
    }

    public View getEmptyView(ViewGroup viewGroup, String tip) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, viewGroup, false);
        TextView noDataTv = view.findViewById(R.id.no_data_text);
        noDataTv.setText(tip);
        if (titleBar != null) {
            // Moves the empty view up by half the title bar height: a 96-pixel bar gives a top
            // padding of -48. Before the bar is laid out its height is 0, so the padding stays 0.
            view.setPadding(0, -titleBar.getHeight() / 2, 0, 0);
        }
        return view;
    }

    protected boolean checkActivityValid() {
        return ActivityUtils.isActivityAlive(this);
    }

    public View.OnClickListener getLoadListener() {
        // The retry buttons of the network-error and no-data fragments call onLoadRetry, not
        // onReloadData.
        return v -> onLoadRetry();
    }

    public Fragment getTopFragment() {
        // Returns the first visible fragment in the manager's list order, or null if none is
        // visible. Key, result and home-menu forwarding all use this.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    public void hideIME() {
        View focusView = getCurrentFocus();
        if (focusView != null) {
            hideIME(focusView);
        }
    }

    public void hideIME(View view) {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void hideStatus() {
        // The loading, network-error and no-data fragments are all added under this tag, so this
        // removes whichever one is showing.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("STATUS_TAG");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public void showIME(View view) {
        if (view == null) {
            // A null target falls back to the focused view; with nothing focused the call does
            // nothing.
            view = getCurrentFocus();
            if (view == null) {
                return;
            }
        }
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public void showLoading() {
        showLoading(0, 0);
    }

    public void showLoading(View target) {
        showLoading(target, 0, 0);
    }

    @SuppressLint("ResourceType")
    public void showLoading(int title, int tip) {
        // Skips the call once the activity is no longer alive. commitAllowingStateLoss below lets
        // the replace run even after the state has been saved.
        if (!checkActivityValid()) {
            return;
        }
        View layout = findViewById(R.id.status_layout);
        // In a layout without status_layout, the call shows nothing and reports no error.
        if (layout != null && layout.getId() > 0) {
            LoadingFragment fragment = null;
            fragment = LoadingFragment.obtain(title, tip);
            getSupportFragmentManager().beginTransaction().replace(layout.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
        }
    }

    public void showLoading(View target, int title, int tip) {
    }

    @SuppressLint("ResourceType")
    public void showNetworkErr() {
        if (!checkActivityValid()) {
            return;
        }
        View layout = findViewById(R.id.status_layout);
        if (layout != null && layout.getId() > 0) {
            AbsStatusFragment fragment = new NetworkErrorFragment();
            fragment.setClickListener(getLoadListener());
            getSupportFragmentManager().beginTransaction().replace(layout.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
        }
    }

    public void showNoData() {
        // Passes icon 0 and an empty message to NoDataFragment.obtain.
        showNoData(0, "");
    }

    public void showNoData(CharSequence message) {
        showNoData(0, message);
    }

    @SuppressLint("ResourceType")
    public void showNoData(int icon, CharSequence message) {
        if (!checkActivityValid()) {
            return;
        }
        View layout = findViewById(R.id.status_layout);
        if (layout != null && layout.getId() > 0) {
            AbsStatusFragment fragment = null;
            fragment = NoDataFragment.obtain(icon, message);
            fragment.setClickListener(getLoadListener());
            getSupportFragmentManager().beginTransaction().replace(layout.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
        }
    }

    public void toast(int strResId) {
        toast(strResId, Toast.LENGTH_SHORT);
    }

    public void toast(int strResId, int duration) {
        // Uses the application context, so the toast holds no reference to this activity.
        ToastUtils2.showToastRes(BasicConfig.INSTANCE.getAppContext(), strResId, duration);
    }

    public void toast(String informationStr) {
        toast(informationStr, Toast.LENGTH_SHORT);
    }

    public void toast(String informationStr, int duration) {
        ToastUtils2.showToastOnMainThread(BasicConfig.INSTANCE.getAppContext(), informationStr, duration);
    }

    /**
     * The default left-arrow action for bars set up by initTitleBar(String),
     * initBlackArrowTitleBar and initTitleBarWithTitle.
     */
    protected void onLeftClickListener() {
        finish();
    }

    @Override
    public void onClick(View v) {

    }
// -------------- setContentView

    /**
     * 所有的页面setContentView()都会调用
     */
    @Override
    public void setContentView(int layoutResID) {
        // super runs first so that title_bar exists in the view tree before initTitleBar looks it
        // up.
        super.setContentView(layoutResID);
        initTitleBar();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment topFragment = getTopFragment();

        // A BaseFragment that returns true consumes the key; otherwise the activity's default
        // handling, such as back, runs.
        if (topFragment instanceof BaseFragment) {
            if (((BaseFragment) topFragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment topFragment = getTopFragment();
        if (topFragment instanceof BaseFragment) {
            // The result goes to the top BaseFragment and is then still passed to super.
            topFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the screen leaves, so it does not stay open over the next
        // screen.
        hideIME();
        try {
            // Any exception from the default back handling is printed and swallowed, so the press
            // may do nothing instead of crashing.
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with onPagePause and pauseRequests in onPause, so image loads run only while the
        // screen is in the foreground.
        EventTracker.getInstance().onPageResume(this);

        Glide.with(this).resumeRequests();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // super writes the view and fragment state, and the bundle is then emptied. A recreated
        // activity therefore gets no saved state and no restored fragments.
        outState.clear();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Both the normal and the persistable bundles are emptied, for the same effect as the
        // one-argument overload.
        outState.clear();
        outPersistentState.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the notifier and connectivity registrations made in onCreate.
        CoreNotifier.removeClient(this);
        ConnectiveChangedReceiver.getInstance().unRegisterConnectiveChange(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventTracker.getInstance().onPagePause(this);

        Glide.with(this).pauseRequests();
    }

    @Override
    public void wifiChange2MobileData() {
    }

    @Override
    public void mobileDataChange2Wifi() {
    }

    @Override
    public void change2NoConnection() {
    }

    @Override
    public void connectiveWifi() {

    }

    @Override
    public void connectiveMobileData() {

    }

    /**
     * Runs the callback now when every permission is held; otherwise asks for them and runs it
     * once all are granted.
     */
    public void checkPermission(PermissionActivity.PermissionCallback callback, int rationaleRes, String... permissions) {
        permissionCallback = callback;
        // When every permission is already held, the callback runs at once; it may be null.
        // Otherwise permissions are requested with code 123 and the rationale text, and
        // onPermissionsAllGranted later runs the stored callback.
        if (PermissionUtils.hasPermissions(this, permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            PermissionUtils.requestPermissions(this, getString(rationaleRes), 123, permissions);
        }
    }

    @Override
    public void onPermissionsAllGranted() {
        if (permissionCallback != null) {
            permissionCallback.onGranted();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
        // 权限被拒绝回调处理,引导权限

        PermissionUtils.showPermissionSettingDialog(this, getString(R.string.perm_tip), R.string.setting, R.string.cancel, null,
                permissions);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After super, PermissionUtils gets the result with this activity as its listener, which
        // leads to onPermissionsAllGranted or onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 通过反射让菜单显示图标
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            // Only a menu whose class is named MenuBuilder gets the reflective call. If that call
            // fails, the error is printed and the menu opens without icons.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m =
                            menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.d("onOptionsItemSelected itemId:" + item.getItemId());
        switch (item.getItemId()) {
            // For the home button, the top BaseFragment gets the first chance to handle it.
            // Otherwise the press is treated as back, and the event always counts as handled.
            case android.R.id.home: {
                Fragment topFragment = getTopFragment();
                if (topFragment instanceof BaseFragment) {
                    if (topFragment.onOptionsItemSelected(item)) {
                        return true;
                    }
                }
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startActivity(Intent intent) {
        // Logs the size of the intent's bundle before the launch; only this single-argument
        // overload is covered.
        PageBundleLogger.getInstance().logBundleSize(this, intent);
        super.startActivity(intent);
    }

}
