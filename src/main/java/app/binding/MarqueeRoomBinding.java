/*
 * Implements EventRoomWidgetBinding for a layout with no bound variables: mapBindings collects the
 * views once, their tags are cleared, and no binding pass ever writes to them. The only state is
 * mDirtyFlags, read and written inside synchronized blocks; invalidateAll, called from the
 * constructor, marks it dirty, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;
import com.ixrovio.tmxq.widget.MarqueeTextView;

public class MarqueeRoomBinding extends EventRoomWidgetBinding {

    /**
     * Maps R.id.tv_room to slot 4 of the array that mapBindings fills, so that view is found by
     * its ID rather than by a binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    @NonNull
    private final DrawableTextView tvRoom;
    /**
     * Starts at -1, so hasPendingBindings() reports true until i() clears it. s() sets it back to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tv_room, 4);
    }

    public MarqueeRoomBinding(DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings fills a five-element array from the root views; the private constructor then
        // takes the views out by index.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 5, null, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable ID is accepted and reported as set, and nothing is stored.
        switch (variableId) {
            default:
                return true;
        }
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; no view is updated.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // requestRebind schedules a pass that runs executeBindings, which resets the flags to 0.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind.
        return false;
    }

    private MarqueeRoomBinding(DataBindingComponent bindingComponent, View[] roots, Object[] viewIds) {
        super(bindingComponent, roots[0], 0
            , (ImageView) viewIds[3]
            , (CircleImageView) viewIds[1]
            , (LinearLayout) viewIds[2]
            , (MarqueeTextView) viewIds[4]
            );
        // Clearing the tags left by the layout removes the binding markers once the views have
        // been collected.
        this.iconImage.setTag(null);
        this.avatarImage.setTag(null);
        this.eventLayout.setTag(null);
        this.tvRoom = (DrawableTextView) viewIds[0];
        this.tvRoom.setTag(null);
        // setRootTag links each root view to this binding before invalidateAll queues the first
        // pass.
        setRootTag(roots);
        invalidateAll();
    }
}
