/*
 * Concrete binding for a vote header layout. It extends TopicHeaderBinding and has no variables or
 * observed fields. The public constructor gathers the layout's views into a 13-slot array through
 * ViewDataBinding.mapBindings, using sViewsWithIds to place each id, then passes them in the order
 * the superclass constructor takes. Binding work is only dirty-flag bookkeeping: invalidateAll
 * marks the binding dirty and requests a rebind, and executeBindings clears the flag without
 * touching any view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

public class PkVoteBinding extends TopicHeaderBinding{

    /**
     * Maps each view id to a slot in the bindings array; slot 0 is the root, so the ids start at 1
     * and 12 ids need 13 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_blur_avatar, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_topic, 3);
        sViewsWithIds.put(R.id.tv_topic_count, 4);
        sViewsWithIds.put(R.id.tv_topic_content, 5);
        sViewsWithIds.put(R.id.cl_vote_content, 6);
        sViewsWithIds.put(R.id.tv_left, 7);
        sViewsWithIds.put(R.id.iv_pk, 8);
        sViewsWithIds.put(R.id.tv_right, 9);
        sViewsWithIds.put(R.id.vbv_left_view, 10);
        sViewsWithIds.put(R.id.vbv_right_view, 11);
        sViewsWithIds.put(R.id.seekBar, 12);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PkVoteBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills each slot from the tree; for example, the view with id tv_topic lands
        // in bindings[3], which the private constructor passes as the eighth view argument.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private PkVoteBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since nothing is observed; the casts must follow the
        // superclass constructor's parameter order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (com.ixrovio.tmxq.ui.home.dynamic.widget.VoteView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.ixrovio.tmxq.ui.home.dynamic.widget.VoteBtnView) bindings[10]
            , (com.ixrovio.tmxq.ui.home.dynamic.widget.VoteBtnView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag tags the root with this binding, and invalidateAll then schedules the first
        // bind.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and value and reports it as handled, without storing anything.
        return true;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // There is nothing to bind, so running the bindings only resets the flags to zero.
                mDirtyFlags = 0x0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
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
            // Sets one dirty bit under the lock, then requests a rebind outside it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, because no observable field is registered.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
