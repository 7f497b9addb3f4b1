package com.pelridor.xchat_core.dynamic;

import java.io.Serializable;
import java.util.List;

/**
 * A moments topic (a debate of two sides): its title and text, heat, the two sides' titles, texts and
 * votes, the side the user chose (isSelect), whether the vote is open, and its moments. itemType
 * picks the list row (0: topic).
 */
public class DynamicTopicInfo implements Serializable {
    private long id;
    private int itemType;
    private String title;
    private String headPic;
    private String content;
    private long hot;
    private String lTitle;
    private String rTitle;
    private String lContent;
    private String rcontent;
    private long lNumber;
    private long rNumber;
    private int isSelect;
    private boolean openPk;
    private List<DynamicItemInfo> moments;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getHot() {
        return hot;
    }

    public void setHot(long hot) {
        this.hot = hot;
    }

    public String getLTitle() {
        return lTitle;
    }

    public void setLTitle(String lTitle) {
        this.lTitle = lTitle;
    }

    public String getRTitle() {
        return rTitle;
    }

    public void setRTitle(String rTitle) {
        this.rTitle = rTitle;
    }

    public String getLContent() {
        return lContent;
    }

    public void setLContent(String lContent) {
        this.lContent = lContent;
    }

    public String getRcontent() {
        return rcontent;
    }

    public void setRcontent(String rcontent) {
        this.rcontent = rcontent;
    }

    public long getLNumber() {
        return lNumber;
    }

    public void setLNumber(long lNumber) {
        this.lNumber = lNumber;
    }

    public long getRNumber() {
        return rNumber;
    }

    public void setRNumber(long rNumber) {
        this.rNumber = rNumber;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public boolean isOpenPk() {
        return openPk;
    }

    public void setOpenPk(boolean openPk) {
        this.openPk = openPk;
    }

    public List<DynamicItemInfo> getMoments() {
        return moments;
    }

    public void setMoments(List<DynamicItemInfo> moments) {
        this.moments = moments;
    }
}
