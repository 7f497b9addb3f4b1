package com.ixrovio.tmxq.ui.launch.splash;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.ThreadManager;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.home.IHomeCoreClient;
import com.pelridor.xchat_core.initial.IInitView;
import com.pelridor.xchat_core.initial.InitInfo;
import com.pelridor.xchat_core.initial.InitPresenter;
import com.pelridor.xchat_core.initial.InitViewHelper;
import com.pelridor.xchat_core.initial.SplashComponent;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.utils.AppInitializer;
import com.ixrovio.tmxq.utils.AppsFlyerLogger;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.utils.Sharedpfereutil;

import java.util.Random;

import mvp.binding.CreatePresenter;

/**
 * Splash screen that triggers one-time app initialisation, shows a randomly chosen splash banner
 * from locally cached init data, and then leaves for MainActivity through navigateToMain.
 * loadSplashAd reads the cache on a worker thread and hands the view work to ThreadManager.post.
 * With no banners, it moves on to main after 1.5 seconds. Once the banner is shown, or its image
 * has failed to load, showSkipCountdown starts a four-second timer that updates the skip label and
 * navigates near its end. Tapping a linked banner copies its link, type and room type into fields
 * that navigateToMain forwards as extras, along with any deep-link roomId. The banner index is
 * shared between the loader and onClick through Sharedpfereutil.
 */
@CreatePresenter(InitPresenter.class)
public class SplashActivity extends BaseMvpActivity<IInitView, InitPresenter> implements IInitView, View.OnClickListener {

    private ImageView splashImage;
    private ImageView avatarView;
    private TextView skipView;
    private TextView nameView;
    /**
     * Null until the worker thread in loadSplashAd fills it; it is read by the posted UI task and
     * by onClick.
     */
    private InitInfo initInfo;
    /**
     * Four-second timer ticking each second; only showSkipCountdown starts it, and navigateToMain
     * and onDestroy cancel it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long tick) {
            // Ticks pass the remaining milliseconds, and integer division truncates, so 2950 shows
            // the skip label with 2s.
            if (tick < 4000) {
                skipView.setText(getString(R.string.skip) + " " + String.format("%ss", tick / 1000));
            }
            // Below one second remaining, for example 900 ms, it navigates early instead of
            // waiting for onFinish; navigateToMain cancels the timer, so onFinish does not follow.
            if (tick < 1000) {
                navigateToMain();
            }
        }

        @Override
        public void onFinish() {
            navigateToMain();
        }
    };
    /**
     * link, type and roomType are set by a banner tap and forwarded only when type is non-zero and
     * link is non-empty; roomType defaults to 3.
     */
    private String link = null;
    private int type = 0;
    private int roomType = 3;
    /**
     * Becomes true at the end of onCreate; onClick and the error path of showSkipCountdown
     * navigate only once it is set.
     */
    private boolean isCreated = false;

