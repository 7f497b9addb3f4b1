/*
 * Sends a badge-count broadcast to each receiver that resolves the given intent, as one explicit
 * copy per receiver package. On Android O and later, applyBadge first tries a copy of the intent
 * with the library's update action. If nothing resolves that, it falls back to the original
 * intent. broadcastToReceivers does both the resolving and the sending, and throws when no
 * receiver matches.
 */
package app.badge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.Collections;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadgeException;

public class BadgeHelper {

    public static List<ResolveInfo> getBadgeReceivers(Context context, Intent intent) {
        List<ResolveInfo> queryIntentReceivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        // A null query result becomes an empty list, so callers can test the size without a null
        // check.
        if (queryIntentReceivers == null) {
            return Collections.emptyList();
        }
        return queryIntentReceivers;
    }

    public static void applyBadge(Context context, Intent originIntent) throws ShortcutBadgeException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Copying keeps the caller's intent and its action unchanged for the fallback below,
            // which runs when this attempt throws because nothing matched.
            Intent intent = new Intent(originIntent);
            intent.setAction("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE");
            try {
                broadcastToReceivers(context, intent);
                return;
            } catch (ShortcutBadgeException ignored) {
            }
        }
        broadcastToReceivers(context, originIntent);
    }

    public static void broadcastToReceivers(Context context, Intent intent) throws ShortcutBadgeException {
        List<ResolveInfo> queryIntentReceivers = getBadgeReceivers(context, intent);
        if (queryIntentReceivers.size() == 0) {
            throw new ShortcutBadgeException("unable to resolve intent: " + intent.toString());
        }
        for (ResolveInfo info : queryIntentReceivers) {
            // Each receiver gets its own copy, restricted to its package. Null entries are
            // skipped.
            Intent explicitIntent = new Intent(intent);
            if (info != null) {
                explicitIntent.setPackage(info.resolvePackageName);
                context.sendBroadcast(explicitIntent);
            }
        }
    }
}
