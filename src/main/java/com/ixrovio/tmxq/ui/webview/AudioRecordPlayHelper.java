/*
 * Wraps the shared record-and-play manager for one screen. startRecord marks the state as
 * recording, deletes any earlier successful recording on a pool thread, binds the recorder to
 * recordListener and starts it. recordListener updates status, flags and the stored file on each
 * recorder event, then forwards the event to the optional recordCallback. stopRecord measures the
 * elapsed time before asking the manager to stop. togglePlay plays the stored file, or else
 * audioUrl, through playbackListener, which forwards to playListener. release drops the manager
 * and both outside listeners and runs the pending delete task.
 */
package com.ixrovio.tmxq.ui.webview;

import static com.pelridor.xchat_core.audio.AudioRecordStatus.STATE_RECORD_NORMAL;
import static com.pelridor.xchat_core.audio.AudioRecordStatus.STATE_RECORD_SUCCESS;

import android.content.Context;
import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.pelridor.erban.libcommon.audio.AudioPlayer;
import com.pelridor.erban.libcommon.audio.AudioPlayListener;
import com.pelridor.xchat_core.audio.AudioPlayAndRecordManager;
import com.pelridor.xchat_core.audio.AudioRecordStatus;
import com.qualerix.library_utils.ThreadUtil;

import java.io.File;

public class AudioRecordPlayHelper
{
	private Context context;

	/**
	 * Moves from NORMAL to RECORDING in startRecord and to SUCCESS in onRecordSuccess. It returns
	 * to NORMAL on cancel, on fail, or when the next startRecord follows a success.
	 */
	private AudioRecordStatus recordStatus = STATE_RECORD_NORMAL;

	/**
	 * Wall-clock milliseconds taken in startRecord; stopRecord subtracts it from the current time.
	 */
	private long lastRecordStartTime = 0;

	/**
	 * Elapsed milliseconds from stopRecord. onRecordStart compares it against the limit again when
	 * the user stopped before the recorder actually started.
	 */
	private long lastRecordDuration = 0;

	/**
	 * Set true by stopRecord, cancel, fail and success, and reset by startRecord and
	 * onRecordReady. onRecordStart reads it to stop a start that arrives late.
	 */
	private boolean hasUserStopRecorded = false;

	/**
	 * 录制语音时长限制
	 */
	private int maxRecordSeconds = 6;

	/**
	 * 是否已经录制到最大值
	 */
	private boolean reachedMaxTime;

	/**
	 * Fetched lazily from AudioPlayAndRecordManager.getInstance() by whichever of startRecord,
	 * stopRecord or togglePlay runs first.
	 */
	private AudioPlayAndRecordManager audioManager;
	/**
	 * Created once and bound to recordListener; later startRecord calls reuse it.
	 */
	private AudioRecorder audioRecorder;
	private AudioPlayer audioPlayer;
	private long audioLength = 0;
	/**
	 * Playback fallback in togglePlay when no local file exists; onRecordReady clears it.
	 */
	private String audioUrl;
	private File audioFile;

	/**
	 * Outside listeners that receive forwarded events; release sets both to null.
	 */
	private AudioPlayListener playListener;
	private IAudioRecordCallback recordCallback;

	private boolean unlimitedRecord = false;

	public AudioRecordPlayHelper(Context context)
	{
		this.context = context;
	}

