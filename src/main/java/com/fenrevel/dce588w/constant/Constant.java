/*
 * Holds fixed url strings, one of them assembled from private scheme, host and path pieces.
 */
package com.fenrevel.dce588w.constant;

public class Constant {
    public static final String MAFENGWO_URL = "https://m.mafengwo.cn";


    private static String HOST_NAME = "gitee.com";
    private static String REPO_PATH = "/car/blob/master";
    private static String FILE_PATH = "/zeek";

    private static String HTTPS_SCHEME = "https://";
    private static String USER_PATH = "/sample-user";
    public static final String HTTP_SCHEME = "http://";
    /**
     * Static fields initialize in textual order, so the private pieces declared above are already
     * set when this concatenation runs; declared below, they would still be null here.
     */
    public static final String GITHUBURL = HTTPS_SCHEME + HOST_NAME + USER_PATH + REPO_PATH + FILE_PATH;

}
