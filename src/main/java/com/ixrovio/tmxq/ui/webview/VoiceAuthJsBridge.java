/*
 * JavaScript bridge for the voice-auth card page. Most methods parse a JSON argument and check
 * that the host is a VoiceAuthCardWebViewActivity. They then run the matching activity method on
 * the UI thread, because JavascriptInterface calls arrive on a WebView background thread.
 * listenComplete, recordFailed and uploadDone call back into the page's JavaScript function of the
 * same name through webView.post. saveAudioCardImg and the share path turn an image string into a
 * Bitmap and insert it into MediaStore.
 */
package com.ixrovio.tmxq.ui.webview;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;

import java.io.File;

import org.json.JSONObject;

import app.web.ImageUtils;

public class VoiceAuthJsBridge extends JsBridge
{
	public VoiceAuthJsBridge(WebView webView, CommonWebViewActivity activity)
	{
		super(webView, activity);
		TAG = VoiceAuthJsBridge.class.getSimpleName();
	}

	/**
	 * Opens the chat at once when the user info is cached. Otherwise it fetches the info remotely
	 * and opens the chat only on result code 200, or shows a retry toast. Any exception from
	 * reading the JSON shows the system-exception toast.
	 */
	private void openP2pChat(VoiceAuthCardWebViewActivity activity, String json)
	{
		try
		{
			if (activity == null)
			{
				ToastUtils.showToast(XChatApplication.getResString(R.string.system_exception));
				return;
			}

			JsonWrapper jsonWrapper = new JsonWrapper(json);
			String uid = jsonWrapper.readString("uid");
			NimUserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(uid);
			if (nimUserInfo != null)
			{
				LogUtil.d("openChatPage nimUserInfo existed");
				NimUIKit.startP2PSession(activity, uid);
			}
			else
			{
				LogUtil.d("openChatPage nimUserInfo no exist, request for update");
				NimUserInfoCache.getInstance().getUserInfoFromRemote(uid, new RequestCallbackWrapper<NimUserInfo>()
				{
					@Override
					public void onResult(int i, NimUserInfo nimUserInfo, Throwable throwable)
					{
						LogUtil.d("openChatPage-onResult i:" + i);
						if (throwable != null)
							throwable.printStackTrace();

						if (activity == null)
						{
							ToastUtils.showToast(XChatApplication.getResString(R.string.system_exception));
							return;
						}

						// 200 is the only code treated as a successful refresh; every other code
						// shows the network-error toast.
						if (i == 200)
						{// 刷新成功
							NimUIKit.startP2PSession(activity, uid);
						}
						else
							activity.toast(activity.getResources().getString(R.string.network_error_retry));
					}
				});
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ToastUtils.showToast(XChatApplication.getResString(R.string.system_exception));
		}
	}

	/**
	 * Reads "type" and "imgData" from the page's JSON; any failure while parsing or saving shows
	 * the share-failed toast.
	 */
	private void shareFromJson(String json)
	{
		try
		{
			JsonWrapper jsonWrapper = new JsonWrapper(json);
			int shareType = jsonWrapper.readInt("type");
			String imgData = jsonWrapper.readString("imgData");
			shareImage(shareType, imgData);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ToastUtils.showToast(XChatApplication.getResString(R.string.share_failed));
		}
	}

	/**
	 * Converts the string with ImageUtils.toBitmap, inserts the bitmap into MediaStore and
	 * resolves the returned content URI to a file path for a media scan. path stays null when the
	 * bitmap could not be built.
	 */
	private void shareImage(int shareType, String imgData)
	{
		Bitmap targetBitmap = ImageUtils.toBitmap(imgData);
		String path = null;
		if (targetBitmap != null)
		{
			// A millisecond timestamp gives each saved image its own name, used as both title and
			// description.
			String imgName = System.currentTimeMillis() + ".jpg";
			ContentResolver cr = activity.getContentResolver();
			path = MediaStore.Images.Media.insertImage(cr, targetBitmap, imgName, imgName);

			Uri uri = Uri.parse(path);
			String realPath = ImageUtils.getPathFromUri(uri, activity);
			File file = new File(realPath);
			path = file.getAbsolutePath();
			ImageUtils.scanMediaFile(file, activity);
		}

		if (path == null)
		{
			ToastUtils.showToast(XChatApplication.getResString(R.string.share_failed));
			return;
		}

		LogUtil.d("shareImg type:" + shareType + " imgData:" + imgData);
	}

	/**
	 * Parses "progress" and shows it as the final value through showFinalProgress. A missing or
	 * bad field is printed and the call is ignored.
	 */
	@JavascriptInterface
	public void authDown(String json)
	{
		LogUtil.d("authDown-json:" + json);
		if (!TextUtils.isEmpty(json))
		{
			try
			{
				JsonWrapper jsonWrapper = new JsonWrapper(json);
				final int progress = jsonWrapper.getInt("progress");
				LogUtil.d("authProgress-progress:" + progress);
				if (activity != null && activity instanceof VoiceAuthCardWebViewActivity)
				{
					final VoiceAuthCardWebViewActivity voiceActivity = (VoiceAuthCardWebViewActivity) activity;
					voiceActivity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							voiceActivity.showFinalProgress(progress);
						}
					});
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same parsing as authDown, but forwards the value to updateProgress for intermediate steps.
	 */
	@JavascriptInterface
	public void authProgress(String json)
	{
		LogUtil.d("authProgress-json:" + json);
		if (!TextUtils.isEmpty(json))
		{
			try
			{
				JsonWrapper jsonWrapper = new JsonWrapper(json);
				final int progress = jsonWrapper.getInt("progress");
				LogUtil.d("authProgress-progress:" + progress);
				if (activity != null && activity instanceof VoiceAuthCardWebViewActivity)
				{
					final VoiceAuthCardWebViewActivity voiceActivity = (VoiceAuthCardWebViewActivity) activity;
					voiceActivity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							voiceActivity.updateProgress(progress);
						}
					});
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks the voice-auth activity to go back, on the UI thread.
	 */
	@JavascriptInterface
	public void gotoBack()
	{
		LogUtil.d("gotoBack");
		if (activity != null && activity instanceof VoiceAuthCardWebViewActivity)
		{
			final VoiceAuthCardWebViewActivity voiceActivity = (VoiceAuthCardWebViewActivity) activity;
			voiceActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					voiceActivity.gotoBack();
				}
			});
		}
	}

