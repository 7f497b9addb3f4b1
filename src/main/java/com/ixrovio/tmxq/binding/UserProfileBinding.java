/*
 * Binds a user profile layout to the ActivityNewUserInfoBinding superclass and drives several of
 * its views from four variables: user info, blocked, followed and a click listener. Each setter
 * stores its value, ORs its own bit into dirtyFlags, notifies observers of its property id and
 * requests a rebind. executeBindings copies and clears the flags under the object lock, works out
 * a gender drawable and visibility values, and then writes only the views whose bits are set. The
 * setters themselves never touch views; changes appear when the rebind runs.
 */
package com.ixrovio.tmxq.binding;

import android.content.Context;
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.noober.background.view.BLLinearLayout;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.ObservableScrollView;

public class UserProfileBinding extends ActivityNewUserInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    /**
     * Bit 0x1 marks user info, 0x2 blocked, 0x8 followed, 0x10 the click listener and 0x20 a full
     * invalidation. Bits above 0x20 are set only on a local copy inside executeBindings.
     */
    private long dirtyFlags;
    /**
     * rootLayout and ivGenderIcon are held by this class rather than the superclass;
     * ivGenderIcon's visibility follows the blocked value.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView ivGenderIcon;

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        // Each id maps to a fixed slot in the 41-entry bindings array, and the constructor's casts
        // depend on these numbers. Slots 1 to 11 have no entry here and are filled by mapBindings
        // in another way.
        viewIdsMap.put(R.id.scroll_view, 12);
        viewIdsMap.put(R.id.rv_gift_list, 13);
        viewIdsMap.put(R.id.llGiftEmpty, 14);
        viewIdsMap.put(R.id.app_bar_layout, 15);
        viewIdsMap.put(R.id.bnImages, 16);
        viewIdsMap.put(R.id.fl_video, 17);
        viewIdsMap.put(R.id.fl_preview, 18);
        viewIdsMap.put(R.id.spin_kit, 19);
        viewIdsMap.put(R.id.iv_gaosi, 20);
        viewIdsMap.put(R.id.iv_bg, 21);
        viewIdsMap.put(R.id.tvUserName, 22);
        viewIdsMap.put(R.id.tvid, 23);
        viewIdsMap.put(R.id.tvSignature, 24);
        viewIdsMap.put(R.id.ll_sex_age, 25);
        viewIdsMap.put(R.id.tvAge, 26);
        viewIdsMap.put(R.id.iv_state, 27);
        viewIdsMap.put(R.id.imvCharmLevel, 28);
        viewIdsMap.put(R.id.line_country, 29);
        viewIdsMap.put(R.id.ivCountryFlag, 30);
        viewIdsMap.put(R.id.tvCountryName, 31);
        viewIdsMap.put(R.id.tv_b, 32);
        viewIdsMap.put(R.id.rv_medal, 33);
        viewIdsMap.put(R.id.tv_gift, 34);
        viewIdsMap.put(R.id.rl_nav, 35);
        viewIdsMap.put(R.id.title, 36);
        viewIdsMap.put(R.id.divider, 37);
        viewIdsMap.put(R.id.iv_call_icon, 38);
        viewIdsMap.put(R.id.tv_title, 39);
        viewIdsMap.put(R.id.tv_price, 40);
    }

    public UserProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 is the array size and must exceed the highest slot, which is 40.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, includedLayouts, viewIdsMap));
    }

    private UserProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from the slot matching the superclass constructor's parameter
        // order. Many arguments share a type, so a wrong slot can wire a view to the wrong field
        // instead of failing with ClassCastException.
        super(bindingComponent, root, 0, (TextView) bindings[4], (AppBarLayout) bindings[15], (TextView) bindings[3], (ImageView) bindings[16],
                (ConstraintLayout) bindings[11], (View) bindings[37], (FrameLayout) bindings[18], (CardView) bindings[17], (ImageView) bindings[28],
                (ImageView) bindings[1], (ImageView) bindings[5], (ImageView) bindings[21], (ImageView) bindings[38], (ImageView) bindings[30],
                (ImageView) bindings[20], (ImageView) bindings[8], (TextView) bindings[27], (LinearLayout) bindings[29], (LinearLayout) bindings[9],
                (LinearLayout) bindings[14], (BLLinearLayout) bindings[2], (LinearLayout) bindings[10], (LinearLayout) bindings[25],
                (FrameLayout) bindings[35], (RecyclerView) bindings[13], (RecyclerView) bindings[33], (ObservableScrollView) bindings[12],
                (CardView) bindings[19], (TextView) bindings[36], (TextView) bindings[26], (TextView) bindings[32], (TextView) bindings[31],
                (TextView) bindings[7], (TextView) bindings[34], (TextView) bindings[40], (TextView) bindings[24], (TextView) bindings[39],
                (TextView) bindings[22], (TextView) bindings[23]);
        // This -1 is replaced by 0x20 when invalidateAll runs at the end of this constructor.
        this.dirtyFlags = -1L;
        this.tvNickname.setTag(null);
        this.tvId.setTag(null);
        this.clContainer.setTag(null);
        this.ivLevel.setTag(null);
        this.ivVip.setTag(null);
        this.ivBadge.setTag(null);
        this.llInfo.setTag(null);
        this.blTags.setTag(null);
        this.llFollow.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivGenderIcon = (ImageView) bindings[6];
        this.ivGenderIcon.setTag(null);
        this.tvLevel.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Property ids map to setters: 10 user info, 5 blocked, 9 charm level, 4 followed and 1
        // click listener. A value of the wrong type for its id throws ClassCastException, and an
        // unknown id returns false.
        if (10 == variableId) {
            this.setUserInfo((UserInfo) variable);
            variableSet = true;
        } else if (5 == variableId) {
            this.setBlocked((Boolean) variable);
            variableSet = true;
        } else if (9 == variableId) {
            this.setCharmLevel((Integer) variable);
            variableSet = true;
        } else if (4 == variableId) {
            this.setFollowed((Boolean) variable);
            variableSet = true;
        } else if (1 == variableId) {
            this.setClickListener((View.OnClickListener) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setCharmLevel(@Nullable Integer charmLevel) {

    }

    @Override
    public void setBlocked(@Nullable Boolean blocked) {
        // The value is stored before the lock is taken and is read on the next binding pass. Null
        // is allowed and later unboxes to false.
        this.blocked = blocked;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setFollowed(@Nullable Boolean followed) {
        this.followed = followed;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setUserInfo(@Nullable UserInfo userInfo) {
        this.userInfo = userInfo;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 0x10 selects the listener step, which assigns the same listener to five views.
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Because the flags are copied and cleared under the lock, a setter that runs during a
            // pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Drawable genderDrawable = null;
        UserInfo userInfo = this.userInfo;
        Boolean blocked = this.blocked;
        Boolean followed = this.followed;
        View.OnClickListener clickListener = this.clickListener;
        // Visibility values are View.VISIBLE (0) and View.GONE (8). The default of 0 remains only
        // when its branch is skipped, and in that case the matching views are not touched.
        int blockedHiddenVisibility = 0;
        int blockedShownVisibility = 0;
        int followedShownVisibility = 0;
        int followedHiddenVisibility = 0;
        // Bit 0x20 is set by invalidateAll and forces every binding below
        if ((0x21L & dirtyFlags) != 0L) {
            // A null user counts as gender 0. Only gender 1 picks icon_male; every other value,
            // including a null user, picks icon_gril.
            int gender = userInfo != null ? userInfo.getGender() : 0;
            boolean isMale = gender == 1;
            if ((0x21L & dirtyFlags) != 0L) {
                if (isMale) {
                    // These branch bits are ORed only into the local dirtyFlags and are never
                    // written back to the field.
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            // The drawable is loaded with the context of ivLevel, the view it is later set on.
            Context context = this.ivLevel.getContext();
            genderDrawable = isMale ? AppCompatResources.getDrawable(context, R.drawable.icon_male) : AppCompatResources.getDrawable(context, R.drawable.icon_gril);
        }

        if ((0x22L & dirtyFlags) != 0L) {
            // safeUnbox turns a null Boolean into false, so an unset blocked value produces the
            // unblocked state.
            boolean safeUnboxBlocked = ViewDataBinding.safeUnbox(blocked);
            if ((0x22L & dirtyFlags) != 0L) {
                if (safeUnboxBlocked) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x4000L;
                }
            }

            // Example: blocked true gives hidden 8 and shown 0, so ivBadge and llInfo disappear
            // while ivGenderIcon and tvLevel appear. Blocked false or null reverses this.
            blockedHiddenVisibility = safeUnboxBlocked ? 8 : 0;
            blockedShownVisibility = safeUnboxBlocked ? 0 : 8;
        }

        if ((0x28L & dirtyFlags) != 0L) {
            boolean safeUnboxFollowed = ViewDataBinding.safeUnbox(followed);
            if ((0x28L & dirtyFlags) != 0L) {
                if (safeUnboxFollowed) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000L;
                }
            }

            // followed true shows tvNickname (0) and removes tvId (8); false or null does the
            // opposite.
            followedShownVisibility = safeUnboxFollowed ? 0 : 8;
            followedHiddenVisibility = safeUnboxFollowed ? 8 : 0;
        }

        if ((0x28L & dirtyFlags) != 0L) {
            this.tvNickname.setVisibility(followedShownVisibility);
            this.tvId.setVisibility(followedHiddenVisibility);
        }

        // Runs for a new listener or a full invalidation; a null listener removes click handling
        // from all five views.
        if ((0x30L & dirtyFlags) != 0L) {
            this.clContainer.setOnClickListener(clickListener);
            this.ivVip.setOnClickListener(clickListener);
            this.blTags.setOnClickListener(clickListener);
            this.llFollow.setOnClickListener(clickListener);
            this.tvLevel.setOnClickListener(clickListener);
        }

        // genderDrawable is assigned only when this same 0x21 mask matched earlier, so both checks
        // must keep the same mask.
        if ((0x21L & dirtyFlags) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.ivLevel, genderDrawable);
        }

        if ((0x22L & dirtyFlags) != 0L) {
            this.ivBadge.setVisibility(blockedHiddenVisibility);
            this.llInfo.setVisibility(blockedHiddenVisibility);
            this.ivGenderIcon.setVisibility(blockedShownVisibility);
            this.tvLevel.setVisibility(blockedShownVisibility);
        }
    }
}
