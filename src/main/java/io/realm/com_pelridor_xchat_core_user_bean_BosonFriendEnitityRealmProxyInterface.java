// Realm-generated proxy interface for the app class (what Realm's annotation processor makes from it): the
// accessors through which a managed copy reads and writes its fields; the class implements them on its own fields.
package io.realm;

import com.pelridor.xchat_core.user.bean.*;
import java.io.Serializable;

public interface com_pelridor_xchat_core_user_bean_BosonFriendEnitityRealmProxyInterface {
    boolean realmGet$isInvisible();

    void realmSet$isInvisible(boolean invisible);

    String realmGet$nick();

    void realmSet$nick(String nick);

    String realmGet$avatar();

    void realmSet$avatar(String avatar);

    long realmGet$uid();

    void realmSet$uid(long uid);

    String realmGet$levelIcon();

    void realmSet$levelIcon(String levelIcon);

    String realmGet$titlePic();

    void realmSet$titlePic(String titlePic);

    long realmGet$createTime();

    void realmSet$createTime(long createTime);

    long realmGet$recordTime();

    void realmSet$recordTime(long recordTime);

    int realmGet$day();

    void realmSet$day(int day);

    int realmGet$hour();

    void realmSet$hour(int hour);

    int realmGet$minute();

    void realmSet$minute(int minute);

    long realmGet$fUid();

    void realmSet$fUid(long fUid);

    int realmGet$level();

    void realmSet$level(int level);

    int realmGet$roomState();

    void realmSet$roomState(int roomState);

    int realmGet$roomType();

    void realmSet$roomType(int roomType);

    int realmGet$vipId();

    void realmSet$vipId(int vipId);

    int realmGet$vipDate();

    void realmSet$vipDate(int vipEndTime);

    int realmGet$id();

    void realmSet$id(int id);

    String realmGet$levelName();

    void realmSet$levelName(String levelName);
}
