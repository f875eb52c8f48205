/*
 * Holds one place of the recommend page, which ReCommendItemOneFragment shows in its grid and
 * hands on, when tapped, to ItemDetailActivity.
 */
package com.fenrevel.dce588w.ma;

import java.io.Serializable;

/**
 * Serializable so a list of these can ride inside MaHomeOneData in a fragment's argument Bundle.
 */
public class MaHomeData implements Serializable {
    private String imgUrl;
    /**
     * Passed on as the ITEM_DETAIL extra when the item is tapped.
     */
    private String jUrl;
    private String title;
    /**
     * Passed on as ITEM_DETAIL_ID.
     */
    private String areaId;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getjUrl() {
        return jUrl;
    }

    public void setjUrl(String jUrl) {
        this.jUrl = jUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
