/*
 * Carries spending records grouped the same way as CallListInfo, as a list of String-keyed maps of
 * ExpendInfo lists. It also holds pageCount and sum, which are set separately and never computed
 * from the list.
 */
package com.pelridor.xchat_core.bills.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ExpendListInfo implements Serializable {
    public List<Map<String,List<ExpendInfo>>> getBillList() {
        return billList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public long getSum() {
        return sum;
    }

    public void setBillList(List<Map<String, List<ExpendInfo>>> billList) {
        this.billList = billList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setSum(long sum) {
        this.sum = sum;
    }

    /**
     * The fields are declared after the accessors. billList starts null, and pageCount and sum
     * start at 0.
     */
    private List<Map<String,List<ExpendInfo>>> billList;
    private int pageCount;
    private long sum;

}
