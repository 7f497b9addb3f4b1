/*
 * Hosts a web page in its own activity and connects it to native features. onCreate reads the url,
 * html data, style, title, room and position extras and builds the views. loadUrlOrData then sets
 * up the WebView (a JavaScript bridge exposed as androidJsObj, the page and chrome clients, and a
 * local broadcast receiver) and loads the content. Pages call back through the bridge into public
 * methods such as showPhotoChooser, showUploadChooser, showMenuItem, playMp4 and startLoadTimeout;
 * picked or captured images are uploaded through the file core, and the page gets back the
 * uploaded path, or an empty string on failure, via onImageChooserResult. Back navigation lets the
 * page's own return handler go first, then WebView history, then closing the activity.
 */
package com.ixrovio.tmxq.ui.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonSyntaxException;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.utils.file.FileCreator;
import com.pelridor.xchat_core.bean.WebViewStyle;
import com.pelridor.xchat_core.common.ICommonClient;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.liveroom.im.IMUriProvider;
import com.pelridor.xchat_core.liveroom.im.control.DealMesgControl;
import com.pelridor.xchat_core.liveroom.im.control.OnDownloadListener;
import com.pelridor.xchat_core.manager.agora.AgoraEngineManager;
import com.pelridor.xchat_core.redpacket.bean.WebViewInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.home.identity.VideoRecordActivity;
import com.ixrovio.tmxq.widget.TitleBar;

import app.ui.popup.DialogButton;
import app.web.WebJsBridge;
import analytics.EventTracker;
import json.GameJsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * web页面展示页
 */
