/*
 * Describes a room game: its catalogue data (id, names, icon, address, sort order, level limit,
 * status) and the client-side download state of its package. The catalogue fields and the local
 * fields (local path, download state and progress) all live on the same object. Code that updates
 * the download must therefore keep that state, progress and path consistent itself, because this
 * class only stores them.
 */
package com.pelridor.xchat_core.bean;

public class RoomGameInfo {
    public static final String GAME_BAISHUN="BAISHUN";
    private int id;
    private String adjustCode;
    private String bettingAdjustCode;
    private long createTime;
    private String icon;
    private String name;
    private String nameAr;
    private int sort;
    private String url;
    /**
     * Stored as given; this class does not compare it with any user level.
     */
    private int limitLv;
    private boolean status;

    //游戏来源
    private String gameSource = "";
    /**
     * {"gameId": 1, "ver": "1.0.8.6", "url": "download url"}
     */
    private String ver = "";

    private String downloadUrl = "";
    //解压路径
    private String gameLocalPath = "";
    //游戏状态：0：未下载； 1：正在下载； 2：下载完成
    private int downloadState = 0;
    /**
     * Defaults to 0; no range is enforced, and nothing ties it to downloadState.
     */
    private int downloadProgress;

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    /***************setter getter******************/
    public String getAdjustCode() {
        return adjustCode;
    }

    public void setAdjustCode(String adjustCode) {
        this.adjustCode = adjustCode;
    }

    public String getBettingAdjustCode() {
        return bettingAdjustCode;
    }

    public void setBettingAdjustCode(String bettingAdjustCode) {
        this.bettingAdjustCode = bettingAdjustCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLimitLv() {
        return limitLv;
    }

    public void setLimitLv(int limitLv) {
        this.limitLv = limitLv;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGameSource() {
        return gameSource;
    }

    public void setGameSource(String gameSource) {
        this.gameSource = gameSource;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getGameLocalPath() {
        return gameLocalPath;
    }

    public void setGameLocalPath(String gameLocalPath) {
        this.gameLocalPath = gameLocalPath;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
}
