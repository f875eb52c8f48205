package com.fenrevel.dce588w.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fenrevel.dce588w.ui.ma.MaNewDetailActivity;

/**
 * The news screens' name for MaNewDetailActivity: hands the NEWSDETAILURL extra on as MA_NEW_DETAIL.
 */
public class NewDetailActivity extends MaNewDetailActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getIntent().putExtra(MA_NEW_DETAIL, getIntent().getStringExtra("NEWSDETAILURL"));
        super.onCreate(savedInstanceState);
    }
}
