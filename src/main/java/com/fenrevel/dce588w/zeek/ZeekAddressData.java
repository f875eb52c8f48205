/*
 * Holds a name and a news URL, read and written only through its getters and setters.
 */
package com.fenrevel.dce588w.zeek;

public class ZeekAddressData {
    private String name;
    private String newsUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }
}
