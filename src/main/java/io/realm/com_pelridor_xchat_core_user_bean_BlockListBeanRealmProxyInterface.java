// Realm-generated proxy interface for the app class (what Realm's annotation processor makes from it): the
// accessors through which a managed copy reads and writes its fields; the class implements them on its own fields.
package io.realm;

import com.pelridor.xchat_core.user.bean.*;
import java.io.Serializable;

public interface com_pelridor_xchat_core_user_bean_BlockListBeanRealmProxyInterface {
    int realmGet$adminId();

    void realmSet$adminId(int adminId);

    String realmGet$blockDesc();

    void realmSet$blockDesc(String blockDesc);

    long realmGet$blockEndTime();

    void realmSet$blockEndTime(long blockEndTime);

    String realmGet$blockIp();

    void realmSet$blockIp(String blockIp);

    int realmGet$blockMinute();

    void realmSet$blockMinute(int blockMinute);

    long realmGet$blockStartTime();

    void realmSet$blockStartTime(long blockStartTime);

    int realmGet$blockStatus();

    void realmSet$blockStatus(int blockStatus);

    int realmGet$blockType();

    void realmSet$blockType(int blockType);

    long realmGet$createTime();

    void realmSet$createTime(long createTime);

    String realmGet$deviceId();

    void realmSet$deviceId(String deviceId);

    int realmGet$erbanNo();

    void realmSet$erbanNo(int erbanNo);

    String realmGet$phone();

    void realmSet$phone(String phone);

    int realmGet$uid();

    void realmSet$uid(int uid);
}
