/*
 * Concrete data binding for the event-room widget, whose layout has several root views.
 * mapBindings walks every root in the array to fill five slots, and the first root becomes this
 * binding's root. With no variables and no observed fields, its binding pass only clears the
 * pending flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

import android.widget.ImageView;
import android.widget.LinearLayout;
import com.ixrovio.tmxq.widget.CircleImageView;
import com.ixrovio.tmxq.widget.MarqueeTextView;

/**
 * The data binding the mapper builds for EventRoomWidgetBinding: slot 0 is the layout root, the views come by
 * their ids.
 */
public class EventRoomWidgetBindingImpl extends EventRoomWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon_image, 1);
        sViewsWithIds.put(R.id.avatar_image, 2);
        sViewsWithIds.put(R.id.event_layout, 3);
        sViewsWithIds.put(R.id.marquee_text, 4);
    }


    private long mDirtyFlags = -1L;

    public EventRoomWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] views) {
        // 5 slots are slot 0 plus the four ids mapped above. Each mapped slot must match the cast
        // at the same index below.
        this(bindingComponent, views, mapBindings(bindingComponent, views, 5, sIncludes, sViewsWithIds));
    }

    private EventRoomWidgetBindingImpl(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        super(bindingComponent, views[0], 0,
                (ImageView) bindings[1],
                (CircleImageView) bindings[2],
                (LinearLayout) bindings[3],
                (MarqueeTextView) bindings[4]);
        // Tags every root in the array, not only views[0], so a lookup of the binding on any of
        // them finds this object.
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The value is read and reset under the lock, so a concurrent invalidateAll is either
            // seen here or left pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
}
