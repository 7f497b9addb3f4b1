/*
 * Builds and sends the pay password requests: check, modify and set. Each one starts from
 * RequestManager's default parameters, adds the current uid and ticket from the auth core, passes
 * every password through encryptPassword, and sends to its UriProvider endpoint with the caller's
 * callback. The callbacks are raw RequestManager.Callback types, so the response type is whatever
 * the caller's callback declares, as ServiceResult<Boolean> in the dialog's check.
 */
package app.paypassword;

import com.pelridor.erban.libcommon.constant.UriProvider;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.net.rxnet.RequestManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;

import java.util.Map;

import crypto.CryptoUtils;

public class PayPasswordModel extends BaseMvpModel {
    
    /**
     * If CryptoUtils.encrypt throws, the trace is printed and the empty string is returned, so the
     * request is still sent with that value.
     */
    private String encryptPassword(String password) {
        String encryptPassword="";
        try {
            encryptPassword = CryptoUtils.encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptPassword;
    }

    public void checkPayPassword(String payPassword,
                                 RequestManager.Callback checkPayPwdCallback) {
        // The defaults map is filled in place with uid, ticket and the encrypted password before
        // sending.
        Map<String, String> param = RequestManager.getDefaultParams();
        param.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class)
                .getCurrentUid()));
        param.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        param.put("payPassword", encryptPassword(payPassword));
        RequestManager.getInstance()
                .sendRequest(UriProvider.checkPwd(), param, checkPayPwdCallback);
    }

    /**
     * All three passwords are encrypted separately; no local check that password equals
     * confirmPassword is made here.
     */
    public void modifyPayPassword(String oldPassword,
                                  String password,
                                  String confirmPassword,
                                  int payType,
                                  RequestManager.Callback modifyPayPwdCallback) {
        Map<String, String> param = RequestManager.getDefaultParams();
        param.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class)
                .getCurrentUid()));
        param.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        param.put("oldPwd", encryptPassword(oldPassword));
        param.put("confirmPwd", encryptPassword(confirmPassword));
        param.put("password", encryptPassword(password));
        // The pay type goes out as its decimal string, for example 2 becomes "2".
        param.put("type", String.valueOf(payType));
        RequestManager.getInstance()
                .sendRequest(UriProvider.modifyPwd(), param, modifyPayPwdCallback);
    }

    /**
     * Same fields as modifyPayPassword except that no old password is sent.
     */
    public void setPayPassword(String password,
                               String confirmPassword,
                               int payType,
                               RequestManager.Callback setPayPwdCallback) {

        Map<String, String> param = RequestManager.getDefaultParams();
        param.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class)
                .getCurrentUid()));
        param.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        param.put("confirmPwd", encryptPassword(confirmPassword));
        param.put("password", encryptPassword(password));
        param.put("type", String.valueOf(payType));
        RequestManager.getInstance()
                .sendRequest(UriProvider.setPwd(), param, setPayPwdCallback);
    }

}
