/*
 * Binds a layout mapped into an eleven-slot bindings array and keeps one click listener variable
 * in step with five of its views. setClickListener, or setVariable with id 1, stores the listener
 * and marks bit 0x1 dirty; invalidateAll marks bit 0x2. requestRebind then schedules
 * executeBindings, which takes and clears the flags under the lock. If either bit was set, it
 * gives the current listener to all five views. An included layout in slot 6 is wrapped in its own
 * EmptyStateBinding when present.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

public class MusicListBinding extends ActivityMusicLibraryBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 7 to 10 are located by these ids; slots 0 to 6 are filled by mapBindings without
        // this table.
        sViewsWithIds.put(R.id.vp_musicList, 9);
        sViewsWithIds.put(R.id.mi_ind, 8);
        sViewsWithIds.put(R.id.ll_nav, 7);
        sViewsWithIds.put(R.id.ll_menu, 10);
    }

    private final EmptyStateBinding mboundView6;
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rlMusicLibrary;

    public MusicListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private MusicListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[2]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[5]
                , (FrameLayout) bindings[7]
                , (LinearLayout) bindings[3]
                , (MagicIndicator) bindings[8]
                , (ViewPager) bindings[9]
        );
        this.frameContainer.setTag(null);
        this.imageView.setTag(null);
        this.contentLayout.setTag(null);
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.rlMusicLibrary = (RelativeLayout) bindings[0];
        this.rlMusicLibrary.setTag(null);
        // Slot 6 may be null, and mboundView6 then stays null, so any use of it must check first.
        this.mboundView6 = (bindings[6] != null) ? EmptyStateBinding.bind((View) bindings[6]) : null;
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id that setVariable accepts for the listener.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            // A non-null value that is not a View.OnClickListener throws ClassCastException here.
            // Null is accepted and later clears the listeners.
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and zeroed under the lock, so a setter running during this pass
            // sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        // Mask 0x3 covers the listener bit 0x1 and the invalidateAll bit 0x2. Right after
        // construction the flags are 0x2, so the first pass sets the listener on all five views,
        // null if none was set yet.
        if ((dirtyFlags & 0x3L) != 0) {
            this.frameContainer.setOnClickListener(clickListener);
            this.imageView.setOnClickListener(clickListener);
            this.contentLayout.setOnClickListener(clickListener);
            this.leftLayout.setOnClickListener(clickListener);
            this.rightLayout.setOnClickListener(clickListener);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }
}
