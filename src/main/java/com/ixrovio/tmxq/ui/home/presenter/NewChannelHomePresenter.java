/*
 * Fetches the country groups from NewChannelHomeModel and hands them to an attached
 * CountryGroupListView, while a failure is shown as a toast with the server message. Nothing is
 * kept in the presenter between calls, so each load is independent.
 */
package com.ixrovio.tmxq.ui.home.presenter;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.liveroom.im.model.bean.CountryGroupInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.NewChannelHomeModel;
import com.ixrovio.tmxq.ui.home.view.CountryGroupListView;

import java.util.ArrayList;
import java.util.List;

public class NewChannelHomePresenter extends BasePresenter<CountryGroupListView> {

    private NewChannelHomeModel model = new NewChannelHomeModel();

    /**
     * Loads the country groups of the home tabs and hands them to the view; a failure shows its message.
     */
    public void loadCountryGroups() {
        model.countryGroup(new RequestCallback2<List<CountryGroupInfo>>() {
            @Override
            public void onSuccess(String message, List<CountryGroupInfo> response) {
                // A null list or a detached view drops the result; the view receives a new
                // ArrayList copy, not the list passed to the callback.
                if (getMvpView() != null && response != null) {
                    getMvpView().showCountryGroups(new ArrayList<>(response));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure code is ignored; only the message reaches the toast.
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        });
    }

}
