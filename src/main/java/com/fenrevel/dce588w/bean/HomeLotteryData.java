/*
 * Holds one lottery result as four strings; name and time have getters but no setters.
 */
package com.fenrevel.dce588w.bean;

/**
 * Only expect and openCode can be written through this class's methods, so name and time stay null
 * unless filled some other way.
 */
public class HomeLotteryData {
    private String name;
    private String time;
    private String expect;
    private String openCode;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getExpect() {
        return expect;
    }

    public String getOpenCode() {
        return openCode;
    }

    public void setExpect(String expect) {
        this.expect = expect;
    }

    public void setOpenCode(String openCode) {
        this.openCode = openCode;
    }
}
