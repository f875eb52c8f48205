/*
 * Holds one list row: a background image, an author icon and name, an article link, a number kept
 * as text, and a title, each with a plain getter and setter.
 */
package com.fenrevel.dce588w.zeek;

/** 攻略列表一行；getBacckgroundUrl/getAuther沿用调用方的拼写 */
public class ZeekHomeListData {
    private String backgroundUrl;
    private String auIcon;
    private String auther;
    private String newsUrl;
    /**
     * Stored as a String, so callers parse it if they need arithmetic.
     */
    private String number;
    private String title;

    public String getBacckgroundUrl() {
        return backgroundUrl;
    }

    /**
     * The setter and getter spellings differ from the field; both read and write backgroundUrl.
     */
    public void setBacckgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getAuIcon() {
        return auIcon;
    }

    public void setAuIcon(String auIcon) {
        this.auIcon = auIcon;
    }

    public String getAuther() {
        return auther;
    }

    public void setAuther(String auther) {
        this.auther = auther;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
