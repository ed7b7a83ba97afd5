package com.google.android.flexbox;

import android.opengl.GLES20;

/**
 * A GL texture with its target and size. The three-argument constructor creates the texture and
 * leaves it bound; the four-argument one wraps a texture that someone else owns, which g() then
 * leaves alone.
 */
public final class g {
    private final int target;
    private final int textureId;
    private final int width;
    private final int height;
    private final boolean owned;

    public g(int width, int height, int target) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        this.textureId = ids[0];
        this.width = width;
        this.height = height;
        this.target = target;
        this.owned = true;
        e();
        // Linear filtering without mipmaps, clamped at the edges: external textures allow nothing
        // else, and a plain texture is complete without mipmap levels.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    public g(int width, int height, int target, int textureId) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.target = target;
        this.owned = false;
    }

    /** The texture target, e.g. GL_TEXTURE_2D or GL_TEXTURE_EXTERNAL_OES. */
    public int a() {
        return target;
    }

    /** The texture name. */
    public int b() {
        return textureId;
    }

    public int c() {
        return width;
    }

    public int d() {
        return height;
    }

    /** Binds the texture to its target on the active texture unit. */
    public void e() {
        GLES20.glBindTexture(target, textureId);
    }

    public void f() {
        GLES20.glBindTexture(target, 0);
    }

    /** Deletes the texture if this object created it. */
    public void g() {
        if (owned) {
            GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
        }
    }
}
