// Realm-generated proxy interface for the app class (what Realm's annotation processor makes from it): the
// accessors through which a managed copy reads and writes its fields; the class implements them on its own fields.
package io.realm;

import android.content.Context;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.xchat_core.user.bean.*;
import java.io.Serializable;

public interface com_pelridor_xchat_core_user_bean_CountryInfoRealmProxyInterface {
    String realmGet$countryCode();

    String realmGet$countryIcon();

    int realmGet$countryId();

    int realmGet$countryLanguage();

    String realmGet$countryName();

    String realmGet$countryNameAr();

    String realmGet$countryNameCn();

    String realmGet$countryShort();

    boolean realmGet$hotCountry();

    int realmGet$type();

    void realmSet$countryCode(String value);

    void realmSet$countryIcon(String value);

    void realmSet$countryId(int value);

    void realmSet$countryLanguage(int value);

    void realmSet$countryName(String value);

    void realmSet$countryNameAr(String value);

    void realmSet$countryNameCn(String value);

    void realmSet$countryShort(String value);

    void realmSet$hotCountry(boolean value);

    void realmSet$type(int value);
}
