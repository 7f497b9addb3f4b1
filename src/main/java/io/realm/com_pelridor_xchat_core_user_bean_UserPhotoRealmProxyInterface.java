// Realm-generated proxy interface for the app class (what Realm's annotation processor makes from it): the
// accessors through which a managed copy reads and writes its fields; the class implements them on its own fields.
package io.realm;

import android.text.TextUtils;
import com.pelridor.xchat_core.user.bean.*;
import java.io.Serializable;

public interface com_pelridor_xchat_core_user_bean_UserPhotoRealmProxyInterface {
    String realmGet$photoUrl();

    void realmSet$photoUrl(String photoUrl);

    long realmGet$pid();

    void realmSet$pid(long pid);

    int realmGet$photoStatus();

    void realmSet$photoStatus(int photoStatus);
}
