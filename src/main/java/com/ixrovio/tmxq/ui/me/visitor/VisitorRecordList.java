package com.ixrovio.tmxq.ui.me.visitor;

import java.io.Serializable;
import java.util.List;

/**
 * One page of visitor records with today's and the total visitor counts, as the visitor record
 * request returns it.
 */
public class VisitorRecordList implements Serializable {
    public int todayVisitor;
    public int totalVisitor;
    public List<VisitorEnitity> list;
}
