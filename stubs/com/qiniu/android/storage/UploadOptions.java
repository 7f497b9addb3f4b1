// Stand-in for Qiniu's Android SDK: per-upload options; the app passes none (null), so it holds nothing.
package com.qiniu.android.storage;

public final class UploadOptions {
}
