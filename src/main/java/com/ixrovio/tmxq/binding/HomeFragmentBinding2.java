/*
 * Concrete binding built on HomeFragmentBinding. A static table assigns each view id a slot
 * number, and mapBindings fills a 20-slot array by walking the root's tree. The private
 * constructor then casts each slot into the view type the superclass constructor takes, with slot
 * 0 used as the root. Binding state is one dirty-flag word guarded by the object's lock. The
 * constructor marks it dirty and requests a rebind, and executeBindings clears it without writing
 * to any view, because no variables are handled.
 */
package com.ixrovio.tmxq.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

public class HomeFragmentBinding2 extends HomeFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.ll_top, 1);
        viewsWithIds.put(R.id.home_indicator, 2);
        viewsWithIds.put(R.id.iv_country, 3);
        viewsWithIds.put(R.id.iv_rank, 4);
        viewsWithIds.put(R.id.srl_base_refresh, 5);
        viewsWithIds.put(R.id.fl_country, 6);
        viewsWithIds.put(R.id.scroll_view, 7);
        viewsWithIds.put(R.id.ll_tab, 8);
        viewsWithIds.put(R.id.count_group1, 9);
        viewsWithIds.put(R.id.count_group2, 10);
        viewsWithIds.put(R.id.count_group3, 11);
        viewsWithIds.put(R.id.count_group4, 12);
        viewsWithIds.put(R.id.count_more, 13);
        viewsWithIds.put(R.id.banner_view, 14);
        viewsWithIds.put(R.id.status_layout, 15);
        viewsWithIds.put(R.id.card_shadow, 16);
        viewsWithIds.put(R.id.card_view, 17);
        viewsWithIds.put(R.id.rv_base_list, 18);
        viewsWithIds.put(R.id.start_match_view, 19);
    }
    @NonNull
    private final ConstraintLayout rootView;

    public HomeFragmentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array size: the root in slot 0 plus the 19 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includedLayouts, viewsWithIds));
    }
    private HomeFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. Each cast reads the slot the table gave
        // that id, for example slot 14 for banner_view and slot 16 for card_shadow.
        super(bindingComponent, root, 0
            , (com.zhpan.bannerview.BannerViewPager) bindings[14]
            , (android.view.View) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (com.ixrovio.tmxq.ui.home.fragment.CountryGroupView) bindings[9]
            , (com.ixrovio.tmxq.ui.home.fragment.CountryGroupView) bindings[10]
            , (com.ixrovio.tmxq.ui.home.fragment.CountryGroupView) bindings[11]
            , (com.ixrovio.tmxq.ui.home.fragment.CountryGroupView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[6]
            , (com.ixrovio.tmxq.widget.magicindicator.MagicIndicator) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.HorizontalScrollView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (com.ixrovio.tmxq.ui.widget.StartMatchView) bindings[19]
            , (com.ixrovio.tmxq.widget.StatusLayout) bindings[15]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags, so it replaces the all-ones start
        // value with 1 and schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag word is read and written only under this object's lock, because rebinds may be
        // requested from other threads.
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still due. This stays true from construction until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; the call returns true whatever the id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever triggers a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the only work, so hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
