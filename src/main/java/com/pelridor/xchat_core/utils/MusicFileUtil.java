/*
 * Finds and describes local music. The app keeps downloads in "/tiantian/music/" under the
 * external cache dir. getLocalSongFromUri first checks with isAudioUri, then queries MediaStore
 * with projections, then turns the first row into a LocalMusicInfo through getLocalSong.
 * getDownloadPaths builds a static list of candidate music folders once, and it recreates the app
 * download dir on every call.
 */
package com.pelridor.xchat_core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicFileUtil {
    /**
     * Filled lazily on the first getDownloadPaths call and then reused for the life of the
     * process.
     */
    private static List<String> downloadPaths;
    public static final String tiantianMusicDownloadUri = "/tiantian/music/";
    public static final String AUDIO_SUFFIX_MP3 = ".mp3";
    /**
     * Holds only the ".mp3" suffix, not MIME strings.
     */
    public static final String[] mimeTypes = {AUDIO_SUFFIX_MP3};
    //projection中的各个字段包括：标题名，歌手名，专辑名，专辑ID，歌曲时长，文件名，年份，文件的绝对路径，Id
    public static final String[] projections = new String[]{
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.YEAR,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media._ID};


    /**
     * isAudioUri uses this URI's path as a substring match.
     */
    public static final Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    /**
     * Returns null, never an empty array, when the download dir is missing or has no entries, so
     * callers must check for null.
     */
    public static File[] getLocalMusicFile() {
        File startFile = new File(BasicConfig.INSTANCE.getAppContext().getExternalCacheDir().getPath() + tiantianMusicDownloadUri);
        if (!startFile.exists()) {
            return null;
        }
        File[] fileList = startFile.listFiles();
        if (fileList == null || fileList.length <= 0) {
            return null;
        }
        return fileList;
    }

    @SuppressLint("Range")
    public static LocalMusicInfo getLocalSong(Cursor cursor) {
        LocalMusicInfo musicInfo = new LocalMusicInfo();
        musicInfo.setSongName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
        musicInfo.setYear(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.YEAR)));
        musicInfo.setAlbumName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
        musicInfo.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
        List<String> artistList = new ArrayList<>();
        artistList.add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
        musicInfo.setArtistName(artistList);
        musicInfo.setLocalUri(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
        musicInfo.setLocalId(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
        musicInfo.setSongId(SongUtils.generateThirdPartyId());
        return musicInfo;
    }

    /**
     * [是否为音频Uri]
     */
    public static boolean isAudioUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        // A URI counts as audio if its string starts with this prefix or its path contains the
        // path of EXTERNAL_CONTENT_URI.
        String audioUriStart = "content://media/external_primary/audio/media/";
        if (uri.toString().startsWith(audioUriStart) || uri.getPath().contains(audioUri.getPath())) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when the URI is not audio, when the query returns null, or when the cursor is
     * empty. Only the first row is used, and the cursor is closed here in every non-null case.
     */
    public static LocalMusicInfo getLocalSongFromUri(Context context, Uri filePathUri) {
        LocalMusicInfo localMusicInfo = null;
        if (isAudioUri(filePathUri)) {//判断是否为音频Uri
            Cursor cursor = context.getContentResolver().query(filePathUri, projections, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                localMusicInfo = getLocalSong(cursor);
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return localMusicInfo;
    }

    /**
     * The file name is built only from singerName. Example: "abc" gives <external
     * cache>/tiantian/music/abc.mp3.
     */
    public static String getMusicDownloadFilePath(String singerName, long songId) {
        return BasicConfig.INSTANCE.getAppContext().getExternalCacheDir().getPath() + tiantianMusicDownloadUri + singerName + AUDIO_SUFFIX_MP3;
    }

    public static String getMusicDownloadDirByApp() {
        // Adding the File to a String uses its path, so this names the same folder as
        // getLocalMusicFile, ending in a slash.
        return BasicConfig.INSTANCE.getAppContext().getExternalCacheDir() + tiantianMusicDownloadUri;
    }

    public static void createMusicDownloadDir() {
        File file = new File(getMusicDownloadDirByApp());
        // mkdirs also creates any missing parent folders.
        if (!file.exists()) file.mkdirs();
    }

    /**
     * Returns the same list instance on every call. rootPath is rebuilt each time but only used
     * while the list is first filled.
     */
    public static List<String> getDownloadPaths() {
        BasicConfig config = BasicConfig.INSTANCE;
        String rootPath = config.getAppContext().getExternalCacheDir() + "/";
        LogUtil.d("getDownloadPaths rootPath :" + rootPath + "Music/");
        if (downloadPaths == null) {
            downloadPaths = new ArrayList<>();
            downloadPaths.add(rootPath + "kgmusic/download/");
            downloadPaths.add(rootPath + "qqmusic/song/");
            downloadPaths.add(rootPath + "netease/cloudmusic/Music/");
            downloadPaths.add(rootPath + "KuwoMusic/music/");
            downloadPaths.add(rootPath + "xiami/audios/");
            downloadPaths.add(rootPath + "Baidu_music/download/");
            downloadPaths.add(rootPath + "Music/");
            // From here the entries are not under the cache root: the external storage root, the
            // app file path, the internal files Music folder and the public Music folders.
            downloadPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
            downloadPaths.add(FileUtil.getAppFilePath(config.getAppContext()));
            downloadPaths.add(config.getAppContext().getFilesDir().getAbsolutePath() + "/Music/");
            downloadPaths.add(Environment.getExternalStoragePublicDirectory("Music/").getPath() + "/");
            downloadPaths.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString() + "/");
            downloadPaths.add(rootPath + "MIUI/music/mp3/");
            downloadPaths.add(rootPath + "Smartisan/music/cloud/");
            downloadPaths.add(rootPath + "Music/Download/");
            downloadPaths.add(rootPath + "Samsung/Music/Download/");
            downloadPaths.add(rootPath + "i音乐/歌曲/");
            // This last entry is the app's own download folder, which createMusicDownloadDir below
            // makes sure exists.
            downloadPaths.add(rootPath + "tiantian/music/");
        }
        // Runs on every call, so the app download folder is recreated even after the list has been
        // cached.
        createMusicDownloadDir();
        return downloadPaths;
    }
}
