/*
 * Holds one news article's title, date, author image address and body, all as strings.
 */
package com.fenrevel.dce588w.bean;

/**
 * date and authorUrl can be set but have no getters here, so callers can read back only title and
 * content.
 */
public class MaNewDetailData {
    private String title;
    private String date;
    private String authorUrl;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAuthorUrl(String authorUrl) {
        this.authorUrl = authorUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
