/*
 * MVP view contract that receives the loaded list of country group entries to display.
 */
package com.ixrovio.tmxq.ui.home.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.bean.CountryGroupInfo;

import java.util.ArrayList;

public interface CountryGroupListView extends MvpView {
    void showCountryGroups(ArrayList<CountryGroupInfo> countryGroupInfoList);
}
