/*
 * Sets up Realm once when constructed and installs a default configuration, so later
 * default-instance lookups open the named database file.
 */
package com.pelridor.xchat_core.realm;

import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmCoreImpl extends BaseCoreManager implements IRealmCore {


    private Realm mRealm;

    public RealmCoreImpl() {
        Realm.init(BasicConfig.INSTANCE.getAppContext());
        // With deleteRealmIfMigrationNeeded, a schema change wipes the stored file and its data
        // instead of requiring a migration.
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name("erban.realm")
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(configuration);
    }


}
