// Realm-generated proxy interface for the app class (what Realm's annotation processor makes from it): the
// accessors through which a managed copy reads and writes its fields; the class implements them on its own fields.
package io.realm;

import android.text.TextUtils;
import com.google.gson.annotations.SerializedName;
import com.pelridor.xchat_core.user.bean.*;
import java.io.Serializable;

public interface com_pelridor_xchat_core_user_bean_MedalBeanRealmProxyInterface {
    String realmGet$conditions();

    void realmSet$conditions(String conditions);

    String realmGet$alias();

    void realmSet$alias(String alias);

    int realmGet$aliasId();

    void realmSet$aliasId(int aliasId);

    String realmGet$aliasName();

    void realmSet$aliasName(String aliasName);

    long realmGet$aliasExpireTime();

    void realmSet$aliasExpireTime(long aliasExpireTime);

    String realmGet$parentId();

    void realmSet$parentId(String parentId);

    String realmGet$svgUrl();

    void realmSet$svgUrl(String svgUrl);
}
