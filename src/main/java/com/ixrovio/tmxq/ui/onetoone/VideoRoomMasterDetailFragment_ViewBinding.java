/*
 * Connects the views of a VideoRoomMasterDetailFragment to its inflated layout and later releases
 * them, following ButterKnife's Unbinder contract. The constructor looks up each layout id inside
 * the given root view and stores the typed view directly in the matching fragment field. unbind
 * later sets those same fields back to null. Between the two calls the binder keeps the fragment
 * in its own target field, and that field also works as the flag that lets unbind succeed only
 * once for each binding.
 */
package com.ixrovio.tmxq.ui.onetoone;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.audio.widget.MusicPlayerView;
import com.ixrovio.tmxq.ui.liveroom.imroom.combogift.RoomComboGiftSender;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftV2View;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ComingMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.InputMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToBannerView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToFloatView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.LuckyGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomLvOrStarLvNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ScreenLuckyGiftNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.TurntableView;
import com.ixrovio.tmxq.ui.onetoone.link.MicroUserInfoView;
import com.ixrovio.tmxq.ui.onetoone.micro.VideoMasterBottomView;
import com.ixrovio.tmxq.ui.onetoone.micro.VideoMicroView;
import com.ixrovio.tmxq.ui.onetoone.pk.PkConnectWaitView;
import com.ixrovio.tmxq.ui.onetoone.pk.PkPageDetailView;
import com.ixrovio.tmxq.ui.onetoone.widget.HourRankView;
import com.ixrovio.tmxq.ui.onetoone.widget.MicContainerView;
import com.ixrovio.tmxq.ui.onetoone.widget.RoomTicketsDetailView;
import com.ixrovio.tmxq.ui.onetoone.widget.VideoMessageView;
import com.ixrovio.tmxq.ui.onetoone.widget.VideoOnlineMembersView;
import com.ixrovio.tmxq.ui.widget.VideoCallFeeView;
import com.ixrovio.tmxq.widget.Banner;

