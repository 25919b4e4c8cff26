/*
 * Serializable entry that a multi-type adapter can show as a row. It carries node and parent ids,
 * a label, a value, picture and video strings, and two long dates. getItemType derives the row
 * type from the explicit type hint and the parent id.
 */
package com.zenvitra.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class HelperBaseEntity  implements MultiItemEntity, Serializable {

    /**
     * Only the value 1 counts here. Any other value makes getItemType fall back to the parentId
     * rule.
     */
    private int itemTyp = 0;
    protected long creataDate;
    protected String isUsed;
    protected long nodeId;
    protected long parentId;
    protected String picture;
    protected String value;
    protected long updateDate;
    protected String labelName;
    protected String video;

    /**
     * Sets only the label and the type hint, and parentId stays 0. An itemType other than 1
     * therefore reports 2, so new HelperBaseEntity("x", 3) reports 2.
     */
    public HelperBaseEntity(String labelName,int itemType) {
        this.labelName=labelName;
        this.itemTyp=itemType;
    }


    public HelperBaseEntity() {

    }

    /**
     * Returns 1 when itemTyp is 1. Otherwise it returns 3 for a positive parentId and 2 for zero
     * or a negative one. For example, itemTyp 0 with parentId 7 returns 3.
     */
    @Override
    public int getItemType() {
        if (itemTyp==1){
            return 1;
        }else if (parentId>0){
            return 3;
        }else {
           return 2;
        }

    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public long getCreataDate() {
        return creataDate;
    }

    public void setCreataDate(long creataDate) {
        this.creataDate = creataDate;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(String isUsed) {
        this.isUsed = isUsed;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
