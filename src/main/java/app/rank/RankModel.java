/*
 * Builds query parameters for ranking, honor-broadcast and reward requests and sends each through
 * HttpManager, passing the caller's HttpCallback along unchanged. Each method starts from
 * HttpManager.commonParams(), adds uid and ticket, adds its own keys and issues one request. All
 * of them use get except requestAgencyRank, which uses postCall. Every method except
 * requestAnchorContributeRank reads uid and ticket from CoreNotifier.getCore(IAuthCore.class)
 * without a null check, so an IAuthCore must be available when they run. No state is kept between
 * calls.
 */
package app.rank;

import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.auth.TicketInfo;
import com.pelridor.xchat_core.manager.BaseMvpModel;

import java.util.Map;

public class RankModel extends BaseMvpModel {


    /**
     * 获取排行榜
     */
    public void requestRankList(final int type, long datetype, boolean isGlobal, int pageNum, HttpManager.HttpCallback httpCallback) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("type", String.valueOf(type));
        // pageSize is fixed at 20 here, as in requestSoloAnchorRank and requestAgencyRank, so
        // callers page only by pageNum.
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "20");
        params.put("datetype", String.valueOf(datetype));
        params.put("isGlobal", String.valueOf(isGlobal));
        String postUrl = UrlConstants.getRankList();
        // Types 3 and 4 are remapped: the type key, already holding the raw value, is overwritten
        // and the URL switches. For example, type 4 sends type=2 to getLuckyGiftRankH5(). Any
        // other type keeps its own value and goes to getRankList().
        if (type == 3) {
            params.put("type", String.valueOf(1));
            postUrl = UrlConstants.getRoomRankH5();
        } else if (type == 4) {
            postUrl = UrlConstants.getLuckyGiftRankH5();
            params.put("type", String.valueOf(2));
        }
        HttpManager.getInstance().get(postUrl, params, httpCallback);
    }

    /**
     * 荣耀播报
     */
    public void requestHonorBroadcast(int type, int pageNum, int pageSize, HttpManager.HttpCallback httpCallback) {
        // Unlike the ranking calls, the caller chooses pageSize here, and both paging values pass
        // through with no range check.
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("type", String.valueOf(type));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        HttpManager.getInstance().get(UrlConstants.getHonorBroadcast(), params, httpCallback);
    }

    /***
     * 获取上期榜单
     */
    public void requestLastRank(int type, boolean isGlobal, HttpManager.HttpCallback httpCallback) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("type", String.valueOf(type));
        params.put("isGlobal", String.valueOf(isGlobal));
        HttpManager.getInstance().get(UrlConstants.getLastRankList(), params, httpCallback);
    }

    public void requestLastRoomRank(boolean isGlobal, HttpManager.HttpCallback httpCallback) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        // The fixed type 1 matches what requestRankList sends for its type 3 room ranking.
        params.put("type", "1");
        params.put("isGlobal", String.valueOf(isGlobal));
        HttpManager.getInstance().get(UrlConstants.getLastRoomRankList(), params, httpCallback);
    }

    public void requestLastSoloRank(boolean isGlobal, HttpManager.HttpCallback httpCallback) {
        // Unlike the other previous-period requests, this one sends no type key.
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("isGlobal", String.valueOf(isGlobal));
        HttpManager.getInstance().get(UrlConstants.getLastSoloRankList(), params, httpCallback);
    }

    public void requestLastLuckyRank(boolean isGlobal, HttpManager.HttpCallback httpCallback) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        // The fixed type 2 matches the value requestRankList sends for its type 4.
        params.put("type", "2");
        params.put("isGlobal", String.valueOf(isGlobal));
        HttpManager.getInstance().get(UrlConstants.getLastLuckyRankList(), params, httpCallback);
    }

    public void requestRankReward(int rankType, int query_type, HttpManager.HttpCallback httpCallback) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        // rankType is sent under key type and query_type under key datetype.
        params.put("type", String.valueOf(rankType));
        params.put("datetype", String.valueOf(query_type));
        HttpManager.getInstance().get(UrlConstants.getRankReward(), params, httpCallback);
    }

    public void requestAnchorContributeRank(long dataType, boolean isGlobal, String uid, HttpManager.HttpCallback httpCallback) {
        Map<String, String> params = HttpManager.commonParams();
        // The uid is whatever the caller passes and need not belong to the signed-in user.
        params.put("uid", uid);
        // The ticket comes from the auth core when one is registered. Otherwise the first cached
        // ticket from DemoCache.readTicketInfo() is used, and when that info is null or has no
        // tickets, no ticket key is sent at all.
        if (CoreNotifier.getCore(IAuthCore.class) != null) {
            params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        } else {
            TicketInfo ticketInfo = DemoCache.readTicketInfo();
            if (ticketInfo != null && ticketInfo.getTickets() != null && ticketInfo.getTickets().size() > 0) {
                params.put("ticket", ticketInfo.getTickets().get(0).getTicket());
            }
        }
        params.put("type", "1");
        params.put("datetype", String.valueOf(dataType));
        params.put("isGlobal", String.valueOf(isGlobal));
        HttpManager.getInstance().get(UrlConstants.getAnchorContributeRankH5(), params, httpCallback);
    }

    public void requestSoloAnchorRank(long dateType, boolean isGlobal, int pageNum, HttpManager.HttpCallback httpCallback) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        // This request sends no type key; paging works as in requestRankList, with a page size of
        // 20.
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "20");
        params.put("datetype", String.valueOf(dateType));
        params.put("isGlobal", String.valueOf(isGlobal));
        HttpManager.getInstance().get(UrlConstants.getSoloAnchorRank(), params, httpCallback);
    }

    public void requestAgencyRank(long datetype, String date, int pageNum, HttpManager.HttpCallback httpCallback) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        // The date argument goes under key gid and datetype under key type, and this is the only
        // request sent with postCall.
        params.put("gid", date);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "20");
        params.put("type", String.valueOf(datetype));
        HttpManager.getInstance().postCall(UrlConstants.getAgencyRank(), params, httpCallback);
    }
}