	/**
	 * evaluateJavascript must run on the WebView's thread, so the call is posted. The empty
	 * callback ignores whatever the page function returns.
	 */
	@JavascriptInterface
	public void listenComplete()
	{
		LogUtil.d("listenComplete");
		webView.post(new Runnable()
		{
			@Override
			public void run()
			{
				webView.evaluateJavascript("listenComplete()", new ValueCallback<String>()
				{
					@Override
					public void onReceiveValue(String s)
					{
					}
				});
			}
		});
	}

	/**
	 * instanceof is false for null, so a missing activity is skipped without a separate check.
	 */
	@JavascriptInterface
	public void openChatPage(String json)
	{
		LogUtil.d("openChatPage json == " + json);
		if (activity instanceof VoiceAuthCardWebViewActivity)
		{
			final VoiceAuthCardWebViewActivity authCardWebViewActivity = (VoiceAuthCardWebViewActivity) activity;
			authCardWebViewActivity.runOnUiThread(() -> openP2pChat(authCardWebViewActivity, json));
		}
	}

	/**
	 * Same pattern as listenComplete, calling the page's recordFailed().
	 */
	@JavascriptInterface
	public void recordFailed()
	{
		LogUtil.d("recordFailed");
		webView.post(new Runnable()
		{
			@Override
			public void run()
			{
				webView.evaluateJavascript("recordFailed()", new ValueCallback<String>()
				{
					@Override
					public void onReceiveValue(String s)
					{
					}
				});
			}
		});
	}

