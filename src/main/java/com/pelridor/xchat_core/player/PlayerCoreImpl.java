/*
 * Plays one song at a time through RtcEngineManager's audio mixing and mirrors the engine in
 * fields: the state, the current song, the mixing volume and a saved resume position. At
 * construction the play list and the known device songs are loaded from IPlayerDbCore and then
 * kept in memory. Plain add, delete and replace change only memory; the AndUpdateDb variants and
 * updateLocalMusicInfo also write to the db. refreshLocalMusic scans MediaStore on a worker
 * thread, stores the result through the db core there, and posts its events to the main thread.
 * The list and playback methods synchronize on this object, so play, playNext and the list edits
 * can call each other under one reentrant lock.
 */
package com.pelridor.xchat_core.player;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays the play list into the room through the voice engine's audio mixing, scans the device's
 * songs (MediaStore) and keeps both lists with IPlayerDbCore. Changes go out to IPlayerCoreClient.
 */
public class PlayerCoreImpl extends BaseCoreManager implements IPlayerCore {
    /**
     * The scan thread uses this to hand its results to listeners on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds one of STATE_STOP, STATE_PLAY or STATE_PAUSE. It is changed by play, pause and stop,
     * and by playNext, which turns a pause into a stop.
     */
    private int state = STATE_STOP;
    private LocalMusicInfo current;
    /**
     * Sent to the engine on every fresh start of a song and by seekVolume. It starts at 50 and is
     * not persisted.
     */
    private int volume = 50;
    /**
     * Reported by getCurrentRecordingVolume and sent to the engine only by seekRecordingVolume;
     * play never applies it.
     */
    private int recordingVolume = 100;
    /**
     * Used by the next fresh start, which seeks to it only when that start is the same file as the
     * current song, and is then reset to 0.
     */
    private long savedPosition;
    /**
     * The play list in memory, unique by localUri because addMusicToPlayerList rejects duplicates.
     * Callers only ever get copies.
     */
    private final List<LocalMusicInfo> playerList = new ArrayList<>();
    /**
     * Holds the db's songs until a scan finishes, then the last scan result. It is replaced whole
     * and never edited in place, so copying it under the lock is enough.
     */
    private List<LocalMusicInfo> localMusicInfos = new ArrayList<>();
    /**
     * Volatile because the scan loop reads it on the worker thread without the lock.
     * stopScanLocalMusic clears it to end that loop early.
     */
    private volatile boolean scanning;
    /**
     * The thread of the running scan. The worker compares itself against this field to tell
     * whether its result is still wanted.
     */
    private Thread scanThread;

    public PlayerCoreImpl() {
        // db() may return null when no IPlayerDbCore is registered; both lists then start empty.
        IPlayerDbCore dbCore = db();
        if (dbCore != null) {
            playerList.addAll(dbCore.queryPlayerListLocalMusicInfos());
            localMusicInfos = dbCore.queryAllLocalMusicInfos();
        }
    }

    private static IPlayerDbCore db() {
        return CoreNotifier.getCore(IPlayerDbCore.class);
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public synchronized int play(LocalMusicInfo localMusicInfo) {
        if (localMusicInfo == null) {
            // The recursive call runs under the same lock, which Java monitors allow, and the file
            // check then applies to that first song.
            return playerList.isEmpty() ? -3 : play(playerList.get(0));
        }
        String path = localMusicInfo.getLocalUri();
        // The file must exist at its local path. If it does not, nothing changes and no event
        // fires.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return -1;
        }
        if (current != null && state == STATE_PAUSE && TextUtils.equals(current.getLocalUri(), path)) {
            RtcEngineManager.get().resumeAudioMixing();
        } else {
            RtcEngineManager.get().stopAudioMixing();
            // A negative engine result maps to -1, the same code as a missing file. current and
            // state are not updated on this path.
            if (RtcEngineManager.get().startAudioMixing(path, false, 1) < 0) {
                return -1;
            }
            // Applied after each fresh start, so a volume change made while stopped takes effect
            // with the next song.
            RtcEngineManager.get().adjustAudioMixingVolume(volume);
            if (current != null && TextUtils.equals(current.getLocalUri(), path) && savedPosition > 0) {
                RtcEngineManager.get().setAudioMixingPosition((int) savedPosition);
            }
            // Reset after any fresh start, so a saved position is used at most once and is never
            // carried over to another file.
            savedPosition = 0;
        }
        current = localMusicInfo;
        state = STATE_PLAY;
        notifyClients(IPlayerCoreClient.class, "onMusicPlaying", current);
        return 0;
    }

