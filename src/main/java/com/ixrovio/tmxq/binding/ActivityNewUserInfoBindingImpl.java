/*
 * Data binding for the user profile layout, with no binding expressions of its own. The static
 * `VIEW_IDS` map assigns each view ID a slot. The constructor has `mapBindings` fill a 53-slot
 * array from the view tree, passes slots 1 to 39 to the superclass as typed views, and keeps the
 * whole array for the button slots. Each setter stores its value and calls `invalidateAll`, which
 * marks the binding dirty and requests a rebind. Later, `executeBindings` clears the flag, copies
 * the user's nickname into the two text views and sets the click listener on every button.
 */
package com.ixrovio.tmxq.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixrovio.tmxq.R;
import com.pelridor.xchat_core.user.bean.UserInfo;

/**
 * Data binding of activity_new_user_info: the nickname shows userInfo's, and the profile's buttons (follow and fans
 * lists among them) call the click listener.
 */
public class ActivityNewUserInfoBindingImpl extends ActivityNewUserInfoBinding {

    /** Slot 0 is the root (by its tag); the bound views follow in the order of the superclass constructor, then the buttons. */
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();
    /**
     * Each ID here goes to slot 40 plus its index. `executeBindings` sets the listener on every
     * slot from 40 up, so adding an ID here is enough to route its clicks to the click listener.
     */
    private static final int[] BUTTONS = {R.id.rlBosonFriend, R.id.rltopsupper, R.id.iv_back, R.id.iv_more, R.id.ll_go_attention,
            R.id.llAdmire, R.id.ll_send_msg, R.id.tv_edit, R.id.llTryListen, R.id.tv_voice, R.id.llFindTa, R.id.llTaHome,
            R.id.cl_call};
    /**
     * There are 40 fixed slots (0 for the root, 1 to 39 for the typed views) plus 13 buttons,
     * giving 53. The highest slot filled is 52, which must stay below this size.
     */
    private static final int SLOTS = 40 + BUTTONS.length;
    static {
        VIEW_IDS.put(R.id.title, 1);
        VIEW_IDS.put(R.id.app_bar, 2);
        VIEW_IDS.put(R.id.tv_nickname, 3);
        VIEW_IDS.put(R.id.iv_avatar, 4);
        VIEW_IDS.put(R.id.cl_container, 5);
        VIEW_IDS.put(R.id.divider, 6);
        VIEW_IDS.put(R.id.fl_banner, 7);
        VIEW_IDS.put(R.id.cv_card, 8);
        VIEW_IDS.put(R.id.iv_gender, 9);
        VIEW_IDS.put(R.id.iv_level, 10);
        VIEW_IDS.put(R.id.iv_vip, 11);
        VIEW_IDS.put(R.id.iv_banner, 12);
        VIEW_IDS.put(R.id.iv_user_bg, 13);
        VIEW_IDS.put(R.id.iv_charm, 14);
        VIEW_IDS.put(R.id.iv_wealth, 15);
        VIEW_IDS.put(R.id.iv_badge, 16);
        VIEW_IDS.put(R.id.tv_sign, 17);
        VIEW_IDS.put(R.id.ll_info, 18);
        VIEW_IDS.put(R.id.ll_follow_fans, 19);
        VIEW_IDS.put(R.id.ll_medals, 20);
        VIEW_IDS.put(R.id.bl_tags, 21);
        VIEW_IDS.put(R.id.ll_attention, 22);
        VIEW_IDS.put(R.id.ll_fans, 23);
        VIEW_IDS.put(R.id.fl_gift, 24);
        VIEW_IDS.put(R.id.rv_gift, 25);
        VIEW_IDS.put(R.id.rv_medal, 26);
        VIEW_IDS.put(R.id.scroll_view, 27);
        VIEW_IDS.put(R.id.cv_section, 28);
        VIEW_IDS.put(R.id.tv_follow_count, 29);
        VIEW_IDS.put(R.id.tv_fans_count, 30);
        VIEW_IDS.put(R.id.tv_gift_count, 31);
        VIEW_IDS.put(R.id.tv_visit_count, 32);
        VIEW_IDS.put(R.id.tv_level, 33);
        VIEW_IDS.put(R.id.tv_id, 34);
        VIEW_IDS.put(R.id.tv_age, 35);
        VIEW_IDS.put(R.id.tv_city, 36);
        VIEW_IDS.put(R.id.tv_constellation, 37);
        VIEW_IDS.put(R.id.tv_job, 38);
        VIEW_IDS.put(R.id.tv_intro, 39);
        // Places button i at slot 40 + i; for example, `cl_call`, at index 12, lands in slot 52.
        for (int i = 0; i < BUTTONS.length; i++) {
            VIEW_IDS.put(BUTTONS[i], 40 + i);
        }
    }

