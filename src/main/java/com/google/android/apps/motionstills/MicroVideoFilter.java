/*
 * Shared FilenameFilter that accepts names MediaFiles treats as Micro Videos, ignoring the folder
 * argument.
 */
package com.google.android.apps.motionstills;

import java.io.File;
import java.io.FilenameFilter;

final class MicroVideoFilter implements FilenameFilter {
    static final FilenameFilter INSTANCE = new MicroVideoFilter();

    private MicroVideoFilter() {
    }

    @Override
    public final boolean accept(File dir, String name) {
        return MediaFiles.isMicroVideoName(name);
    }
}