    /** The song after the current one in the play list (the first one after the last). */
    @Override
    public synchronized int playNext() {
        if (playerList.isEmpty()) {
            return -3;
        }
        // index stays -1 when nothing is current or the current song is no longer in the list, so
        // (index + 1) % size picks the first song. Example: with three songs and the third
        // current, (2 + 1) % 3 = 0.
        int index = -1;
        if (current != null) {
            for (int i = 0; i < playerList.size(); i++) {
                if (TextUtils.equals(playerList.get(i).getLocalUri(), current.getLocalUri())) {
                    index = i;
                    break;
                }
            }
        }
        LocalMusicInfo next = playerList.get((index + 1) % playerList.size());
        // Turning a pause into a stop matters for a one-song list: there the next song is the
        // paused one itself, and play then starts it afresh instead of resuming it.
        if (state == STATE_PAUSE) {
            state = STATE_STOP;
        }
        return play(next);
    }

    @Override
    public synchronized void pause() {
        // Only a playing song can be paused; in any other state nothing happens and no event
        // fires.
        if (state == STATE_PLAY) {
            RtcEngineManager.get().pauseAudioMixing();
            state = STATE_PAUSE;
            notifyClients(IPlayerCoreClient.class, "onMusicPause", current);
        }
    }

    @Override
    public synchronized void stop() {
        // Calling stop while already stopped does nothing and fires no event. current is kept, so
        // playing it again later starts it fresh.
        if (state != STATE_STOP) {
            RtcEngineManager.get().stopAudioMixing();
            state = STATE_STOP;
            notifyClients(IPlayerCoreClient.class, "onMusicStop");
        }
    }

    @Override
    public LocalMusicInfo getCurrLocalMusicInfo() {
        return current;
    }

    @Override
    public long getCurrLocalMusicLocalId() {
        // 0 stands for no current song.
        return current == null ? 0 : current.getLocalId();
    }

    @Override
    public void clearCurrLocalMusicInifo() {
        // Stops first so the engine is not left playing a song the player no longer tracks. The
        // saved position is dropped too, since it belonged to that song.
        stop();
        current = null;
        savedPosition = 0;
    }

    @Override
    public int getCurrentVolume() {
        return volume;
    }

    @Override
    public void seekVolume(int volume) {
        // Stored even when nothing is playing, and play applies it again on the next fresh start.
        this.volume = volume;
        RtcEngineManager.get().adjustAudioMixingVolume(volume);
    }

    @Override
    public int getCurrentRecordingVolume() {
        return recordingVolume;
    }

    @Override
    public void seekRecordingVolume(int volume) {
        recordingVolume = volume;
        RtcEngineManager.get().adjustRecordingSignalVolume(volume);
    }

    @Override
    public void setAudioMixCurrPosition(int position) {
        // Seeks the engine directly. Unlike saveAudioMixCurrPosition, nothing is kept for a later
        // play.
        RtcEngineManager.get().setAudioMixingPosition(position);
    }

    /** Remembers where the current song was, so playing it again resumes there. */
    @Override
    public void saveAudioMixCurrPosition(long position) {
        savedPosition = position;
    }

    @Override
    public synchronized List<LocalMusicInfo> getPlayerListMusicInfos() {
        // Returns a copy so callers can iterate while the list changes; the LocalMusicInfo objects
        // inside are shared.
        return new ArrayList<>(playerList);
    }

