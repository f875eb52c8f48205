package com.fenrevel.dce588w.prize.fragment;

/**
 * 福彩3D: past draws from URLDATA "fc3d", lottery id 12.
 */
public class PrizeFC3DFragment extends PrizeBaseFragment {

    public PrizeFC3DFragment() {
        super("fc3d", "12");
    }
}