    private final Object[] views;
    private boolean dirty = true;

    public ActivityNewUserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // `mapBindings` fills a new array of `SLOTS` entries with the views it finds under
        // `VIEW_IDS`. The private constructor below then reads that array by slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, SLOTS, null, VIEW_IDS));
    }

    private ActivityNewUserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass there are no observed local fields, which matches
        // `onFieldChange` returning false. Indexes 1 to 39 must match the slots in `VIEW_IDS` and
        // the superclass constructor's parameter order.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (com.google.android.material.appbar.AppBarLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.view.View) bindings[6]
                , (android.widget.FrameLayout) bindings[7]
                , (androidx.cardview.widget.CardView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[20]
                , (com.noober.background.view.BLLinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.FrameLayout) bindings[24]
                , (androidx.recyclerview.widget.RecyclerView) bindings[25]
                , (androidx.recyclerview.widget.RecyclerView) bindings[26]
                , (com.ixrovio.tmxq.widget.ObservableScrollView) bindings[27]
                , (androidx.cardview.widget.CardView) bindings[28]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[38]
                , (android.widget.TextView) bindings[39]
        );
        // The whole array is kept because the button slots from 40 up have no typed fields;
        // `executeBindings` reaches them only through this array.
        views = bindings;
        ((View) bindings[0]).setTag(null);
        // Clears the tag on the root view held in slot 0, then `setRootTag` stores this binding on
        // the root, so the binding can later be recovered from the view.
        setRootTag(root);
        // Starts out dirty with a rebind requested, so the first pass runs even if no setter is
        // called; it shows a null nickname and no click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The dirty flag is read and written only under the lock on this object; this method,
        // `hasPendingBindings` and `executeBindings` all take the same lock.
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts no variable by ID and reports false for every one; values reach this binding
        // only through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind; only the setters and
        // `invalidateAll` do.
        return false;
    }

    @Override
    public void setFollowed(@Nullable Boolean value) {
        // Like the other setters, this only stores the value and requests a rebind; the views
        // change in `executeBindings`, not here.
        this.followed = value;
        invalidateAll();
    }

    @Override
    public void setBlocked(@Nullable Boolean value) {
        this.blocked = value;
        invalidateAll();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener value) {
        this.clickListener = value;
        invalidateAll();
    }

    @Override
    public void setUserInfo(@Nullable UserInfo value) {
        this.userInfo = value;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the fields are read. A setter that runs during this pass
            // sets it again and requests a new pass, rather than having its change lost.
            dirty = false;
        }
        // A null `userInfo` gives a null nickname, which clears both the nickname text and the
        // title.
        String nick = userInfo != null ? userInfo.getNick() : null;
        tvNickname.setText(nick);
        title.setText(nick);
        // Starts at slot 40, so only the button slots get the listener. A null `clickListener`
        // removes the listener from each of them.
        for (int i = 40; i < views.length; i++) {
            ((View) views[i]).setOnClickListener(clickListener);
        }
        // The follow and fans layouts are typed superclass fields, not button slots, so the loop
        // does not reach them and they get the listener here.
        llFollow.setOnClickListener(clickListener);
        llFans.setOnClickListener(clickListener);
    }
}
