/*
 * Shows the CP (paired-user) detail page for a user and their partner, and lets the viewer like
 * the pair, end the relationship, or upload a new background picture. Launch extras are copied
 * into fields by parseIntentData, initView binds views and fills avatars, nicknames and the level
 * image from those fields, then loadCpRecord fetches likes, intimacy and days from the presenter
 * and updateCpRecordInfo renders them with a heart animation chosen by intimacy. Every server call
 * to the presenter is keyed by loverKey. Background uploads go through the photo library's take
 * callbacks, then the file core, then the presenter.
 */
package com.ixrovio.tmxq.ui.user.cp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.qualerix.library_utils.log.LogUtil;
import com.noober.background.view.BLTextView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.utils.file.FileCreator;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.user.IUserCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.permission.PermissionActivity;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.utils.ImageLoader;
import com.ixrovio.tmxq.widget.TitleBar;

import app.ui.popup.DialogButton;
import com.pelridor.erban.libcommon.listener.ResultCallback;
import cpdetail.CpDetailPresenter;
import cpdetail.RelieveConfirmListener;
import model.RelieveCpResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：cp详情（本人或其他人）
 */
public class CpDetailActivity extends TakePhotoActivity implements View.OnClickListener {

    /**
     * Single presenter for the activity's lifetime; relieveCp, likeCp, loadCpRecord and
     * takeSuccess all call it.
     */
    private CpDetailPresenter presenter = new CpDetailPresenter();

    /**
     * Filled by parseIntentData; the String fields can end up null, because getStringExtra returns
     * null for missing extras and so replaces these "" defaults.
     */
    private long uid = 0L;
    private String avatar = "";
    private String nichName = "";
    private String loverAvatar = "";
    private String loverNickname = "";
    private String loverHeadWear = "";
    private String headWear = "";
    private String cpLevel = "";
    private long loverUid = 0L;
    /**
     * Key sent with every presenter request: relieve, admire, record lookup and background update.
     */
    private String loverKey = "";
    private String cpBgUrl = "";

    private TitleBar titleBar;

    private ImageView ivCpBg;
    private ImageView civCpOneAvatar;
    private TextView tvCpOneNick;


    private ImageView civCpAnotherAvatar;
    private TextView tvCpAnotherNick;
    private ImageView ivCpLevel;

    private TextView tvLikeNum;
    private TextView tvCpTimeDays;// 组队时间
    private ImageView ivCpLoverMax;// 恋人级别已达最高标志
    private SVGAImageView sivCpLoverHeartAnim;// 爱心svga动画

    private TextView tvCpCloseValue;// 亲密值

    private TextView tvRelieve;// 解除关系
    private BLTextView tvUploadBg;// 上传背景
    // 头饰
    private SVGAImageView cpHeadwearSivOne;
    private ImageView cpHeadwearOne;

    private  SVGAImageView cpHeadwearSivAnother;
    private  ImageView cpHeadwearAnother;




    /**
     * Set to true when the upload chooser is shown from onClick.
     */
    private boolean uploadDialogShown = false;
    /**
     * Set to true when takeSuccess begins an upload, and set back to false by the presenter
     * callbacks, takeFail and takeCancel.
     */
    private boolean uploading = false;

    /**
     * Passed to checkPermission together with the CAMERA permission; it points at takeCameraPhoto.
     */
    PermissionActivity.PermissionCallback cameraPermissionCallback;

    public CpDetailActivity() {

        // Bound in the constructor so the same callback instance is reused on every camera
        // request.
        cameraPermissionCallback = this::takeCameraPhoto;
    }

    /**
     * Opens the CP page of uid and loverUid; the head-wear values are the plain (decrypted) urls.
     */
    public static void launch(Context context, long uid, String avatar, String nickname, long loverUid,
                              String loverAvatar, String loverNickname, String loverKey, String headWear,
                              String loverHeadWear, String cpLevel) {
        // Each extra key here must match the key parseIntentData reads; the longs fall back to 0
        // there if absent.
        Intent intent = new Intent(context, CpDetailActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("avatar", avatar);
        intent.putExtra("nickname", nickname);
        intent.putExtra("loverUid", loverUid);
        intent.putExtra("loverAvatar", loverAvatar);
        intent.putExtra("loverNickname", loverNickname);
        intent.putExtra("loverKey", loverKey);
        intent.putExtra("headWear", headWear);
        intent.putExtra("loverHeadWear", loverHeadWear);
        intent.putExtra("cpLevel", cpLevel);
        context.startActivity(intent);
    }

    /**
     * 解除关系（供外部调用）
     */
    public static void requestRelieveCp(CpDetailActivity activity) {
        // Lets code outside the class, such as a listener holding the activity, reach the private
        // relieveCp.
        activity.relieveCp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cp_detail);
        // Parsing must precede initView, which reads uid, avatars and nicknames from fields, and
        // loadCpRecord, which needs loverKey.
        initTitleBar("");
        parseIntentData();
        initView();
        loadCpRecord();
    }

