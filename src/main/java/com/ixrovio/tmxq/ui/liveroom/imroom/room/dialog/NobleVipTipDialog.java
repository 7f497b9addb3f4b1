/*
 * Shows a full-screen dialog explaining that a gift needs a noble rank the user lacks, with the
 * user's current rank and the rank the gift requires. The constructor stores the gift and the
 * user, and initView looks up the child views. initData then fills in the text and icon from those
 * two objects, and initListener wires the buttons. The enter button logs a stat event and opens
 * the noble page for the gift's rank inside the current room. Tapping the close view or the
 * backdrop dismisses the dialog.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.http.stat.StatAgent;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import app.stats.UserStatsHelper;
import com.ixrovio.tmxq.base.dialog.BaseDialog;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.utils.ext.AnyExtKt;

import java.util.Map;

public class NobleVipTipDialog extends BaseDialog {
    /**
     * These view fields stay null until initView assigns them, so initListener and initData must
     * run after initView.
     */
    private ImageView needVipIcon;
    private TextView needVipName;
    private TextView curVipName;
    private ImageView enterIcon;
    private View closeView;

    /**
     * Both objects come from the constructor and are read without null checks in initData and in
     * the enter click, so callers must pass non-null values.
     */
    private GiftInfo giftInfo;
    private UserInfo userInfo;

    public NobleVipTipDialog( Context context, GiftInfo giftInfo, UserInfo userInfo ){
        super( context );
        this.giftInfo = giftInfo;
        this.userInfo = userInfo;
    }

    @Override
    public void initListener() {
        enterIcon.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // The stat event is logged on every tap, before the room check, so it is counted
                // even when no page is opened.
                Map<String, String> params = UserStatsHelper.getInstance().getStatParams( getContext() );
                params.put( "type", "gift" );
                StatAgent.getInstance().onEvent( getContext(), "become_noble", params );

                // The noble page opens only when a current room exists. If there is none, the tap
                // still logs the event and dismisses the dialog.
                RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
                if (roomInfo != null) {
                    CommonWebViewActivity.startWithRoom( getContext(), ServerUrls.getMyNobleUrl( giftInfo.getNobleId() ), true, roomInfo.getRoomId() );
                }
                dismiss();
            }
        } );
        // One listener is shared by the close view and the full-screen parent, so a tap on either
        // of them closes the dialog.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                dismiss();
            }
        };
        closeView.setOnClickListener( clickListener );
        findViewById( R.id.llParent ).setOnClickListener( clickListener );
        // This empty listener makes the content area consume its own taps. Without it, a tap
        // inside the content would reach llParent and dismiss the dialog.
        findViewById( R.id.llContent ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                //拦截点击事件
            }
        } );
    }

    @Override
    protected void initView() {
        needVipIcon = findViewById( R.id.imvNeedVip );
        needVipName = findViewById( R.id.tvNeedVipName );
        curVipName = findViewById( R.id.tvCurVipName );
        enterIcon = findViewById( R.id.imvEnter );
        closeView = findViewById( R.id.vClose );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Stretches the window to match the parent in both directions and tints the decor view
        // black with alpha 0x66 (102 of 255, about 40%), so the rest of the screen shows dimmed
        // behind the content.
        Window window = getWindow();
        if( window != null ){
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes( params );
            window.getDecorView().setBackgroundColor( Color.parseColor( "#66000000" ) );
        }
    }

    @Override
    public void initData() {
        // An empty or null VIP name falls back to the plain civilian text. Any other name is
        // placed into an HTML-formatted string resource and rendered with Html.fromHtml.
        if( TextUtils.isEmpty( userInfo.getVipName() ) ){
            curVipName.setText( R.string.you_are_a_civilian );
        }else{
            curVipName.setText( Html.fromHtml( getContext().getString( R.string.you_are_a_xx, userInfo.getVipName() ) ) );
        }
        // A name supplied by the gift takes priority. Only when it is empty is a rank string
        // picked from the noble id.
        if( TextUtils.isEmpty( giftInfo.getNobleName() ) ){
            String tempVipName = "";
            // Ids 1 through 7 map to rank strings from knight up to king. Any other id leaves
            // tempVipName empty, so the message is shown with a blank rank name.
            if( giftInfo.getNobleId() == 1 ){
                tempVipName = needVipName.getContext().getString( R.string.knight );
            }else if( giftInfo.getNobleId() == 2 ){
                tempVipName = needVipName.getContext().getString( R.string.baron );
            }else if( giftInfo.getNobleId() == 3 ){
                tempVipName = needVipName.getContext().getString( R.string.earl );
            }else if( giftInfo.getNobleId() == 4 ){
                tempVipName = needVipName.getContext().getString( R.string.marl );
            }else if( giftInfo.getNobleId() == 5 ){
                tempVipName = needVipName.getContext().getString( R.string.marquls );
            }else if( giftInfo.getNobleId() == 6 ){
                tempVipName = needVipName.getContext().getString( R.string.duke );
            }else if( giftInfo.getNobleId() == 7 ){
                tempVipName = needVipName.getContext().getString( R.string.king );
            }
            needVipName.setText( Html.fromHtml( getContext().getString( R.string.need_to_activate_of_xx, tempVipName ) ) );
        }else{
            needVipName.setText( Html.fromHtml( getContext().getString( R.string.need_to_activate_of_xx, giftInfo.getNobleName() ) ) );
        }
        // The first image is the default, so an id outside 1 to 7 (for example 0) still loads the
        // id-1 icon rather than nothing.
        String url = "https://img.cdn.example/new_vip1.png";
        if( giftInfo.getNobleId() == 1 ){
            url = "https://img.cdn.example/new_vip1.png";
        }else if( giftInfo.getNobleId() == 2 ){
            url = "https://img.cdn.example/new_vip2.png";
        }else if( giftInfo.getNobleId() == 3 ){
            url = "https://img.cdn.example/new_vip3.png";
        }else if( giftInfo.getNobleId() == 4 ){
            url = "https://img.cdn.example/new_vip4.png";
        }else if( giftInfo.getNobleId() == 5 ){
            url = "https://img.cdn.example/new_vip5.png";
        }else if( giftInfo.getNobleId() == 6 ){
            url = "https://img.cdn.example/new_vip6.png";
        }else if( giftInfo.getNobleId() == 7 ){
            url = "https://img.cdn.example/new_vip7.png";
        }
        // The icon is loaded with the default avatar drawable as its fallback image.
        AnyExtKt.loadAvatar( url,needVipIcon,R.drawable.ic_default_avatar,100 );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gift_send_viptip;
    }

    @Override
    public int getDialogStyle() {
        return 2;
    }
}
