package com.google.android.apps.motionstills;

/**
 * Marker interface for constructing the class registry.
 */
public interface Registrable {}
