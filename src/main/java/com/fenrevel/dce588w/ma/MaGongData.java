/*
 * Holds one travel note as four strings, which MaGongAdapter reads to show a title, a user and a
 * picture per row.
 */
package com.fenrevel.dce588w.ma;

public class MaGongData {
    /**
     * Not read by MaGongAdapter; it only shows title, user and imgUrl.
     */
    private String jUrl;
    private String imgUrl;
    private String title;
    private String user;

    public String getjUrl() {
        return jUrl;
    }

    public void setjUrl(String jUrl) {
        this.jUrl = jUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
