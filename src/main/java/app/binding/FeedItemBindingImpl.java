/*
 * Concrete data-binding class that resolves the views of a 46-slot layout and hands them to
 * ItemVoiceGroupItemBinding's constructor. It has no variables or expressions, so nothing is bound
 * after construction. mapBindings fills the array from VIEW_IDS, with slot 0 as the root. The
 * constructor passes the slots in the order the parent expects, clears the root's tag and calls
 * invalidateAll. Each later executeBindings only resets the dirty mask.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovio.tmxq.R;

public class FeedItemBindingImpl extends ItemVoiceGroupItemBinding  {

    /**
     * Maps 45 view ids to slots 1 to 45 of the bindings array. Every view except the root in slot
     * 0 is found by id.
     */
    private static final android.util.SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(R.id.iv_user_head, 1);
        VIEW_IDS.put(R.id.head_wear_image_view, 2);
        VIEW_IDS.put(R.id.svga_wear, 3);
        VIEW_IDS.put(R.id.nick_name_text_view, 4);
        VIEW_IDS.put(R.id.iv_system, 5);
        VIEW_IDS.put(R.id.iv_country, 6);
        VIEW_IDS.put(R.id.ll_sex_age, 7);
        VIEW_IDS.put(R.id.imvSex, 8);
        VIEW_IDS.put(R.id.tvAge, 9);
        VIEW_IDS.put(R.id.iv_follow, 10);
        VIEW_IDS.put(R.id.iv_report, 11);
        VIEW_IDS.put(R.id.ll_location, 12);
        VIEW_IDS.put(R.id.imvLocation, 13);
        VIEW_IDS.put(R.id.tvLocation, 14);
        VIEW_IDS.put(R.id.tv_officil, 15);
        VIEW_IDS.put(R.id.iv_badg1, 16);
        VIEW_IDS.put(R.id.iv_badg2, 17);
        VIEW_IDS.put(R.id.iv_badg3, 18);
        VIEW_IDS.put(R.id.iv_badg4, 19);
        VIEW_IDS.put(R.id.iv_badg5, 20);
        VIEW_IDS.put(R.id.ll_medal, 21);
        VIEW_IDS.put(R.id.sv_medal1, 22);
        VIEW_IDS.put(R.id.sv_medal2, 23);
        VIEW_IDS.put(R.id.sv_medal3, 24);
        VIEW_IDS.put(R.id.tvPrettyId, 25);
        VIEW_IDS.put(R.id.dlv_online, 26);
        VIEW_IDS.put(R.id.iv_living, 27);
        VIEW_IDS.put(R.id.tv_time, 28);
        // This id comes from another package's R class. mapBindings compares it with the view ids
        // in the inflated layout just like the app's own ids, so the view must carry that id.
        VIEW_IDS.put(com.hbb20.R.id.tv_content, 29);
        VIEW_IDS.put(R.id.nine_grid_view, 30);
        VIEW_IDS.put(R.id.dt_topic, 31);
        VIEW_IDS.put(R.id.cv_event, 32);
        VIEW_IDS.put(R.id.bg_image, 33);
        VIEW_IDS.put(R.id.tv_event_title, 34);
        VIEW_IDS.put(R.id.tv_agency, 35);
        VIEW_IDS.put(R.id.iv_time, 36);
        VIEW_IDS.put(R.id.tv_ac_time, 37);
        VIEW_IDS.put(R.id.at_room, 38);
        VIEW_IDS.put(R.id.iv_room, 39);
        VIEW_IDS.put(R.id.tv_room_title, 40);
        VIEW_IDS.put(R.id.tv_room_desc, 41);
        VIEW_IDS.put(R.id.voice_iv_more, 42);
        VIEW_IDS.put(R.id.rb_like, 43);
        VIEW_IDS.put(R.id.rb_comment, 44);
        VIEW_IDS.put(R.id.iv_gift, 45);
    }
    /**
     * Only bit 0x1 is used. The initial -1L keeps hasPendingBindings true until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;

    public FeedItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 46 slots covers indices 0 to 45, the largest index in VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, null, VIEW_IDS));
    }
    private FeedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is positional and unrelated to slot order: slot 38 comes first, and
        // slot 0 is not passed at all. Each cast must match the parent's parameter type, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.noober.background.view.BLConstraintLayout) bindings[38]
            , (android.widget.ImageView) bindings[33]
            , (androidx.cardview.widget.CardView) bindings[32]
            , (android.widget.RelativeLayout) bindings[26]
            , (com.qualerix.library_ui.widget.DrawableTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (android.widget.ImageView) bindings[27]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[11]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[39]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[36]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[7]
            , (com.ixrovio.tmxq.ui.widget.ShimmerTextView) bindings[4]
            , (com.ixrovio.tmxq.ui.widget.nine.NineGridView) bindings[30]
            , (android.widget.RadioButton) bindings[44]
            , (android.widget.RadioButton) bindings[43]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[3]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[9]
            , (com.qualerix.library_ui.widget.DrawableTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.ixrovio.tmxq.ui.widget.VipIdView) bindings[25]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (android.widget.ImageView) bindings[42]
            );
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the plain tag that the layout used to mark the root for mapBindings.
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, which here only resets the dirty mask.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing; no field here reads a variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change marks the binding dirty.
        return false;
    }


    @Override
    protected void executeBindings() {
        // Only clears the mask, so hasPendingBindings is true only between invalidateAll and this
        // call.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
