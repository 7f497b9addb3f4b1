/*
 * MVP view contract for a web dialog that can show loading and a text tip.
 */
package com.ixrovio.tmxq.ui.webview;

import com.pelridor.erban.libcommon.base.MvpView;

public interface WebViewDialogView extends MvpView
{
	void showLoading();

	void showMessage(String tip);
}
