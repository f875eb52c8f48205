/*
 * Holds one place's detail: the city, the picture's name and address, the text and one more
 * address.
 */
package com.fenrevel.dce588w.ma;

/**
 * picUrl and jUrl have setters but no getters here, so only cityName, picName and content can be
 * read back.
 */
public class ItemDetailData {
    private String cityName;
    private String picName;
    private String picUrl;
    private String content;
    private String jUrl;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setjUrl(String jUrl) {
        this.jUrl = jUrl;
    }
}
