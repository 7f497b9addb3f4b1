/*
 * A non-cancelable, full-width guide overlay whose layout is picked by GuideType. onCreate sizes
 * the window to a screen height minus any navigation bar, sets a root click handler, then applies
 * ROM- and notch-specific adjustments. onStart arms the click handler after 500 ms, so an early
 * tap does nothing. A later tap saves a guide status step through IUserCore and dismisses the
 * dialog. For CHANCE_MEETING, NoviceGuideCallback clients are told when the dialog is created and
 * when it is dismissed.
 */
package com.ixrovio.tmxq.ui.launch.guide;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.RomUtils;
import com.pelridor.xchat_core.user.IUserCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.nim.game.GameEnitity;
import com.ixrovio.tmxq.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;


public class NoviceGuideDialog extends AppCompatDialog {

    //是否全屏显示
    private boolean fullScreen = false;
    private int[] guideSteps;
    private ImageView guideImage;
    private List<GameEnitity> gameList = new ArrayList<>();
    private int stepIndex = 0;
    private GuideType guideType;
    /**
     * Set only by the delayed task from onStart, and until then root clicks are ignored.
     */
    private boolean guideShown = false;
    private FragmentActivity activity;

    public enum GuideType {
        USERINFO_OTHER,
        USERINFO_SELF,
        CHANCE_MEETING,
    }

    /**
     * supportRequestWindowFeature must run here, before onCreate calls setContentView, or the
     * no-title feature cannot be applied.
     */
    public NoviceGuideDialog(FragmentActivity activity, GuideType guideType, int[] guideStep) {
        super(activity, R.style.GuideDialog);
        this.activity = activity;
        this.guideType = guideType;
        guideSteps = guideStep;
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    /**
     * Reads guideImage's layout params, so it must run after guideImage is found in onCreate. On
     * API 26–27 with a MIUI notch and a notch setting of 0, the user info types get the full real
     * screen height. With a vivo notch, the user info types get 27dp added to the guide image's
     * bottom margin. Other branches only log or query and change nothing.
     */
    private void applyDisplayFix(){
        LogUtil.d("displayFix-manufacturer:" + Build.MANUFACTURER);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) guideImage.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (RomUtils.isRom("EMUI")) {
                if (RomUtils.hasHwNotchInScreen(activity)) {
                    //华为刘海屏 API 28
                }
            }
        } else  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (RomUtils.isRom("MIUI") && RomUtils.hasMiNotchInScreen(activity)){
                //小米刘海屏 API 26
                if (RomUtils.getXiaomiNotchSetting(activity) == 0) {
                    switch (guideType) {
                        case USERINFO_OTHER:
                        case USERINFO_SELF:
                            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                            Display display = wm.getDefaultDisplay();
                            DisplayMetrics realMetrics = new DisplayMetrics();
                            display.getRealMetrics(realMetrics);
                            android.view.WindowManager.LayoutParams attributes = getWindow().getAttributes();
                            // Overwrites the height set in onCreate, so no navigation bar height
                            // is subtracted on this path.
                            attributes.height = realMetrics.heightPixels;
                            getWindow().setAttributes(attributes);
                            break;
                        default:

                            break;
                    }
                }
            } else if (RomUtils.isRom("VIVO") && RomUtils.hasVivoNotchInScreen(activity)){
                //vivo刘海屏 API 26
                switch (guideType) {
                    case USERINFO_OTHER:
                    case USERINFO_SELF:
                        params.bottomMargin += com.pelridor.erban.libcommon.utils.DensityUtils.dip2px(activity, 27.0F);
                        break;
                    default:
                        break;
                }
            }else if (RomUtils.isRom("EMUI")){
                RomUtils.hasHwNotchInScreen(activity);
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            if(RomUtils.isRom("OPPO")){
                LogUtil.d("android.os.Build.MODEL:" + android.os.Build.MODEL);
            }else if (RomUtils.isRom("VIVO")){

            }
        }
    }

    /**
     * Every GuideType value has a case, so 0 is returned only for a value added later without a
     * layout.
     */
    private int getLayoutId(GuideType type) {
        int layout = 0;
        switch (type) {
            case USERINFO_SELF:
                layout = R.layout.activity_user_info_guide_self;
                break;
            case USERINFO_OTHER:
                layout = R.layout.activity_user_info_guide_other;
                break;
            case CHANCE_MEETING:
                layout = R.layout.activity_chance_meeting_guide;
                break;
        }
        return layout;
    }

    private void notifyChanceMeetingGuide(GuideType guideType, boolean isShow) {
        switch (guideType) {
            case CHANCE_MEETING:
                CoreNotifier.notifyClients(NoviceGuideCallback.class, "onChanceMeetingGuideShowStatusChanged", isShow);
                break;
        }
    }

    /**
     * Sends the hidden notification after dismissing, pairing with the shown notification sent
     * from onCreate.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        notifyChanceMeetingGuide(guideType, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(getLayoutId(guideType));
        //获取不含虚拟键盘的高度和包含虚拟键盘的真实高度
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        android.view.WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        int disHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int realDisHeight = realMetrics.heightPixels;
        LogUtil.d("onCreate-disHeight:" + disHeight + " realDisHeight:" + realDisHeight + " isFullScreen:" + fullScreen);
        // For example, with fullScreen false, a real height of 2340 and a navigation bar of 126,
        // the window height is 2340 − 126 = 2214; disHeight is used only when fullScreen is true.
        attributes.height = (fullScreen ? disHeight : realDisHeight) - (ScreenUtils.hasNavigationBar(activity) ? ScreenUtils.getNavigationBarHeight(activity) : 0);
        getWindow().setAttributes(attributes);

        findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideShown) {
                    // The saved step is the enum position plus one, so USERINFO_OTHER gives 1,
                    // USERINFO_SELF 2 and CHANCE_MEETING 3, and reordering the enum changes what
                    // is saved.
                    int nextStep = guideType.ordinal() + 1;
                    if (nextStep == 7) {
                        nextStep = 3;
                    }
                    if (nextStep > 7) {
                        nextStep -= 1;
                    }
                    CoreNotifier.getCore(IUserCore.class).updateGuideStatus(nextStep);
                    dismiss();
                }
            }
        });
        // Must be assigned before applyDisplayFix, which reads its layout params.
        guideImage = findViewById(R.id.iv_guide);
        notifyChanceMeetingGuide(guideType, true);
        applyDisplayFix();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (guideImage != null) {
            // Posting on the view runs the task on the UI thread after 500 ms, and each onStart
            // posts it again.
            guideImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    guideShown = true;
                }
            }, 500);
        }
    }
}
