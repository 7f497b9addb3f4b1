/*
 * Connects a MultiAudioRoomFragment's view fields to the child views of a given root view, then
 * clears those links again. The constructor looks up each resource id under source and stores the
 * result in the matching field of the target. unbind sets the same fields to null and drops the
 * target, so one binding can be unbound only once. The constructor must run after the layout that
 * holds these ids has been inflated, because every lookup here is required.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.combogift.RoomComboGiftSender;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftV2View;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.RoomPKView;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.MessageView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ComingMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToBannerView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToFloatView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.LuckyGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiAudioMicroView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiBottomView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiInputMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomAdmireView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomCallUpView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomLvOrStarLvNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ScreenLuckyGiftNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.TurntableView;
import com.ixrovio.tmxq.widget.Banner;

public class MultiAudioRoomFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it is set to null by unbind and doubles as the marker
   * that the bindings were already cleared.
   */
  private MultiAudioRoomFragment target;

  /**
   * Every id below must exist under source. A missing view, or a view of a different class than
   * requested, makes the lookup throw with the quoted field description, so the fragment never
   * sees a partly bound state.
   */
  @UiThread
  public MultiAudioRoomFragment_ViewBinding(MultiAudioRoomFragment target, View source) {
    this.target = target;

    // Bound as a plain View with no cast, so any view class at this id is accepted.
    target.llMultiRoomContainer = Utils.findRequiredView(source, R.id.ll_multi_room_container, "field 'llMultiRoomContainer'");
    target.rgcsComboView = Utils.findRequiredViewAsType(source, R.id.rgcsComboView, "field 'rgcsComboView'", RoomComboGiftSender.class);
    target.ravAdmire = Utils.findRequiredViewAsType(source, R.id.ravAdmire, "field 'ravAdmire'", RoomAdmireView.class);
    target.multiAudioMicroView = Utils.findRequiredViewAsType(source, R.id.mamv_multi_room_micro_view, "field 'multiAudioMicroView'", MultiAudioMicroView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.mv_multi_room_msg_list, "field 'messageView'", MessageView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bv_mulit_room_bottom, "field 'bottomView'", MultiBottomView.class);
    target.inputMsgView = Utils.findRequiredViewAsType(source, R.id.imv_multi_input_msg, "field 'inputMsgView'", MultiInputMsgView.class);
    target.giftV2View = Utils.findRequiredViewAsType(source, R.id.gv_multi_gift_effect, "field 'giftV2View'", GiftV2View.class);
    // Only the ViewStub placeholder is bound here; any view it inflates later is not held by this
    // binding.
    target.mVsMusicPlayer = Utils.findRequiredViewAsType(source, R.id.vs_music_player, "field 'mVsMusicPlayer'", ViewStub.class);
    target.comingMsgView = Utils.findRequiredViewAsType(source, R.id.cmv_multi_msg, "field 'comingMsgView'", ComingMsgView.class);
    target.homePartyPKView = Utils.findRequiredViewAsType(source, R.id.room_pk_view, "field 'homePartyPKView'", RoomPKView.class);
    target.rcvCallUp = Utils.findRequiredViewAsType(source, R.id.rcvCallUp, "field 'rcvCallUp'", RoomCallUpView.class);
    target.bannerActivity = Utils.findRequiredViewAsType(source, R.id.banner_activity, "field 'bannerActivity'", Banner.class);
    target.turntableView = Utils.findRequiredViewAsType(source, R.id.turntable_view, "field 'turntableView'", TurntableView.class);
    target.valnoToFloatView = Utils.findRequiredViewAsType(source, R.id.lucky_bag_float, "field 'valnoToFloatView'", ValnoToFloatView.class);
    target.valnoToBannerView = Utils.findRequiredViewAsType(source, R.id.lucky_bag_banner, "field 'valnoToBannerView'", ValnoToBannerView.class);
    target.lgLuckyView = Utils.findRequiredViewAsType(source, R.id.lgLuckyView, "field 'lgLuckyView'", LuckyGiftView.class);
    target.svgaLuckyGiftNotice = Utils.findRequiredViewAsType(source, R.id.svga_lucky_gift_notice, "field 'svgaLuckyGiftNotice'", ScreenLuckyGiftNoticeView.class);
    target.svgaRoomLvOrStarNotice = Utils.findRequiredViewAsType(source, R.id.svga_room_lv_or_star_notice, "field 'svgaRoomLvOrStarNotice'", RoomLvOrStarLvNoticeView.class);
  }

  /**
   * Subclasses that override this must call super, or the fields below stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    MultiAudioRoomFragment target = this.target;
    // A second unbind on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding no longer holds the fragment once unbind
    // finishes.
    this.target = null;

    // Setting each field to null drops the fragment's references to these views, so the views are
    // no longer reachable through the fragment while it outlives its view hierarchy.
    target.llMultiRoomContainer = null;
    target.rgcsComboView = null;
    target.ravAdmire = null;
    target.multiAudioMicroView = null;
    target.messageView = null;
    target.bottomView = null;
    target.inputMsgView = null;
    target.giftV2View = null;
    target.mVsMusicPlayer = null;
    target.comingMsgView = null;
    target.homePartyPKView = null;
    target.rcvCallUp = null;
    target.bannerActivity = null;
    target.turntableView = null;
    target.valnoToFloatView = null;
    target.valnoToBannerView = null;
    target.lgLuckyView = null;
    target.svgaLuckyGiftNotice = null;
    target.svgaRoomLvOrStarNotice = null;
  }
}
