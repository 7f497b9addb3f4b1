// Stand-in for NetEase NIM UIKit: the adapter of a chat's message list: each row is made and bound by the view holder of its
// message (MsgViewHolderFactory).
package com.netease.nim.uikit.business.session.fragment;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.util.List;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {
    static final class MsgItemHolder extends BaseViewHolder {
        final MsgViewHolderBase delegate;

        MsgItemHolder(View view, MsgViewHolderBase delegate) {
            super(view);
            this.delegate = delegate;
        }
    }

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
        super(recyclerView, data);
    }

    @Override
    protected int getViewType(IMMessage item) {
        return MsgViewHolderFactory.getViewType(item);
    }

    @Override
    protected String getItemKey(IMMessage item) {
        return item.getUuid();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase delegate = MsgViewHolderFactory.create(viewType, this);
        return new MsgItemHolder(delegate.create(parent), delegate);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((MsgItemHolder) holder).delegate.convert(holder, mData.get(position), position,
                mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }
}
