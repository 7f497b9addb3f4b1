// Realm-generated proxy interface for the app class (what Realm's annotation processor makes from it): the
// accessors through which a managed copy reads and writes its fields; the class implements them on its own fields.
package io.realm;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import com.pelridor.xchat_core.user.bean.*;
import java.io.Serializable;

public interface com_pelridor_xchat_core_user_bean_GuildInfoRealmProxyInterface {
    Long realmGet$allowExchangeCoins();

    String realmGet$bgUrl();

    String realmGet$guildNo();

    String realmGet$guildUrl();

    long realmGet$id();

    int realmGet$lv();

    Long realmGet$maxNum();

    String realmGet$name();

    Long realmGet$president();

    Long realmGet$presidentNo();

    int realmGet$rank();

    String realmGet$region();

    int realmGet$salaryExchangeFlag();

    float realmGet$tol();

    long realmGet$uid();

    void realmSet$allowExchangeCoins(Long value);

    void realmSet$bgUrl(String value);

    void realmSet$guildNo(String value);

    void realmSet$guildUrl(String value);

    void realmSet$id(long value);

    void realmSet$lv(int value);

    void realmSet$maxNum(Long value);

    void realmSet$name(String value);

    void realmSet$president(Long value);

    void realmSet$presidentNo(Long value);

    void realmSet$rank(int value);

    void realmSet$region(String value);

    void realmSet$salaryExchangeFlag(int value);

    void realmSet$tol(float value);

    void realmSet$uid(long value);
}