public class CommonWebViewActivity<V extends MvpView, P extends BasePresenter<V>>
        extends TakePhotoActivity<V, P>
        implements MvpView {

    /**
     * Page address from the "url" extra. replaceWithBackupHost may rewrite its host, and onResume,
     * onReceivedTitle, isStatusBarDarkFont and onReceiveNeedRefreshWebView read it.
     */
    private String url;
    /**
     * Raw html from the "data" extra; when it is non-empty, loadUrlOrData loads it instead of url.
     */
    private String htmlData;

    protected View rootView;

    private View titleBarView;
    protected WebView webView;
    private ImageView backIcon;
    private ConstraintLayout lineContainer;
    private LinearLayout topLayout;
    public TitleBar titleBar;
    private View titleLayout;
    private ProgressBar progressBar;
    private AnimView mp4PlayView;
    private View customView;

    public String logTag = CommonWebViewActivity.class.getSimpleName();

    /**
     * Fake progress value that progressRunnable advances; it starts at 0 and stops at 96 until the
     * page finishes.
     */
    private int progress;
    private WebJsBridge jsBridge;
    private WebChromeClient chromeClient;
    private boolean showTitle;
    /**
     * Holds the "position" extra plus one, and initData passes it to each new bridge.
     */
    private int position;

    public Handler handler = new Handler();
    /**
     * Parsed from the page's shareInfo() result after each page finishes; it stays null until a
     * parse succeeds.
     */
    private WebViewInfo webViewInfo = null;

    private boolean isFirstLoad = true; //Android onResume() will be called when first enter the WebView
    /**
     * Static, so its value is shared by all instances. When true, initView adds the status bar
     * spacer, page starts show the bridge loading state, the back key may ask for confirmation,
     * and the load timeout may close the page. onDestroy resets it to false.
     */
    public static boolean isLiveRoom = false;
    /** Set while a game page opened from the discover tab is up; only one opens at a time. */
    public static boolean isActive = false;
    /**
     * Public flag set from outside this class; onResume consumes it once to reload the noble page.
     */
    public boolean isBackFromOrderConfirmView = false;
    /**
     * Room id from the "roomId" extra, 0 when the extra is absent.
     */
    public long roomId = 0L;
    private CommonWebViewActivity activityRef;
    /**
     * Set when a real page title is shown, or when the title contains the room play info url.
     * onPageFinished reads it to style the luck draw page.
     */
    protected boolean isTitleSet = false;

    /**
     * Simulates loading by adding 3 every 10 ms while the value is below 96. From 0 it reaches
     * exactly 96 after 32 ticks (about 320 ms) and stops reposting; onPageFinished then sets 100
     * and hides the bar.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progress < 96) {
                progress += 3;
                progressBar.setProgress(progress);
                handler.postDelayed(this, 10);
            }
        }
    };

    @Override
    public boolean isStatusBarDarkFont() {
        // Dark status bar font is used everywhere except the luck draw page, including when url is
        // empty.
        return TextUtils.isEmpty(url) || !url.endsWith("/ttyy/luckDraw_bean/index.html");
    }

    @Override
    public void initImmersionBar(boolean statusBarDarkFont) {
        super.initImmersionBar(statusBarDarkFont);
        LogUtil.d("initImmersionBar statusBarDarkFont:" + statusBarDarkFont + " url:" + url);
        // With dark font, the custom title bar view is hidden for any non-empty url other than the
        // luck draw page; an empty url keeps it visible.
        if (statusBarDarkFont && titleBarView != null) {
            if (!TextUtils.isEmpty(url) && !url.endsWith("/ttyy/luckDraw_bean/index.html")) {
                titleBarView.setVisibility(View.GONE);
            }
        }
    }

    public void showUploadChooser() {
        // Captures and gallery picks are compressed to at most the screen width in pixels and 2 *
        // 1024 * 1024 = 2,097,152 bytes. Compression is enabled before the dialog shows, so both
        // buttons use it.
        CompressConfig cconfig = new CompressConfig.Builder()
                .setMaxPixel(DensityUtils.getScreenWidth(this))
                .setMaxSize(2 * 1024 * 1024)
                .create();
        getTakePhoto().onEnableCompress(cconfig, true);

        DialogButton photoUploadButton = new DialogButton(getString(R.string.photo_upload), () -> requestCameraPermission());
        DialogButton localAlbumButton = new DialogButton(getString(R.string.local_album), () -> pickFromGallery());
        List<DialogButton> buttons = new ArrayList<>();
        buttons.add(photoUploadButton);
        buttons.add(localAlbumButton);
        // The picked or captured image arrives later in takeSuccess or takeFail.
        getDialogManager().showListWithTitleAndCancel(buttons, getString(R.string.cancel), false);
    }

    private void requestCameraPermission() {
        // Capture runs only after CAMERA permission is granted; the prompt uses the ask_camera
        // text.
        checkPermission(this::takePhotoFromCamera, R.string.ask_camera, Manifest.permission.CAMERA);
    }

    private void pickFromGallery() {
        getTakePhoto().onPickFromGallery();
    }

    private void handleMenuEvent(String menuWebEvent, String menuUrl) {
        // The value "event" means the page handles the menu itself through its menuWebEvent()
        // function. Otherwise a non-empty menuUrl opens in a new instance of this activity; if
        // both are empty, the tap does nothing.
        if (!TextUtils.isEmpty(menuWebEvent) && menuWebEvent.equals("event")) {
            if (webView != null) {
                webView.evaluateJavascript("menuWebEvent()", CommonWebViewActivity::logMenuEvent);
            }
        } else if (!TextUtils.isEmpty(menuUrl)) {
            CommonWebViewActivity.start(this, menuUrl);
        }
    }

    private static void logMenuEvent(String value) {
        LogUtil.d("showMenu-menuWebEvent-value:" + value);
    }

    public void showMenuItem(String menuWebUrl,
                             String menuUrl,
                             String menuWebEvent) {
        TextView tvMenu = findViewById(R.id.tvMenu);
        // The menu text is shown only for a non-empty label; the tap action is posted to the
        // main-thread handler instead of running inside the click callback.
        tvMenu.setVisibility(TextUtils.isEmpty(menuWebUrl) ? View.GONE : View.VISIBLE);
        tvMenu.setText(menuWebUrl);
        tvMenu.setOnClickListener(
                (View v) -> handler.post(() -> handleMenuEvent(menuWebEvent, menuUrl)));
    }

    /**
     * 打开视频录制
     */
    public void openVideoRecord() {
        startActivity(new Intent(this, VideoRecordActivity.class));
    }

    /**
     * 拍照
     */
    public void takePhotoFromCamera() {
        // The timestamp in the name gives each capture its own file; parent directories are
        // created if missing so the picker can write there.
        File file = FileCreator.createFile(this, "picture_" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        getTakePhoto().onPickFromCapture(imageUri);
    }

    /**
     * 显示文件上传时，拍照或者从相册里选择图片的操作弹框
     *
     * @param aspectX 裁剪宽
     * @param aspectY 裁剪高
     */
    public void showPhotoChooser(int aspectX, int aspectY) {
        // Both buttons crop to the ratio aspectX:aspectY; for example, 1 and 1 gives a square
        // crop.
        DialogButton photoUploadButton = new DialogButton(getString(R.string.photo_upload), () -> requestCaptureWithCrop(aspectX, aspectY));
        DialogButton localAlbumButton = new DialogButton(getString(R.string.local_album),
                () -> pickFromAlbumWithCrop(aspectX, aspectY));

        List<DialogButton> buttons = new ArrayList<>();
        buttons.add(photoUploadButton);
        buttons.add(localAlbumButton);
        getDialogManager().showListWithTitleAndCancel(buttons, getString(R.string.cancel), false);
    }

    /**
     * 拍照
     * 带裁剪框
     *
     * @param aspectX 宽
     * @param aspectY 高
     */
    public void captureWithCrop(int aspectX, int aspectY) {
        File file = FileCreator.createFile(this, "picture_" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Compression here uses the default config, with false as the second argument, whereas the
        // gallery crop path below passes true.
        CompressConfig config = new CompressConfig.Builder()
                .create();
        getTakePhoto().onEnableCompress(config, false);
        Uri imageUri = Uri.fromFile(file);
        // The crop keeps the requested ratio; the cropped result comes back through takeSuccess
        // like any other pick.
        CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(true).setAspectX(aspectX).setAspectY(aspectY).create();
        getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptions);
    }

    /**
     * The crop capture starts only once CAMERA permission is granted, with the same ask_camera
     * prompt.
     */
    private void requestCaptureWithCrop(int aspectX, int aspectY) {
        checkPermission(() -> captureWithCrop(aspectX, aspectY), R.string.ask_camera, Manifest.permission.CAMERA);
    }

    /**
     * 从相册里选择图片
     * 带裁剪框
     *
     * @param aspectX 宽
     * @param aspectY 高
     */
    private void pickFromAlbumWithCrop(int aspectX, int aspectY) {
        String cameraCapturingName = "picture_" + System.currentTimeMillis() + ".jpg";
        LogUtil.d("onClick-album mCameraCapturingName:" + cameraCapturingName);
        // The new file serves as the crop output target; its directory is created first, the same
        // way as in the capture paths.
        File file = FileCreator.createFile(this, cameraCapturingName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        LogUtil.d("onClick-album uri:" + imageUri);

        CompressConfig config = new CompressConfig.Builder().create();
        getTakePhoto().onEnableCompress(config, true);

        CropOptions cropOptions =
                new CropOptions.Builder().setWithOwnCrop(true).setAspectX(aspectX).setAspectY(aspectY).create();
        getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);
    }

    @Override
    protected void onLeftClickListener() {
        // When the page has taken back control, only its return handler runs, and neither history
        // nor finish is used.
        if (jsBridge != null && jsBridge.getBackControl()) {
            jsBridge.callUserReturn(webView);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is set. initView must run before the style switch and
        // the visibility calls, because they use the views it finds.
        final Intent intent = getIntent();
        url = intent.getStringExtra("url");
        htmlData = intent.getStringExtra("data");
        setContentView(R.layout.activity_common_web_view);
        hideNavigationBarIfNeeded();
        initTitleBar("");
        initView();
        // The style is null unless the activity was started with startWithStyle. The NO_TITLE
        // styles hide the title bar, FULL_SCREEN sets the fullscreen window flag, and
        // NO_TITLE_AND_FULL_SCREEN does both.
        WebViewStyle webViewStyle = (WebViewStyle) intent.getSerializableExtra("style");
        if (null != webViewStyle) {
            switch (webViewStyle) {
                case NO_TITLE:
                case NO_TITLE_BUT_STATUS_BAR:
                    titleBar.setVisibility(View.GONE);
                    break;
                case FULL_SCREEN:
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    break;
                case NO_TITLE_AND_FULL_SCREEN:
                    titleBar.setVisibility(View.GONE);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    break;
                default:
                    break;
            }
        }
        // showTitle defaults to true and controls both the title layout and the custom title bar
        // view.
        showTitle = intent.getBooleanExtra("showTitle", true);
        roomId = intent.getLongExtra("roomId", 0);
        titleLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        titleBarView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        position = intent.getIntExtra("position", 0);
        // The increment happens before loadUrlOrData, so the bridge receives the shifted value:
        // extra 2 gives 3, and a missing extra gives 1.
        position += 1;
        activityRef = this;

        bindListeners();
        // The page loads first, then the top area is chosen by url. Withdraw and exchange-coins
        // pages get a white back icon, exchange-to pages get the dark arrow, hideNav pages hide
        // every top bar, and other pages use the night or day status colour. The url extra must be
        // non-null here, since contains is called on it.
        loadUrlOrData(url);
        if (url.contains(UrlConstants.getWithDraw()) || url.contains(UrlConstants.exchangeCoins())) {
            lineContainer.setVisibility(View.VISIBLE);
            updateBackIcon(true);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (url.contains(UrlConstants.exchangeTo())) {
            lineContainer.setVisibility(View.VISIBLE);
            updateBackIcon(false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (url.contains("hideNav")) {
            lineContainer.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            lineContainer.setVisibility(View.GONE);
            if (XChatApplication.isNightMode()) {
                getWindow().setStatusBarColor(Color.parseColor("#12121f"));
            } else {
                getWindow().setStatusBarColor(Color.WHITE);
            }
        }
    }

    /**
     * true selects the white back drawable and false the dark left arrow, for the back icon in the
     * line container.
     */
    private void updateBackIcon(boolean white) {
        if (white) {
            backIcon.setImageResource(R.drawable.white_back_icon);
        } else {
            backIcon.setImageResource(R.drawable.icon_view_arrow_left);
        }
    }

    /**
     * 适配带状态栏的透明标题栏
     */
    public void adjustStatusBarHeight() {
        // The spacer is sized to the status bar height so content sits below a transparent status
        // bar; the custom title bar view is hidden in its place.
        int statusBarHeight = DensityUtils.getStatusBarHeight(this);
        View vStatus = findViewById(R.id.vStatus);
        vStatus.getLayoutParams().height = statusBarHeight;
        vStatus.requestLayout();
        vStatus.setVisibility(View.VISIBLE);
        titleBarView.setVisibility(View.GONE);
    }

    protected void initView() {
        rootView = findViewById(R.id.flRoot);
        rootView.setBackgroundColor(Color.WHITE);
        titleBarView = findViewById(R.id.vTitleBar);
        webView = (WebView) findViewById(R.id.webview);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        lineContainer = (ConstraintLayout) findViewById(R.id.line);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        titleBar = (TitleBar) findViewById(R.id.title);
        titleLayout = findViewById(R.id.fl_title);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mp4PlayView = (AnimView) findViewById(R.id.mp4_play);
        // Night mode hides the progress bar, but progressRunnable still ticks in the background.
        if (XChatApplication.isNightMode()) {
            progressBar.setVisibility(View.GONE);
        }
        // isLiveRoom has to be set before this activity is created for the spacer to be applied.
        if (isLiveRoom) {
            adjustStatusBarHeight();
        }
    }

    private void bindListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClickListener();
            }
        });
        // Tapping the animation stops it and hides the view.
        mp4PlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp4PlayView.setVisibility(View.GONE);
                mp4PlayView.stopPlay();
            }
        });
        mp4PlayView.setAnimListener(new IAnimListener() {
            @Override
            public boolean onVideoConfigReady(@NonNull AnimConfig animConfig) {
                return false;
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoRender(int i, AnimConfig animConfig) {

            }

            // Both completion and failure hide the animation view; the null checks cover callbacks
            // that arrive late.
            @Override
            public void onVideoComplete() {
                if (mp4PlayView != null) {
                    mp4PlayView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onVideoDestroy() {

            }

            @Override
            public void onFailed(int i, String s) {
                if (mp4PlayView != null) {
                    mp4PlayView.setVisibility(View.GONE);
                }
            }
        });
        // Both bus keys are observed with this activity as the owner: one plays an animation from
        // a url, the other uploads a file path.
        FlowBus.getInstance().<String>with("WEBMP4URL").observe(this, this::playMp4FromFlow);
        FlowBus.getInstance().<String>with("KEY_TAKE_PHONE_FINISHED").observe(this, this::uploadPickedFile);
    }

    /**
     * Returns null to satisfy the Kotlin Unit signature of the observer; the returned value is not
     * used.
     */
    private Unit playMp4FromFlow(String url) {
        playMp4(url);
        return null;
    }

    /**
     * Paths from this bus key are uploaded directly and answered through onUpload or onUploadFail,
     * the same way as takeSuccess.
     */
    private Unit uploadPickedFile(String path) {
        getDialogManager().showProgressDialog(this, getString(R.string.wait_please));
        CoreNotifier.getCore(IFileCore.class).upload(new File(path));
        return null;
    }

    public void loadUrlOrData(String url) {
        // initData runs on every call, so each load restarts the progress ticker, builds a new
        // bridge and new clients, and registers the receiver again.
        initData();
        LogUtil.d("showWebView url:" + url);
        // This line runs after initData has enabled content debugging, so debugging ends up
        // disabled.
        WebView.setWebContentsDebuggingEnabled(false);

        // htmlData takes precedence and is loaded as text/html in utf-8. If both it and url are
        // empty, nothing loads, but the progress ticker still runs.
        if (TextUtils.isEmpty(htmlData)) {
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        } else {
            webView.loadData(htmlData, "text/html", "utf-8");
        }
    }


    public void finishActivity() {
        finish();
    }

    /**
     * Puts url and showTitle in the extras. No start helper sets position, data or style except
     * where shown, so those extras keep their defaults.
     */
    public static void start(Context context, String url, boolean showTitle) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showTitle", showTitle);
        context.startActivity(intent);
    }

    /**
     * Leaves showTitle unset, so onCreate defaults it to true.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Adds roomId, which onCreate stores in the public roomId field.
     */
    public static void startWithRoom(Context context, String url, boolean showTitle, long roomId) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showTitle", showTitle);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    /**
     * Carries a WebViewStyle that onCreate turns into title and fullscreen changes.
     */
    public static void startWithStyle(Context context, String url, WebViewStyle webViewStyle) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("style", webViewStyle);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        // The progress ticker starts before anything is loaded.
        handler.post(progressRunnable);//启动进度条刷新
        webView.getSettings().setJavaScriptEnabled(true);//设置支持Js
        webView.getSettings().setUseWideViewPort(true);
        // Clears the cache, including disk files, so each load fetches the page again.
        webView.clearCache(true);//清除缓存
        jsBridge = new WebJsBridge(webView, this);
        jsBridge.setPosition(position);
        // Exposes the bridge to page scripts as window.androidJsObj; onDestroy removes it.
        webView.addJavascriptInterface(jsBridge, "androidJsObj");//java和js交互的接口
        WebView.setWebContentsDebuggingEnabled(true);
        // 是否允许加载http与https混合类型的链接
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The listed payment and chat schemes and hosts are passed to an external app
                // through ACTION_VIEW. If no app can handle one, the exception is logged. The
                // method returns true in every case, so the WebView never tries to load these
                // itself.
                String requestUrl = request.getUrl().toString();
                LogUtil.d("onReceivedSslError-url:" + requestUrl);
                if (requestUrl.startsWith("weixin://wap/pay?") || requestUrl.startsWith("alipays://platformapi/startApp?")
                        || requestUrl.startsWith("https://wa.me")
                ) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(requestUrl));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Any other address falls back to the default handling, which lets the WebView
                // load it.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("onReceivedSslError-url:" + url);
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi/startApp?")
                        || url.startsWith("https://wa.me")
                ) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (error.getDescription() != null) {
                    LogUtil.e(logTag, "onReceivedError: " + error.getDescription());
                    // Only DNS-resolution and closed-connection failures trigger the host swap;
                    // any other error is only logged.
                    if (error.getDescription().toString().contains("ERR_NAME_NOT_RESOLVED") ||
                            error.getDescription().toString().contains("ERR_CONNECTION_CLOSED")) {
                        replaceWithBackupHost(view);
                    }
                }
            }

            // Rewrites the activity's url field, not the failed request. It swaps the primary host
            // for the backup host, reloads, and reassigns the static
            // UrlConstants.JAVA_WEBVIEW_URL, so later urls built from it also use the backup. Once
            // url contains the backup host, the check blocks a second swap. Exceptions are only
            // logged.
            private void replaceWithBackupHost(WebView view) {
                try {
                    if (url.contains(UrlConstants.JAVA_WEBVIEW_URL)
                            && !url.contains(UrlConstants.h5BackUpHost)) {
                        url = url.replace(UrlConstants.JAVA_WEBVIEW_URL, UrlConstants.h5BackUpHost);
                        UrlConstants.JAVA_WEBVIEW_URL = UrlConstants.h5BackUpHost;
                        view.loadUrl(url);
                    }
                    LogUtil.i(logTag, " final url->" + url);
                } catch (Exception ex) {
                    LogUtil.i(logTag, " error->" + ex.getMessage());
                }
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
                LogUtil.d("onReceivedSslError-error:" + error);
                showSslErrorDialog(view, handler, error);
            }

            private void showSslErrorDialog(WebView view, final SslErrorHandler handler, final SslError error) {
                LogUtil.e("WebViewStatusDialog", error.toString());
                AlertDialog.Builder builder = new AlertDialog.Builder(CommonWebViewActivity.this);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton(view.getContext().getResources().getString(R.string.ok),
                        (dialog, which) -> cancelSsl(handler, dialog, which)
                );
                builder.setNegativeButton(view.getContext().getResources().getString(R.string.cancel),
                        (dialog, which) -> cancelSsl(handler, dialog, which)
                );

                final AlertDialog dialog = builder.create();
                // The dialog is shown only when checkActivityValid passes.
                if (checkActivityValid()) {
                    dialog.show();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // hideNav urls hide the title layout both when the page starts and when it
                // finishes.
                if (url.contains("hideNav")) {
                    titleLayout.setVisibility(View.GONE);
                }
                super.onPageStarted(view, url, favicon);
                // In a live room, each page start shows the bridge's loading state, and
                // onProgressChanged then feeds it the progress.
                if (jsBridge != null && isLiveRoom) {
                    jsBridge.showLoading("");
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (url.contains("hideNav")) {
                    titleLayout.setVisibility(View.GONE);
                }
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
                // On the luck draw page the title layout turns transparent. If a title has been
                // set, the title bar gets white text, the white back icon and a transparent
                // background, and the title layout takes the fixed colour set at the end of the
                // block. The custom title bar view is always hidden there.
                boolean isLuckDrawPage = !TextUtils.isEmpty(url) && url.endsWith("/ttyy/luckDraw_bean/index.html");
                if (isLuckDrawPage) {
                    titleLayout.setBackgroundColor(Color.TRANSPARENT);
                    if (isTitleSet) {
                        titleBar.setTitleColor(isLuckDrawPage ? Color.WHITE : getResources().getColor(R.color.back_font));
                        titleBar.setLeftImageResource(isLuckDrawPage ? R.drawable.white_back_icon : R.drawable.icon_view_arrow_left);
                        titleBar.setCommonBackgroundColor(isLuckDrawPage ? Color.TRANSPARENT : Color.WHITE);
                        rootView.setBackgroundColor(Color.WHITE);
                        titleLayout.setBackgroundColor(Color.parseColor("#4022BE"));
                    }

                    titleBarView.setVisibility(View.GONE);
                }
                // applyPageStyle runs after this and may show the title layout again for ordinary
                // urls.
                applyPageStyle(view, url);
                LogUtil.d("onPageFinished-url:" + url);
                try {
                    // Asks the page for shareInfo() after each load. The callback gets a
                    // JSON-encoded value. For a string result such as "{\"title\":\"x\"}",
                    // removing every backslash and the outer quotes leaves {"title":"x"}, which is
                    // parsed into WebViewInfo. A parse error leaves webViewInfo unchanged.
                    webView.evaluateJavascript("shareInfo()", value -> {
                        LogUtil.d("onPageFinished-->onReceiveValue webViewInfo:" + webViewInfo);
                        if (!StringUtil.isEmpty(value) || !value.equals("null")) {
                            value = value.replace("\\", "");
                            if (value.indexOf("\"") == 0) {
                                value = value.substring(1);
                            }
                            if (value.lastIndexOf("\"") == value.length() - 1) {
                                value = value.substring(0, value.length() - 1);
                            }
                            try {
                                LogUtil.d("onPageFinished-->onReceiveValue jsonData:" + value);
                                webViewInfo = GameJsonUtil.fromJson(value, WebViewInfo.class);
                                LogUtil.d("onReceiveValue", "" + webViewInfo);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d("onPageFinished-onReceiveValue webViewInfo:" + webViewInfo + " error:" + e.getMessage());
                }
                super.onPageFinished(view, url);
            }
        });

        chromeClient = new WebChromeClient() {
            // The container is the WebView's root view; it and the callback are held between
            // showing and hiding the fullscreen view.
            private ViewGroup customViewContainer;
            private CustomViewCallback customViewCallback;

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                LogUtil.d("onProgressChanged-newProgress:" + newProgress);
                // Page progress is forwarded only while the bridge's loading UI is shown.
                if (jsBridge != null && jsBridge.isLoadingShown()) {
                    jsBridge.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.d("onReceivedTitle-title:" + title);
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title) && !url.contains(title) && !title.contains(url)) {
                    titleBar.setTitle(title);
                    isTitleSet = true;
                } else {
                    titleBar.setTitle("");
                }
                // A title containing the room play info url also marks the title as set, even when
                // the displayed title was blanked.
                if (!TextUtils.isEmpty(title) && title.contains(IMUriProvider.getRoomPlayInfoUrl())) {
                    isTitleSet = true;
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Only one fullscreen view is allowed at a time; a second request is refused at
                // once through its own callback.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // The fullscreen view is added to the window's root view at match-parent size, so
                // it covers the whole layout.
                customViewContainer = (ViewGroup) webView.getRootView();
                customView = view;
                customViewCallback = callback;
                customViewContainer.addView(customView, layoutParams);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // The customView check means a repeated hide, for example from onBackPressed, does
                // nothing.
                if (customView != null) {
                    customViewContainer.removeView(customView);
                    customView = null;
                    customViewCallback.onCustomViewHidden();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Opens the gallery picker. The chosen image reaches the page through takeSuccess,
                // the upload and onImageChooserResult; filePathCallback is not used.
                getTakePhoto().onPickFromGallery();
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        };
        webView.setWebChromeClient(chromeClient);

        if (titleBar != null) {
            titleBar.setImmersive(false);
            // Title bar colours follow night mode, and its left click goes to onLeftClickListener
            // just as the back icon does.
            titleBar.setCommonBackgroundColor(XChatApplication.isNightMode() ? Color.parseColor("#12121f") : Color.WHITE);
            titleBar.setTitleColor(!XChatApplication.isNightMode() ? getResources().getColor(R.color.back_font) : Color.WHITE);
            titleBar.setLeftImageResource(R.drawable.icon_view_arrow_left);
            titleBar.setLeftClickListener(this::onTitleLeftClick);
        }

        // Appends a fixed token to the existing user agent and lets media play without a user
        // gesture.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " CoccoAppAndroid");
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        IntentFilter intentFilter = new IntentFilter("ACTION_RELOAD_ORI_URL");
        intentFilter.addAction("ACTION_RELOAD");
        intentFilter.addAction("ACTION_BACK");

        // Registered on each initData call and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(webReceiver, intentFilter);
    }

    private static void proceedSsl(SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.proceed();
    }

    private static void cancelSsl(SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.cancel();
    }

    private void onTitleLeftClick(View view) {
        onLeftClickListener();
    }

    private BroadcastReceiver webReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_RELOAD reloads the page. ACTION_BACK goes back only when history exists and
            // never finishes the activity.
            if ("ACTION_RELOAD".equals(intent.getAction())) {
                webView.reload();
                return;
            }
            if ("ACTION_BACK".equals(intent.getAction())) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                return;
            }
            if ("ACTION_RELOAD_ORI_URL".equals(intent.getAction())) {
                try {
                    String url = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        webView.loadUrl(url);
                        // History is cleared one second after the new load, once the new page is
                        // in the back list, so back cannot return to earlier pages. An immediate
                        // clear would run while the old page was still current.
                        webView.postDelayed(this::clearHistory, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        private void clearHistory() {
            // webView can be null here if the activity was destroyed during the one-second delay.
            if (webView != null) {
                webView.clearHistory();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Page back control wins. Otherwise an open fullscreen video is closed first and the
        // default back handling runs, without consulting WebView history.
        if (jsBridge != null && jsBridge.getBackControl()) {
            jsBridge.callUserReturn(webView);
        } else {
            if (customView != null && chromeClient != null) {
                chromeClient.onHideCustomView();//隐藏全屏播放
            }
            super.onBackPressed();
        }
    }

    private void notifyPageStart() {
        if (webView != null) {
            // Calls the page's onStart() function each time the activity becomes visible; the
            // result is only logged.
            webView.evaluateJavascript("onStart()", CommonWebViewActivity::logStartResult);
        }
    }

    private static void logStartResult(String value) {
        LogUtil.d("onStart-onReceiveValue-value:" + value);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Posting runs the script after onStart returns rather than during the lifecycle call.
            handler.post(this::notifyPageStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In a live room with the bridge loading UI shown, the back key asks for confirmation and
        // is consumed. Confirming exits the mic link, broadcasts ACTION_LINK_MICRO_FINISH and
        // finishes. Otherwise the key goes back in history if possible, or falls to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLiveRoom) {
                if (jsBridge != null && jsBridge.isLoadingShown()) {
                    getDialogManager().showOkCancelDialog(getString(R.string.exit_be_punished_tips),
                            getString(R.string.exit), getString(R.string.stay), true,
                            new CommonDialog.DialogActionAdapter() {
                                @Override
                                public void onConfirm() {
                                    AgoraEngineManager.get().exitLinkMacro();
                                    Intent intent = new Intent("ACTION_LINK_MICRO_FINISH");
                                    LocalBroadcastManager.getInstance(CommonWebViewActivity.this).sendBroadcast(intent);
                                    finish();
                                }
                            });
                    return true;
                }
            }
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The static flags are reset so the next page starts clean, and the bridge loading flag is
        // cleared.
        if (mp4PlayView != null) {
            mp4PlayView.stopPlay();
        }
        isLiveRoom = false;
        isActive = false;
        if (jsBridge != null) {
            jsBridge.setLoadingShown(false);
        }
        // All pending callbacks are removed and the handler is set to null, so nothing may post to
        // it after destroy.
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
            if (loadTimeoutRunnable != null) {
                handler.removeCallbacks(loadTimeoutRunnable);
                loadTimeoutRunnable = null;
            }
            handler.removeCallbacksAndMessages(null);
            progressRunnable = null;
            handler = null;
        }
        super.onDestroy();
        try {
            // The clients and the JS interface are removed and the WebView is detached from its
            // parent before destroy, so no callback reaches the finished activity. Exceptions here
            // are ignored.
            if (null != webView) {
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                webView.removeJavascriptInterface("androidJsObj");
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.getSettings().setJavaScriptEnabled(false);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
        }
        if (webReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(webReceiver);
        }
    }

    /**
     * When it fires, it finishes the page only if it is still a live room with the loading UI
     * shown; otherwise it does nothing.
     */
    private Runnable loadTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (isLiveRoom) {
                if (jsBridge != null && jsBridge.isLoadingShown()) {
                    ToastUtils2.showLongToastText(getString(R.string.load_time_out));
                    finish();
                }
            }
        }
    };

    /**
     * 30 秒后仍在加载则提示超时并关闭页面
     */
    public void startLoadTimeout() {
        // Fires after 30000 ms. Repeated calls queue separate timers, and onDestroy removes them
        // all.
        handler.postDelayed(loadTimeoutRunnable, 30000L);
    }

    @Override
    public void takeSuccess(TResult result) {
        getDialogManager().showProgressDialog(CommonWebViewActivity.this, getString(R.string.wait_please));
        String uploadUrl;
        String originUrl = result.getImage().getOriginalPath();
        // The compressed path is preferred; when it is empty the original file is uploaded
        // instead.
        if (TextUtils.isEmpty(result.getImage().getCompressPath())) {
            uploadUrl = originUrl;
        } else {
            uploadUrl = result.getImage().getCompressPath();
        }
        CoreNotifier.getCore(IFileCore.class).upload(new File(uploadUrl));
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUpload(String path) {
        getDialogManager().dismissIfActive();
        if (jsBridge != null) {
            jsBridge.onImageChooserResult(path);
        }
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        // On upload failure the page receives an empty string, so it must treat "" as a failed
        // pick.
        toast(getString(R.string.system_exception));
        getDialogManager().dismissIfActive();
        if (jsBridge != null) {
            jsBridge.onImageChooserResult("");
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
        if (jsBridge != null) {
            jsBridge.onImageChooserResult("");
        }
    }

    public void playMp4(String pgUrl) {
        // Ignored until initView has found the view.
        if (mp4PlayView == null) {
            return;
        }
        String pgUrlFile = pgUrl;
        LogUtil.d(logTag, "giftInfo getMp4Url:" + pgUrlFile);
        // Downloads the file by its extracted name, then plays it.
        DealMesgControl.Companion.getINSTANCE().download(pgUrlFile,
                DealMesgControl.Companion.getINSTANCE().extractFileName(pgUrlFile), new OnDownloadListener() {
                    @Override
                    public void onDownloading(Long length) {

                    }

                    @Override
                    public void onDownloadSuccess(final String path) {
                        LogUtil.d(logTag, "onDownload Mp4path:" + path);
                        if (mp4PlayView != null) {
                            // Playback changes are posted to the view's queue so the view is
                            // updated on the main thread.
                            mp4PlayView.post(() -> startPlayback(path));
                        }
                    }

                    private void startPlayback(String path) {
                        mp4PlayView.setVisibility(View.VISIBLE);
                        mp4PlayView.startPlay(new File(path));
                        LogUtil.d(logTag, "startPlay");
                    }

                    @Override
                    public void onDownloadFailed(String msg) {
                        if (mp4PlayView != null) {
                            // A failed download hides the animation view, also through the view's
                            // queue.
                            mp4PlayView.post(() -> hideProgressView());
                        }
                    }

                    private void hideProgressView() {
                        mp4PlayView.setVisibility(View.GONE);
                    }
                });
    }


    public void applyPageStyle(WebView view, String url) {
        LogUtil.d("onPageLoadFinished url:" + url);
        // Returns early when lineContainer is null, which is the case before initView has run.
        if (lineContainer == null) return;
        // Withdraw, exchange-coins and exchange-to pages get a transparent status bar and their
        // own back row with a black arrow, and every other bar is hidden. This replaces the icon
        // that onCreate chose.
        boolean shouldHideStatusBar = url.contains(UrlConstants.getWithDraw())
                || url.contains(UrlConstants.exchangeCoins())
                || url.contains(UrlConstants.exchangeTo());
        if (shouldHideStatusBar) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            lineContainer.setVisibility(View.VISIBLE);
            backIcon.setImageResource(R.drawable.icon_view_arrow_left_black);
            titleBarView.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
        } else if (url.contains("hideNav")) {
            if (XChatApplication.isNightMode()) {
                getWindow().setStatusBarColor(Color.parseColor("#12121f"));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            topLayout.setVisibility(View.GONE);
            lineContainer.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        } else {
            // Ordinary pages show the title layout and hide the top layout, with the status colour
            // following night mode.
            lineContainer.setVisibility(View.GONE);
            if (XChatApplication.isNightMode()) {
                getWindow().setStatusBarColor(Color.parseColor("#12121f"));
            } else {
                getWindow().setStatusBarColor(Color.WHITE);
            }
            titleLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
        }

    }

    protected void hideNavigationBarIfNeeded() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        // getMetrics leaves out the navigation bar and getRealMetrics does not. For example, 2210
        // against 2340 reveals a 130 px bar, so it is hidden with sticky immersive flags; equal
        // heights change nothing.
        int heightPixels = outMetrics.heightPixels;
        windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
        int displayHeightPixels = outMetrics.heightPixels;
        if (displayHeightPixels > heightPixels) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
        }
        LogUtil.d("onResume-isFirstLoad:" + isFirstLoad + " isBackFromOrderConfirmView:" + isBackFromOrderConfirmView);
        // The first resume is skipped through isFirstLoad. Only the noble page reloads, and only
        // when the flag is set, after which the flag is cleared.
        if (!isFirstLoad && !TextUtils.isEmpty(url) && url.equals(UrlConstants.getMyNobleUrl())
                && isBackFromOrderConfirmView) {
            webView.reload();
            isBackFromOrderConfirmView = false;
        }
        isFirstLoad = false;
        EventTracker.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
        EventTracker.getInstance().onPause(this);
    }

    @CoreEvent(coreClientClass = ICommonClient.class)
    public void onReceiveNeedRefreshWebView() {
        // Reloads from the current url field, possibly already on the backup host, with a full
        // reinitialisation; an empty url is ignored even when htmlData is present.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        loadUrlOrData(url);
    }

}
