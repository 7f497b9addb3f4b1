/*
 * RecyclerView adapter that inflates each row through data binding and binds every item to one
 * binding variable, whose id is passed to the constructor. One class can therefore serve any row
 * layout that declares such a variable.
 */
package com.ixrovio.tmxq.base.bindadapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrovio.tmxq.R;

public class BaseAdapter<T> extends BaseQuickAdapter<T, BindingViewHolder> {

    private int brid;

    public BaseAdapter(int layoutResId, int brid) {
        super(layoutResId);
        this.brid = brid;
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // DataBindingUtil returns null for a layout that isn't a data-binding layout, and plain
        // inflation is used instead. Otherwise the binding is kept on the root view's tag under
        // the BaseQuickAdapter_databinding_support id.
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }

    @Override
    protected void convert(BindingViewHolder helper, T item) {
        ViewDataBinding binding = helper.getBinding();
        // brid must be a variable id declared in the row layout, or the item is not bound.
        binding.setVariable(brid, item);

        // 绑定的时候，还是会有因为数据变化，view怎么还没更新属性出现，调用下面的就会立即更新变化了的数据view
        binding.executePendingBindings();

    }
}