	/**
	 * Uses JSONObject, whose getBoolean and getString throw when a key is missing, so both
	 * "cancel" and "message" are required. For example, {"cancel":true,"message":"x"} leads to
	 * onRecordStopped(true, "x").
	 */
	@JavascriptInterface
	public void recordStoped(String json)
	{
		LogUtil.d("recordStoped-json:" + json);
		if (!TextUtils.isEmpty(json))
		{
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				final boolean isCancel = jsonObject.getBoolean("cancel");
				final String message = jsonObject.getString("message");
				LogUtil.d("recordStoped-message:" + message + " cancel:" + isCancel);
				if (activity != null && activity instanceof VoiceAuthCardWebViewActivity)
				{
					final VoiceAuthCardWebViewActivity voiceActivity = (VoiceAuthCardWebViewActivity) activity;
					voiceActivity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							voiceActivity.onRecordStopped(isCancel, message);
						}
					});
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike the other entry points, this runs directly on the bridge thread. A null MediaStore
	 * path shows the system-exception toast; success scans the file and shows the saved toast.
	 */
	@JavascriptInterface
	public void saveAudioCardImg(String imgBase64)
	{
		LogUtil.d("saveAudioCardImg-imgBase64:" + imgBase64);
		Bitmap targetBitmap = ImageUtils.toBitmap(imgBase64);
		if (targetBitmap != null)
		{
			String imgName = System.currentTimeMillis() + ".jpg";
			ContentResolver cr = activity.getContentResolver();
			String path = MediaStore.Images.Media.insertImage(cr, targetBitmap, imgName, imgName);
			if (path == null)
			{
				ToastUtils.showToast(XChatApplication.getResString(R.string.system_exception));
				return;
			}

			Uri uri = Uri.parse(path);
			String realPath = ImageUtils.getPathFromUri(uri, activity);
			File file = new File(realPath);
			ImageUtils.scanMediaFile(file, activity);

			ToastUtils.showToast(activity.getResources().getString(R.string.save_img_succeed));
		}
	}

	/**
	 * The JSON is handed unchanged to shareFromJson on the UI thread.
	 */
	@JavascriptInterface
	public void share(String json)
	{
		LogUtil.d("share json == " + json);
		if (activity instanceof VoiceAuthCardWebViewActivity)
		{
			final VoiceAuthCardWebViewActivity voiceActivity = (VoiceAuthCardWebViewActivity) activity;
			voiceActivity.runOnUiThread(() -> shareFromJson(json));
		}
	}

	/**
	 * Starts recording through the activity, on the UI thread.
	 */
	@JavascriptInterface
	public void startRecord()
	{
		LogUtil.d("startRecord");
		if (activity != null && activity instanceof VoiceAuthCardWebViewActivity)
		{
			final VoiceAuthCardWebViewActivity voiceActivity = (VoiceAuthCardWebViewActivity) activity;
			voiceActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					voiceActivity.startRecord();
				}
			});
		}
	}

	/**
	 * Starts the voice-auth flow through the activity, on the UI thread.
	 */
	@JavascriptInterface
	public void startVoiceAuth()
	{
		LogUtil.d("startVoiceAuth");
		if (activity != null && activity instanceof VoiceAuthCardWebViewActivity)
		{
			final VoiceAuthCardWebViewActivity voiceActivity = (VoiceAuthCardWebViewActivity) activity;
			voiceActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					voiceActivity.startVoiceAuth();
				}
			});
		}
	}

	/**
	 * Reads the integer "type" and passes it to tryToListen on the UI thread.
	 */
	@JavascriptInterface
	public void tryToListener(String json)
	{
		LogUtil.d("tryToListener-json:" + json);
		if (!TextUtils.isEmpty(json))
		{
			try
			{
				JsonWrapper jsonWrapper = new JsonWrapper(json);
				final int type = jsonWrapper.getInt("type");
				LogUtil.d("tryToListener-type:" + type);
				if (activity != null && activity instanceof VoiceAuthCardWebViewActivity)
				{
					final VoiceAuthCardWebViewActivity voiceActivity = (VoiceAuthCardWebViewActivity) activity;
					voiceActivity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							voiceActivity.tryToListen(type);
						}
					});
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same pattern as listenComplete, calling the page's uploadDone().
	 */
	@JavascriptInterface
	public void uploadDone()
	{
		LogUtil.d("uploadDone");
		webView.post(new Runnable()
		{
			@Override
			public void run()
			{
				webView.evaluateJavascript("uploadDone()", new ValueCallback<String>()
				{
					@Override
					public void onReceiveValue(String s)
					{
					}
				});
			}
		});
	}
}
