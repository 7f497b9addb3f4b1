/*
 * Saves and fetches detailed user records in the default Realm database, which is opened once at
 * construction and reused by both methods.
 */
package com.pelridor.xchat_core.user;

import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.xchat_core.user.bean.UserInfo;

import io.realm.Realm;
import io.realm.exceptions.RealmError;

public class UserDbCoreImpl extends BaseCoreManager implements IUserDbCore {

    /**
     * Realm instances are bound to the thread that opened them, here the constructing thread.
     */
    private Realm mRealm;

    public UserDbCoreImpl() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public UserInfo queryDetailUserInfo(long uid) {
        UserInfo userInfoDetail = mRealm.where(UserInfo.class)
                .equalTo("uid", uid)
                .findFirst();
        // A missing uid yields a new empty UserInfo instead of null, so callers never receive null
        // but must tell an empty record apart.
        if (userInfoDetail == null) {
            return new UserInfo();
        } else {
            // hand out an unmanaged copy of the stored record
            return mRealm.copyFromRealm(userInfoDetail);
        }
    }

    @Override
    public void saveDetailUserInfo(UserInfo userInfoDetail) {
        try {
            mRealm.beginTransaction();
            mRealm.copyToRealmOrUpdate(userInfoDetail);
            mRealm.commitTransaction();
        } catch (RealmError | Exception e) {
            // Cancel only if a transaction is open, since beginTransaction itself may have failed.
            // Errors are printed, not rethrown.
            if (mRealm.isInTransaction()) {
                mRealm.cancelTransaction();
            }
            e.printStackTrace();
        }
    }
}
