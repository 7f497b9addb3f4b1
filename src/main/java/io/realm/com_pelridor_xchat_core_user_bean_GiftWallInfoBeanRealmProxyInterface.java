// Realm-generated proxy interface for the app class (what Realm's annotation processor makes from it): the
// accessors through which a managed copy reads and writes its fields; the class implements them on its own fields.
package io.realm;

import com.pelridor.xchat_core.user.bean.*;
import java.io.Serializable;

public interface com_pelridor_xchat_core_user_bean_GiftWallInfoBeanRealmProxyInterface {
    int realmGet$bigGiftTitle();

    int realmGet$hasGiftNum();

    int realmGet$nextLevelMin();

    String realmGet$nextLevelName();

    int realmGet$rank();

    int realmGet$score();

    int realmGet$toNext();

    void realmSet$bigGiftTitle(int value);

    void realmSet$hasGiftNum(int value);

    void realmSet$nextLevelMin(int value);

    void realmSet$nextLevelName(String value);

    void realmSet$rank(int value);

    void realmSet$score(int value);

    void realmSet$toNext(int value);
}
