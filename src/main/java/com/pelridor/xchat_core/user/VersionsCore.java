package com.pelridor.xchat_core.user;

import com.pelridor.erban.libcommon.coremanager.CoreService;
import com.pelridor.xchat_core.bean.ClientConfigure;

import java.util.List;

/**
 * The server's client configuration (switches and limits) and the sensitive-word pattern.
 */
public interface VersionsCore extends CoreService {

    /** Fetches the client configuration again. */
    void requestConfig();

    ClientConfigure getConfigData();

    Boolean isGiftComboSwitchOpen();

    boolean getDynamicKeyOption();

    List<Integer> getDetonatingTotals();

    /** Seconds a kicked user stays out of the room; below 1 there is no such wait. */
    int checkKick();

    /** Whether a phone has to be bound before chatting. */
    boolean needAuthBeforeUse();

    void requestSensitiveWord();

    String getSensitiveWordData();
}
