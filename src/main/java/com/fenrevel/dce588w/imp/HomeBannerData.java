/*
 * Holds one home banner: its image address, its name and its target address.
 */
package com.fenrevel.dce588w.imp;

/**
 * name and url are set-only here; only imgUrl has a getter.
 */
public class HomeBannerData {
    private String imgUrl;
    private String name;
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
