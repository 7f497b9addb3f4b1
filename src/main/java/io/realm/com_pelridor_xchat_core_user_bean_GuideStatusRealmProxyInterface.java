// Realm-generated proxy interface for the app class (what Realm's annotation processor makes from it): the
// accessors through which a managed copy reads and writes its fields; the class implements them on its own fields.
package io.realm;

import com.pelridor.xchat_core.user.bean.*;
import java.io.Serializable;

public interface com_pelridor_xchat_core_user_bean_GuideStatusRealmProxyInterface {
    String realmGet$type1();

    String realmGet$type10();

    String realmGet$type2();

    String realmGet$type3();

    String realmGet$type4();

    String realmGet$type5();

    String realmGet$type6();

    String realmGet$type7();

    String realmGet$type8();

    String realmGet$type9();

    void realmSet$type1(String value);

    void realmSet$type10(String value);

    void realmSet$type2(String value);

    void realmSet$type3(String value);

    void realmSet$type4(String value);

    void realmSet$type5(String value);

    void realmSet$type6(String value);

    void realmSet$type7(String value);

    void realmSet$type8(String value);

    void realmSet$type9(String value);
}
