/*
 * Subclass of VideoRoomDetailPresenter that adds a view type parameter and no members.
 */
package com.ixrovio.tmxq.ui.onetoone.presenter;

import com.ixrovio.tmxq.ui.onetoone.widget.OneToOneRoomView;

public class VideoDetailPresenter<T extends OneToOneRoomView> extends VideoRoomDetailPresenter {
}
