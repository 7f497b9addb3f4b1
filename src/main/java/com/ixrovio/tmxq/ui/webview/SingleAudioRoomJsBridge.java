/*
 * Adds a JavaScript-callable stopPlayRoom that, inside SingleAudioRoomLiveInfoWebViewActivity,
 * stops room playback on the UI thread.
 */
package com.ixrovio.tmxq.ui.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qualerix.library_utils.log.LogUtil;

public class SingleAudioRoomJsBridge extends JsBridge
{
	public SingleAudioRoomJsBridge(WebView webView, CommonWebViewActivity activity)
	{
		super(webView, activity);
		TAG = SingleAudioRoomJsBridge.class.getSimpleName();
	}

	/**
	 * Bridge calls arrive off the UI thread, so the activity call is posted with runOnUiThread.
	 * Any other activity type ignores the call.
	 */
	@JavascriptInterface
	public void stopPlayRoom()
	{
		LogUtil.d("stopPlayRoom");
		if (activity != null && activity instanceof SingleAudioRoomLiveInfoWebViewActivity)
		{
			SingleAudioRoomLiveInfoWebViewActivity webViewActivity = (SingleAudioRoomLiveInfoWebViewActivity) activity;
			webViewActivity.runOnUiThread(() -> webViewActivity.stopRoomPlay());
		}
	}

}
