/*
 * Connects a BlindDateRoomFragment to the widgets of its inflated layout and later disconnects it.
 * The constructor looks up each required view by ID inside the given root view, casts it to the
 * field's type and stores it straight into the fragment's fields. unbind then nulls those same
 * fields and drops the fragment reference. An instance is meant to be built once the layout exists
 * and unbound once, since a second unbind throws.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftV2View;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.RoomPKView;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.MessageView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.BlindDateMicroView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.BlindDateParticipateView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.BlindDateStateView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ComingMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToBannerView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToFloatView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.LuckyGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiBottomView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiInputMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomAdmireView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomCallUpView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomLvOrStarLvNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ScreenLuckyGiftNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.TurntableView;

public class BlindDateRoomFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private BlindDateRoomFragment target;

  /**
   * Must run on the main thread because it reads a live view hierarchy; source must be a root that
   * contains every ID looked up below.
   */
  @UiThread
  public BlindDateRoomFragment_ViewBinding(BlindDateRoomFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field from its quoted description, when the ID is absent from
    // source or the view found is not of the requested class. A layout change that drops or
    // retypes one of these views therefore fails at bind time instead of leaving a null field.
    target.ravAdmire = Utils.findRequiredViewAsType(source, R.id.ravAdmire, "field 'ravAdmire'", RoomAdmireView.class);
    target.blindDateMicroView = Utils.findRequiredViewAsType(source, R.id.mamv_blind_date_room_micro_view, "field 'blindDateMicroView'", BlindDateMicroView.class);
    target.blindDateStateView = Utils.findRequiredViewAsType(source, R.id.bdsv_blind_date_state, "field 'blindDateStateView'", BlindDateStateView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.mv_multi_room_msg_list, "field 'messageView'", MessageView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bv_mulit_room_bottom, "field 'bottomView'", MultiBottomView.class);
    target.inputMsgView = Utils.findRequiredViewAsType(source, R.id.imv_multi_input_msg, "field 'inputMsgView'", MultiInputMsgView.class);
    target.giftV2View = Utils.findRequiredViewAsType(source, R.id.gv_multi_gift_effect, "field 'giftV2View'", GiftV2View.class);
    // The ViewStub itself is bound, not the layout it inflates; once inflated, the stub leaves the
    // hierarchy, so this field keeps pointing at the stub.
    target.mVsMusicPlayer = Utils.findRequiredViewAsType(source, R.id.vs_music_player, "field 'mVsMusicPlayer'", ViewStub.class);
    target.comingMsgView = Utils.findRequiredViewAsType(source, R.id.cmv_multi_msg, "field 'comingMsgView'", ComingMsgView.class);
    target.homePartyPKView = Utils.findRequiredViewAsType(source, R.id.room_pk_view, "field 'homePartyPKView'", RoomPKView.class);
    target.popularGiftView = Utils.findRequiredViewAsType(source, R.id.pgv_gift, "field 'popularGiftView'", PopularGiftView.class);
    target.rcvCallUp = Utils.findRequiredViewAsType(source, R.id.rcvCallUp, "field 'rcvCallUp'", RoomCallUpView.class);
    target.blindDateParticipateView = Utils.findRequiredViewAsType(source, R.id.bdpv_participate_blind_date, "field 'blindDateParticipateView'", BlindDateParticipateView.class);
    target.valnoToFloatView = Utils.findRequiredViewAsType(source, R.id.lucky_bag_float, "field 'valnoToFloatView'", ValnoToFloatView.class);
    target.valnoToBannerView = Utils.findRequiredViewAsType(source, R.id.lucky_bag_banner, "field 'valnoToBannerView'", ValnoToBannerView.class);
    target.lgLuckyView = Utils.findRequiredViewAsType(source, R.id.lgLuckyView, "field 'lgLuckyView'", LuckyGiftView.class);
    target.svgaLuckyGiftNotice = Utils.findRequiredViewAsType(source, R.id.svga_lucky_gift_notice, "field 'svgaLuckyGiftNotice'", ScreenLuckyGiftNoticeView.class);
    target.svgaRoomLvOrStarNotice = Utils.findRequiredViewAsType(source, R.id.svga_room_lv_or_star_notice, "field 'svgaRoomLvOrStarNotice'", RoomLvOrStarLvNoticeView.class);
    target.turntableView = Utils.findRequiredViewAsType(source, R.id.turntable_view, "field 'turntableView'", TurntableView.class);
  }

  /**
   * Subclasses that override must call through, or the fragment's view fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable while its fields are cleared after the binding's
    // own reference is dropped.
    BlindDateRoomFragment target = this.target;
    // The first call nulls target, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the fragment stops holding the old views once its view is gone;
    // fragment code running after unbind sees null in all of these.
    target.ravAdmire = null;
    target.blindDateMicroView = null;
    target.blindDateStateView = null;
    target.messageView = null;
    target.bottomView = null;
    target.inputMsgView = null;
    target.giftV2View = null;
    target.mVsMusicPlayer = null;
    target.comingMsgView = null;
    target.homePartyPKView = null;
    target.popularGiftView = null;
    target.rcvCallUp = null;
    target.blindDateParticipateView = null;
    target.valnoToFloatView = null;
    target.valnoToBannerView = null;
    target.lgLuckyView = null;
    target.svgaLuckyGiftNotice = null;
    target.svgaRoomLvOrStarNotice = null;
    target.turntableView = null;
  }
}
