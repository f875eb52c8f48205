/*
 * Holds one address string read from a JSON array item.
 */
package com.fenrevel.dce588w.imp;

/** 配置页JSON数组的一项，由fastjson填充 */
public class UrlData {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
