/*
 * Builds form parameters for three password requests (set, modify and check pay password) and
 * posts each with OkHttpManager to its ServerUrls endpoint, handing the caller's callback to
 * postForCallback as given. Each request starts from OkHttpManager's common headers, adds the
 * current uid and ticket from the auth core, and passes every password through encryptPwd before
 * it is added.
 */
package com.ixrovio.tmxq.ui.user.password;

import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.utils.cipher.CipherUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;

import java.util.Map;

public class PasswordModel extends BaseMvpModel {

    /**
     * Returns CipherUtils.encrypt of the input; if encryption throws, the error is logged and an
     * empty string is returned, so the request still goes out with that value.
     */
    private String encryptPwd(String pwd){
        String encryptPassword = "";
        try {
            encryptPassword = CipherUtils.encrypt(pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptPassword;
    }

    /**
     * Sends the old, new and confirm passwords, each encrypted separately, with type written as a
     * decimal string, so 1 becomes "1".
     */
    public void modifyPwd(String oldPassword,  String password,String confirmPassword, int type, final OkHttpManager.TypedCallback callback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreEventBus.getCore(IAuthCore.class).getTicket());
        params.put("oldPwd", encryptPwd(oldPassword));
        params.put("confirmPwd", encryptPwd(confirmPassword));
        params.put("password", encryptPwd(password));
        params.put("type", String.valueOf(type));

        String url = ServerUrls.modifyPwd();
        OkHttpManager.getInstance().postForCallback(url, params, callback);
    }

    /**
     * Same parameters as modifyPwd without the old password, posted to ServerUrls.setPwd.
     */
    public void setPwd(String password,String confirmPassword,  int type, final OkHttpManager.TypedCallback callback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreEventBus.getCore(IAuthCore.class).getTicket());
        params.put("confirmPwd", encryptPwd(confirmPassword));
        params.put("password", encryptPwd(password));
        params.put("type", String.valueOf(type));

        String url = ServerUrls.setPwd();
        OkHttpManager.getInstance().postForCallback(url, params, callback);
    }

    /**
     * Used by CheckPayPwdDialog; only the encrypted pay password is added beyond uid and ticket,
     * and the dialog reads the callback's result as a ServiceResult of Boolean.
     */
    public void checkPayPwd(String payPassword , final OkHttpManager.TypedCallback callback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreEventBus.getCore(IAuthCore.class).getTicket());
        params.put("payPassword", encryptPwd(payPassword));

        String url = ServerUrls.checkPwd();
        OkHttpManager.getInstance().postForCallback(url, params, callback);
    }
}
