package com.pelridor.xchat_core.room.presenter;

import com.pelridor.xchat_core.BaseMvpPresenter;
import com.pelridor.xchat_core.room.view.IHomePartyUserListView;

/**
 * Presenter of the screens that list the room's online users (the PK setting screen picks its two sides there).
 */
public class HomePartyUserListPresenter extends BaseMvpPresenter<IHomePartyUserListView> {
}
