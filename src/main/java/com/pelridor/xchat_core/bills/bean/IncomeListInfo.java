package com.pelridor.xchat_core.bills.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One page of the gift income bill: the records grouped by day (each map holds one day's key and
 * its records), the page count and the sum of the records asked for.
 */
public class IncomeListInfo implements Serializable {
    private List<Map<String, List<IncomeInfo>>> billList;
    private int pageCount;
    private long sum;

    public List<Map<String, List<IncomeInfo>>> getBillList() {
        return billList;
    }

    public void setBillList(List<Map<String, List<IncomeInfo>>> billList) {
        this.billList = billList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public long getSum() {
        return sum;
    }

    public void setSum(long sum) {
        this.sum = sum;
    }
}
