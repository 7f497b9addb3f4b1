/*
 * Uploads local files in parallel to Qiniu cloud storage and reports each result to registered
 * callbacks through a Handler. A caller gets the shared instance from newInstance, registers a
 * callback per Context, then calls addUploadQueue. Each path becomes an UploadRunnable on a fixed
 * thread pool, which fetches an upload token, puts the file and posts a success or failure
 * Message. The handler drops the path from both queues before notifying callbacks, so isUploading
 * stays true from enqueue until that message is handled. An HMAC-SHA1 helper is also offered as a
 * static method.
 */
package com.pelridor.xchat_core.file;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.dynamic.UploadSucceedInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import com.pelridor.erban.libcommon.listener.ResultCallback;

public class FileBatchUploadManager implements IFileBatchUploadCore {

    /**  添加请求队列*/
    private List<String> localUrlQueue = new CopyOnWriteArrayList<>();
    /**
     * Keyed by local path, so queuing the same path twice replaces the stored runnable, while
     * localUrlQueue holds the path twice.
     */
    private Map<String, Runnable> runnableTaskQueue = new ConcurrentHashMap<>();

    /**
     * Holds the single instance; only the threadNum of the first newInstance call sizes the pool,
     * and later arguments are ignored.
     */
    private static volatile IFileBatchUploadCore fileBatchUploadCore;

    private static final int UPLOAD_SUCCEED = 1;

    private static final int UPLOAD_FAILURE = 2;

    private ExecutorService uploadExService;

    /**
     * Keyed by Context, so each Context holds at most one callback, and registering again replaces
     * the earlier one.
     */
    private Map<Context, FileManagerCallback> callbackMap = new HashMap<>();

    /**
     * Appended as a query suffix to every remote URL built on success.
     */
    private String picprocessing = "?imageslim";

    /**
     * Returns the raw 20-byte HMAC-SHA1 of encryptText under encryptKey, with both strings encoded
     * as UTF-8; algorithm or key errors propagate as the declared Exception.
     */
    public static byte[] HmacSHA1Encrypt(String encryptText, String encryptKey) throws Exception {
        byte[] data = encryptKey.getBytes(StandardCharsets.UTF_8);
        //根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKey secretKey = new SecretKeySpec(data, "HmacSHA1");
        //生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance("HmacSHA1");
        //用给定密钥初始化 Mac 对象
        mac.init(secretKey);

        byte[] text = encryptText.getBytes(StandardCharsets.UTF_8);
        //完成 Mac 操作
        return mac.doFinal(text);
    }

    /**
     * 获取七牛 token 后上传单个本地文件的任务
     */
    private class UploadRunnable implements Runnable {

        private String localUrl;

        UploadRunnable(String localUrl) {
            this.localUrl = localUrl;
        }

        @Override
        public void run() {
            try {
                CoreNotifier.getCore(IFileCore.class).getQiNiuToken(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        UploadManager uploadManager = new UploadManager();
                        // Any exception while reading the response, such as a JSONException when
                        // "key" is absent, is turned into a failure message for this path instead
                        // of escaping into the upload library.
                        UpCompletionHandler myhandler = (key, info, res) -> {
                            try {
                                UploadSucceedInfo succeedInfo = new UploadSucceedInfo();
                                succeedInfo.localUrl = localUrl;
                                String downloadKey = res.getString("key");
                                succeedInfo.remoteUrl = FileCoreImpl.accessUrl + downloadKey + picprocessing;
                                sendSuccessMessage(succeedInfo);
                            } catch (Exception e) {
                                UploadFailureInfo failureInfo = new UploadFailureInfo(e.getMessage(), localUrl);
                                sendFailureMessage(failureInfo);
                            }
                        };
                        // A null key lets the server choose the stored name; the token from the
                        // callback authorizes this one upload.
                        uploadManager.put(new File(localUrl), null, data, myhandler, null);
                    }

                    @Override
                    public void onFail(int code, String error) {
                        UploadFailureInfo failureInfo = new UploadFailureInfo(error, localUrl);
                        sendFailureMessage(failureInfo);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                UploadFailureInfo failureInfo = new UploadFailureInfo(e.getMessage(), localUrl);
                sendFailureMessage(failureInfo);
            }
        }
    }

    public static IFileBatchUploadCore newInstance() {
        return newInstance(10);
    }

    public static IFileBatchUploadCore newInstance(int threadNum) {
        if (fileBatchUploadCore == null) {
            synchronized (FileBatchUploadManager.class) {
                if (fileBatchUploadCore == null) {
                    fileBatchUploadCore = new FileBatchUploadManager(threadNum);
                }
            }
        }
        return fileBatchUploadCore;
    }

