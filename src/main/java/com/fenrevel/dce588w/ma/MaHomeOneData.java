/*
 * Wraps the list of places for one recommend tab so it can travel as one Serializable value in a
 * Bundle.
 */
package com.fenrevel.dce588w.ma;

import java.io.Serializable;
import java.util.List;

public class MaHomeOneData implements Serializable {
    /**
     * For the Bundle to keep it, the list object itself must be serializable, as ArrayList is.
     */
    private List<MaHomeData> maHomeDatas;

    public List<MaHomeData> getMaHomeDatas() {
        return maHomeDatas;
    }

    public void setMaHomeDatas(List<MaHomeData> maHomeDatas) {
        this.maHomeDatas = maHomeDatas;
    }
}
