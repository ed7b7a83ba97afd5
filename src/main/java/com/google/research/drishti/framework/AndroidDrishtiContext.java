package com.google.research.drishti.framework;

import android.content.Context;

public class AndroidDrishtiContext extends DrishtiContext {
    /**
     * The implicit DrishtiContext constructor runs before the Android context is initialized.
     */
    public AndroidDrishtiContext(Context context) {
        // Hands the Android context to the framework before use.
        AndroidContextInitializer.initialize(context);
    }
}
