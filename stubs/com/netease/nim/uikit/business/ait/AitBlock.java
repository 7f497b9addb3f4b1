// Stand-in for NetEase NIM UIKit: an @mention of one account in the text being typed, with the places its "@name" text stands.
package com.netease.nim.uikit.business.ait;

import java.util.ArrayList;
import java.util.List;

public class AitBlock {
    public static class AitSegment {
        public int start;
        public int end;
        public boolean broken;

        AitSegment(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public final String text;
    public final List<AitSegment> segments = new ArrayList<>();

    public AitBlock(String name) {
        this.text = "@" + name;
    }

    public AitSegment addSegment(int start) {
        AitSegment s = new AitSegment(start, start + text.length() - 1);
        segments.add(s);
        return s;
    }

    /** Moves the segments after a change at start by changeLength (negative for a deletion). */
    void moveRight(int start, int changeLength) {
        for (AitSegment s : new ArrayList<>(segments)) {
            if (start > s.start && start <= s.end) {
                s.broken = true;
                segments.remove(s);
            } else if (start <= s.start) {
                s.start += changeLength;
                s.end += changeLength;
            }
        }
    }

    AitSegment findLastSegmentByEnd(int end) {
        for (int i = segments.size() - 1; i >= 0; i--) {
            if (segments.get(i).end == end) {
                return segments.get(i);
            }
        }
        return null;
    }

    boolean valid() {
        return !segments.isEmpty();
    }
}
