/*
 * Connects a LiveRoomFragment to the widgets of its inflated layout, including two cloud video
 * views, and later disconnects it. The constructor finds each required view by ID under the given
 * root and assigns it to the matching fragment field, casting where a type is given. unbind drops
 * the binding's fragment reference and nulls every field it set. A binding is used once: built
 * after the layout is inflated, unbound once, and a second unbind throws.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.pelridor.erban.libcommon.widget.drag.DragLinearLayout;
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

public class LiveRoomFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; unbind sets it to null to mark the binding as spent.
   */
  private LiveRoomFragment target;

  /**
   * Must run on the main thread; source must contain every ID below, since all lookups here are
   * required.
   */
  @UiThread
  public LiveRoomFragment_ViewBinding(LiveRoomFragment target, View source) {
    this.target = target;

    // Uses the untyped lookup, so the field receives a plain View and only the view's presence is
    // checked, not its class.
    target.llMultiRoomContainer = Utils.findRequiredView(source, R.id.ll_multi_room_container, "field 'llMultiRoomContainer'");
    // Typed lookups throw, naming the field from the quoted description, when the ID is missing or
    // the found view is not of the given class, so a layout change that removes or retypes a view
    // fails here at bind time.
    target.rgcsComboView = Utils.findRequiredViewAsType(source, R.id.rgcsComboView, "field 'rgcsComboView'", RoomComboGiftSender.class);
    target.ravAdmire = Utils.findRequiredViewAsType(source, R.id.ravAdmire, "field 'ravAdmire'", RoomAdmireView.class);
    target.multiAudioMicroView = Utils.findRequiredViewAsType(source, R.id.mamv_multi_room_micro_view, "field 'multiAudioMicroView'", MultiAudioMicroView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.mv_multi_room_msg_list, "field 'messageView'", MessageView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bv_mulit_room_bottom, "field 'bottomView'", MultiBottomView.class);
    target.inputMsgView = Utils.findRequiredViewAsType(source, R.id.imv_multi_input_msg, "field 'inputMsgView'", MultiInputMsgView.class);
    target.giftV2View = Utils.findRequiredViewAsType(source, R.id.gv_multi_gift_effect, "field 'giftV2View'", GiftV2View.class);
    // Holds the ViewStub itself; after it is inflated the stub is no longer in the hierarchy,
    // though this field still refers to it.
    target.mVsMusicPlayer = Utils.findRequiredViewAsType(source, R.id.vs_music_player, "field 'mVsMusicPlayer'", ViewStub.class);
    target.comingMsgView = Utils.findRequiredViewAsType(source, R.id.cmv_multi_msg, "field 'comingMsgView'", ComingMsgView.class);
    target.homePartyPKView = Utils.findRequiredViewAsType(source, R.id.room_pk_view, "field 'homePartyPKView'", RoomPKView.class);
    target.rcvCallUp = Utils.findRequiredViewAsType(source, R.id.rcvCallUp, "field 'rcvCallUp'", RoomCallUpView.class);
    target.bannerActivity = Utils.findRequiredViewAsType(source, R.id.banner_activity, "field 'bannerActivity'", Banner.class);
    target.turntableView = Utils.findRequiredViewAsType(source, R.id.turntable_view, "field 'turntableView'", TurntableView.class);
    target.valnoToFloatView = Utils.findRequiredViewAsType(source, R.id.lucky_bag_float, "field 'valnoToFloatView'", ValnoToFloatView.class);
    target.valnoToBannerView = Utils.findRequiredViewAsType(source, R.id.lucky_bag_banner, "field 'valnoToBannerView'", ValnoToBannerView.class);
    target.lgLuckyView = Utils.findRequiredViewAsType(source, R.id.lgLuckyView, "field 'lgLuckyView'", LuckyGiftView.class);
    target.sc_svg = Utils.findRequiredViewAsType(source, R.id.sc_svg, "field 'sc_svg'", SVGAImageView.class);
    target.svgaLuckyGiftNotice = Utils.findRequiredViewAsType(source, R.id.svga_lucky_gift_notice, "field 'svgaLuckyGiftNotice'", ScreenLuckyGiftNoticeView.class);
    target.svgaRoomLvOrStarNotice = Utils.findRequiredViewAsType(source, R.id.svga_room_lv_or_star_notice, "field 'svgaRoomLvOrStarNotice'", RoomLvOrStarLvNoticeView.class);
    // This and live_remote_view share a type and are told apart only by ID, so swapping the two
    // IDs in the layout would swap the fields without any error.
    target.live_main_view = Utils.findRequiredViewAsType(source, R.id.live_main_view, "field 'live_main_view'", TXCloudVideoView.class);
    target.cl_visiable = Utils.findRequiredViewAsType(source, R.id.cl_visiable, "field 'cl_visiable'", DragLinearLayout.class);
    target.remote_avatar = Utils.findRequiredViewAsType(source, R.id.remote_avatar, "field 'remote_avatar'", ImageView.class);
    target.live_remote_view = Utils.findRequiredViewAsType(source, R.id.live_remote_view, "field 'live_remote_view'", TXCloudVideoView.class);
  }

  /**
   * Overrides must call through, or the fragment keeps references to its old views.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveRoomFragment target = this.target;
    // A second call finds target already null and throws, since the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy above is what the field clears below operate on after the binding lets go of
    // the fragment.
    this.target = null;

    // Clearing each field lets the old views be collected once the fragment's view is destroyed;
    // fragment code running after this sees null in every field listed here.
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
    target.sc_svg = null;
    target.svgaLuckyGiftNotice = null;
    target.svgaRoomLvOrStarNotice = null;
    target.live_main_view = null;
    target.cl_visiable = null;
    target.remote_avatar = null;
    target.live_remote_view = null;
  }
}
