/*
 * Holds one news list entry: the address of the article, its headline and its source, all as plain
 * strings with getters and setters.
 */
package com.fenrevel.dce588w.bean;

public class NewsListData {
    private String newUrl;
    private String newName;
    private String newFrom;

    public String getNewUrl() {
        return newUrl;
    }

    public void setNewUrl(String newUrl) {
        this.newUrl = newUrl;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getNewFrom() {
        return newFrom;
    }

    public void setNewFrom(String newFrom) {
        this.newFrom = newFrom;
    }
}
