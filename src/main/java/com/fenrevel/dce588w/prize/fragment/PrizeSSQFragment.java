package com.fenrevel.dce588w.prize.fragment;

/**
 * 双色球: past draws from URLDATA "ssq", lottery id 11.
 */
public class PrizeSSQFragment extends PrizeBaseFragment {

    public PrizeSSQFragment() {
        super("ssq", "11");
    }
}
