/*
 * Butter Knife view binding for MeFragment. The constructor looks up each view by resource id
 * under a root view, casts it and stores it in the matching fragment field. unbind() later sets
 * those same fields back to null. The target reference is the only state: the constructor sets it
 * and unbind() clears it. Create this object only after the fragment's layout is inflated, and
 * call unbind() once when that view is torn down, because a second call throws.
 */
package com.ixrovio.tmxq.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.wallet.bills.widget.BillItemView;
import com.ixrovio.tmxq.widget.LevelView;

/**
 * Implementing Unbinder lets the fragment keep this object and release all the bound views through
 * one unbind() call.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * This holds a value only between construction and unbind(). Null afterwards marks the bindings
   * as cleared, and unbind() checks for it.
   */
  private MeFragment target;

  /**
   * source must be the inflated layout that holds every id used below, because each lookup is
   * required and none is optional. The annotation marks this as main-thread work.
   */
  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType searches under source for the id and casts the result to the given
    // class. If the view is missing or has another type, it throws IllegalStateException, and the
    // quoted field text becomes part of that message. A failure part-way through leaves earlier
    // fields assigned and later ones unset.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
    target.ivUserMedal = Utils.findRequiredViewAsType(source, R.id.ivUserMedal, "field 'ivUserMedal'", ImageView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
    target.mIvUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mIvUserHead'", RoundedImageView.class);
    target.mTvUserAttentions = Utils.findRequiredViewAsType(source, R.id.tv_user_attentions, "field 'mTvUserAttentions'", TextView.class);
    target.mTvUserAttentionText = Utils.findRequiredViewAsType(source, R.id.tv_user_attention_text, "field 'mTvUserAttentionText'", TextView.class);
    target.mTvUserFans = Utils.findRequiredViewAsType(source, R.id.tv_user_fans, "field 'mTvUserFans'", TextView.class);
    target.tvAdmireNum = Utils.findRequiredViewAsType(source, R.id.tvAdmireNum, "field 'tvAdmireNum'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.imvSex = Utils.findRequiredViewAsType(source, R.id.imvSex, "field 'imvSex'", ImageView.class);
    target.tvAdmireNumTips = Utils.findRequiredViewAsType(source, R.id.tvAdmireNumTips, "field 'tvAdmireNumTips'", TextView.class);
    target.mTvFansText = Utils.findRequiredViewAsType(source, R.id.tv_user_fan_text, "field 'mTvFansText'", TextView.class);
    target.bivMyVisitor = Utils.findRequiredViewAsType(source, R.id.bivMyVisitor, "field 'bivMyVisitor'", BillItemView.class);
    target.mMeItemSetting = Utils.findRequiredViewAsType(source, R.id.me_item_setting, "field 'mMeItemSetting'", BillItemView.class);
    target.mLevelView = Utils.findRequiredViewAsType(source, R.id.level_info, "field 'mLevelView'", LevelView.class);
    // There is no class argument here, so the view is stored as a plain View with no cast. The
    // field must therefore accept a View.
    target.rlUserInfo = Utils.findRequiredView(source, R.id.rlUserInfo, "field 'rlUserInfo'");
    target.ll_sex_age = Utils.findRequiredViewAsType(source, R.id.ll_sex_age, "field 'll_sex_age'", LinearLayout.class);
    target.mMeItemLevel = Utils.findRequiredViewAsType(source, R.id.me_item_level, "field 'mMeItemLevel'", BillItemView.class);
    target.meCar = Utils.findRequiredViewAsType(source, R.id.me_car, "field 'meCar'", BillItemView.class);
    target.me_noble = Utils.findRequiredViewAsType(source, R.id.me_noble, "field 'me_noble'", BillItemView.class);
    // These three ids are bound as ImageView, so the layout must use an ImageView or a subclass at
    // llWallet, llTask and llRoom.
    target.llWallet = Utils.findRequiredViewAsType(source, R.id.llWallet, "field 'llWallet'", ImageView.class);
    target.llTask = Utils.findRequiredViewAsType(source, R.id.llTask, "field 'llTask'", ImageView.class);
    target.llRoom = Utils.findRequiredViewAsType(source, R.id.llRoom, "field 'llRoom'", ImageView.class);
    // The field name and the id differ here: the view with id invite is stored in llPublicMsg.
    // Renaming either side must keep this pairing.
    target.llPublicMsg = Utils.findRequiredViewAsType(source, R.id.invite, "field 'llPublicMsg'", BillItemView.class);
    target.bivMyMedal = Utils.findRequiredViewAsType(source, R.id.bivMyMedal, "field 'bivMyMedal'", BillItemView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.imvMedal1 = Utils.findRequiredViewAsType(source, R.id.imvMedal1, "field 'imvMedal1'", ImageView.class);
    target.count_icon = Utils.findRequiredViewAsType(source, R.id.count_icon, "field 'count_icon'", ImageView.class);
    // The id and the field share the spelling scoll, so changing one without the other breaks the
    // lookup.
    target.scoll = Utils.findRequiredViewAsType(source, R.id.scoll, "field 'scoll'", NestedScrollView.class);
    target.imvMedal2 = Utils.findRequiredViewAsType(source, R.id.imvMedal2, "field 'imvMedal2'", ImageView.class);
    target.tvNewVisitorCount = Utils.findRequiredViewAsType(source, R.id.tvNewVisitorCount, "field 'tvNewVisitorCount'", TextView.class);
    target.tvBecomeVip = Utils.findRequiredViewAsType(source, R.id.tvBecomeVip, "field 'tvBecomeVip'", TextView.class);
    target.mMeItemCharge = Utils.findRequiredViewAsType(source, R.id.me_item_charge, "field 'mMeItemCharge'", BillItemView.class);
    target.imvInfoRightArrow = Utils.findRequiredViewAsType(source, R.id.imvInfoRightArrow, "field 'imvInfoRightArrow'", ImageView.class);
    target.meItemMyGuild = Utils.findRequiredViewAsType(source, R.id.me_item_my_guild, "field 'meItemMyGuild'", BillItemView.class);
    target.mycard = Utils.findRequiredViewAsType(source, R.id.mycard, "field 'mycard'", BillItemView.class);
    target.me_item_chat = Utils.findRequiredViewAsType(source, R.id.me_item_chat, "field 'me_item_chat'", BillItemView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", BillItemView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.live_rc = Utils.findRequiredViewAsType(source, R.id.live_rc, "field 'live_rc'", BillItemView.class);
  }

  /**
   * Because of CallSuper, any subclass that overrides this must call it, or the fields below stay
   * bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The value is copied to a local so this.target can be cleared before the field resets, while
    // the fragment is still reachable through the local.
    MeFragment target = this.target;
    // A second call finds null here and throws, so unbinding is allowed once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the object counts as unbound even if a later
    // step fails.
    this.target = null;

    // Nulling each view field drops the fragment's references to the old view hierarchy, so those
    // views can be collected while the fragment instance stays alive. This list mirrors the
    // constructor, so any field bound there must also be cleared here.
    target.mTvUserName = null;
    target.ivUserMedal = null;
    target.mTvUserId = null;
    target.mIvUserHead = null;
    target.mTvUserAttentions = null;
    target.mTvUserAttentionText = null;
    target.mTvUserFans = null;
    target.tvAdmireNum = null;
    target.tvAge = null;
    target.imvSex = null;
    target.tvAdmireNumTips = null;
    target.mTvFansText = null;
    target.bivMyVisitor = null;
    target.mMeItemSetting = null;
    target.mLevelView = null;
    target.rlUserInfo = null;
    target.ll_sex_age = null;
    target.mMeItemLevel = null;
    target.meCar = null;
    target.me_noble = null;
    target.llWallet = null;
    target.llTask = null;
    target.llRoom = null;
    target.llPublicMsg = null;
    target.bivMyMedal = null;
    target.tvLevel = null;
    target.imvMedal1 = null;
    target.count_icon = null;
    target.scoll = null;
    target.imvMedal2 = null;
    target.tvNewVisitorCount = null;
    target.tvBecomeVip = null;
    target.mMeItemCharge = null;
    target.imvInfoRightArrow = null;
    target.meItemMyGuild = null;
    target.mycard = null;
    target.me_item_chat = null;
    target.cover = null;
    target.tvPrice = null;
    target.live_rc = null;
  }
}
