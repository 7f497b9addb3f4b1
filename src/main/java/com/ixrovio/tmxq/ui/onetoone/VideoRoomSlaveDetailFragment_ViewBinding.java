/*
 * Connects the views of a VideoRoomSlaveDetailFragment to its inflated layout and later releases
 * them, in the same ButterKnife Unbinder form as the master screen's binder. The constructor finds
 * each id under the given root and assigns the view to the fragment field of the same role. unbind
 * nulls those fields again and uses the cleared target field to refuse a second call. The set of
 * views differs from the master screen: it adds a transition placeholder, screen-clearing views, a
 * match-next label, a report icon and a combo gift sender.
 */
package com.ixrovio.tmxq.ui.onetoone;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.combogift.RoomComboGiftSender;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftV2View;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ComingMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.InputMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToBannerView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToFloatView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.LuckyGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MyConstraintRootView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomLvOrStarLvNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ScreenLuckyGiftNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.TurntableView;
import com.ixrovio.tmxq.ui.onetoone.enter.ClearScreenPointView;
import com.ixrovio.tmxq.ui.onetoone.enter.EnterTransitionView;
import com.ixrovio.tmxq.ui.onetoone.link.MicroUserInfoView;
import com.ixrovio.tmxq.ui.onetoone.micro.VideoMicroView;
import com.ixrovio.tmxq.ui.onetoone.pk.PkPageDetailView;
import com.ixrovio.tmxq.ui.onetoone.widget.HourRankView;
import com.ixrovio.tmxq.ui.onetoone.widget.LoadTransitionView;
import com.ixrovio.tmxq.ui.onetoone.widget.VideoMessageView;
import com.ixrovio.tmxq.ui.onetoone.widget.VideoOnlineMembersView;
import com.ixrovio.tmxq.ui.widget.VideoCallFeeView;
import com.ixrovio.tmxq.ui.widget.VideoSlaveBottomView;
import com.ixrovio.tmxq.widget.Banner;

