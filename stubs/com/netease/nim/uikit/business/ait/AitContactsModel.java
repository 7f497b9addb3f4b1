// Stand-in for NetEase NIM UIKit: the @mentions in the text being typed, kept in step with inserts and deletes.
package com.netease.nim.uikit.business.ait;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AitContactsModel {
    private final Map<String, AitBlock> blocks = new HashMap<>();

    public void reset() {
        blocks.clear();
    }

    public void addAitMember(String account, String name, int start) {
        AitBlock block = blocks.get(account);
        if (block == null) {
            block = new AitBlock(name);
            blocks.put(account, block);
        }
        block.addSegment(start);
    }

    public List<String> getAitTeamMember() {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, AitBlock> e : blocks.entrySet()) {
            if (e.getValue().valid()) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    /** The mention whose "@name" ends just before end, if any. */
    public AitBlock.AitSegment findAitSegmentByEndPos(int end) {
        for (AitBlock block : blocks.values()) {
            AitBlock.AitSegment s = block.findLastSegmentByEnd(end - 1);
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    public void onInsertText(int start, String changeText) {
        Iterator<Map.Entry<String, AitBlock>> it = blocks.entrySet().iterator();
        while (it.hasNext()) {
            AitBlock block = it.next().getValue();
            block.moveRight(start, changeText.length());
            if (!block.valid()) {
                it.remove();
            }
        }
    }

    public void onDeleteText(int start, int length) {
        Iterator<Map.Entry<String, AitBlock>> it = blocks.entrySet().iterator();
        while (it.hasNext()) {
            AitBlock block = it.next().getValue();
            block.moveRight(start, -length);
            if (!block.valid()) {
                it.remove();
            }
        }
    }
}
