/*
 * MVP view contract that receives a boolean result with a message.
 */
package com.ixrovio.tmxq.ui.webview;

import com.pelridor.erban.libcommon.base.MvpView;

public interface VoiceAuthView extends MvpView
{
	void showResult(boolean result, String msg);
}
