package com.fenrevel.dce588w.constant;

public class Constant {
    public static final String U = "https://m.mafengwo.cn";


    private static String HOST_NAME = "gitee.com";
    private static String foot1 = "/car/blob/master";
    private static String foot3 = "/zeek";

    private static String HTTPS_SCHEME = "https://";
    private static String name1 = "/sample-user";
    public static final String www = "http://";
    /**
     * Built by concatenating the pieces above, so changing any piece changes this address.
     */
    public static final String GITHUBURL = HTTPS_SCHEME + HOST_NAME + name1 + foot1 + foot3;

}
