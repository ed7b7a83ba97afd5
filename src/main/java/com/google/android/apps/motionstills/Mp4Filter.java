/*
 * Shared FilenameFilter that accepts names ending in ".mp4" in any letter case, ignoring the
 * folder argument.
 */
package com.google.android.apps.motionstills;

import java.io.File;
import java.io.FilenameFilter;

final class Mp4Filter implements FilenameFilter {
    static final FilenameFilter INSTANCE = new Mp4Filter();

    private Mp4Filter() {
    }

    @Override
    public final boolean accept(File dir, String name) {
        return MediaFiles.isMp4Name(name);
    }
}