    private void navigateToMain() {
        //判断是否有深度链接的跳转逻辑
        LogUtil.d("to Main");
        Intent intent;

        // Cancelling first stops later ticks or onFinish from navigating again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        intent = new Intent();
        // For a deep link with a non-empty path, the roomId query parameter is forwarded as
        // ROOMID; a URI with path /room and ?roomId=42 forwards "42".
        if (getIntent().getData() != null) {
            Uri mData = getIntent().getData();
            String path = mData.getPath();
            String authority = mData.getAuthority();
            String host = mData.getHost();
            String scheme = mData.getScheme();
            if (!TextUtils.isEmpty(path)) {
                intent = new Intent();
                intent.putExtra("ROOMID", mData.getQueryParameter("roomId"));
            }
            LogUtil.d("parseDeepLinkData scheme:" + scheme + "," + "host:" + host + "," + "authority:" + authority + "," + "path:" + path);
        }

        // Banner extras go into the same intent as any ROOMID, so both reach MainActivity.
        if (type != 0 && !TextUtils.isEmpty(link)) {
            intent.putExtra("url", link);
            intent.putExtra("type", type);
            intent.putExtra("roomType", roomType);
        }

        MainActivity.Companion.start(this, intent);
        // The fade animations replace the default transition for this switch.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    private void loadSplashAd() {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                // The cached init data is read off the calling thread; all view changes below are
                // deferred through ThreadManager.post.
                initInfo = getMvpPresenter().getLocalSplashVo();
                if (initInfo != null && initInfo.getSplashVoList() != null && initInfo.getSplashVoList().size() > 0) {
                    ThreadManager.post(new Runnable() {
                        @Override
                        public void run() {
                            int size = initInfo.getSplashVoList().size();
                            int random = new Random().nextInt(size);
                            // With more than one banner, it keeps drawing until the index differs
                            // from the one stored last time; with size 3 and stored 1, only 0 or 2
                            // are accepted. A single banner always gets index 0.
                            if (size > 1) {
                                //防止上次和这次随机到同一个
                                while (random == Sharedpfereutil.Companion.getInstance().getSplashRandom()) {
                                    Random rand = new Random();
                                    random = rand.nextInt(size);
                                }
                            }

                            // The index is saved so that onClick acts on the banner shown and the
                            // next launch avoids repeating it.
                            Sharedpfereutil.Companion.getInstance().setSplashRandom(random);
                            // A type 2 banner with at least one top user shows a local background
                            // with the guild name, or else the first top user's nick, plus that
                            // user's avatar. The countdown then starts at once without waiting for
                            // a download.
                            if (initInfo.getSplashVoList().get(random).getBannerType() == 2 &&
                                    initInfo.getSplashVoList().get(random).getTopUsersList() != null &&
                                    initInfo.getSplashVoList().get(random).getTopUsersList().size() > 0) {
                                splashImage.setImageResource(R.drawable.splash_cout);
                                avatarView.setVisibility(View.VISIBLE);
                                nameView.setVisibility(View.VISIBLE);
                                if (initInfo.getSplashVoList().get(random).getGuildDTO() != null && !TextUtils.isEmpty(initInfo.getSplashVoList().get(random).getGuildDTO().getName())) {
                                    nameView.setText(initInfo.getSplashVoList().get(random).getGuildDTO().getName());
                                } else {
                                    nameView.setText(initInfo.getSplashVoList().get(random).getTopUsersList().get(0).getNick());
                                }
                                ImageLoadHelper.loadAvatar(SplashActivity.this, initInfo.getSplashVoList().get(random).getTopUsersList().get(0).getAvatar(), avatarView, R.drawable.ic_default_avatar);
                                showSkipCountdown();
                            } else {
                                // Other banners load their picture at 375 by 813 dp. The countdown
                                // starts whether loading succeeds or fails, and returning false
                                // lets Glide still apply the result to the view.
                                ImageLoadHelper.loadImageWithListener(SplashActivity.this, initInfo.getSplashVoList().get(random).getPict(), splashImage, DensityUtils.dip2px(SplashActivity.this, 375f), DensityUtils.dip2px(SplashActivity.this, 813f), new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        showSkipCountdown();
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        showSkipCountdown();
                                        return false;
                                    }
                                });
                            }

                        }
                    });
                } else {
                    // With no cached banners there is nothing to show, so main opens after 1500 ms
                    // without a countdown.
                    ThreadManager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            navigateToMain();
                        }
                    }, 1500);
                }
            }
        });
    }

    /**
     * If showing the label or starting the timer throws, it goes straight to main, but only after
     * onCreate has completed.
     */
    private void showSkipCountdown() {
        try {
            skipView.setVisibility(View.VISIBLE);
            skipView.setText(getString(R.string.skip) + " 3s");
            countDownTimer.start();
        } catch (Exception e) {
            if (isCreated) {
                navigateToMain();
            }
        }
    }

    /**
     * Initialisation, presenter init and auto-login run only while AppInitializer reports it is
     * not yet initialised; the banner load runs on every call.
     */
    protected void initApp() {
        if (!AppInitializer.getInstance().isInited()) {
            AppInitializer.getInstance().initIfNeeded(getApplicationContext());
            getMvpPresenter().init(true);
            // The auth core may not be registered, so auto-login is guarded by a null check.
            if(CoreNotifier.getCore(IAuthCore.class) != null){
                CoreNotifier.getCore(IAuthCore.class).autoLogin(true);
            }
        }
        loadSplashAd();
    }

    @Override
    public void onInitSuccess(InitInfo versionVo) {
        // Init results are handed to InitViewHelper, which decides what the screen does next.
        InitViewHelper.onInitSuccess(this, versionVo);
    }

    @Override
    public void onTuringFial(String msg) {
        InitViewHelper.onInitFailure(this, msg);
    }

    @CoreEvent(coreClientClass = IHomeCoreClient.class)
    public void onGetHomeTabListFail(String errorMessage) {

    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        LogUtil.d("SplashActivity -> onLogin");
        AppsFlyerLogger.logEvent2("Login");
    }

    @Override
    public void onClick(View view) {
        // A banner tap acts only when init data exists and the user is logged in, or when no auth
        // core is registered.
        if (view.getId() == R.id.iv_activity) {
            try {
                if (initInfo != null && initInfo.getSplashVo() != null) {

                    if (initInfo.getSplashVoList() != null && initInfo.getSplashVoList().size() != 0 && (CoreNotifier.getCore(IAuthCore.class) == null || CoreNotifier.getCore(IAuthCore.class).isLogin())) {
                        // The index saved in loadSplashAd is used, so the banner acted on is the
                        // one displayed.
                        link = initInfo.getSplashVoList().get(Sharedpfereutil.Companion.getInstance().getSplashRandom()).getLink();
                        type = initInfo.getSplashVoList().get(Sharedpfereutil.Companion.getInstance().getSplashRandom()).getType();
                        roomType = initInfo.getSplashVoList().get(Sharedpfereutil.Companion.getInstance().getSplashRandom()).getRoomType();
                        LogUtil.d("onClick-link:" + link + "type:" + type + " roomType:" + roomType);
                        // A banner without a link, or with type 0, does not react to taps, and the
                        // countdown keeps running.
                        if (TextUtils.isEmpty(link) || type == 0) {
                            return;
                        }
                        if (isCreated) {
                            navigateToMain();
                        }
                    }
                }
            } catch (Exception e) {
                navigateToMain();
            }

        } else if (view.getId() == R.id.skip) {
            navigateToMain();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setNavigationBarColor(Color.WHITE);
        splashImage = findViewById(R.id.iv_activity);
        avatarView = findViewById(R.id.avatar);
        nameView = findViewById(R.id.tv_name);
        skipView = findViewById(R.id.skip);
        splashImage.setOnClickListener(this);
        skipView.setOnClickListener(this);
        // On recreation from saved state, the intent is replaced with an empty one, so
        // navigateToMain finds no deep-link data.
        if (savedInstanceState != null) {
            Intent intent = new Intent();
            setIntent(intent);
        }
        initApp();
        // Marks creation complete, which enables navigation from onClick and from the error path
        // of showSkipCountdown.
        isCreated = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it cannot navigate from a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current so navigateToMain reads the newest deep-link data.
        setIntent(intent);
    }

}
