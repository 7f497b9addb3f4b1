package giftconfig;

import java.util.ArrayList;
import java.util.List;

/**
 * What the gift panel has selected while it is open: the gift tab (type) and position in it, the
 * chosen gift and count, a gift to preselect once the list loads, and the ids of collected gifts.
 * The panel resets it when it closes.
 */
public final class GiftListConfig {

    public static int giftType;
    public static int selectedGiftType;
    public static int selectedPosition;
    public static int lastSelectedPosition;
    public static int selectedGiftId;
    public static int selectedNumber = 1;
    public static int pendingGiftId;
    public static List<String> collectGiftIds = new ArrayList<>();
    public static List<String> collectedGiftIds = new ArrayList<>();

    private GiftListConfig() {
    }

    public static void reset() {
        giftType = 0;
        selectedGiftType = 0;
        selectedPosition = 0;
        lastSelectedPosition = 0;
        selectedGiftId = 0;
        selectedNumber = 1;
        pendingGiftId = 0;
    }
}
