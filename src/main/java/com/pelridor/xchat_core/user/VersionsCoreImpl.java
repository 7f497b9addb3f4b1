/*
 * Holds the server's client configuration and mirrors parts of it into static Constants fields. On
 * construction it loads the cached copy from DemoCache and applies it at once, so Constants are
 * set before the network answers; only then does it ask the server. A successful reply replaces
 * configData, is saved back to DemoCache, reapplied and announced as onConfigData. The
 * sensitive-word pattern is fetched lazily on first read and kept in memory only.
 */
package com.pelridor.xchat_core.user;

import android.text.TextUtils;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.Constants;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.bean.ClientConfigure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fetches the client configuration (/client/configure), keeps it in DemoCache, copies the values
 * the screens read from Constants, and keeps the sensitive-word pattern.
 */
public class VersionsCoreImpl extends BaseCoreManager implements VersionsCore {
    private ClientConfigure configData;
    private String sensitiveWordData;

    public VersionsCoreImpl() {
        // Null on a first run with nothing cached. applyConstants returns early, and the flag and
        // list getters fall back to false or an empty list.
        configData = DemoCache.readClientConfigure();
        applyConstants();
        requestConfig();
    }

    @Override
    public void requestConfig() {
        Map<String, String> params = HttpManager.commonParams();
        HttpManager.getInstance().get(UrlConstants.getConfigUrl(), params, new HttpManager.HttpCallback<ServiceResult<ClientConfigure>>() {
            @Override
            public void onResponse(ServiceResult<ClientConfigure> response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    // Only a successful reply with data replaces the config. Errors and empty
                    // replies keep the cached copy.
                    configData = response.getData();
                    DemoCache.saveClientConfigure(configData);
                    applyConstants();
                    notifyClients(VersionsCoreClient.class, "onConfigData", configData);
                }
            }

            @Override
            public void onError(Exception error) {
            }
        });
    }

    private void applyConstants() {
        if (configData == null) {
            return;
        }
        // These two fields are copied without checks, so every applied config overwrites them.
        Constants.isAndroidAuditMode = configData.isAndroidAuditMode();
        Constants.p2PGiftEntryWealthLv = configData.getImGiftEntryWealthLv();
        // A negative proportion is skipped and the Constants value stays as it was, while 0 is
        // applied as "0".
        if (configData.getTurntableProportion() >= 0) {
            Constants.turntableProportion = String.valueOf(configData.getTurntableProportion());
        }
        if (configData.getTurntableLaunchProportion() >= 0) {
            Constants.turntableLaunchProportion = String.valueOf(configData.getTurntableLaunchProportion());
        }
        // A null map from the server leaves the previous Constants map in place, so a partial
        // reply does not clear it.
        if (configData.getRoomValnoToGolds() != null) {
            Constants.roomValnoToGolds = configData.getRoomValnoToGolds();
        }
        if (configData.getAllRoomValnoToGolds() != null) {
            Constants.allRoomValnoToGolds = configData.getAllRoomValnoToGolds();
        }
        if (configData.getValnoToNum() != null) {
            Constants.valnoToNum = configData.getValnoToNum();
        }
        if (configData.getValnoToMedalPic() != null) {
            Constants.valnoToMedalPic = configData.getValnoToMedalPic();
        }
    }

    @Override
    public ClientConfigure getConfigData() {
        return configData;
    }

    @Override
    public Boolean isGiftComboSwitchOpen() {
        // Switch values are strings, and only the exact string "1" counts as on, so "true" or " 1"
        // read as off.
        return configData != null && "1".equals(configData.getGiftComboSwitch());
    }

    @Override
    public boolean getDynamicKeyOption() {
        return configData != null && "1".equals(configData.getDynamicKeyOption());
    }

    @Override
    public List<Integer> getDetonatingTotals() {
        // Returns a fresh empty list instead of null, so callers can iterate without a check.
        if (configData == null || configData.getDetonatingTotal() == null) {
            return new ArrayList<>();
        }
        return configData.getDetonatingTotal();
    }

    @Override
    public int checkKick() {
        // Always 0, which by the interface's rule means no wait after a kick. The config is not
        // consulted.
        return 0;
    }

    @Override
    public boolean needAuthBeforeUse() {
        return configData != null && "1".equals(configData.getAuthSwitch());
    }

    @Override
    public void requestSensitiveWord() {
        HttpManager.getInstance().get(UrlConstants.getSensitiveWord(), HttpManager.commonParams(), new HttpManager.HttpCallback<ServiceResult<String>>() {
            @Override
            public void onResponse(ServiceResult<String> response) {
                // An empty or failed reply keeps the previous pattern.
                if (response != null && response.isSuccess() && !TextUtils.isEmpty(response.getData())) {
                    sensitiveWordData = response.getData();
                }
            }

            @Override
            public void onError(Exception error) {
            }
        });
    }

    @Override
    public String getSensitiveWordData() {
        // The first call starts the fetch and still returns null, and the value shows up on a
        // later call once the reply has arrived. While it stays null, every call starts another
        // fetch.
        if (sensitiveWordData == null) {
            requestSensitiveWord();
        }
        return sensitiveWordData;
    }
}
