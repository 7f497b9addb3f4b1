/*
 * Data binding for the user center screen. It maps the screen's views into a 105-slot array,
 * passes most of them to the base binding, and on each pass pushes four inputs onto views. muted,
 * followed, clickListener and userInfo are stored by setters that each set one dirty bit (0x1,
 * 0x2, 0x4, 0x8) under the object's lock and request a rebind, while invalidateAll sets 0x20.
 * executeBindings later takes and clears the bits, then updates only the view groups whose bit, or
 * 0x20, is set.
 */
package com.ixrovio.tmxq.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLLinearLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.widget.rclayout.RCImageView;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.user.other.ViewPagerForScrollView;
import com.ixrovio.tmxq.widget.Banner;
import com.ixrovio.tmxq.widget.CircleImageView;
import com.ixrovio.tmxq.widget.LevelView;
import com.ixrovio.tmxq.widget.ObservableScrollView;

/**
 * The base binding declares the view fields used below, such as nicknameView, and the variable
 * fields muted, followed, clickListener and userInfo that the setters write.
 */
public class UserCenterFragmentBinding extends UserCenterFragmentBaseBinding {
    /**
     * No include descriptors are passed to mapBindings. The one included view, at slot 24, is
     * bound separately in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;

    /**
     * Maps view ids to slots 25 through 104. mapBindings places each view it finds at its slot.
     * Slots 0 to 24 are filled instead from binding tags on the views, and the constructor later
     * clears those tags.
     */
    @Nullable
    private static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();