    @Override
    public synchronized List<LocalMusicInfo> requestPlayerListLocalMusicInfos() {
        // Reloads from the db and drops any in-memory additions that were not written through the
        // AndUpdateDb variants. With no db, the current list is returned unchanged.
        if (db() != null) {
            playerList.clear();
            playerList.addAll(db().queryPlayerListLocalMusicInfos());
        }
        return new ArrayList<>(playerList);
    }

    @Override
    public synchronized void addMusicToPlayerList(LocalMusicInfo localMusicInfo) {
        // Duplicates are judged by localUri, so a second object for the same file is ignored and
        // fires no event.
        if (localMusicInfo == null || indexInPlayerList(localMusicInfo) >= 0) {
            return;
        }
        localMusicInfo.setInPlayerList(true);
        playerList.add(localMusicInfo);
        notifyClients(IPlayerCoreClient.class, "onPlayerListInsert", localMusicInfo);
    }

    @Override
    public void addMusicToPlayerListAndUpdateDb(LocalMusicInfo localMusicInfo) {
        addMusicToPlayerList(localMusicInfo);
        // The db write happens outside the lock, after the list change and its event.
        if (localMusicInfo != null && db() != null) {
            db().insertOrUpdateLocalMusicInfo(localMusicInfo);
        }
    }

    @Override
    public synchronized void deleteMusicFromPlayerList(LocalMusicInfo localMusicInfo) {
        // The song is found by localUri, so the argument need not be the same object as the one in
        // the list.
        int index = indexInPlayerList(localMusicInfo);
        if (index < 0) {
            return;
        }
        playerList.remove(index);
        localMusicInfo.setInPlayerList(false);
        // Deleting the current song stops playback and forgets that song before listeners hear of
        // the deletion.
        if (current != null && TextUtils.equals(current.getLocalUri(), localMusicInfo.getLocalUri())) {
            clearCurrLocalMusicInifo();
        }
        notifyClients(IPlayerCoreClient.class, "onPlayerListDelete", localMusicInfo);
    }

    @Override
    public void deleteMusicFromPlayerListAndUpdateDb(LocalMusicInfo localMusicInfo) {
        deleteMusicFromPlayerList(localMusicInfo);
        // When the song was in the list, its flag was cleared above, so
        // queryPlayerListLocalMusicInfos no longer returns it. The record itself stays in the db.
        if (localMusicInfo != null && db() != null) {
            db().insertOrUpdateLocalMusicInfo(localMusicInfo);
        }
    }

    @Override
    public synchronized void replaceMusicInPlayerList(LocalMusicInfo oldMusicInfo, LocalMusicInfo newMusicInfo) {
        // The new song takes the old one's position, so the play order is kept; the old object's
        // inPlayerList flag is left as it was.
        int index = indexInPlayerList(oldMusicInfo);
        if (index < 0 || newMusicInfo == null) {
            return;
        }
        newMusicInfo.setInPlayerList(true);
        playerList.set(index, newMusicInfo);
        notifyClients(IPlayerCoreClient.class, "onPlayerListMusicUpdate", oldMusicInfo, newMusicInfo);
    }

    @Override
    public void updateLocalMusicInfo(LocalMusicInfo localMusicInfo) {
        if (localMusicInfo != null && db() != null) {
            db().insertOrUpdateLocalMusicInfo(localMusicInfo);
        }
    }

