/*
 * Shows a full-screen recommendation ad built from a JSON payload in the "data" intent extra. It
 * tells RecommAdClient listeners through CoreEventBus when it appears and when it closes. onCreate
 * parses the payload into the static fields, loads the image and then binds clicks; without an
 * image URL it closes at once. Tapping the image opens a web page or a room. Each close path
 * (image, blank area, close button, back key) reports false before finishing.
 */
package com.ixrovio.tmxq.ui.recommad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.DoubleClickUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;

import room.ui.RoomEntryService;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommAdDialog extends BaseActivity implements View.OnClickListener {
    private final String TAG = RecommAdDialog.class.getSimpleName();

    private ImageView adImageView;

    private String data;

    /**
     * These fields are static, so they outlive this activity. They are cleared before each
     * payload is read, so a payload missing a key leaves that field null.
     */
    private static String imgUrl;
    private static String url;
    private static JSONObject params;
    private static String activityAndroid;

    public static void start(Context context, String data) {
        Intent i = new Intent(context, RecommAdDialog.class);
        // The new-task flag lets a caller start this from a non-activity context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("data", data);
        context.startActivity(i);
    }

    @Override
    public void onClick(View v) {
        // Quick repeat clicks on the same view id are ignored. Any accepted click closes the
        // dialog, and only the image navigates first.
        if (!DoubleClickUtils.isFastDoubleClickById(v.getId())) {
            //点击图片遮罩，跳转到对应的页面；
            if (v.getId() == R.id.iv_recommAd) {
                jumpToTarget();
            }
            notifyRecommAdShowStatus(false);
            finish();
        }
    }

    //跳转到对应页面
    private void jumpToTarget() {
        LogUtil.d("onClickToJump-url:" + url + " activity_android:" + activityAndroid);
        // A url takes precedence, so a payload with both url and activity_android opens the web
        // page.
        if (!TextUtils.isEmpty(url)) {
            CommonWebViewActivity.start(this, url);
        } else if (!TextUtils.isEmpty(activityAndroid)) {//原生页面
            try {
                String key = null;
                // Room entry needs params to hold key "roomUid" with a string value that parses as
                // a long; otherwise nothing opens. A null params, a non-string value or an
                // unparsable number throws into the catches, and onClick still closes the dialog.
                if (params.has("key")) {
                    key = params.getString("key");
                }
                Object value = null;
                if (params.has("value")) {
                    value = params.get("value");
                }
                // Both room activity names lead to the same entry call, which differs only in its
                // last argument, 3 or 4.
                if (activityAndroid.endsWith("AVRoomActivity")) {
                    if (value != null && !TextUtils.isEmpty(key) && key.equals("roomUid")) {
                        long roomUid = Long.valueOf((String) value);
                        RoomEntryService.getInstance().enterRoom(RecommAdDialog.this, roomUid, 3);
                    }
                } else if (activityAndroid.endsWith("RoomFrameActivity")) {
                    if (value != null && !TextUtils.isEmpty(key) && key.equals("roomUid")) {
                        long roomUid = Long.valueOf((String) value);
                        RoomEntryService.getInstance().enterRoom(RecommAdDialog.this, roomUid, 4);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyRecommAdShowStatus(boolean isShowing) {
        CoreEventBus.notifyClients(RecommAdClient.class, "onRecommAdShowStatusChanged", isShowing);
    }

    private void bindClickListeners() {
        findViewById(R.id.ll_blankToClose).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        adImageView.setOnClickListener(this);
    }

    private void initData() {
        data = getIntent().getStringExtra("data");
        LogUtil.d("initData-data:" + data);
        imgUrl = null;
        url = null;
        params = null;
        activityAndroid = null;
        // On malformed JSON, fields read before the failure keep their values and later ones stay
        // null. A missing image URL then closes the dialog in initView.
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("imgUrl")) {
                    imgUrl = jsonObject.getString("imgUrl");
                }
                if (jsonObject.has("url")) {
                    url = jsonObject.getString("url");
                }
                // params arrives as a JSON string and is parsed a second time into an object.
                if (jsonObject.has("params")) {
                    params = new JSONObject(jsonObject.getString("params"));
                }
                if (jsonObject.has("activity_android")) {
                    activityAndroid = jsonObject.getString("activity_android");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        adImageView = (ImageView) findViewById(R.id.iv_recommAd);

        // The image is center-cropped, then rounded with a 15dp radius.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(this)
                    .load(imgUrl)
                    .dontAnimate()
                    .transforms(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(this, 15.0F)))
                    .into(adImageView);
        } else {
            notifyRecommAdShowStatus(false);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature and fullscreen flag are set before content is added, because Android
        // requires a window feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recomm_advert);
        // Showing is announced before parsing, so a payload without an image still gets a matching
        // false from initView.
        notifyRecommAdShowStatus(true);
        initData();
        initView();
        bindClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the ad the same way a tap does and consumes the event; other keys return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            notifyRecommAdShowStatus(false);
            finish();
            return true;
        } else {
            return false;
        }
    }
}
