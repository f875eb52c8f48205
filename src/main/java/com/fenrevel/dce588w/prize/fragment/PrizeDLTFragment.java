package com.fenrevel.dce588w.prize.fragment;

/**
 * 大乐透: past draws from URLDATA "dlt", lottery id 14.
 */
public class PrizeDLTFragment extends PrizeBaseFragment {

    public PrizeDLTFragment() {
        super("dlt", "14");
    }
}