public class VideoRoomSlaveDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind. That null state is what makes a repeated
     * unbind throw.
     */
    private VideoRoomSlaveDetailFragment target;

    /**
     * Must run on the main thread, and source must contain every id listed below.
     */
    @UiThread
    public VideoRoomSlaveDetailFragment_ViewBinding(VideoRoomSlaveDetailFragment target, View source) {
        // Every lookup is required and throws IllegalStateException, naming the field, when its id
        // is missing from source or has the wrong class. A failure partway leaves the earlier
        // fields assigned and the later ones unset.
        this.target = target;

        target.lgLuckyView = Utils.findRequiredViewAsType(source, R.id.lgLuckyView, "field 'lgLuckyView'", LuckyGiftView.class);
        target.cancelp = Utils.findRequiredViewAsType(source, R.id.cancelp, "field 'cancelp'", Button.class);
        target.svgaRoomLvOrStarNotice = Utils.findRequiredViewAsType(source, R.id.svga_room_lv_or_star_notice, "field 'svgaRoomLvOrStarNotice'", RoomLvOrStarLvNoticeView.class);
        target.bannerActivity = Utils.findRequiredViewAsType(source, R.id.banner_activity, "field 'bannerActivity'", Banner.class);
        target.svgaLuckyGiftNotice = Utils.findRequiredViewAsType(source, R.id.svga_lucky_gift_notice, "field 'svgaLuckyGiftNotice'", ScreenLuckyGiftNoticeView.class);
        target.turntableView = Utils.findRequiredViewAsType(source, R.id.turntable_view, "field 'turntableView'", TurntableView.class);
        target.sc_svg = Utils.findRequiredViewAsType(source, R.id.sc_svg, "field 'sc_svg'", TextView.class);
        target.lucky_bag_banner = Utils.findRequiredViewAsType(source, R.id.lucky_bag_banner, "field 'lucky_bag_banner'", ValnoToBannerView.class);
        target.microView = Utils.findRequiredViewAsType(source, R.id.micro_container, "field 'microView'", VideoMicroView.class);
        target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", VideoMessageView.class);
        target.giftView = Utils.findRequiredViewAsType(source, R.id.gift_view, "field 'giftView'", GiftV2View.class);
        // bottomView is typed VideoSlaveBottomView here, so the layout for this screen has to
        // supply that class under bottom_view.
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", VideoSlaveBottomView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", AppCompatImageView.class);
        target.inputMsgView = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputMsgView'", InputMsgView.class);
        target.mReceiveSumTv=Utils.findRequiredViewAsType(source,R.id.tv_contribute_num,"field 'mReceiveSumTv'",DrawableTextView.class);
        target.microUserInfoView = Utils.findRequiredViewAsType(source, R.id.miv_info, "field 'microUserInfoView'", MicroUserInfoView.class);
        target.cmv_msg = Utils.findRequiredViewAsType(source, R.id.cmv_msg, "field 'cmv_msg'", ComingMsgView.class);
        // This one lookup uses findRequiredView, which checks only that the id exists and does not
        // check the view's class, so giftSelector receives a plain View.
        target.giftSelector = Utils.findRequiredView(source, R.id.gift_selector, "field 'giftSelector'");
        // ivPlaceholder is filled from lt_view as a LoadTransitionView; the field and id names
        // differ.
        target.ivPlaceholder = Utils.findRequiredViewAsType(source, R.id.lt_view, "field 'ivPlaceholder'", LoadTransitionView.class);
        // The screen-clear container is bound as MyConstraintRootView, and clear_screen_view next
        // to it as ClearScreenPointView.
        target.rlScreenClear = Utils.findRequiredViewAsType(source, R.id.rl_screen_clear, "field 'rlScreenClear'", MyConstraintRootView.class);
        target.clearScreenPoint = Utils.findRequiredViewAsType(source, R.id.clear_screen_view, "field 'clearScreenPoint'", ClearScreenPointView.class);
        target.ivMission = Utils.findRequiredViewAsType(source, R.id.iv_mission, "field 'ivMission'", AppCompatImageView.class);
        target.enterTransitionView = Utils.findRequiredViewAsType(source, R.id.enter_transition_view, "field 'enterTransitionView'", EnterTransitionView.class);
        target.onlineMembersView = Utils.findRequiredViewAsType(source, R.id.online_view, "field 'onlineMembersView'", VideoOnlineMembersView.class);
        target.pkPageInfo = Utils.findRequiredViewAsType(source, R.id.pk_page_info, "field 'pkPageInfo'", PkPageDetailView.class);
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", HourRankView.class);
        target.valnoTo = Utils.findRequiredViewAsType(source, R.id.lucky_bag, "field 'valnoTo'", ValnoToFloatView.class);
        target.videoCallLayout = Utils.findRequiredViewAsType(source,R.id.video_call_layout,"field 'videoCallLayout'", VideoCallFeeView.class);
        // matchNext comes from tv_match_next and is bound only on this screen, not in the master
        // binder.
        target.matchNext = Utils.findRequiredViewAsType(source,R.id.tv_match_next,"field 'matchNext'", TextView.class);
        target.popularGiftView = Utils.findRequiredViewAsType(source, R.id.pgv_gift, "field 'popularGiftView'", PopularGiftView.class);
        target.ivReport = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'ivReport'", ImageView.class);
        // The combo gift sender is bound here from the rgcsComboView id as a RoomComboGiftSender,
        // separately from the gift_selector view above.
        target.rgcsComboView = Utils.findRequiredViewAsType(source, R.id.rgcsComboView, "field 'rgcsComboView'", RoomComboGiftSender.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields be cleared after the member field has been nulled.
        VideoRoomSlaveDetailFragment target = this.target;
        // unbind succeeds only once for each binding; a second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first means the binder no longer holds the fragment, and any
        // repeat call hits the check above.
        this.target = null;

        // All 32 fields assigned in the constructor are nulled here in the same order, so the
        // fragment holds no views after teardown. Keep the two lists in step whenever you add or
        // remove a binding.
        target.lgLuckyView = null;
        target.cancelp = null;
        target.svgaRoomLvOrStarNotice = null;
        target.bannerActivity = null;
        target.svgaLuckyGiftNotice = null;
        target.turntableView = null;
        target.sc_svg = null;
        target.lucky_bag_banner = null;
        target.microView = null;
        target.messageView = null;
        target.giftView = null;
        target.bottomView = null;
        target.iv_close = null;
        target.inputMsgView = null;
        target.mReceiveSumTv=null;
        target.microUserInfoView = null;
        target.cmv_msg = null;
        target.giftSelector = null;
        target.ivPlaceholder = null;
        target.rlScreenClear = null;
        target.clearScreenPoint = null;
        target.ivMission = null;
        target.enterTransitionView = null;
        target.onlineMembersView = null;
        target.pkPageInfo = null;
        target.tvHour = null;
        target.valnoTo = null;
        target.videoCallLayout =null;
        target.matchNext=null;
        target.popularGiftView = null;
        target.ivReport = null;
        target.rgcsComboView = null;
    }
}
