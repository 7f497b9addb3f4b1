/*
 * Runs the app's one-time startup work in a fixed order: crash reporting, then the network client
 * and its sign key, then the core managers. initIfNeeded is the entry point and uses a flag so
 * later calls do nothing. Crash setup goes first so that failures in the later stages can be
 * reported. The core managers are created between CoreManagerRegistry.disableInit and
 * setInitialized(true), and HttpManager.initDk runs after they exist. Each stage's time is logged
 * from the end timestamp of the stage before it.
 */
package com.ixrovio.tmxq.utils;

import android.content.Context;
import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreManagerRegistry;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.coremanager.SecurityCore;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.net.rxnet.RxNet;
import com.pelridor.erban.libcommon.utils.EmulatorUtils;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.im.avroom.IAVRoomCore;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;
import com.pelridor.xchat_core.im.login.IIMLoginCore;
import com.pelridor.xchat_core.im.message.IIMMessageCore;
import com.pelridor.xchat_core.im.notification.INotificationCore;
import com.pelridor.xchat_core.im.sysmsg.ISysMsgCore;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.realm.IRealmCore;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.pelridor.xchat_core.user.IUserCore;

import java.util.Map;

public class AppInitializer {

    private final String TAG = "SplashInitUtils";

    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    private static AppInitializer instance;
    /**
     * Becomes true only after initModules returns, so a call that throws leaves it false and the
     * next initIfNeeded runs everything again.
     */
    private boolean hasInited = false;

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public static final int DEFAULT_CODE = 0;

    /**
     * Fetches each listed core through CoreNotifier.getCore, and the last three calls also
     * register the system message, auth and custom notification observers.
     */
    public static void initCoreManagers() {
        CoreNotifier.getCore(IRealmCore.class);
        CoreNotifier.getCore(IUserCore.class);
        CoreNotifier.getCore(IIMLoginCore.class);
        CoreNotifier.getCore(IIMFriendCore.class);
        CoreNotifier.getCore(IGiftCore.class);
        CoreNotifier.getCore(IFaceCore.class);
        CoreNotifier.getCore(IPayCore.class);
        CoreNotifier.getCore(IIMMessageCore.class);
        CoreNotifier.getCore(IAVRoomCore.class);
        CoreNotifier.getCore(SecurityCore.class);
        CoreNotifier.getCore(ISysMsgCore.class).registSystemMessageObserver(true);
        CoreNotifier.getCore(IIMLoginCore.class).registerAuthServiceObserver(true);
        CoreNotifier.getCore(INotificationCore.class).observeCustomNotification(true);
    }

    /**
     * Configures the crash reporting SDK with a process-upload strategy and a callback that logs
     * each crash and flushes the log to disk before the report is handled.
     */
    private void initCrashReport(Context context) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(true);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(
                    int errorType,
                    String errorPackage,
                    String errorName,
                    String errorMessage) {
                // 2 is the native crash type
                if (2 == errorType) {
                    LogUtil.i(TAG,"native crash occur");
                } else {
                    LogUtil.i(TAG,"crash occur");
                }
                LogUtil.e(TAG, String.format("%s \n %s", errorName, errorMessage));
                LogUtil.flushToDisk();
                // Returning null attaches no extra key-value data to the crash report.
                return null;
            }
        });

        final boolean isDebug = BasicConfig.isDebug;
        // The app id and the SDK debug flag both follow BasicConfig.isDebug, so debug and release
        // builds report to separate ids.
        String appId = isDebug ? "YOUR_BUGLY_DEBUG_APP_ID" : "YOUR_BUGLY_RELEASE_APP_ID";
        CrashReport.initCrashReport(context, appId, isDebug, strategy);
        CrashReport.setAppChannel(context, BasicConfig.INSTANCE.getChannel());
        CrashReport.setIsDevelopmentDevice(context, BasicConfig.isDebug);
        CrashReport.putUserData(context, "isDevelopEnv", "" + BasicConfig.isDebug);
        CrashReport.putUserData(context, "killBySecCheck", "" + false);
        CrashReport.putUserData(context, "cpuCores", String.valueOf(EmulatorUtils.getCpuCoreCount()));
        // The simulator name is recorded only when a simulator environment string was detected, so
        // real devices get no runEnv entry.
        if (!TextUtils.isEmpty(EmulatorUtils.getSimulatorEnv())) {
            CrashReport.putUserData(context, "runEnv", EmulatorUtils.getSimulatorName());
        }
    }

    /**
     * Builds the RxNet client with the given base URL, and turns on request logging only in debug
     * builds.
     */
    public static void initRxNet(Context context, String url) {
        RxNet.init(context)
                .setLogEnabled(BasicConfig.isDebug)
                .setBaseUrl(url)
                .build();
    }

    private void initModules(Context context) {
        long iTime = System.currentTimeMillis();
        LogUtil.d("initIfNeed-->initiate-->initCrashReportSdk");
        initCrashReport(context);
        long crashReportEndTime = System.currentTimeMillis();
        LogUtil.d("initIfNeed-->initiate-->initCrashReportSdk 耗时:" + (crashReportEndTime - iTime));

        LogUtil.d("initIfNeed-->initiate-->initRxNet");
        AppInitializer.initRxNet(context, UrlConstants.JAVA_WEB_URL);
        // The sign key is refreshed right after the client is built, before any core manager is
        // created.
        OkHttpManager.getInstance().refreshSignKey(context);
        long rxNetEndTime = System.currentTimeMillis();
        LogUtil.d("initIfNeed-->initiate-->initRxNet 耗时:" + (rxNetEndTime - crashReportEndTime));

        LogUtil.d("initIfNeed-->initiate-->initCore");
        CoreManagerRegistry.disableInit();
        AppInitializer.initCoreManagers();
        LogUtil.d("initIfNeed-->initiate-->initCore 耗时:" + (System.currentTimeMillis() - rxNetEndTime));
        HttpManager.getInstance().initDk(context);
        CoreManagerRegistry.setInitialized(true);
        LogUtil.d("initIfNeed-->initiate- 总耗时:" + (System.currentTimeMillis() - iTime));
    }

    /**
     * 当且仅当第一次调用时才会执行初始化，之后不再初始化
     */
    public void initIfNeeded(Context context) {
        LogUtil.d("initIfNeed-hasInited:" + hasInited);
        if (!hasInited) {
            LogUtil.d("initIfNeed-->initiate");
            initModules(context);
            hasInited = true;
        }

    }

    /**
     * Reports true only after a full initModules run has completed.
     */
    public boolean isInited() {
        return hasInited;
    }
}
