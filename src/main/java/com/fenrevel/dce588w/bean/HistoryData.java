/*
 * Holds one past draw as five plain strings, which fastjson fills through the setters and which
 * HistoryAdapter reads for display. No field is parsed or checked here, so numbers and dates stay
 * exactly as the JSON gave them.
 */
package com.fenrevel.dce588w.bean;

/** 一期开奖记录，由fastjson填充 */
public class HistoryData {
    private String issueno;
    private String opendate;
    /**
     * The whole draw result is one string; nothing in this class splits it into separate numbers.
     */
    private String number;
    private String refernumber;
    /**
     * Kept as text, so no arithmetic or formatting is applied to the amount here.
     */
    private String saleamount;

    public String getIssueno() {
        return issueno;
    }

    public void setIssueno(String issueno) {
        this.issueno = issueno;
    }

    public String getOpendate() {
        return opendate;
    }

    public void setOpendate(String opendate) {
        this.opendate = opendate;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRefernumber() {
        return refernumber;
    }

    public void setRefernumber(String refernumber) {
        this.refernumber = refernumber;
    }

    public String getSaleamount() {
        return saleamount;
    }

    public void setSaleamount(String saleamount) {
        this.saleamount = saleamount;
    }
}