public class VideoRoomMasterDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields this binder fills. It is set from construction until the first
     * unbind, which nulls it so that a second unbind throws.
     */
    private VideoRoomMasterDetailFragment target;

    /**
     * Marked to run on the main thread. source must be the root of the inflated layout that holds
     * every id below, because each lookup searches only inside it.
     */
    @UiThread
    public VideoRoomMasterDetailFragment_ViewBinding(VideoRoomMasterDetailFragment target, View source) {
        // Every lookup below is required: ButterKnife's findRequiredViewAsType throws
        // IllegalStateException if the id is not found in source or the view is not of the given
        // class, and it names the field using the description string. When one lookup fails the
        // constructor stops there, so fields earlier in the list keep their views and later ones
        // stay unset.
        this.target = target;

        target.clMasterRoot = Utils.findRequiredViewAsType(source, R.id.cl_master_root, "field 'clMasterRoot'", ConstraintLayout.class);
        target.bannerActivity = Utils.findRequiredViewAsType(source, R.id.banner_activity, "field 'bannerActivity'", Banner.class);
        target.svgaRoomLvOrStarNotice = Utils.findRequiredViewAsType(source, R.id.svga_room_lv_or_star_notice, "field 'svgaRoomLvOrStarNotice'", RoomLvOrStarLvNoticeView.class);
        target.svgaLuckyGiftNotice = Utils.findRequiredViewAsType(source, R.id.svga_lucky_gift_notice, "field 'svgaLuckyGiftNotice'", ScreenLuckyGiftNoticeView.class);
        // Field names and id names do not always match. Here microView takes the micro_container
        // view; popularGiftView, inputMsgView, microUserInfoView, onlineMembersView and valnoTo
        // are also bound to ids with other names, so check the id before you rename anything in
        // the layout.
        target.microView = Utils.findRequiredViewAsType(source, R.id.micro_container, "field 'microView'", VideoMicroView.class);
        target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", VideoMessageView.class);
        target.cancelp = Utils.findRequiredViewAsType(source, R.id.cancelp, "field 'cancelp'", Button.class);
        target.turntableView = Utils.findRequiredViewAsType(source, R.id.turntable_view, "field 'turntableView'", TurntableView.class);
        target.lucky_bag_banner = Utils.findRequiredViewAsType(source, R.id.lucky_bag_banner, "field 'lucky_bag_banner'", ValnoToBannerView.class);
        target.popularGiftView = Utils.findRequiredViewAsType(source, R.id.pgv_gift, "field 'popularGiftView'", PopularGiftView.class);
        target.lgLuckyView = Utils.findRequiredViewAsType(source, R.id.lgLuckyView, "field 'lgLuckyView'", LuckyGiftView.class);
        target.giftView = Utils.findRequiredViewAsType(source, R.id.gift_view, "field 'giftView'", GiftV2View.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", VideoMasterBottomView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", AppCompatImageView.class);
        target.inputMsgView = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputMsgView'", InputMsgView.class);
        // mReceiveSumTv is filled from tv_contribute_num as a DrawableTextView. If the layout
        // changes that view to a different class, the binder fails here.
        target.mReceiveSumTv  =Utils.findRequiredViewAsType(source,R.id.tv_contribute_num,"field 'mReceiveSumTv'", DrawableTextView.class);
        target.microUserInfoView = Utils.findRequiredViewAsType(source, R.id.miv_info, "field 'microUserInfoView'", MicroUserInfoView.class);
        target.cmv_msg = Utils.findRequiredViewAsType(source, R.id.cmv_msg, "field 'cmv_msg'", ComingMsgView.class);
        target.giftSelector = Utils.findRequiredViewAsType(source, R.id.gift_selector, "field 'giftSelector'", RoomComboGiftSender.class);
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
        target.micContainerView = Utils.findRequiredViewAsType(source, R.id.mic_container_view, "field 'micContainerView'", MicContainerView.class);
        target.rtdView = Utils.findRequiredViewAsType(source, R.id.rtd_view, "field 'rtdView'", RoomTicketsDetailView.class);
        target.musicPlayerView = Utils.findRequiredViewAsType(source, R.id.music_play, "field 'musicPlayerView'", MusicPlayerView.class);
        target.ivMission = Utils.findRequiredViewAsType(source, R.id.iv_mission, "field 'ivMission'", AppCompatImageView.class);
        target.onlineMembersView = Utils.findRequiredViewAsType(source, R.id.online_view, "field 'onlineMembersView'", VideoOnlineMembersView.class);
        target.pkConnectWait = Utils.findRequiredViewAsType(source, R.id.pk_connect_wait, "field 'pkConnectWait'", PkConnectWaitView.class);
        target.pkPageInfo = Utils.findRequiredViewAsType(source, R.id.pk_page_info, "field 'pkPageInfo'", PkPageDetailView.class);
        target.sc_svg = Utils.findRequiredViewAsType(source, R.id.sc_svg, "field 'sc_svg'", TextView.class);
        // tvHour is bound as an HourRankView, not as a plain TextView, despite its name.
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", HourRankView.class);
        target.valnoTo = Utils.findRequiredViewAsType(source, R.id.lucky_bag, "field 'valnoTo'", ValnoToFloatView.class);
        target.llLivingDuration = Utils.findRequiredViewAsType(source, R.id.ll_living_duration, "field 'llLivingDuration'", LinearLayout.class);
        target.videoCallLayout = Utils.findRequiredViewAsType(source,R.id.video_call_layout,"field 'videoCallLayout'", VideoCallFeeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The fragment is read into a local first, so its fields can still be cleared after the
        // member field is nulled.
        VideoRoomMasterDetailFragment target = this.target;
        // A null target means unbind has already run for this binding. A repeat call throws
        // IllegalStateException rather than returning quietly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the reference before clearing the fields releases the fragment from this binder
        // and makes any later call fail the check above.
        this.target = null;

        // Each of the 32 fields set in the constructor is nulled here, in the same order, so the
        // fragment keeps no view references once its view is torn down. A field added to the
        // constructor needs a matching line here.
        target.clMasterRoot = null;
        target.bannerActivity = null;
        target.svgaRoomLvOrStarNotice = null;
        target.svgaLuckyGiftNotice = null;
        target.microView = null;
        target.messageView = null;
        target.cancelp = null;
        target.turntableView = null;
        target.lucky_bag_banner = null;
        target.popularGiftView = null;
        target.lgLuckyView = null;
        target.giftView = null;
        target.bottomView = null;
        target.iv_close = null;
        target.inputMsgView = null;
        target.mReceiveSumTv=null;
        target.microUserInfoView = null;
        target.cmv_msg = null;
        target.giftSelector = null;
        target.chronometer = null;
        target.micContainerView = null;
        target.rtdView = null;
        target.musicPlayerView = null;
        target.ivMission = null;
        target.onlineMembersView = null;
        target.pkConnectWait = null;
        target.pkPageInfo = null;
        target.sc_svg = null;
        target.tvHour = null;
        target.valnoTo = null;
        target.llLivingDuration = null;
        target.videoCallLayout =null;
    }
}
