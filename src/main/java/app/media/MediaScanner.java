/*
 * Scans the regular files directly inside one folder and turns those that pass the picture
 * selector's current config into LocalMedia entries. listMediaFiles reads the config from the
 * PictureSelectorManager singleton. It checks each file against the choose mode and the mime
 * filter lists, then the GIF setting, then size, and for audio and video, duration. It fills in
 * the id, dimensions, bucket and timestamps. buildFolder sorts that list and uses its first entry
 * as the folder's cover.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import utils.FileUtils;
import com.pelridor.erban.libcommon.utils.crypto.HashUtils;
import utils.SandboxUtils;
import utils.SortUtils;

import java.io.File;
import java.io.FileFilter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.entity.MediaExtraInfo;

import selector.MediaAdapterListener;
import selector.PictureConfig;
import selector.PictureMimeType;
import selector.PictureSelectorManager;

public final class MediaScanner {
	public static ArrayList<LocalMedia> listMediaFiles(Context context, String folderPath) {
		// An empty path returns null, while a missing folder or a failed listing returns an empty
		// list; buildFolder turns both into a null folder.
		if (TextUtils.isEmpty(folderPath)) {
			return null;
		} else {
			ArrayList<LocalMedia> result = new ArrayList();
			File folder = new File(folderPath);
			if (!folder.exists()) {
				return result;
			} else {
				// Directories are filtered out and never descended into, so only files at the
				// folder's top level are considered.
				File[] fileArray = folder.listFiles(new FileFilter() {
					public boolean accept(File pathname) {
						return !pathname.isDirectory();
					}
				});
				if (fileArray == null) {
					return result;
				} else {
					MediaAdapterListener config = PictureSelectorManager.getInstance().getConfig();
					// md stays null when MD5 is unavailable, which switches id generation to the
					// timestamp branch below.
					MessageDigest md = null;

					try {
						md = MessageDigest.getInstance("MD5");
					} catch (NoSuchAlgorithmException nacException) {
						nacException.printStackTrace();
					}

					File[] media = fileArray;
					int mediaLen = fileArray.length;

					for (int i = 0; i < mediaLen; ++i) {
						File mediaFile = media[i];
						String mimeType = FileUtils.getMimeType(mediaFile.getAbsolutePath());
						String realPath;
						// If chooseMode matches none of image, video or audio, no type check
						// happens here and every file reaches the later checks. A filter list
						// applies only when it is non-null and non-empty.
						if (config.chooseMode == PictureConfig.ofImage()) {
							if (!PictureMimeType.isImage(mimeType)) {
								continue;
							}

							if (config.imageFilterList != null && config.imageFilterList.size() > 0 && !config.imageFilterList.contains(mimeType)) {
								continue;
							}
						} else if (config.chooseMode == PictureConfig.ofVideo()) {
							if (!PictureMimeType.isVideo(mimeType)) {
								continue;
							}

							if (config.videoFilterList != null && config.videoFilterList.size() > 0 && !config.videoFilterList.contains(mimeType)) {
								continue;
							}
						} else if (config.chooseMode == PictureConfig.ofAudio()) {
							if (!PictureMimeType.isAudio(mimeType)) {
								continue;
							}

							if (config.audioFilterList != null && config.audioFilterList.size() > 0 && !config.audioFilterList.contains(mimeType)) {
								continue;
							}
						}

						realPath = mediaFile.getAbsolutePath();
						if (!config.showGif && PictureMimeType.isGif(mimeType)) {
							continue;
						}

						long mediaSize = mediaFile.length();
						// Zero-length files are skipped; File.length also reports 0 for a file
						// that no longer exists.
						if (mediaSize <= 0L) {
							continue;
						}

						// id 取路径 MD5 的低 64 位，无 MD5 时退回修改时间
						long diskId;
						if (md != null) {
							// digest() resets the shared MessageDigest, so the next file's hash
							// carries no bytes from this one. The signum 1 makes the 16-byte
							// digest a positive number before longValue keeps its low 64 bits.
							md.update(realPath.getBytes());
							diskId = (new BigInteger(1, md.digest())).longValue();
						} else {
							// In this fallback, files modified within the same second get the same
							// id.
							diskId = mediaFile.lastModified() / 1000L;
						}

						// The bucket id comes only from the folder name, so every file from one
						// folder shares it.
						long bucketId = HashUtils.hashToLong(folder.getName().hashCode());
						long dateModified = mediaFile.lastModified() / 1000L;
						int width;
						int height;
						long duration;
						// Width, height and duration come from per-type extraction; images always
						// get duration 0.
						if (PictureMimeType.isVideo(mimeType)) {
							MediaExtraInfo localMedia = FileUtils.getVideoInfo(context, realPath);
							width = localMedia.getWidth();
							height = localMedia.getHeight();
							duration = localMedia.getDuration();
						} else if (PictureMimeType.isAudio(mimeType)) {
							MediaExtraInfo localMedia = FileUtils.getAudioInfo(context, realPath);
							width = localMedia.getWidth();
							height = localMedia.getHeight();
							duration = localMedia.getDuration();
						} else {
							MediaExtraInfo localMedia = FileUtils.getImageInfo(context, realPath);
							width = localMedia.getWidth();
							height = localMedia.getHeight();
							duration = 0L;
						}

						if (PictureMimeType.isVideo(mimeType) || PictureMimeType.isAudio(mimeType)) {
							// A limit of 0 or less disables that bound. For example, with
							// minDuration 3000, a clip whose duration is 2000 is skipped. A
							// duration of 0 is skipped even when no limits are set.
							if (config.minDuration > 0 && duration < (long) config.minDuration) {
								continue;
							}

							if (config.maxDuration > 0 && duration > (long) config.maxDuration) {
								continue;
							}

							if (duration == 0L) {
								continue;
							}
						}

						LocalMedia localMedia = LocalMedia.create();
						localMedia.setId(diskId);
						localMedia.setPath(realPath);
						localMedia.setRealPath(realPath);
						localMedia.setFileName(mediaFile.getName());
						localMedia.setParentFolderName(folder.getName());
						localMedia.setDuration(duration);
						localMedia.setChooseModel(config.chooseMode);
						localMedia.setMimeType(mimeType);
						localMedia.setWidth(width);
						localMedia.setHeight(height);
						localMedia.setSize(mediaSize);
						localMedia.setBucketId(bucketId);
						localMedia.setDateAddedTime(dateModified);
						// The sandbox path repeats the absolute path only when sandbox mode is on,
						// and is null otherwise.
						localMedia.setSandboxPath(SandboxUtils.isSandboxEnabled()?realPath:null);
						result.add(localMedia);
					}

					return result;
				}
			}
		}
	}

	public static LocalMediaFolder buildFolder(Context context, String folderPath) {
		ArrayList<LocalMedia> mediaList = listMediaFiles(context, folderPath);
		if (mediaList != null && mediaList.size() > 0) {
			// The cover path, mime type and bucket id all come from the first element after
			// sorting, so the sort order decides which file represents the folder.
			SortUtils.sortMedia(mediaList);
			LocalMedia localMedia = mediaList.get(0);
			LocalMediaFolder folder = new LocalMediaFolder();
			folder.setFolderName(localMedia.getParentFolderName());
			folder.setFirstImagePath(localMedia.getPath());
			folder.setFirstMimeType(localMedia.getMimeType());
			folder.setBucketId(localMedia.getBucketId());
			folder.setFolderTotalNum(mediaList.size());
			folder.setData(mediaList);
			return folder;
		} else {
			return null;
		}
	}
}
