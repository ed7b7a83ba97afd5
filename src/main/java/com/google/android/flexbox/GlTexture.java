package com.google.android.flexbox;

import android.opengl.GLES20;

/**
 * A GL texture with its target and size. The three-argument constructor creates the texture and
 * leaves it bound; the four-argument one wraps a texture that someone else owns, which release()
 * then leaves alone.
 */
public final class GlTexture {
    private final int target;
    private final int textureId;
    private final int width;
    private final int height;
    private final boolean owned;

    public GlTexture(int width, int height, int target) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        this.textureId = ids[0];
        this.width = width;
        this.height = height;
        this.target = target;
        this.owned = true;
        bind();
        // Linear filtering without mipmaps, clamped at the edges: external textures allow nothing
        // else, and a plain texture is complete without mipmap levels.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    public GlTexture(int width, int height, int target, int textureId) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.target = target;
        this.owned = false;
    }

    /** The texture target, e.g. GL_TEXTURE_2D or GL_TEXTURE_EXTERNAL_OES. */
    public int getTarget() {
        return target;
    }

    /** The texture name. */
    public int getTextureId() {
        return textureId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Binds the texture to its target on the active texture unit. */
    public void bind() {
        GLES20.glBindTexture(target, textureId);
    }

    public void unbind() {
        GLES20.glBindTexture(target, 0);
    }

    /** Deletes the texture if this object created it. */
    public void release() {
        if (owned) {
            GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
        }
    }
}
