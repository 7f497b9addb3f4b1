/*
 * Defines two parallel sets of fourteen event identifiers as string constants. The first set holds
 * short opaque codes, and the AF_ set holds readable snake_case event names. Each AF_ constant
 * pairs with a code constant by suffix, for example AF_TOPUP with TOPUP, so callers can pick the
 * form each tracking call expects.
 */
package com.pelridor.xchat_core.withdraw;

public class AdjustConstant {

    /**
     * These values are opaque codes, so compare and send them exactly as written and never derive
     * them from the constant names.
     */
    public static final String APPSTART = "v54qix";
    public static final String Regist = "ygef2i";
    public static final String Login = "h9mczq";
    public static final String Puchase_First = "3z3gzc";
    public static final String TOPUP = "wnrnnv";
    public static final String Deep_Link_Redirect = "y4t8vl";

    public static final String CALL_CLICK_ROOM = "hfbr68";//ADJUST导航：房间页面点击事件
    public static final String CALL_CLICK_CHAT = "54hqj4";//ADJUST导航：聊天频道点击事件
    public static final String CALL_CLICK_HOMEPAGE = "3d8bdc";//ADJUST导航：推荐频道点击事件
    public static final String CALL_CLICK_FOLLOW = "lca3ki";
    public static final String CALL_CLICK_DISCOVER = "xe68jp";
    public static final String CALL_CLICK_EXPLORE = "vt7sf0";                   //探索

    public static final String OPEN_GAME_COLLECTION = "ei0mr6";                   //当点击进入游戏合集页的时候触发的事件
    public static final String OPEN_KINGSEAT_REWARD_PAGE = "qux5ke";              // 打开王冠申请页的时候就触发这个事件

    /**
     * Readable event names start here; each one matches one code constant above.
     */
    public static final String AF_APPSTART = "open";

    public static final String AF_REGIST = "register";
    /**
     * Unlike the other readable names, this value is capitalised, so anything that matches it by
     * exact string must use the same case.
     */
    public static final String AF_LOGIN = "Login";
    public static final String AF_PURCHASE_FIRST = "purchase_first";
    /**
     * The name does not follow the constant name here: TOPUP maps to purchase_continue, while the
     * first purchase uses purchase_first.
     */
    public static final String AF_TOPUP = "purchase_continue";
    public static final String AF_DEEP_LINK_REDIRECT = "deep_link_redirect";
    public static final String AF_CALL_CLICK_ROOM = "call_click_room";//ADJUST导航：房间页面点击事件
    public static final String AF_CALL_CLICK_CHAT = "call_click_chat";//ADJUST导航：聊天频道点击事件
    public static final String AF_CALL_CLICK_HOMEPAGE = "call_click_homepage";//ADJUST导航：推荐频道点击事件
    public static final String AF_CALL_CLICK_FOLLOW = "call_click_follow";
    public static final String AF_CALL_CLICK_DISCOVER = "call_click_discover";
    public static final String AF_CALL_CLICK_EXPLORE = "call_click_explore";
    public static final String AF_OPEN_GAME_COLLECTION = "open_game_collection";                   //当点击进入游戏合集页的时候触发的事件
    public static final String AF_OPEN_KINGSEAT_REWARD_PAGE = "open_kingseat_reward_page";        // 打开王冠申请页的时候就触发这个事件
}
