package com.zenvitra.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 城市 {name, value=城市编码}; 选择城市列表的一项(字母标题 / 城市 / 热门城市)
 */
public class CityBean extends ConfigBean implements MultiItemEntity {

    private String firstLetter;             //首字母
    private String spelling;                //拼音
    private boolean hot;                    //是否热门
    private boolean letter;                 //是否字母标题

    public CityBean() {
    }

    /**
     * 字母标题行
     */
    public CityBean(String letter) {
        this.firstLetter = letter;
        this.letter = true;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getSpelling() {
        return spelling;
    }

    public void setSpelling(String spelling) {
        this.spelling = spelling;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    /**
     * 1 字母标题, 2 城市, 3 热门城市
     */
    @Override
    public int getItemType() {
        if (letter) {
            return 1;
        }
        return hot ? 3 : 2;
    }
}
