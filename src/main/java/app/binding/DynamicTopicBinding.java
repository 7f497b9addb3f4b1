/*
 * Data-binding implementation that fills DynamicTopicListItemVoteBinding's view fields for a topic
 * item with a vote view. The constructor has mapBindings walk the root into a ten-slot array,
 * using the static ID table to place each child. It then casts the slots and passes them up in the
 * superclass's parameter order. Slot 0 is a RelativeLayout kept as mboundView0. executeBindings
 * writes nothing to the views and only clears the pending-rebind flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.home.dynamic.widget.VoteView;

public class DynamicTopicBinding extends DynamicTopicListItemVoteBinding {

    /**
     * Maps view IDs to their slot in the array mapBindings returns; the static block fills slots 1
     * to 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    private final RelativeLayout mboundView0;

    private long dirtyFlags;

    public DynamicTopicBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: slot 0 plus the nine IDs registered below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private DynamicTopicBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Arguments follow the superclass's parameter order, not slot order, so each index must
        // match the table. For example, objects[4] is the view with iv_avatar and objects[7] the
        // one with seekBar.
        super(bindingComponent, root, 0, (RoundedImageView) objects[4], (VoteView) objects[7]
                , (ConstraintLayout) objects[1], (TextView) objects[5], (TextView) objects[3]
                , (TextView) objects[8], (TextView) objects[9], (TextView) objects[2]
                , (TextView) objects[6]
        );
        // Starts with all bits set, and invalidateAll narrows it to 1, so hasPendingBindings
        // reports true until the first executeBindings.
        dirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) objects[0];
        // Clears the tag mapBindings used to find this view; setRootTag then ties this binding to
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // dirtyFlags is read and written only under this object's lock, here and in
        // hasPendingBindings and executeBindings.
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean out = true;
        return out;
    }

    @Override
    protected void executeBindings() {
        // Clearing to 0 is the only effect, after which hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds.put(R.id.topic_title_container, 1);
        sViewsWithIds.put(R.id.tv_topic, 2);
        sViewsWithIds.put(R.id.tv_hot, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(com.hbb20.R.id.tv_content, 5);
        sViewsWithIds.put(R.id.tv_topic_hot, 6);
        sViewsWithIds.put(R.id.seekBar, 7);
        sViewsWithIds.put(R.id.tv_left_title, 8);
        sViewsWithIds.put(R.id.tv_right_title, 9);
    }
}
