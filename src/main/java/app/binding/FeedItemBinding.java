/*
 * Binds a feed item layout's fifty-two child views to typed fields in the parent binding class; no
 * variables or expressions are bound. The public constructor has mapBindings fill a 53-slot array
 * from the root's view tree, placing each view at the slot that viewIds gives its id. The private
 * constructor casts the slots to the parent's field types and keeps slot 0 as the root
 * ConstraintLayout. A single dirty flag records whether the scheduled rebind has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

public class FeedItemBinding extends AdapterDynamicInfoItemBinding  {

    /**
     * Each of slots 1 to 52 is used exactly once. To add a view, give it slot 53, raise the array
     * size in the public constructor to 54, and insert its cast into the super call at the
     * position the parent constructor expects.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(com.ixrovio.tmxq.R.id.iv_bg, 1);
        viewIds.put(com.ixrovio.tmxq.R.id.iv_top_hg, 2);
        viewIds.put(com.ixrovio.tmxq.R.id.iv_top_icon, 3);
        viewIds.put(com.ixrovio.tmxq.R.id.iv_avatar, 4);
        viewIds.put(com.ixrovio.tmxq.R.id.iv_living_bg, 5);
        viewIds.put(com.ixrovio.tmxq.R.id.iv_living, 6);
        viewIds.put(com.ixrovio.tmxq.R.id.ll_name, 7);
        viewIds.put(com.ixrovio.tmxq.R.id.tv_name, 8);
        viewIds.put(com.ixrovio.tmxq.R.id.iv_country, 9);
        viewIds.put(com.ixrovio.tmxq.R.id.iv_system, 10);
        viewIds.put(com.ixrovio.tmxq.R.id.ll_sex_age, 11);
        viewIds.put(com.ixrovio.tmxq.R.id.imvSex, 12);
        viewIds.put(com.ixrovio.tmxq.R.id.tvAge, 13);
        viewIds.put(com.ixrovio.tmxq.R.id.iv_follow, 14);
        viewIds.put(com.ixrovio.tmxq.R.id.iv_report, 15);
        viewIds.put(com.ixrovio.tmxq.R.id.ll_location, 16);
        viewIds.put(com.ixrovio.tmxq.R.id.imvLocation, 17);
        viewIds.put(com.ixrovio.tmxq.R.id.tvLocation, 18);
        viewIds.put(com.ixrovio.tmxq.R.id.iv_badg1, 19);
        viewIds.put(com.ixrovio.tmxq.R.id.iv_badg2, 20);
        viewIds.put(com.ixrovio.tmxq.R.id.iv_badg3, 21);
        viewIds.put(com.ixrovio.tmxq.R.id.iv_badg4, 22);
        viewIds.put(com.ixrovio.tmxq.R.id.iv_badg5, 23);
        viewIds.put(com.ixrovio.tmxq.R.id.tv_officil, 24);
        viewIds.put(com.ixrovio.tmxq.R.id.ll_medal, 25);
        viewIds.put(com.ixrovio.tmxq.R.id.sv_medal1, 26);
        viewIds.put(com.ixrovio.tmxq.R.id.sv_medal2, 27);
        viewIds.put(com.ixrovio.tmxq.R.id.sv_medal3, 28);
        viewIds.put(com.ixrovio.tmxq.R.id.tvPrettyId, 29);
        viewIds.put(com.ixrovio.tmxq.R.id.vPwdTip, 30);
        viewIds.put(com.ixrovio.tmxq.R.id.tv_exclusive, 31);
        viewIds.put(com.hbb20.R.id.tv_content, 32);
        viewIds.put(com.ixrovio.tmxq.R.id.tv_all, 33);
        viewIds.put(com.ixrovio.tmxq.R.id.cv_event, 34);
        viewIds.put(com.ixrovio.tmxq.R.id.bg_image, 35);
        viewIds.put(com.ixrovio.tmxq.R.id.tv_event_title, 36);
        viewIds.put(com.ixrovio.tmxq.R.id.tv_agency, 37);
        viewIds.put(com.ixrovio.tmxq.R.id.iv_time, 38);
        viewIds.put(com.ixrovio.tmxq.R.id.tv_ac_time, 39);
        viewIds.put(com.ixrovio.tmxq.R.id.at_room, 40);
        viewIds.put(com.ixrovio.tmxq.R.id.iv_room, 41);
        viewIds.put(com.ixrovio.tmxq.R.id.tv_room_title, 42);
        viewIds.put(com.ixrovio.tmxq.R.id.tv_room_desc, 43);
        viewIds.put(com.ixrovio.tmxq.R.id.tv_time, 44);
        viewIds.put(com.ixrovio.tmxq.R.id.nine_grid_view, 45);
        viewIds.put(com.ixrovio.tmxq.R.id.tv_topic, 46);
        viewIds.put(com.ixrovio.tmxq.R.id.rb_like, 47);
        viewIds.put(com.ixrovio.tmxq.R.id.test, 48);
        viewIds.put(com.ixrovio.tmxq.R.id.tv_comment, 49);
        viewIds.put(com.ixrovio.tmxq.R.id.iv_gift, 50);
        viewIds.put(com.ixrovio.tmxq.R.id.tv_report, 51);
        viewIds.put(com.ixrovio.tmxq.R.id.iv_xian, 52);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FeedItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 53 is the slot count: the root at 0 plus the 52 mapped slots. A slot whose id does not
        // occur in the inflated layout stays null in the new array and is passed on as null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, null, viewIds));
    }
    private FeedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, which differs from slot
        // order. For example, iv_avatar is slot 4 and goes sixth as the CircleImageView, and
        // rb_like is slot 47 and goes as the RadioButton. Many slots share the plain ImageView or
        // TextView type, so a swapped index there raises no ClassCastException; the parent just
        // receives the wrong view.
        super(bindingComponent, root, 0
            , (com.noober.background.view.BLConstraintLayout) bindings[40]
            , (android.widget.ImageView) bindings[35]
            , (androidx.cardview.widget.CardView) bindings[34]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[12]
            , (com.ixrovio.tmxq.widget.CircleImageView) bindings[4]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[50]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[15]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[41]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (com.ixrovio.tmxq.ui.widget.nine.NineGridView) bindings[45]
            , (android.widget.RadioButton) bindings[47]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.view.View) bindings[48]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[13]
            , (com.qualerix.library_ui.widget.DrawableTextView) bindings[37]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[49]
            , (com.qualerix.library_ui.widget.EmojiTextView) bindings[32]
            , (android.widget.TextView) bindings[36]
            , (com.ixrovio.tmxq.widget.MarqueeTextView) bindings[31]
            , (android.widget.TextView) bindings[18]
            , (com.ixrovio.tmxq.ui.widget.ShimmerTextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (com.ixrovio.tmxq.ui.widget.VipIdView) bindings[29]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[44]
            , (com.qualerix.library_ui.widget.DrawableTextView) bindings[46]
            , (android.view.View) bindings[30]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag so it is not treated as an unbound view; setRootTag then
        // stores this binding on the root for lookup from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after the field initializer has set every flag bit; it leaves only bit 1 set and
        // schedules executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // There are no variables to apply, so a rebind only marks the work done.
                mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction or any invalidateAll until executeBindings has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the base binding to schedule executeBindings rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        // Accepts any variable id and reports success without storing it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever triggers a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
