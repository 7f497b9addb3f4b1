/*
 * Declares PK operations: loading a user's history page, saving a vote setup and cancelling a PK.
 */
package com.pelridor.xchat_core.pk;

import com.pelridor.erban.libcommon.coremanager.CoreService;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;

public interface IPkCore extends CoreService {

    void getPkHistoryList(long uid, int page);

    void savePK(long uid, PkVoteInfo pkVoteInfo);

    void cancelPK(long uid);
}
