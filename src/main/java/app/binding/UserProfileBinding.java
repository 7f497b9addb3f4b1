package app.binding;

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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.pelridor.erban.libcommon.widget.rclayout.RCImageView;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.ui.widget.ShimmerTextView;
import com.ixrovio.tmxq.ui.widget.VipIdView;
import com.ixrovio.tmxq.widget.AutoRunRecyclerView;
import com.ixrovio.tmxq.widget.Banner;
import com.ixrovio.tmxq.widget.MarqueeTextView;
import com.ixrovio.tmxq.widget.ObservableScrollView;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

/**
 * Data-binding class for the user profile layout. Slots 0–14 of the bindings array are found
 * through their layout tags and the rest through viewIdMap. Six variables reach the views, and
 * each of the five that rebinds has its own dirty bit.
 */
public class UserProfileBinding extends ActivityUserInfoBinding  {

    /**
     * Maps a view id to its slot in the bindings array (15–82). Each slot number must match the
     * cast at that index in the private constructor.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.ixrovio.tmxq.R.id.scroll_view, 15);
        viewIdMap.put(com.ixrovio.tmxq.R.id.rl_top, 16);
        viewIdMap.put(com.ixrovio.tmxq.R.id.bnImages, 17);
        viewIdMap.put(com.ixrovio.tmxq.R.id.fl_video, 18);
        viewIdMap.put(com.ixrovio.tmxq.R.id.fl_preview, 19);
        viewIdMap.put(com.ixrovio.tmxq.R.id.spin_kit, 20);
        viewIdMap.put(com.ixrovio.tmxq.R.id.iv_gaosi, 21);
        viewIdMap.put(com.ixrovio.tmxq.R.id.iv_game, 22);
        viewIdMap.put(com.ixrovio.tmxq.R.id.iv_game_mp4, 23);
        viewIdMap.put(com.ixrovio.tmxq.R.id.iv_big_ic, 24);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tv_big_rank, 25);
        viewIdMap.put(com.ixrovio.tmxq.R.id.space, 26);
        viewIdMap.put(com.ixrovio.tmxq.R.id.iv_bg, 27);
        viewIdMap.put(com.ixrovio.tmxq.R.id.iv_state, 28);
        viewIdMap.put(com.ixrovio.tmxq.R.id.sign_day_card_bg, 29);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tv_sign_days, 30);
        viewIdMap.put(com.ixrovio.tmxq.R.id.iv_avatar, 31);
        viewIdMap.put(com.ixrovio.tmxq.R.id.iv_cp_link, 32);
        viewIdMap.put(com.ixrovio.tmxq.R.id.rv_user_avatar, 33);
        viewIdMap.put(com.ixrovio.tmxq.R.id.iv_headwear, 34);
        viewIdMap.put(com.ixrovio.tmxq.R.id.svga_headwear, 35);
        viewIdMap.put(com.ixrovio.tmxq.R.id.fl_home_lock, 36);
        viewIdMap.put(com.ixrovio.tmxq.R.id.rl_info, 37);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tvUserName, 38);
        viewIdMap.put(com.ixrovio.tmxq.R.id.ll_sex_age, 39);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tvAge, 40);
        viewIdMap.put(com.ixrovio.tmxq.R.id.ivCountryFlag, 41);
        viewIdMap.put(com.ixrovio.tmxq.R.id.cl_ids, 42);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tvErbanId, 43);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tvPrettyId, 44);
        
        viewIdMap.put(com.ixrovio.tmxq.R.id.iv_copy_id, 45);
        viewIdMap.put(com.ixrovio.tmxq.R.id.vPwdTip, 46);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tv_exclusive_edit, 47);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tv_exclusive_title, 48);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tv_time, 49);
        viewIdMap.put(com.ixrovio.tmxq.R.id.ll_level, 50);
        viewIdMap.put(com.ixrovio.tmxq.R.id.svga_vip, 51);
        viewIdMap.put(com.ixrovio.tmxq.R.id.imvUserMedal, 52);
        viewIdMap.put(com.ixrovio.tmxq.R.id.imvFortuneLevel, 53);
        viewIdMap.put(com.ixrovio.tmxq.R.id.imvGrowingLevel, 54);
        viewIdMap.put(com.ixrovio.tmxq.R.id.imvCharmLevel, 55);
        viewIdMap.put(com.ixrovio.tmxq.R.id.imvGameLevel, 56);
        viewIdMap.put(com.ixrovio.tmxq.R.id.medal_layout_parent, 57);
        viewIdMap.put(com.ixrovio.tmxq.R.id.sv_medal1, 58);
        viewIdMap.put(com.ixrovio.tmxq.R.id.sv_medal2, 59);
        viewIdMap.put(com.ixrovio.tmxq.R.id.sv_medal3, 60);
        viewIdMap.put(com.ixrovio.tmxq.R.id.sv_medal4, 61);
        viewIdMap.put(com.ixrovio.tmxq.R.id.sv_medal5, 62);
        viewIdMap.put(com.ixrovio.tmxq.R.id.rv_wealth_rank, 63);
        viewIdMap.put(com.ixrovio.tmxq.R.id.iv_follow, 64);
        viewIdMap.put(com.ixrovio.tmxq.R.id.ll_attention, 65);
        viewIdMap.put(com.hbb20.R.id.guideline, 66);
        viewIdMap.put(com.ixrovio.tmxq.R.id.ll_fans, 67);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tvSignature, 68);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tab_indicator, 69);
        viewIdMap.put(com.ixrovio.tmxq.R.id.vpContent, 70);
        viewIdMap.put(com.ixrovio.tmxq.R.id.bg_blur, 71);
        viewIdMap.put(com.ixrovio.tmxq.R.id.iv_banned_hint, 72);
        viewIdMap.put(com.ixrovio.tmxq.R.id.rl_nav, 73);
        viewIdMap.put(com.hbb20.R.id.title, 74);
        viewIdMap.put(com.ixrovio.tmxq.R.id.rl_more, 75);
        viewIdMap.put(com.ixrovio.tmxq.R.id.iv_call, 76);
        viewIdMap.put(com.ixrovio.tmxq.R.id.ll_call, 77);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tv_call, 78);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tv_price, 79);
        viewIdMap.put(com.ixrovio.tmxq.R.id.svga_ride, 80);
        viewIdMap.put(com.ixrovio.tmxq.R.id.mp4_ride, 81);
        viewIdMap.put(com.ixrovio.tmxq.R.id.iv_zjclose, 82);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View spacerView;

    // One bit per bound variable still to be applied; 0x40 marks everything as changed.
    private long dirtyFlags = -1;

    public UserProfileBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 83 is the array size, one slot for each index 0–82. An entry above 82 needs this number
        // raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 83, null, viewIdMap));
    }

    /**
     * Replaces the flags rather than ORing them in. 0x40 is part of every mask tested in
     * executeBindings, so this one bit refreshes every view group.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while a setter or invalidateAll has marked a change that executeBindings has not yet
     * taken.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setOnline((Boolean) variable);
        }
        else if (4 == variableId) {
            setVip((Boolean) variable);
        }
        else if (1 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setUserInfo((UserInfo) variable);
        }
        else if (10 == variableId) {
            setRank((java.lang.Integer) variable);
        }
        else if (9 == variableId) {
            setFollowed((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        // Bit 0x4. The id passed to notifyPropertyChanged is the same one setVariable maps to this
        // setter.
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }



    @Override
    public void setVip(@Nullable Boolean vip) {
        // Bit 0x2. A null value is bound as false.
        this.mVip = vip;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setOnline(@Nullable Boolean online) {
        // Bit 0x1. A null value is bound as offline.
        this.mOnline = online;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }


    @Override
    public void setFollowed(@Nullable Boolean followed) {
        // Bit 0x20. A null value counts as not followed.
        this.mFollowed = followed;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setUserInfo(@Nullable UserInfo userInfo) {
        // Bit 0x8. A null value binds zero counts and the female icon.
        this.mUserInfo = userInfo;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Stores the value only. No dirty bit, property notification or rebind follows, and
     * executeBindings does not read it.
     */
    public void setRank(@Nullable java.lang.Integer Rank) {
        this.mPageIndex = Rank;
    }

