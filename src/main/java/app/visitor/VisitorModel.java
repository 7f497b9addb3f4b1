/*
 * Requests one page of the logged-in user's visitor records. It posts the common params plus uid,
 * ticket, page size and page number through HttpManager, and the caller's callback receives the
 * response.
 */
package app.visitor;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.AuthCoreImpl;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.auth.TicketInfo;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.Map;

public class VisitorModel extends BaseMvpModel {

    public void loadVisitorRecords(int page, int pageSize, HttpManager.HttpCallback httpRequestCallback) {
        Map<String, String> params = HttpManager.commonParams();
        String uid;
        // The ticket starts empty, so an empty ticket is sent when no cached ticket is found.
        String ticket = "";
        // The uid and ticket come from the first source available. With a user core, the uid is
        // the cached login user's, and the ticket comes from the auth core or else the first
        // cached ticket. Without a user core, both come from the auth core, or from a new
        // AuthCoreImpl.
        if (CoreNotifier.getCore(IUserCore.class) != null) {
            UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
            // With a user core but no cached login user, the method returns before any request, so
            // the callback is never invoked.
            if (userInfo == null)
                return;
            uid = userInfo.getUid() + "";
            if (CoreNotifier.getCore(IAuthCore.class) != null) {
                ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
            } else {
                TicketInfo ticketInfo = DemoCache.readTicketInfo();
                if (ticketInfo != null && ticketInfo.getTickets() != null && ticketInfo.getTickets().size() > 0) {
                    ticket = ticketInfo.getTickets().get(0).getTicket();
                }else {
                    LogUtil.i("VisitorModel -->", "ticketInfo is NUll");
                }
            }
        } else {
            if (CoreNotifier.getCore(IAuthCore.class) != null) {
                uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "";
                ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
            }else {
                LogUtil.i("VisitorModel -->", "CoreManager is NUll");
                AuthCoreImpl authCore = new AuthCoreImpl();
                uid = authCore.getCurrentUid() + "";
                ticket = authCore.getTicket();
            }
        }
        params.put("uid", uid);
        params.put("ticket", ticket);
        params.put("pageSize", String.valueOf(pageSize));
        // pageNum is the caller's page value passed through unchanged.
        params.put("pageNum", String.valueOf(page));
        HttpManager.getInstance().postCall(UrlConstants.visitorRecord(), params, httpRequestCallback);
    }

}