    /**
     * 解除关系
     */
    private void relieveCp(){
        // On success the loading state is not hidden here because the activity finishes.
        showLoading();
        presenter.relieveCp(loverKey, new RequestCallback2<RelieveCpResult>() {
            @Override
            public void onSuccess(String message, RelieveCpResult result) {
                // Refreshes the signed-in user's info so other screens see the ended relationship.
                CoreNotifier.getCore(IUserCore.class).requestUserInfo(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
                finish();
            }

            @Override
            public void onFailure(int code, String desc) {
                hideStatus();
                if (!TextUtils.isEmpty(desc)) {
                    ToastUtils2.showLongToastText(desc);
                }
            }
        });
    }
    /**
     * 点赞
     */
    private  void  likeCp(){
        // On success the reload in loadCpRecord hides the loading state through its own callbacks,
        // so only failure hides it here.
        showLoading();
        presenter.admireCp(loverKey, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String message, Object o) {
                toast(getString(R.string.success));
                // Reloads the record so the new like count is shown.
                loadCpRecord();
            }

            @Override
            public void onFailure(int code, String desc) {
                hideStatus();
                if (!TextUtils.isEmpty(desc)) {
                    ToastUtils2.showLongToastText(desc);
                }
            }
        });
    }


    /**
     * Shows loading and asks the presenter for the record keyed by loverKey; both outcomes hide
     * the loading state, and failures toast only a non-empty message.
     */
    private void loadCpRecord() {
        showLoading();
        presenter.getCpRecord(loverKey, new RequestCallback2<CpRecordInfo>() {
            @Override
            public void onSuccess(String message, CpRecordInfo cpRecordInfo) {
                hideStatus();
                updateCpRecordInfo(cpRecordInfo);
            }

            @Override
            public void onFailure(int code, String desc) {
                hideStatus();
                if (!TextUtils.isEmpty(desc)) {
                    ToastUtils2.showLongToastText(desc);
                }
            }
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateCpRecordInfo(CpRecordInfo cpRecordInfo) {
        tvLikeNum.setText(String.valueOf(cpRecordInfo.getAdmire()));
        tvCpCloseValue.setText(String.valueOf(cpRecordInfo.getTol()));
        tvCpTimeDays.setText(Html.fromHtml(getString(R.string._days, String.valueOf(cpRecordInfo.getDay()))));
        // Integer division makes this tol / 100000 in steps: tol 350000 gives 3500000 / 1000000 =
        // 3, tol 0 gives 0, tol 1000000 gives 10.
        int power = cpRecordInfo.getTol() * 10 / (100 * 10000); // 百万为最高级别
        // Clamped into 1..10: 0 becomes 1 and anything above 10 becomes 10.
        if (power <= 1) {
            power = 1;
        } else if (power >= 10) {
            power = 10;
        }
        // Levels 1 to 9 play the matching asset, e.g. power 3 loads "cp_lover_3.svga"; level 10
        // hides the animation and shows the max image instead.
        if (power < 10) {
            String assetsName = "cp_lover_" + power + ".svga";
            LogUtil.d("updateCpRecordInfo-assetsName:" + assetsName);
            sivCpLoverHeartAnim.setVisibility(View.VISIBLE);
            ivCpLoverMax.setVisibility(View.GONE);
            SVGAParser svgaParser = SVGAParser.shareParser();
            // If no shared parser is available the view is already visible but stays without a
            // drawable.
            if (svgaParser == null) {
                return;
            }
            svgaParser.decodeFromAssets(assetsName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(final SVGAVideoEntity videoItem) {
                    LogUtil.d("updateCpRecordInfo-onComplete");
                    // The parse finishes asynchronously, so the view or result may be gone by
                    // then.
                    if (sivCpLoverHeartAnim == null || videoItem == null) {
                        return;
                    }
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    sivCpLoverHeartAnim.setImageDrawable(drawable);
                    sivCpLoverHeartAnim.startAnimation();
                }

                @Override
                public void onError() {
                    LogUtil.d("updateCpRecordInfo-onError");
                }
            }, null);
        } else {
            sivCpLoverHeartAnim.stopAnimation(true); // true表示清除 bitmapCache
            sivCpLoverHeartAnim.setVisibility(View.GONE);
            ivCpLoverMax.setVisibility(View.VISIBLE);
        }
    }

    private void parseIntentData() {
        // Longs default to 0 when the extra is missing.
        loverUid = getIntent().getLongExtra("loverUid", 0);
        uid = getIntent().getLongExtra("uid", 0);
        loverKey = getIntent().getStringExtra("loverKey");
        avatar = getIntent().getStringExtra("avatar");
        nichName = getIntent().getStringExtra("nickname");
        loverAvatar = getIntent().getStringExtra("loverAvatar");
        loverNickname = getIntent().getStringExtra("loverNickname");
        loverHeadWear = getIntent().getStringExtra("loverHeadWear");
        headWear = getIntent().getStringExtra("headWear");
        cpLevel = getIntent().getStringExtra("cpLevel");


        // Logs both ids so the viewer/partner pair can be checked.
        Log.e("parseIntentData", " "+ loverUid + "  " + uid);
        // Runs only after every extra has been copied into fields.
        clearBundle(getIntent());
    }

    private void initView() {


        // Also called again from onNewIntent, so views are looked up and listeners set anew each
        // time.
        tvRelieve = findViewById(R.id.tvRelieve);
        tvRelieve.setOnClickListener(this);

        // Compares the signed-in uid with the page's uid and then with loverUid; every branch is
        // empty, so the result does not change what is shown.
        if (CoreNotifier.getCore(IAuthCore.class).getCurrentUid() == uid) {
        } else {
            if (CoreNotifier.getCore(IAuthCore.class).getCurrentUid() < loverUid) {
            } else {
            }
        }
        tvCpCloseValue = findViewById(R.id.tvCpCloseValue);
        ivCpBg = findViewById(R.id.ivCpBg);
        civCpAnotherAvatar = findViewById(R.id.civCpAnotherAvatar);
        tvCpOneNick = findViewById(R.id.tvCpOneNick);
        tvCpAnotherNick = findViewById(R.id.tvCpAnotherNick);


        civCpOneAvatar = findViewById(R.id.civCpOneAvatar);
        cpHeadwearSivAnother = findViewById(R.id.cp_headwear_siv_Another);
        cpHeadwearSivOne = findViewById(R.id.cp_headwear_siv_one);
        cpHeadwearAnother = findViewById(R.id.cp_headwear_Another);
        cpHeadwearOne = findViewById((R.id.cp_headwear_one));
        ivCpLevel = findViewById(R.id.iv_cp_level);


        tvLikeNum = findViewById(R.id.tvLikeNum);
        tvCpTimeDays = findViewById(R.id.tvCpTimeDays);
        ivCpLoverMax = findViewById(R.id.ivCpLoverMax);
        sivCpLoverHeartAnim = findViewById(R.id.sivCpLoverHeartAnim);
        tvUploadBg = findViewById(R.id.tvUploadBg);
        tvUploadBg.setOnClickListener(this);
        tvLikeNum.setOnClickListener(this);
        findViewById(R.id.ivLikeThem).setOnClickListener(this);
        findViewById(R.id.llCpAnother).setOnClickListener(this);
        tvCpCloseValue.setOnClickListener(this);


        // 头饰不在此处显示
        if (!TextUtils.isEmpty(loverHeadWear)){
        }

        if (!TextUtils.isEmpty(headWear)){
        }

        // cpLevel is an image url here, loaded into the level view with the avatar loader.
        if (!TextUtils.isEmpty(cpLevel)) {
            ImageLoader.loadDefaultAvatar(this, cpLevel, ivCpLevel);

        }


        // 亲密值头像
        if (!TextUtils.isEmpty(loverAvatar)) {
            ImageLoader.loadDefaultAvatar(this, loverAvatar, civCpAnotherAvatar);
        }

        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.loadDefaultAvatar(this, avatar, civCpOneAvatar);
        }

        if (!TextUtils.isEmpty(nichName)) {
            // Names over four characters are cut to the first four and put into the
            // room_message_nick_max string, e.g. "abcdefg" passes "abcd"; shorter names are shown
            // as is.
            if (nichName.length() > 4) {
                tvCpOneNick.setText(getString(R.string.room_message_nick_max, nichName.substring(0, 4)));
            } else {
                tvCpOneNick.setText(nichName);
            }
        }
        if (!TextUtils.isEmpty(loverNickname)) {
            if (loverNickname.length() > 4) {
                tvCpAnotherNick.setText(getString(R.string.room_message_nick_max, loverNickname.substring(0, 4)));
            } else {
                tvCpAnotherNick.setText(loverNickname);
            }
        }

    }


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Clicks from tvRelieve, tvLikeNum, ivLikeThem, llCpAnother and tvUploadBg arrive here
        // through listeners set in initView.
        switch (v.getId()) {
            case R.id.tvRelieve://解除
                // The confirm dialog gets a RelieveConfirmListener holding this activity; the
                // relieve request itself is made by relieveCp.
                getDialogManager().showOkCancelDialog(getString(R.string.cp_relieve_tips), getString(R.string.ok), getString(R.string.cancel)
                ,true, new RelieveConfirmListener(this));
                break;
            case R.id.tvLikeNum:
                // Tapping the count and tapping ivLikeThem both send the same admire request.
                likeCp();
                break;
            case R.id.llCpOne:
                UserInfoActivity.Companion.start(this, uid);
                break;
            case R.id.ivLikeThem:
                likeCp();
                break;
            case R.id.llCpAnother:
                UserInfoActivity.Companion.start(this, loverUid);
                break;
            case R.id.tvUploadBg:
                // Camera goes through the permission check first; the album opens directly.
                DialogButton db1 = new DialogButton(getString(R.string.photo_upload), this::checkCameraPermission);
                DialogButton db2 = new DialogButton(getString(R.string.local_album), this::pickFromGallery);
                List<DialogButton> buttonList = new ArrayList<>();
                buttonList.add(db1);
                buttonList.add(db2);
                getDialogManager().showCommonPopupDialog(
                        buttonList, getString(R.string.cancel), false);
                uploadDialogShown = true;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the heart animation so it does not keep running after the page is destroyed.
        sivCpLoverHeartAnim.stopAnimation(true);
    }

    /**
     * 初始化标题
     */
    @Override
    public void initTitleBar(String title) {
        titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setTitle(title);
            titleBar.setImmersive(false);
            // The left image is set twice; the white arrow set last is the one shown.
            titleBar.setTitleColor(getResources().getColor(R.color.back_font));
            titleBar.setLeftImageResource(R.drawable.arrow_left);
            // Back press on the title bar reaches onLeftClickListener, which finishes the
            // activity.
            titleBar.setLeftClickListener(v -> onTitleBarLeftClick(v));
            titleBar.setCommonBackgroundColor(Color.TRANSPARENT);
            titleBar.setLeftImageResource(R.drawable.arrow_left_white);
        }
    }

    /**
     * 标题-返回键按钮事件
     */
    private void onTitleBarLeftClick(View v) {
        LogUtil.d("initTitleBar-onLeftClickListener");
        onLeftClickListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, otherwise parseIntentData would read the old intent's extras.
        setIntent(intent);
        parseIntentData();
        initView();
        loadCpRecord();
    }

    @Override
    protected void onLeftClickListener() {
        finish();
    }

    private void checkCameraPermission() {
        // cameraPermissionCallback (takeCameraPhoto) is passed with the CAMERA permission and the
        // ask_camera text.
        checkPermission(cameraPermissionCallback, R.string.ask_camera, Manifest.permission.CAMERA);

    }

    private void takeCameraPhoto() {
        // The file name carries the current time in milliseconds, so each capture gets a new file.
        File file = FileCreator.createFile(this, "picture_" + System.currentTimeMillis() + ".jpg");
        // Creates any missing parent folders before the camera writes to the file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri oriUri = Uri.fromFile(file);
        CompressConfig config = new CompressConfig.Builder().create();
        // The same default compression is used for both sources; only the boolean differs, false
        // here and true for gallery.
        getTakePhoto().onEnableCompress(config, false);//配置压缩参数
        getTakePhoto().onPickFromCapture(oriUri);
    }


    private void pickFromGallery() {
        CompressConfig config = new CompressConfig.Builder().create();
        getTakePhoto().onEnableCompress(config, true);//配置压缩参数
        getTakePhoto().onPickFromGallery();
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed path, not the original, is the one uploaded below.
        LogUtil.d("takeSuccess compressPath:" + result.getImage().getCompressPath());

        // 上传背景
        uploading = true;
        // Two steps: the file core uploads the image and returns a string, which is then saved as
        // the background through the presenter with loverKey.
        CoreNotifier.getCore(IFileCore.class).upload(new File(result.getImage().getCompressPath()), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Both outcomes clear the uploading flag and close the dialog; the page is not
                // reloaded after the update.
                presenter.updateCpBackground(loverKey, data, new RequestCallback2<String>() {
                    @Override
                    public void onSuccess(String msg, String response) {
                        LogUtil.d("takeSuccess-onSuccess message:" + msg + ",response:" + response);
                        uploading = false;
                        getDialogManager().dismissDialog();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.d("takeSuccess-onFailure code:" + code + ",msg:" + msg);

                        uploading = false;
                        getDialogManager().dismissDialog();
                    }
                });
            }

            @Override
            public void onFail(int i, String s) {
                // An upload failure is only logged: uploading stays true and the dialog is not
                // dismissed here.
                LogUtil.d("upload cp-background failure code:" + i + "msg :" + s);

            }
        });

    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtil.d("takeFail msg:" + msg);

        // Clears the upload state and shows the library's message to the user.
        uploading = false;
        getDialogManager().dismissDialog();
        ToastUtils2.showLongToastText(msg);
    }

    @Override
    public void takeCancel() {
        LogUtil.d("takeCancel");

        // Cancelling only resets the flag and closes the dialog; nothing is uploaded.
        uploading = false;
        getDialogManager().dismissDialog();

    }


}