    private FileBatchUploadManager(int threadNum) {
        // Out-of-range sizes fall back to 10: 0 or 150 become 10, while 1 and 100 are kept.
        if (threadNum <= 0 || threadNum > 100) {
            threadNum = 10;
        }
        uploadExService = Executors.newFixedThreadPool(threadNum);
    }

    /**
     * 移除已完成的任务并分发上传结果
     */
    private static class UploadFileHandler extends Handler {

        private WeakReference<FileBatchUploadManager> mWeakReference;

        UploadFileHandler(FileBatchUploadManager weakReference) {
            mWeakReference = new WeakReference<>(weakReference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FileBatchUploadManager weakReference = mWeakReference.get();
            // If the manager has been garbage-collected, the result is dropped and no callback
            // runs.
            if (weakReference == null) return;
            switch (msg.what) {
                case UPLOAD_SUCCEED:
                    UploadSucceedInfo succeedInfo = (UploadSucceedInfo) msg.obj;
                    // List removal takes only the first matching entry, so a path queued twice
                    // still reports uploading until its second result arrives.
                    weakReference.localUrlQueue.remove(succeedInfo.localUrl);
                    weakReference.runnableTaskQueue.remove(succeedInfo.localUrl);
                    weakReference.dispatchSuccess(succeedInfo);
                    break;
                case UPLOAD_FAILURE:
                    UploadFailureInfo failureInfo = (UploadFailureInfo) msg.obj;
                    weakReference.localUrlQueue.remove(failureInfo.localUrl);
                    weakReference.runnableTaskQueue.remove(failureInfo.localUrl);
                    weakReference.dispatchFailure(failureInfo);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 分发上传结果的 Handler
     */
    private UploadFileHandler uploadFileHandler = new UploadFileHandler(this);

    /**
     * 发送失败的消息
     */
    private void sendFailureMessage(UploadFailureInfo failureInfo) {
        // Message.obtain reuses a pooled Message instead of allocating a new one.
        Message message = Message.obtain();
        message.what = UPLOAD_FAILURE;
        message.obj = failureInfo;
        uploadFileHandler.sendMessage(message);
    }

    /**
     * 发送成功的消息
     */
    private void sendSuccessMessage(UploadSucceedInfo succeedInfo) {
        Message message = Message.obtain();
        message.what = UPLOAD_SUCCEED;
        message.obj = succeedInfo;
        uploadFileHandler.sendMessage(message);
    }

    /**
     * @param localUrl 文件路径
     */
    @Override
    public void addUploadQueue(String localUrl) {
        // The path is recorded before the task is submitted, so isUploading is true even while the
        // task waits for a free pool thread; duplicates are not rejected.
        localUrlQueue.add(localUrl);
        UploadRunnable fileRunnable = new UploadRunnable(localUrl);
        runnableTaskQueue.put(localUrl, fileRunnable);

        uploadExService.execute(fileRunnable);
    }

    @Override
    public boolean isUploading(String localUrl) {
        // Empty or null paths always report false; otherwise it is a linear equality scan of the
        // queue.
        if (localUrlQueue != null && !TextUtils.isEmpty(localUrl)) {
            for (int i = 0; i < localUrlQueue.size(); i++) {
                if (localUrlQueue.get(i).equals(localUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void registerFileManagerCallback(Context context, FileManagerCallback fileManagerCallback) {
        // A null Context is ignored, so nothing can be registered under a null key.
        if (context != null) {
            if (callbackMap != null) {
                callbackMap.put(context, fileManagerCallback);
            }
        }
    }

    @Override
    public void unregisterFileManagerCallback(Context context) {
        if (context != null) {
            if (callbackMap != null) {
                callbackMap.remove(context);
            }
        }
    }

    private void dispatchFailure(UploadFailureInfo failureInfo) {
        if (callbackMap != null) {
            // Every registered callback receives every result, whichever Context queued the file.
            for (Map.Entry<Context, FileManagerCallback> callbackEntry : callbackMap.entrySet()) {
                FileManagerCallback value = callbackEntry.getValue();
                value.failure(failureInfo);
            }
        }


    }

    private void dispatchSuccess(UploadSucceedInfo succeedInfo) {
        if (callbackMap != null) {
            for (Map.Entry<Context, FileManagerCallback> callbackEntry : callbackMap.entrySet()) {
                FileManagerCallback value = callbackEntry.getValue();
                value.success(succeedInfo);
            }
        }
    }
}
