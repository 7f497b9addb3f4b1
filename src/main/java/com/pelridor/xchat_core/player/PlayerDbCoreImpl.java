/*
 * Holds every known song in memory and, after each change, writes the whole list as JSON to one
 * private SharedPreferences entry. The list is read lazily on first use. Every public method
 * synchronizes on this object and matches songs by localUri.
 */
package com.pelridor.xchat_core.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the known songs as one JSON list in SharedPreferences; a song is found by its file
 * (localUri).
 */
public class PlayerDbCoreImpl extends BaseCoreManager implements IPlayerDbCore {
    private static final String PREFS = "player_db";
    private static final String KEY_SONGS = "local_music_infos";

    private final Gson gson = new Gson();
    private List<LocalMusicInfo> songs;

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Missing or unreadable JSON yields an empty list, and the next save then overwrites the
     * stored text.
     */
    private synchronized List<LocalMusicInfo> songs() {
        if (songs == null) {
            String json = prefs().getString(KEY_SONGS, null);
            List<LocalMusicInfo> stored = null;
            if (!TextUtils.isEmpty(json)) {
                try {
                    stored = gson.fromJson(json, new TypeToken<ArrayList<LocalMusicInfo>>() {
                    }.getType());
                } catch (RuntimeException ignored) {
                }
            }
            songs = stored == null ? new ArrayList<LocalMusicInfo>() : stored;
        }
        return songs;
    }

    /**
     * apply updates the preferences in memory at once and writes to disk in the background. The
     * whole list is serialized on every save.
     */
    private synchronized void save() {
        prefs().edit().putString(KEY_SONGS, gson.toJson(songs())).apply();
    }

    @Override
    public synchronized LocalMusicInfo gueryLocalMusicInfoByLocalUrl(String localUri) {
        if (TextUtils.isEmpty(localUri)) {
            return null;
        }
        // Returns the cached object itself, so a caller's edits change the cache and reach storage
        // only on the next save.
        for (LocalMusicInfo info : songs()) {
            if (localUri.equals(info.getLocalUri())) {
                return info;
            }
        }
        return null;
    }

    @Override
    public synchronized void insertOrUpdateLocalMusicInfo(LocalMusicInfo localMusicInfo) {
        if (localMusicInfo == null || TextUtils.isEmpty(localMusicInfo.getLocalUri())) {
            return;
        }
        List<LocalMusicInfo> list = songs();
        // Replaces the first record with the same path in place, keeping its list position. A new
        // path is appended at the end, which gives the play list its order.
        for (int i = 0; i < list.size(); i++) {
            if (localMusicInfo.getLocalUri().equals(list.get(i).getLocalUri())) {
                list.set(i, localMusicInfo);
                save();
                return;
            }
        }
        list.add(localMusicInfo);
        save();
    }

    @Override
    public synchronized void deleteLocalMusicInfo(LocalMusicInfo localMusicInfo) {
        if (localMusicInfo == null) {
            return;
        }
        List<LocalMusicInfo> list = songs();
        // Walks backwards so a removal does not shift the indexes still to be visited. Every
        // record with the path is removed, and save runs even if none matched.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(localMusicInfo.getLocalUri(), list.get(i).getLocalUri())) {
                list.remove(i);
            }
        }
        save();
    }

    @Override
    public synchronized List<LocalMusicInfo> queryAllLocalMusicInfos() {
        return new ArrayList<>(songs());
    }

    @Override
    public synchronized List<LocalMusicInfo> queryPlayerListLocalMusicInfos() {
        // Filters on each record's inPlayerList flag and keeps the stored order.
        List<LocalMusicInfo> list = new ArrayList<>();
        for (LocalMusicInfo info : songs()) {
            if (info.isInPlayerList()) {
                list.add(info);
            }
        }
        return list;
    }
}
