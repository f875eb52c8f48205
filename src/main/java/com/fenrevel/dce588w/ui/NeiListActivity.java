package com.fenrevel.dce588w.ui;

/**
 * 国内: the page of WaiListActivity without the abroad query.
 */
public class NeiListActivity extends WaiListActivity {

    @Override
    protected String query() {
        return "";
    }
}
