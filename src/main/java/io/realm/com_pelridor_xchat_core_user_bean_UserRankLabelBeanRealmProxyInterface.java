// Realm-generated proxy interface for the app class (what Realm's annotation processor makes from it): the
// accessors through which a managed copy reads and writes its fields; the class implements them on its own fields.
package io.realm;

import com.pelridor.xchat_core.user.bean.*;
import java.io.Serializable;

public interface com_pelridor_xchat_core_user_bean_UserRankLabelBeanRealmProxyInterface {
    int realmGet$type();

    void realmSet$type(int type);

    int realmGet$top();

    void realmSet$top(int top);

    String realmGet$month();

    void realmSet$month(String month);

    int realmGet$isGlobal();

    void realmSet$isGlobal(int isGlobal);
}
