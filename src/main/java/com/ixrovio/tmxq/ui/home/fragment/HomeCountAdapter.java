/*
 * Adapter that binds each CountryGroupInfo to a CountryGroupView row. It feeds the view the icons
 * that CountryIconUtil derives from the item and calls setSeed(true) only for the first row.
 */
package com.ixrovio.tmxq.ui.home.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.liveroom.im.model.bean.CountryGroupInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.home.CountryIconUtil;

import java.util.List;

public class HomeCountAdapter extends BaseQuickAdapter<CountryGroupInfo, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, CountryGroupInfo item) {
        CountryGroupView view = helper.getView(R.id.count_group1);
        view.setdatas(CountryIconUtil.getCountryIcons(item));

        // Both branches are needed because rows are recycled; without the false branch, a holder
        // reused from position 0 would keep its seed flag.
        if (helper.getLayoutPosition()==0){
            view.setSeed(true);
        }else {
            view.setSeed(false);
        }
    }

    public HomeCountAdapter(List<CountryGroupInfo> data) {
        super(R.layout.item_home_count_group, data);
    }
}
