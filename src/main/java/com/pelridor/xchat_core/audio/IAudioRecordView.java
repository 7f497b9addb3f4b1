package com.pelridor.xchat_core.audio;

import com.pelridor.erban.libcommon.base.MvpView;

/**
 * The voice-intro recording screen as AudioRecordPresenter sees it.
 */
public interface IAudioRecordView extends MvpView {
}