    /**
     * Searches linearly by localUri; TextUtils.equals counts two null paths as equal. Callers
     * already hold the lock.
     */
    private int indexInPlayerList(LocalMusicInfo info) {
        if (info == null) {
            return -1;
        }
        for (int i = 0; i < playerList.size(); i++) {
            if (TextUtils.equals(playerList.get(i).getLocalUri(), info.getLocalUri())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public synchronized List<LocalMusicInfo> requestLocalMusicInfos() {
        return new ArrayList<>(localMusicInfos);
    }

    /** Scans the device's songs in the background; the result goes out as onRefreshLocalMusic. */
    @Override
    public synchronized void refreshLocalMusic() {
        // A call made while a scan is running is ignored. scanning is set under the lock before
        // the thread starts, so two calls cannot both start a scan.
        if (scanning) {
            return;
        }
        scanning = true;
        scanThread = new Thread(() -> {
            List<LocalMusicInfo> found = scanMediaStore();
            boolean own;
            synchronized (PlayerCoreImpl.this) {
                // own is false when stopScanLocalMusic or a later refresh has replaced scanThread.
                // Such a stale result is dropped without touching state that now belongs to
                // another scan.
                own = scanThread == Thread.currentThread();
                if (own) {
                    scanning = false;
                    scanThread = null;
                }
            }
            if (!own || Thread.currentThread().isInterrupted()) {
                return;
            }
            // null means the MediaStore query threw. Listeners then get the previous list, with
            // false as the second argument.
            if (found == null) {
                List<LocalMusicInfo> known;
                synchronized (PlayerCoreImpl.this) {
                    known = new ArrayList<>(localMusicInfos);
                }
                mainHandler.post(() -> notifyClients(IPlayerCoreClient.class, "onRefreshLocalMusic", known, false));
                return;
            }
            synchronized (PlayerCoreImpl.this) {
                localMusicInfos = found;
            }
            // Each found song takes its inPlayerList flag from the db record for the same file, so
            // a rescan keeps play-list membership, and is then written back. This runs on the
            // worker thread without the player lock.
            if (db() != null) {
                for (LocalMusicInfo info : found) {
                    LocalMusicInfo known = db().gueryLocalMusicInfoByLocalUrl(info.getLocalUri());
                    if (known != null) {
                        info.setInPlayerList(known.isInPlayerList());
                    }
                    db().insertOrUpdateLocalMusicInfo(info);
                }
            }
            // Both events go out on the main thread: the count first, then the list with true.
            mainHandler.post(() -> {
                notifyClients(IPlayerCoreClient.class, "onLocalMusicAmountUpdate", found.size());
                notifyClients(IPlayerCoreClient.class, "onRefreshLocalMusic", found, true);
            });
        }, "local-music-scan");
        scanThread.start();
    }

    /**
     * Reads music entries sorted by title. Cursor columns are read by position, so the projection
     * order (id, title, artist, album, duration, size, path) must match the reads below. Returns
     * null when the provider throws a RuntimeException, an empty list when the query gives no
     * cursor, and a partial list when scanning is cleared or the thread is interrupted partway.
     */
    private List<LocalMusicInfo> scanMediaStore() {
        List<LocalMusicInfo> list = new ArrayList<>();
        ContentResolver resolver = getContext().getContentResolver();
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATA};
        try (Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext() && scanning && !Thread.currentThread().isInterrupted()) {
                LocalMusicInfo info = new LocalMusicInfo();
                info.setLocalId(cursor.getLong(0));
                info.setSongName(cursor.getString(1));
                String artist = cursor.getString(2);
                // A missing artist becomes an empty list, which getSingerName turns into an empty
                // string.
                info.setArtistName(TextUtils.isEmpty(artist) ? new ArrayList<String>() : Collections.singletonList(artist));
                info.setAlbumName(cursor.getString(3));
                info.setDuration(cursor.getLong(4));
                info.setFileSize(cursor.getLong(5));
                info.setLocalUri(cursor.getString(6));
                list.add(info);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return list;
    }

    @Override
    public boolean isScaning() {
        return scanning;
    }

    @Override
    public synchronized void stopScanLocalMusic() {
        scanning = false;
        // Interrupting the thread and clearing scanThread make the worker see itself as stale and
        // drop its result. scanning is cleared as well, so a new refresh can start at once.
        if (scanThread != null) {
            scanThread.interrupt();
            scanThread = null;
        }
    }
}