    static {
        VIEW_ID_INDEX.put(R.id.scroll_view, 25);
        VIEW_ID_INDEX.put(R.id.bnImages, 26);
        VIEW_ID_INDEX.put(R.id.tvVoice, 27);
        VIEW_ID_INDEX.put(R.id.imvVoice, 28);
        VIEW_ID_INDEX.put(R.id.ivCountryFlag, 29);
        VIEW_ID_INDEX.put(R.id.tvErbanId, 30);
        VIEW_ID_INDEX.put(R.id.tvPrettyId, 31);
        VIEW_ID_INDEX.put(R.id.ivPrettyFlag, 32);
        VIEW_ID_INDEX.put(R.id.imvUserMedal, 33);
        VIEW_ID_INDEX.put(R.id.imvMedal1, 34);
        VIEW_ID_INDEX.put(R.id.imvMedal2, 35);
        VIEW_ID_INDEX.put(R.id.tvSignature, 36);
        VIEW_ID_INDEX.put(R.id.fl_video, 37);
        VIEW_ID_INDEX.put(R.id.fl_preview, 38);
        VIEW_ID_INDEX.put(R.id.spin_kit, 39);
        VIEW_ID_INDEX.put(R.id.iv_gaosi, 40);
        VIEW_ID_INDEX.put(R.id.svg_imageview, 41);
        VIEW_ID_INDEX.put(R.id.cp_layout, 42);
        VIEW_ID_INDEX.put(R.id.cp_bg, 43);
        VIEW_ID_INDEX.put(R.id.cp_avatar_left, 44);
        VIEW_ID_INDEX.put(R.id.cp_headwear_left, 45);
        VIEW_ID_INDEX.put(R.id.iv_state, 46);
        VIEW_ID_INDEX.put(R.id.cp_headwear_siv_left, 47);
        VIEW_ID_INDEX.put(R.id.cp_avatar_right, 48);
        VIEW_ID_INDEX.put(R.id.cp_headwear_right, 49);
        VIEW_ID_INDEX.put(R.id.cp_headwear_siv_right, 50);
        VIEW_ID_INDEX.put(R.id.iv_cp_level, 51);
        VIEW_ID_INDEX.put(R.id.tvUserName, 52);
        VIEW_ID_INDEX.put(R.id.ll_sex_age, 53);
        VIEW_ID_INDEX.put(R.id.tvAge, 54);
        VIEW_ID_INDEX.put(R.id.lvUserLevel, 55);
        VIEW_ID_INDEX.put(R.id.imvFortuneLevel, 56);
        VIEW_ID_INDEX.put(R.id.imvGrowingLevel, 57);
        VIEW_ID_INDEX.put(R.id.imvCharmLevel, 58);
        VIEW_ID_INDEX.put(R.id.ll_attention, 59);
        VIEW_ID_INDEX.put(R.id.ll_fans, 60);
        VIEW_ID_INDEX.put(R.id.llAdmire, 61);
        VIEW_ID_INDEX.put(R.id.fl_findTa_lock, 62);
        VIEW_ID_INDEX.put(R.id.fl_home_lock, 63);
        VIEW_ID_INDEX.put(R.id.clGuildInfo, 64);
        VIEW_ID_INDEX.put(R.id.ivGuildBg, 65);
        VIEW_ID_INDEX.put(R.id.ivGuildIcon, 66);
        VIEW_ID_INDEX.put(R.id.tvGuildName, 67);
        VIEW_ID_INDEX.put(R.id.tvGuildLevel, 68);
        VIEW_ID_INDEX.put(R.id.rltop1, 69);
        VIEW_ID_INDEX.put(R.id.imvTop1, 70);
        VIEW_ID_INDEX.put(R.id.imvTopHeadwear1, 71);
        VIEW_ID_INDEX.put(R.id.rltop2, 72);
        VIEW_ID_INDEX.put(R.id.imvtop2, 73);
        VIEW_ID_INDEX.put(R.id.imvtopHeadwear2, 74);
        VIEW_ID_INDEX.put(R.id.rltop3, 75);
        VIEW_ID_INDEX.put(R.id.imvtop3, 76);
        VIEW_ID_INDEX.put(R.id.imvtopHeadwear3, 77);
        VIEW_ID_INDEX.put(R.id.imvGoTop, 78);
        VIEW_ID_INDEX.put(R.id.rlFriend1, 79);
        VIEW_ID_INDEX.put(R.id.imvFriend1, 80);
        VIEW_ID_INDEX.put(R.id.imvFriendHeadwear1, 81);
        VIEW_ID_INDEX.put(R.id.rlFriend2, 82);
        VIEW_ID_INDEX.put(R.id.imvFriend2, 83);
        VIEW_ID_INDEX.put(R.id.imvFriendHeadwear2, 84);
        VIEW_ID_INDEX.put(R.id.rlFriend3, 85);
        VIEW_ID_INDEX.put(R.id.imvFriend3, 86);
        VIEW_ID_INDEX.put(R.id.imvFriendHeadwear3, 87);
        VIEW_ID_INDEX.put(R.id.imvGoFriend, 88);
        VIEW_ID_INDEX.put(R.id.rlMedal, 89);
        VIEW_ID_INDEX.put(R.id.rv_medal, 90);
        VIEW_ID_INDEX.put(R.id.llVpTitle, 91);
        VIEW_ID_INDEX.put(R.id.tvRideTitle, 92);
        VIEW_ID_INDEX.put(R.id.vRide, 93);
        VIEW_ID_INDEX.put(R.id.tvPropTitle, 94);
        VIEW_ID_INDEX.put(R.id.vProp, 95);
        VIEW_ID_INDEX.put(R.id.tvGiftTitle, 96);
        VIEW_ID_INDEX.put(R.id.vGift, 97);
        VIEW_ID_INDEX.put(R.id.vpContent, 98);
        VIEW_ID_INDEX.put(R.id.rl_nav, 99);
        VIEW_ID_INDEX.put(R.id.title, 100);
        VIEW_ID_INDEX.put(R.id.divider, 101);
        VIEW_ID_INDEX.put(R.id.iv_call_icon, 102);
        VIEW_ID_INDEX.put(R.id.tv_title, 103);
        VIEW_ID_INDEX.put(R.id.tv_price, 104);
    }

    // views
    @NonNull
    private final FrameLayout flVideoContainer;
    @NonNull
    private final ImageView imvBackground;
    @NonNull
    private final LinearLayout llRoot;

    /**
     * Starts at -1, so every bit is set and hasPendingBindings reports true before any pass. The
     * constructor's invalidateAll then replaces it with 0x20.
     */
    private long dirtyFlags = -1L;

