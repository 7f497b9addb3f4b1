/*
 * Shows a full-screen tip naming the noble rank a gift requires, beside the user's current VIP
 * name and a rank icon. The required name is the gift's own noble name, or, when that is empty, a
 * string resource picked by noble ids 1 to 7; the icon is chosen by the same id. The enter button
 * records a "become_noble" event with type "gift", opens the noble web page for the current room
 * if there is one, and then dismisses. The close view and the outer parent dismiss the dialog,
 * while taps on the inner content are consumed. fillData dereferences giftInfo and userInfo
 * without checks, so both must be non-null.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseDialog;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.utils.ext.AnyExtKt;

import java.util.Map;

import analytics.EventTracker;
import app.stats.UserStatsHelper;

public class GiftNobleTipDialog extends BaseDialog {

    private final String TAG = GiftNobleTipDialog.class.getSimpleName();

    private ImageView nobleIcon;
    private TextView needNobleName;
    private TextView curVipName;
    private ImageView enterButton;
    private View closeView;


    /**
     * Gift being sent; supplies the required noble id and name.
     */
    private GiftInfo giftInfo;
    /**
     * Sender; only its VIP name is read.
     */
    private UserInfo userInfo;


    /**
     * Both arguments are stored as given and read only in fillData.
     */
    public GiftNobleTipDialog(Context context, GiftInfo giftInfo, UserInfo userInfo) {
        super(context);

        this.giftInfo = giftInfo;
        this.userInfo = userInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gift_send_viptip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is resized after super.onCreate. MATCH_PARENT in both directions lets the
        // translucent black backdrop and the outer llParent cover the whole screen.
        android.view.Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(p);
            window.getDecorView().setBackgroundColor(Color.parseColor("#66000000"));
        }
    }

    @Override
    public void bindListeners() {
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared stat parameters are fetched first and the type is added to that same
                // map before the event is sent.
                Map<String, String> params = UserStatsHelper.getInstance().getStatParams(getContext());
                //添加类型参数，
                params.put("type", "gift");
                EventTracker.getInstance().trackEvent(getContext(), "become_noble", params);
                // Without current room info no page opens, but the dialog still dismisses on the
                // next step.
                RoomInfo currentRoomInfo = RoomDataManager.get().getCurrentRoomInfo();
                if (currentRoomInfo != null) {
                    CommonWebViewActivity.startWithRoom(getContext(), UrlConstants.getMyNobleUrl(), true, currentRoomInfo.getRoomId());
                }
                dismiss();
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
        closeView.setOnClickListener(onClickListener);
        // llParent fills the window, so a tap anywhere outside the content area dismisses, just
        // like the close view.
        findViewById(R.id.llParent).setOnClickListener(onClickListener);
        // An empty listener makes the content clickable, so taps inside it stop there and do not
        // fall through to llParent's dismiss.
        findViewById(R.id.llContent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    @Override
    protected void initViews() {
        nobleIcon = (ImageView) findViewById(R.id.imvNeedVip);
        needNobleName = (TextView) findViewById(R.id.tvNeedVipName);
        curVipName = (TextView) findViewById(R.id.tvCurVipName);
        enterButton = (ImageView) findViewById(R.id.imvEnter);
        closeView = findViewById(R.id.vClose);
    }

    @Override
    public void fillData() {

        // A null or empty VIP name shows the civilian text; otherwise the name is placed in an
        // HTML-formatted string.
        if (TextUtils.isEmpty(userInfo.getVipName())) {
            curVipName.setText(R.string.you_are_a_civilian);
        } else {
            curVipName.setText(Html.fromHtml(getContext().getString(R.string.you_are_a_xx, userInfo.getVipName())));

        }
        // The gift's own noble name wins when present. Otherwise the id picks a resource, and an
        // id outside 1 to 7 leaves name empty, so the message shows an empty placeholder.
        if (TextUtils.isEmpty(giftInfo.getNobleName())) {
            String name = "";
            if (giftInfo.getNobleId() == 1) {
                name = needNobleName.getContext().getString(R.string.knight);
            } else if (giftInfo.getNobleId() == 2) {
                name = needNobleName.getContext().getString(R.string.baron);
            } else if (giftInfo.getNobleId() == 3) {
                name = needNobleName.getContext().getString(R.string.earl);
            } else if (giftInfo.getNobleId() == 4) {
                name = needNobleName.getContext().getString(R.string.marl);
            } else if (giftInfo.getNobleId() == 5) {
                name = needNobleName.getContext().getString(R.string.marquls);
            } else if (giftInfo.getNobleId() == 6) {
                name = needNobleName.getContext().getString(R.string.duke);
            } else if (giftInfo.getNobleId() == 7) {
                name = needNobleName.getContext().getString(R.string.king);
            }
            needNobleName.setText(Html.fromHtml(getContext().getString(R.string.need_to_activate_of_xx, name)));
        }else {
            needNobleName.setText(Html.fromHtml(getContext().getString(R.string.need_to_activate_of_xx, giftInfo.getNobleName())));
        }
        // Starts at the first rank's image, so an id outside 1 to 7 shows the same icon as id 1.
        String noblePic = "https://static.example/vip1.png";
        if (giftInfo.getNobleId() == 1) {
            noblePic = "https://static.example/vip1.png";
        } else if (giftInfo.getNobleId() == 2) {
            noblePic = "https://static.example/vip2.png";
        } else if (giftInfo.getNobleId() == 3) {
            noblePic = "https://static.example/vip3.png";
        } else if (giftInfo.getNobleId() == 4) {
            noblePic = "https://static.example/vip4.png";
        } else if (giftInfo.getNobleId() == 5) {
            noblePic = "https://static.example/vip5.png";
        } else if (giftInfo.getNobleId() == 6) {
            noblePic = "https://static.example/vip6.png";
        } else if (giftInfo.getNobleId() == 7) {
            noblePic = "https://static.example/vip7.png";
        }
        // The default avatar drawable serves as the placeholder while the rank image loads.
        AnyExtKt.loadAvatar(noblePic, nobleIcon, R.drawable.ic_default_avatar, 200);
    }

    @Override
    public int getWindowStyle() {
        return 2;
    }
}
