// Stand-in for the RxEasyHttp library (not served): only its start-up call is used; it keeps the application.
package com.zhouyou.http;

import android.app.Application;

public final class EasyHttp {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }
}
