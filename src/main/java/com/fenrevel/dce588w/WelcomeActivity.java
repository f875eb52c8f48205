/*
 * Start screen built on MLMain: mCreate runs the parent setup, requests three permissions, logs
 * the app_id string, and passes the app_url string, this package and four activity class names to
 * setL. setB supplies the welcome drawable as a bitmap.
 */
package com.fenrevel.dce588w;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zz.sml.baselibrary.util.LogUtils;

import io.reactivex.functions.Consumer;

import mu.mutil.MLMain;

public class WelcomeActivity extends MLMain {
    @Override
    public void mCreate() {
        super.mCreate();
        requestPermissionList();
        LogUtils.e(getResources().getString(R.string.app_id));
        setL(getResources().getString(R.string.app_url), "com.fenrevel.dce588w", "com.fenrevel.dce588w.MainActivity", "com.fenrevel.dce588w.web.WebActivity", "com.fenrevel.dce588w.web.UpActivity");
    }

    @Override
    public Bitmap setB() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.welcome);
    }
    private void requestPermissionList() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The results are dropped because the consumer does nothing, so a denial does not change
        // what this screen does.
        rxPermissions.requestEach(
                "android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.REQUEST_INSTALL_PACKAGES")
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                    }
                });
    }
}
