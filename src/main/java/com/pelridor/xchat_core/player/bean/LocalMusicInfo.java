/*
 * Holds one song's data in fields with getters and setters and no checks. It is Serializable and
 * is also turned into JSON by PlayerDbCoreImpl, so renaming a field changes the stored form, and
 * the old value is not read back under the new name.
 */
package com.pelridor.xchat_core.player.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A song on the device or downloaded from the library (songId is the library id), and whether it
 * is in the room player's play list.
 */
public class LocalMusicInfo implements Serializable {
    /**
     * Set from the MediaStore _ID when the song comes from a device scan; 0 when unset.
     */
    private long localId;
    private String songId;
    private String songName;
    /**
     * May be null or empty; getSingerName handles both.
     */
    private List<String> artistNames;
    private String albumName;
    private String year;
    /**
     * Filled from MediaStore DURATION and SIZE on a scan, which are milliseconds and bytes there.
     */
    private long duration;
    private long fileSize;
    /**
     * The file path, which the player and PlayerDbCoreImpl use as the song's identity.
     */
    private String localUri;
    private String remoteUri;
    /**
     * Read by queryPlayerListLocalMusicInfos to rebuild the play list from storage.
     */
    private boolean inPlayerList;

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public List<String> getArtistNames() {
        return artistNames;
    }

    public void setArtistName(List<String> artistNames) {
        this.artistNames = artistNames;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    /**
     * Gives the first artist only, or an empty string when there is none.
     */
    public String getSingerName() {
        return artistNames == null || artistNames.isEmpty() ? "" : artistNames.get(0);
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(String remoteUri) {
        this.remoteUri = remoteUri;
    }

    public boolean isInPlayerList() {
        return inPlayerList;
    }

    public void setInPlayerList(boolean inPlayerList) {
        this.inPlayerList = inPlayerList;
    }
}
