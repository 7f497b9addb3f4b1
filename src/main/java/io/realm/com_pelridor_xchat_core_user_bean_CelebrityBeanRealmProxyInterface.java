// Realm-generated proxy interface for the app class (what Realm's annotation processor makes from it): the
// accessors through which a managed copy reads and writes its fields; the class implements them on its own fields.
package io.realm;

import com.pelridor.xchat_core.user.bean.*;
import java.io.Serializable;

public interface com_pelridor_xchat_core_user_bean_CelebrityBeanRealmProxyInterface {
    int realmGet$gifId();

    void realmSet$gifId(int gifId);

    int realmGet$level();

    void realmSet$level(int level);

    String realmGet$medalUrl();

    void realmSet$medalUrl(String medalUrl);

    int realmGet$originScore();

    void realmSet$originScore(int originScore);

    String realmGet$picUrl();

    void realmSet$picUrl(String picUrl);

    int realmGet$rank();

    void realmSet$rank(int rank);

    String realmGet$score();

    void realmSet$score(String score);

    String realmGet$url();

    void realmSet$url(String url);
}
