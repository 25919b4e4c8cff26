/*
 * Holds the text of an invite activity as three strings: its rules, its title and a picture
 * address. Each stays null until set and is returned exactly as stored.
 */
package com.zenvitra.entity;

public class InviteCardRuleBean {

    private String activityRules;
    private String pictureAddress;
    private String activityTitle;

    public String getActivityRules() {
        return activityRules;
    }

    public void setActivityRules(String activityRules) {
        this.activityRules = activityRules;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getPictureAddress() {
        return pictureAddress;
    }

    public void setPictureAddress(String pictureAddress) {
        this.pictureAddress = pictureAddress;
    }
}
