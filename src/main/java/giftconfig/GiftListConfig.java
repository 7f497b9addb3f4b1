package giftconfig;

import com.pelridor.xchat_core.gift.GiftType;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift panel's shared selection: which gift page and cell are chosen, how many to send, a gift
 * to pick once its list loads, and the ids of the gifts the user has collected.
 */
public final class GiftListConfig {

    public static GiftType selectedGiftType = GiftType.Normal;
    public static int selectedPosition = 0;
    public static int lastSelectedPosition = 0;
    public static int selectedNumber = 1;
    public static int pendingGiftId = 0;
    public static List<String> collectedGiftIds = new ArrayList<>();

    private GiftListConfig() {
    }

    /**
     * Back to the first cell of the normal page, one gift, nothing pending; the collected ids stay.
     */
    public static void reset() {
        selectedGiftType = GiftType.Normal;
        selectedPosition = 0;
        lastSelectedPosition = 0;
        selectedNumber = 1;
        pendingGiftId = 0;
    }
}
