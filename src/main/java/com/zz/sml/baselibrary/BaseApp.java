package com.zz.sml.baselibrary;

import android.app.Application;

/**
 * 应用基类，APP继承它
 */
public class BaseApp extends Application {
}
