/*
 * Plain data holder for one ball entry: an int id, red and blue numbers kept as strings, and a
 * checked flag, each read and written through its own getter and setter with no checks.
 */
package com.fenrevel.dce588w.bean;

public class CheckBallData {
    private int ballId;
    private String ballRedNum;
    private String ballBlueNum;

    /**
     * Starts false until setBallCheck is called, and only the two boolean accessors touch it.
     */
    private boolean isBallCheck;

    public int getBallId() {
        return ballId;
    }

    public void setBallId(int ballId) {
        this.ballId = ballId;
    }

    public String getBallRedNum() {
        return ballRedNum;
    }

    public void setBallRedNum(String ballRedNum) {
        this.ballRedNum = ballRedNum;
    }

    public String getBallBlueNum() {
        return ballBlueNum;
    }

    public void setBallBlueNum(String ballBlueNum) {
        this.ballBlueNum = ballBlueNum;
    }

    public boolean isBallCheck() {
        return isBallCheck;
    }

    public void setBallCheck(boolean ballCheck) {
        isBallCheck = ballCheck;
    }
}
