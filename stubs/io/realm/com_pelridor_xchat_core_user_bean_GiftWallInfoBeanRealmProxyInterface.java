// Stand-in for Realm Java: the proxy interface Realm's annotation processor makes for GiftWallInfoBean (its accessors are
// the class's own realmGet$/realmSet$ methods; nothing calls them through this type).
package io.realm;

public interface com_pelridor_xchat_core_user_bean_GiftWallInfoBeanRealmProxyInterface {
}
