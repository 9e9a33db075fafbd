/*
 * Groups one-line static methods that either build a platform object from their arguments or
 * forward one call or field write to the object passed in. They share no state and need no call
 * order, and each returns exactly what the wrapped call gives.
 */
package androidx.tracing;

import android.app.Notification;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

// Static wrappers around newer platform APIs.
public final class ApiHelper {
    public static Notification.DecoratedMediaCustomViewStyle createDecoratedMediaCustomViewStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    public static Drawable getForeground(com.google.android.material.appbar.AppBarLayout appBarLayout) {
        return appBarLayout.getForeground();
    }

    /**
     * The three arguments go unchanged to the RemoteUserInfo constructor, identifying a controller
     * by package name, process id and user id.
     */
    public static android.media.session.MediaSessionManager.RemoteUserInfo createRemoteUserInfo(java.lang.String packageName, int pid, int uid) {
        return new android.media.session.MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static WindowInsets getRootWindowInsets(androidx.drawerlayout.widget.DrawerLayout drawerLayout) {
        return drawerLayout.getRootWindowInsets();
    }

    /**
     * The map pairs screen regions with the views that receive touches in them, and goes to the
     * constructor as given.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(java.util.Map<android.graphics.Region, android.view.View> targetMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(targetMap);
    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] mimeTypes) {
        // Overwrites any earlier array on the editor info instead of merging with it.
        editorInfo.contentMimeTypes = mimeTypes;
    }

    public static void saveAttributeDataForStyleable(androidx.viewpager2.widget.ViewPager2 viewPager2, Context context, int[] attrs,
                                                     AttributeSet set, TypedArray a,
                                                     int defStyleAttr, int defStyleRes) {
        viewPager2.saveAttributeDataForStyleable(context, attrs, set, a, defStyleAttr, defStyleRes);
    }

    public static void setKeyboardNavigationCluster(com.google.android.material.appbar.AppBarLayout appBarLayout, boolean isCluster) {
        appBarLayout.setKeyboardNavigationCluster(isCluster);
    }
}