    public UserCenterFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 105 is the slot count, one more than the highest index 104. A view absent from the tree
        // leaves its slot null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 105, INCLUDED_LAYOUTS, VIEW_ID_INDEX));
    }

    private UserCenterFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable local fields, which matches
        // onFieldChange returning false. Each argument is picked by slot index, so any change to
        // VIEW_ID_INDEX or the layout's tags must be matched here, or a view is cast to the wrong
        // type.
        super(bindingComponent, root, 0,
                (TextView) bindings[9], (TextView) bindings[8], (Banner) bindings[26],
                (ConstraintLayout) bindings[23], (ConstraintLayout) bindings[64], (CircleImageView) bindings[44],
                (CircleImageView) bindings[48], (ImageView) bindings[43], (ImageView) bindings[45],
                (ImageView) bindings[49], (SVGAImageView) bindings[47], (SVGAImageView) bindings[50],
                (ConstraintLayout) bindings[42], (View) bindings[101], (BLFrameLayout) bindings[62],
                (BLFrameLayout) bindings[63], (FrameLayout) bindings[38], (CardView) bindings[37],
                (ImageView) bindings[58], (ImageView) bindings[56], (ImageView) bindings[80],
                (ImageView) bindings[83], (ImageView) bindings[86], (ImageView) bindings[81],
                (ImageView) bindings[84], (ImageView) bindings[87], (ImageView) bindings[88],
                (ImageView) bindings[78], (ImageView) bindings[57], (ImageView) bindings[34],
                (ImageView) bindings[35], (ImageView) bindings[3], (ImageView) bindings[70],
                (ImageView) bindings[71], (ImageView) bindings[33], (ImageView) bindings[28],
                (ImageView) bindings[73], (ImageView) bindings[76], (ImageView) bindings[74],
                (ImageView) bindings[77], (ImageView) bindings[17], (ImageView) bindings[102],
                (RCImageView) bindings[29], (ImageView) bindings[51], (ImageView) bindings[40],
                (ImageView) bindings[65], (ImageView) bindings[66], (ImageView) bindings[20],
                (ImageView) bindings[32], (TextView) bindings[46], (LinearLayout) bindings[61],
                (LinearLayout) bindings[59], (LinearLayout) bindings[21], (LinearLayout) bindings[60],
                (LinearLayout) bindings[10], (LinearLayout) bindings[16], (BLLinearLayout) bindings[7],
                (LinearLayout) bindings[15], (LinearLayout) bindings[14], (LinearLayout) bindings[22],
                (LinearLayout) bindings[53], (LinearLayout) bindings[11], (LinearLayout) bindings[1],
                (LinearLayout) bindings[91], (LevelView) bindings[55], (RelativeLayout) bindings[13],
                (RelativeLayout) bindings[79], (RelativeLayout) bindings[82], (RelativeLayout) bindings[85],
                (RelativeLayout) bindings[89], (FrameLayout) bindings[99], (RelativeLayout) bindings[69],
                (RelativeLayout) bindings[72], (RelativeLayout) bindings[75], (RelativeLayout) bindings[12],
                (RecyclerView) bindings[90], (ObservableScrollView) bindings[25], (CardView) bindings[39],
                (SVGAImageView) bindings[41], (TextView) bindings[100], (TextView) bindings[6],
                (TextView) bindings[54], (TextView) bindings[19], (TextView) bindings[30],
                (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[96],
                (TextView) bindings[68], (TextView) bindings[67], (TextView) bindings[31],
                (TextView) bindings[104], (TextView) bindings[94], (TextView) bindings[92],
                (TextView) bindings[36], (TextView) bindings[103], (TextView) bindings[52],
                (TextView) bindings[27], (View) bindings[97], (View) bindings[95],
                (View) bindings[93], (ViewPagerForScrollView) bindings[98]
        );

        // Clears the binding tags that mapBindings read from these tag-mapped views, now that the
        // views are captured in fields.
        this.nicknameView.setTag(null);
        this.idView.setTag(null);
        this.topLayout.setTag(null);
        this.badgeIcon4.setTag(null);
        this.actionIcon5.setTag(null);
        this.roomIcon4.setTag(null);
        this.infoLayout2.setTag(null);
        this.infoLayout4.setTag(null);
        this.dataLayout.setTag(null);
        this.menuLayout.setTag(null);
        this.actionLayout1.setTag(null);
        this.actionLayout2.setTag(null);
        this.actionLayout3.setTag(null);
        this.actionLayout5.setTag(null);
        this.actionLayout6.setTag(null);
        // Slots 0, 18 and 2 are not passed to the base constructor, so this class holds them in
        // its own private fields.
        this.flVideoContainer = (FrameLayout) bindings[0];
        this.flVideoContainer.setTag(null);
        this.imvBackground = (ImageView) bindings[18];
        this.imvBackground.setTag(null);
        this.llRoot = (LinearLayout) bindings[2];
        this.llRoot.setTag(null);
        // Slot 24 may be null, so the included view is bound only when it was found.
        if (bindings[24] != null) {
            UserCenterIncludeBinding.bind((View) bindings[24]);
        }
        this.rankLayout.setTag(null);
        this.tagLayout.setTag(null);
        this.labelText2.setTag(null);
        this.labelText4.setTag(null);
        this.labelText6.setTag(null);
        this.labelText7.setTag(null);
        // Stores this binding as the root's tag, so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);

        // Schedules the first full pass. No view is written to until executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The same monitor guards the setters and executeBindings, so this read never sees a
        // half-updated flag word.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-refresh bit. Every guard in executeBindings tests its own bit
            // together with 0x20 (0x21, 0x22, 0x24, 0x28), so one pass after this updates all four
            // view groups.
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 5, 4, 1, 10 and 9 pick a setter. A value of the wrong type throws
        // ClassCastException. Id 9 reports true although setPosition keeps nothing. Any other id
        // changes nothing and returns false.
        boolean variableSet = true;
        if (5 == variableId) {
            setMuted((Boolean) variable);
        } else if (4 == variableId) {
            setFollowed((java.lang.Boolean) variable);
        } else if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (10 == variableId) {
            setUserInfo((UserInfo) variable);
        } else if (9 == variableId) {
            setPosition((java.lang.Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change ever reaches this method, so it
        // never asks for a rebind.
        return false;
    }

    @Override
    public void setMuted(@Nullable Boolean muted) {
        // Each storing setter follows one order: write the field, set its dirty bit under the
        // lock, notify observers with its property id, then request a rebind. The views change
        // only on the later executeBindings pass.
        this.muted = muted;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setFollowed(@Nullable java.lang.Boolean followed) {
        this.followed = followed;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Touches neither fields nor dirty flags, so setting a position never schedules a pass.
     */
    public void setPosition(@Nullable Integer position) {
        // do nothing
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // A null listener is stored too. On the next pass it removes the click listener from all
        // thirteen views.
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setUserInfo(@Nullable UserInfo userInfo) {
        // A null userInfo is accepted. The next pass then shows zero counts and the non-male icon.
        this.userInfo = userInfo;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a setter that runs during
            // this pass sets a fresh bit and schedules another pass, rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Copying the fields into locals gives every view in this pass the same set of values,
        // even if a setter runs meanwhile.
        Boolean muted = this.muted;
        java.lang.Boolean followed = this.followed;
        View.OnClickListener clickListener = this.clickListener;
        UserInfo userInfo = this.userInfo;

        int mutedVisibility = 0;
        int unmutedVisibility = 0;
        // Runs when muted changed or on a full refresh. safeUnbox turns null into false, so a null
        // muted behaves as unmuted. For example, true gives mutedVisibility VISIBLE (0) and
        // unmutedVisibility GONE (8).
        if ((dirtyFlags & 0x21L) != 0) {
            boolean mutedValue = safeUnbox(muted);
            if ((dirtyFlags & 0x21L) != 0) {
                if (mutedValue) {
                    // These extra bits are set on the local copy only, so they never reach the
                    // field or carry into the next pass.
                    dirtyFlags |= 0x800L | 0x2000L;
                } else {
                    dirtyFlags |= 0x400L | 0x1000L;
                }
            }
            mutedVisibility = mutedValue ? View.VISIBLE : View.GONE;
            unmutedVisibility = mutedValue ? View.GONE : View.VISIBLE;
        }

        int followedVisibility = 0;
        int unfollowedVisibility = 0;
        // Same scheme for followed: null or false gives followedVisibility GONE and
        // unfollowedVisibility VISIBLE.
        if ((dirtyFlags & 0x22L) != 0) {
            boolean followedValue = safeUnbox(followed);
            if ((dirtyFlags & 0x22L) != 0) {
                if (followedValue) {
                    dirtyFlags |= 0x200L | 0x8000L;
                } else {
                    dirtyFlags |= 0x100L | 0x4000L;
                }
            }
            followedVisibility = followedValue ? View.VISIBLE : View.GONE;
            unfollowedVisibility = followedValue ? View.GONE : View.VISIBLE;
        }

        Drawable userInfoGenderDrawable = null;
        String userInfoFansNumToString = null;
        String userInfoFollowNumToString = null;
        String userInfoAdmireNumToString = null;

        // Runs when userInfo changed or on a full refresh. With a null userInfo every count stays
        // 0 and gender stays 0, so each label shows "0" and the non-male icon is chosen. For
        // example, fansNum 1500 becomes "1500".
        if ((dirtyFlags & 0x28L) != 0) {
            long userInfoFansNum = 0;
            int userInfoGender = 0;
            long userInfoFollowNum = 0;
            long userInfoAdmireNum = 0;

            if (userInfo != null) {
                userInfoFansNum = userInfo.getFansNum();
                userInfoGender = userInfo.getGender();
                userInfoFollowNum = userInfo.getFollowNum();
                userInfoAdmireNum = userInfo.getAdmireNum();
            }

            userInfoFansNumToString = String.valueOf(userInfoFansNum);
            boolean userInfoGenderIsMale = userInfoGender == 1;
            userInfoFollowNumToString = String.valueOf(userInfoFollowNum);
            userInfoAdmireNumToString = String.valueOf(userInfoAdmireNum);

            if ((dirtyFlags & 0x28L) != 0) {
                if (userInfoGenderIsMale) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            // gender 1 shows the male icon, anything else the female icon
            userInfoGenderDrawable = userInfoGenderIsMale
                    ? AppCompatResources.getDrawable(this.badgeIcon4.getContext(), R.drawable.icon_male)
                    : AppCompatResources.getDrawable(this.badgeIcon4.getContext(), R.drawable.icon_gril);
        }

        // nicknameView is shown when followed is true and idView when it is false, so after this
        // pass exactly one of the two is visible.
        if ((dirtyFlags & 0x22L) != 0) {
            this.nicknameView.setVisibility(followedVisibility);
            this.idView.setVisibility(unfollowedVisibility);
        }
        // One listener serves thirteen views. Its onClick receives the clicked view, so the
        // handler tells them apart by that view's id.
        if ((dirtyFlags & 0x24L) != 0) {
            this.topLayout.setOnClickListener(clickListener);
            this.actionIcon5.setOnClickListener(clickListener);
            this.infoLayout4.setOnClickListener(clickListener);
            this.dataLayout.setOnClickListener(clickListener);
            this.menuLayout.setOnClickListener(clickListener);
            this.actionLayout1.setOnClickListener(clickListener);
            this.actionLayout2.setOnClickListener(clickListener);
            this.actionLayout3.setOnClickListener(clickListener);
            this.actionLayout5.setOnClickListener(clickListener);
            this.actionLayout6.setOnClickListener(clickListener);
            this.rankLayout.setOnClickListener(clickListener);
            this.tagLayout.setOnClickListener(clickListener);
            this.labelText4.setOnClickListener(clickListener);
        }
        // Counts are written as plain decimal strings with no grouping, so 12000 appears as 12000.
        if ((dirtyFlags & 0x28L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.badgeIcon4, userInfoGenderDrawable);
            TextViewBindingAdapter.setText(this.labelText2, userInfoAdmireNumToString);
            TextViewBindingAdapter.setText(this.labelText6, userInfoFansNumToString);
            TextViewBindingAdapter.setText(this.labelText7, userInfoFollowNumToString);
        }
        // Muted shows imvBackground and labelText4 and hides roomIcon4 and infoLayout2, and
        // unmuted does the reverse. labelText4 also carries the shared click listener, so while it
        // is GONE it takes no clicks.
        if ((dirtyFlags & 0x21L) != 0) {
            this.roomIcon4.setVisibility(unmutedVisibility);
            this.infoLayout2.setVisibility(unmutedVisibility);
            this.imvBackground.setVisibility(mutedVisibility);
            this.labelText4.setVisibility(mutedVisibility);
        }
    }
}
