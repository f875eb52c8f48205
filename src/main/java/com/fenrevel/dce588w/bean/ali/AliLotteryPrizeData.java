/*
 * Holds one prize tier of a lottery: its name, the condition to win it, the bonus per winner and
 * the number of winners.
 */
package com.fenrevel.dce588w.bean.ali;

/**
 * Every value, including the bonus and the winner count, is kept as a string, so nothing here
 * adds, compares or formats amounts.
 */
public class AliLotteryPrizeData {
    private String prizename;
    private String require;
    private String singlebonus;
    private String num;

    public String getPrizename() {
        return prizename;
    }

    public String getRequire() {
        return require;
    }

    public String getSinglebonus() {
        return singlebonus;
    }

    public String getNum() {
        return num;
    }

    public void setPrizename(String prizename) {
        this.prizename = prizename;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public void setSinglebonus(String singlebonus) {
        this.singlebonus = singlebonus;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