	/**
	 * Internal recorder callback that keeps this helper's state in step before forwarding each
	 * event.
	 */
	private IAudioRecordCallback recordListener = new IAudioRecordCallback()
	{

		@Override
		public void onRecordCancel()
		{
			LogUtil.d("onRecordCancel");
			recordStatus = STATE_RECORD_NORMAL;
			hasUserStopRecorded = true;

			if (recordCallback != null)
				recordCallback.onRecordCancel();
		}

		@Override
		public void onRecordFail()

		{
			LogUtil.d("onRecordFail");
			recordStatus = STATE_RECORD_NORMAL;
			hasUserStopRecorded = true;

			if (recordCallback != null)
				recordCallback.onRecordFail();
		}

		@Override
		public void onRecordReachedMaxTime(int maxTime)
		{
			LogUtil.d("onRecordReachedMaxTime-maxTime:" + maxTime);
			reachedMaxTime = true;

			if (recordCallback != null)
				recordCallback.onRecordReachedMaxTime(maxTime);
		}

		@Override
		public void onRecordReady()
		{
			LogUtil.d("onRecordReady");
			hasUserStopRecorded = false;
			audioUrl = null;

			if (recordCallback != null)
				recordCallback.onRecordReady();
		}

		// Uses the same stop argument as stopRecord, so a late start is stopped exactly as the
		// user's earlier stop asked.
		@Override
		public void onRecordStart(File audioFile, RecordType recordType)
		{
			LogUtil.d("onRecordStart-recordType:" + recordType);
			// 用户已手动停止录音时，需在此立即停止
			if (unlimitedRecord)
			{
				if (hasUserStopRecorded)
					audioManager.stopRecord(true);
			}
			else
			{
				if (hasUserStopRecorded)
					audioManager.stopRecord(lastRecordDuration < maxRecordSeconds * 1000);
			}

			if (recordCallback != null)
				recordCallback.onRecordStart(audioFile, recordType);
		}

		// Stores the length and file so that getAudioLength, getAudioFile and togglePlay can use
		// them after this event.
		@Override
		public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType)
		{
			LogUtil.d("onRecordSuccess-audioLength:" + audioLength + " recordType:" + recordType);
			hasUserStopRecorded = true;
			AudioRecordPlayHelper.this.audioLength = audioLength;
			AudioRecordPlayHelper.this.audioFile = audioFile;
			recordStatus = STATE_RECORD_SUCCESS;

			if (recordCallback != null)
				recordCallback.onRecordSuccess(audioFile, audioLength, recordType);
		}
	};

	public long getAudioLength()
	{
		return audioLength;
	}

	public File getAudioFile()
	{
		return audioFile;
	}

	private AudioPlayListener playbackListener = new AudioPlayListener()
	{
		@Override
		public void onCompletion()
		{
			LogUtil.d("onCompletion");
			if (playListener != null)
				playListener.onCompletion();
		}

		@Override
		public void onError(String error)
		{
			LogUtil.d("onError-error:" + error);
			if (playListener != null)
				playListener.onError(error);
		}

		@Override
		public void onInterrupt()
		{
			LogUtil.d("onInterrupt");
			if (playListener != null)
				playListener.onInterrupt();
		}

		@Override
		public void onPlaying(long curPosition)
		{
			LogUtil.d("onError-curPosition:" + curPosition);
			if (playListener != null)
				playListener.onPlaying(curPosition);
		}

		@Override
		public void onPrepared()
		{
			LogUtil.d("onPrepared");
			if (playListener != null)
				playListener.onPrepared();
		}
	};

	/**
	 * Created on the first deletion and reused afterwards. It reads the audioFile field when it
	 * runs, not when it is created.
	 */
	private Runnable deleteTask = null;

	/**
	 * Returns early when there is no file on disk; in that case no task is created or run.
	 */
	private void deleteLastRecord()
	{
		LogUtil.d("deleteLastRecord");
		if (audioFile == null || !audioFile.exists())
			return;

		if (deleteTask == null)
		{
			deleteTask = new Runnable()
			{
				@Override
				public void run()
				{
					if (audioFile != null)
						audioFile.delete();
					audioFile = null;
				}
			};
		}

		ThreadUtil.getThreadPool().execute(deleteTask);
	}

	/**
	 * 同时会清理缓存文件
	 */
	public void release()
	{
		LogUtil.d("releaseonDestory");
		if (audioManager != null)
		{
			audioManager.release(); // 有音频在播放时，需要释放
			if (audioPlayer != null)
				audioPlayer = null;
			audioManager = null;
		}

		playListener = null;

		recordCallback = null;

		// Runs the delete only if deleteLastRecord created the task earlier, then drops it.
		if (deleteTask != null)
		{
			ThreadUtil.getThreadPool().execute(deleteTask);
			deleteTask = null;
		}
	}

	/**
	 * 只在界面暂停时释放，并不清理缓存文件
	 */
	public void releaseOnPause()
	{
		// Releases playback but keeps audioFile and the listeners, so the helper can be used
		// again.
		LogUtil.d("releaseOnPause");
		if (audioManager != null)
		{
			audioManager.release(); // 有音频在播放时，需要释放
		}
	}

	public void setPlayListener(AudioPlayListener listener)
	{
		LogUtil.d("setCommOnPlayListener");
		playListener = listener;
	}

	public void setRecordCallback(IAudioRecordCallback callback)
	{
		recordCallback = callback;
	}

	/**
	 * Clears the stop flag before the busy check, so a late onRecordStart never sees a stale stop
	 * from a previous session.
	 */
	public void startRecord()
	{
		hasUserStopRecorded = false;
		LogUtil.d("startRecord-hasUserStopRecorded:" + hasUserStopRecorded);
		if (recordStatus == AudioRecordStatus.STATE_RECORD_RECORDING)
		{
			LogUtil.w("已经处于录音过程中");
			return;
		}

		// A successful earlier take is discarded on disk before the new one begins.
		if (recordStatus == STATE_RECORD_SUCCESS)
		{// 前一次录音成功了
			recordStatus = STATE_RECORD_NORMAL;
			deleteLastRecord();
		}

		// 初始化上一次录音时间数据
		lastRecordStartTime = System.currentTimeMillis();
		LogUtil.w("开始录音-lastRecordStartTime:" + lastRecordStartTime);

		recordStatus = AudioRecordStatus.STATE_RECORD_RECORDING;

		if (audioManager == null)
			audioManager = AudioPlayAndRecordManager.getInstance();

		if (audioRecorder == null)
			audioRecorder = audioManager.getAudioRecorder(context, recordListener);

		audioManager.startRecord();
	}

	/**
	 * isAudioCardEdit is passed on only in the unlimited branch. Otherwise the argument is whether
	 * the elapsed time was under maxRecordSeconds.
	 */
	public void stopRecord(boolean isAudioCardEdit)
	{
		hasUserStopRecorded = true;
		lastRecordDuration = System.currentTimeMillis() - lastRecordStartTime;
		LogUtil.d("stopRecord-hasUserStopRecorded:" + hasUserStopRecorded + " lastRecordDuration:"
				+ lastRecordDuration);
		if (audioManager == null)
			audioManager = AudioPlayAndRecordManager.getInstance();
		if (unlimitedRecord)
			audioManager.stopRecord(isAudioCardEdit);
		else
			audioManager.stopRecord(lastRecordDuration < maxRecordSeconds * 1000);
	}

	/**
	 * Returns true when playback started, and false when a start request found nothing to play.
	 * When startOrStop is false, or the manager is already playing, it stops and returns
	 * !startOrStop. So a stop request returns true, and a start request made during playback stops
	 * it and returns false.
	 */
	public boolean togglePlay(boolean startOrStop)
	{
		LogUtil.d("tryToListener-startOrStop:" + startOrStop);
		if (audioManager == null)
			audioManager = AudioPlayAndRecordManager.getInstance();

		if (audioPlayer == null)
			audioPlayer = audioManager.getAudioPlayer(context, null, playbackListener);

		if (startOrStop && !audioManager.isPlaying())
		{
			LogUtil.d("tryToListener 当前处于未播放录音状态,即将播放");
			// The local recording takes priority over the URL.
			if (audioFile != null && audioFile.exists())
			{// 本地有缓存录音
				LogUtil.d("tryToListener-audioFile.path:" + audioFile.getPath());
				audioPlayer.setDataSource(audioFile.getPath());
				audioManager.play();
				return true;
			}
			else
			{
				if (!TextUtils.isEmpty(audioUrl))
				{// 网络url录音
					LogUtil.d("tryToListener-audioUrl:" + audioUrl);
					audioPlayer.setDataSource(audioUrl);
					audioManager.play();
					return true;
				}
				else
					return false;
			}
		}
		else
		{
			LogUtil.d("tryToListener 当前处于已播放录音状态,即将停止播放");
			audioManager.stopPlay();
			return !startOrStop;
		}
	}
}
