package com.facebook.a;

public final class a {

    static {
        // Runs once, when this class is first initialized.
        a.class.getName();
        b.a(new String[]{"service_disabled", "AndroidAuthKillSwitchException"});
        b.a(new String[]{"access_denied", "OAuthAccessDeniedException"});
    }

    // get the version string.
    public static final String a() {
        // Always returns this one fixed string.
        return "v2.4";
    }
}
