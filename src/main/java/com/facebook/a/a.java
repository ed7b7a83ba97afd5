/*
 * Returns the fixed string "v2.4" from a(). Loading the class also builds two unmodifiable
 * string-pair collections, which are not stored.
 */
package com.facebook.a;

public final class a {

    static {
        a.class.getName();
        com.facebook.internal.Utility.unmodifiableCollection(new String[]{"service_disabled", "AndroidAuthKillSwitchException"});
        com.facebook.internal.Utility.unmodifiableCollection(new String[]{"access_denied", "OAuthAccessDeniedException"});
    }

    // get the version string.
    public static final String a() {
        return "v2.4";
    }
}
