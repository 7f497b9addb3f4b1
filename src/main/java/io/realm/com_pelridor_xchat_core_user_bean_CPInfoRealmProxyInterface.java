// Realm-generated proxy interface for the app class (what Realm's annotation processor makes from it): the
// accessors through which a managed copy reads and writes its fields; the class implements them on its own fields.
package io.realm;

import com.pelridor.xchat_core.user.bean.*;
import java.io.Serializable;

public interface com_pelridor_xchat_core_user_bean_CPInfoRealmProxyInterface {
    String realmGet$cpId();

    void realmSet$cpId(String cpId);

    long realmGet$loverUid();

    void realmSet$loverUid(long loverUid);

    String realmGet$loverNick();

    void realmSet$loverNick(String loverNick);

    String realmGet$loverAvatar();

    void realmSet$loverAvatar(String loverAvatar);

    int realmGet$userState();

    void realmSet$userState(int userState);

    int realmGet$loverGender();

    void realmSet$loverGender(int loverGender);

    int realmGet$lv();

    void realmSet$lv(int lv);

    long realmGet$cpMin();

    void realmSet$cpMin(long cpMin);

    long realmGet$cpMax();

    void realmSet$cpMax(long cpMax);

    double realmGet$cpIntimacy();

    void realmSet$cpIntimacy(double cpIntimacy);

    long realmGet$threshold();

    void realmSet$threshold(long threshold);

    int realmGet$cpDay();

    void realmSet$cpDay(int cpDay);

    String realmGet$cpLvUrl();

    void realmSet$cpLvUrl(String cpLvUrl);
}