    @Override
    protected void executeBindings() {
        long llatedege = 0;
       // Copy and clear under the lock. A setter that runs during this pass then sets fresh bits
       // and schedules another pass instead of being lost.
       synchronized (this){
           llatedege = dirtyFlags;
           dirtyFlags = 0;
       }
       
        // Fields are read after the flags are taken. A value set between the two is applied now
        // and again on the next pass.
        Boolean online = this.mOnline;
        Boolean vip = this.mVip;
        android.view.View.OnClickListener clickHandler = this.mClickHandler;
        UserInfo userInfo = this.mUserInfo;
        Boolean followed = this.mFollowed;

        int layoutOnLineGONE = 0;
        int layoutOnlineVISIBLE = 0;



        long dirtyFlags = llatedege;
        // Example: online true gives layoutOnLineGONE 8 (View.GONE) and layoutOnlineVISIBLE 0
        // (View.VISIBLE). A null value unboxes to false and gives the reverse.
        if ((dirtyFlags & 0x41L) != 0) {
            boolean onLineFlag = ViewDataBinding.safeUnbox(online);
                if((dirtyFlags & 0x41L) != 0) {
                    if(onLineFlag) {
                            dirtyFlags |= 0x41000L;
                    } else {
                            dirtyFlags |= 0x20800L;
                    }
                }
            layoutOnLineGONE = onLineFlag ? 8 : 0;
            layoutOnlineVISIBLE = onLineFlag ? 0 : 8;
        }

        String vipText = null;
        int vipTextColor = 0;
        if ((dirtyFlags & 0x42L) != 0) {
            boolean vipflag = ViewDataBinding.safeUnbox(vip);
            if ((dirtyFlags & 0x42L) != 0) {
                if (vipflag) {
                    dirtyFlags |= 0x4100L;
                } else {
                    dirtyFlags |= 0x2080L;
                }
            }
            // Text and colour come from textMessageButton's resources. True picks
            // R.string.followed with color_b191b6; false or null picks follow with color_b83ccb.
            vipText = textMessageButton.getResources().getString(vipflag ? com.ixrovio.tmxq.R.string.followed : com.ixrovio.tmxq.R.string.follow);
            vipTextColor = ViewDataBinding.getColorFromResource(textMessageButton, vipflag ? com.ixrovio.tmxq.R.color.color_b191b6 : com.ixrovio.tmxq.R.color.color_b83ccb);

        }
        String attentionNumber = null;
        String fansNuumber = null;
        Drawable drawable = null;
        long msgp = 0;
        int genderno = 0;
        long userInfoNullable = 0;
        int followVisible = 0;
            // If userInfo is null, both counts and the gender stay 0. The views then show "0", "0"
            // and the female icon. Only gender 1 selects the male icon.
            if((dirtyFlags & 0x48L) != 0) {
                if(userInfo != null) {
                    msgp = userInfo.getFansNum();
                        genderno = userInfo.getGender();
                    userInfoNullable = userInfo.getFollowNum();
                }
                // A count such as 1200 becomes "1200", with no digit grouping.
                attentionNumber = String.valueOf(userInfoNullable);
                    boolean genderFlag =  (genderno == 1) ? true : false;
                    fansNuumber = String.valueOf(msgp);
                        if((dirtyFlags & 0x48L) != 0) {
                            if(genderFlag) {
                               dirtyFlags |= 0x400L;
                                } else {
                               dirtyFlags |= 0x200L;
                            }
                        }
                    drawable = AppCompatResources.getDrawable(imageLevel.getContext(), genderFlag ? com.ixrovio.tmxq.R.drawable.icon_male : com.ixrovio.tmxq.R.drawable.icon_female_white);
            }

            if ((dirtyFlags & 0x60L) != 0) {
                boolean followFlag = ViewDataBinding.safeUnbox(followed);
                if((dirtyFlags & 0x60L) != 0) {
                    if(followFlag) {
                        dirtyFlags |= 0x10000L;
                        } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // followed true shows layoutInfo with 0. False or null hides it with 8, which is
                // View.GONE.
                followVisible = followFlag ? 0 : 8;
            }

            if((dirtyFlags & 0x44L) != 0) {
                // The same listener goes to all eight views, so the handler has to tell them apart
                // by the view it receives. A null listener is passed on as is.
                layoutTop.setOnClickListener(clickHandler);
                layoutMiddle.setOnClickListener(clickHandler);

                    imageStar.setOnClickListener(clickHandler);
                imageWealth.setOnClickListener(clickHandler);
                imageMedal.setOnClickListener(clickHandler);
                textGiftButton.setOnClickListener(clickHandler);
                textMessageButton.setOnClickListener(clickHandler);
                textReportButton.setOnClickListener(clickHandler);
            }

            if((dirtyFlags & 0x48L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(imageLevel,drawable);
                // The fans count goes into textCity and the follow count into textConstellation.
                TextViewBindingAdapter.setText(textCity, fansNuumber);
                TextViewBindingAdapter.setText(textConstellation, attentionNumber);

                    }

            if ((dirtyFlags & 0x41L) != 0) {
                // imageWealth shows only when online. imageHat and spacerView are gone when online
                // and visible otherwise.
                imageWealth.setVisibility(layoutOnlineVISIBLE);
                imageHat.setVisibility(layoutOnLineGONE);
                spacerView.setVisibility(layoutOnLineGONE);
            }

            if((dirtyFlags & 0x60L) != 0) {
                layoutInfo.setVisibility(followVisible);
            }

        if ((dirtyFlags & 0x42L) != 0) {
                TextViewBindingAdapter.setText(textMessageButton, vipText);
                textMessageButton.setTextColor(vipTextColor);
            }


    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

       private UserProfileBinding(DataBindingComponent bindingComponent,
                               View root,
                               Object[] bindings){
        // Arguments must follow the parameter order of ActivityUserInfoBinding's constructor. Each
        // index must be the slot that viewIdMap or the layout tag gives that view; otherwise the
        // cast throws ClassCastException or the wrong view lands in a field.
        super(bindingComponent, root, 0
                , (ImageView) bindings[71]

                , (Banner) bindings[17]
                , (ConstraintLayout) bindings[14]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[42]
                , (BLFrameLayout) bindings[36]
                , (FrameLayout) bindings[19]
                , (CardView) bindings[18]
                , (Guideline) bindings[66]
                , (ImageView) bindings[55]
                , (ImageView) bindings[53]
                , (ImageView) bindings[56]
                , (ImageView) bindings[54]
                 , (ImageView) bindings[3]
                , (ImageView) bindings[52]
                , (ShapeableImageView) bindings[31]
                , (ImageView) bindings[8]
                , (ImageView) bindings[72]
                , (ImageView) bindings[27]
                , (ImageView) bindings[24]
                , (ImageView) bindings[76]
                , (ImageView) bindings[45]
                , (RCImageView) bindings[41]
                , (ImageView) bindings[32]
                , (ImageView) bindings[9]
                , (ImageView) bindings[64]
                , (ImageView) bindings[22]
                , (AnimView) bindings[23]
                , (ImageView) bindings[21]
                , (ImageView) bindings[34]
                , (ImageView) bindings[10]
                , (TextView) bindings[28]

                , (XTextView) bindings[82]
                , (LinearLayout) bindings[65]
                , (ConstraintLayout) bindings[11]
                , (LinearLayout) bindings[77]
                , (LinearLayout) bindings[67]
                , (LinearLayout) bindings[50]
                , (LinearLayout) bindings[39]
                 , (ImageView) bindings[2]
                , (LinearLayout) bindings[57]
                , (AnimView) bindings[81]
                , (ConstraintLayout) bindings[37]
                , (RelativeLayout) bindings[75]
                , (ConstraintLayout) bindings[73]
                , (RelativeLayout) bindings[16]
                , (RecyclerView) bindings[33]
                , (AutoRunRecyclerView) bindings[63]
                , (ObservableScrollView) bindings[15]
                , (ImageView) bindings[29]
                , (Space) bindings[26]
                , (CardView) bindings[20]
                , (ImageView) bindings[58]
                , (ImageView) bindings[59]
                , (ImageView) bindings[60]
                , (ImageView) bindings[61]
                , (ImageView) bindings[62]
                , (SVGAImageView) bindings[35]
                , (SVGAImageView) bindings[80]
                , (SVGAImageView) bindings[51]
                , (MagicIndicator) bindings[69]
                , (TextView) bindings[74]
                , (TextView) bindings[40]
                , (BLTextView) bindings[25]
                , (TextView) bindings[78]
                , (DrawableTextView) bindings[43]
                , (DrawableTextView) bindings[47]
                , (MarqueeTextView) bindings[48]
                , (TextView) bindings[6]
                , (DrawableTextView) bindings[1]
                , (TextView) bindings[5]
                , (DrawableTextView) bindings[12]
                , (VipIdView) bindings[44]
                , (TextView) bindings[79]
                , (DrawableTextView) bindings[13]
                , (MarqueeTextView) bindings[30]
                , (TextView) bindings[68]
                , (DrawableTextView) bindings[49]
                , (ShimmerTextView) bindings[38]
                , (View) bindings[46]
                , (RtlViewPager) bindings[70]

        );
        // The bound views carry layout tags only so mapBindings can find them. The tags are
        // cleared once the views are held.
        this.layoutTop.setTag(null);
        this.layoutMiddle.setTag(null);
        this.imageLevel.setTag(null);
        this.imageStar.setTag(null);
        this.imageWealth.setTag(null);
        this.imageHat.setTag(null);
        this.layoutInfo.setTag(null);
        this.imageMedal.setTag(null);
        // Slot 0 is the root layout and slot 7 the spacer. Both are held in this class rather than
        // in the base class.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.spacerView  = (View) bindings[7];
        spacerView.setTag(null);
        this.textCity.setTag(null);
        this.textGiftButton.setTag(null);
        this.textConstellation.setTag(null);
        this.textMessageButton.setTag(null);
        this.textReportButton.setTag(null);
        
        // The root tag lets the binding be found from the root view. invalidateAll then schedules
        // the first full bind.
        setRootTag(root);
        invalidateAll();
    }
}
