package com.google.android.libraries.motionstills.encoder;

import android.opengl.GLES30;

import com.google.android.flexbox.GlTexture;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Wraps a framebuffer with a single RGBA texture as colour attachment 0, plus a direct buffer
 * sized for one read-back. Callers bind it to render into the texture and call readPixels while it
 * is bound to copy the image into getPixels. Calling release frees the GL objects. Every call that
 * touches GL needs a current context on the calling thread.
 */
public final class OffscreenTarget {
    private GlTexture texture;
    private int[] framebuffers;
    private ByteBuffer pixels;
    private final int width;
    private final int height;

    public OffscreenTarget(int width, int height) {
        this.width = width;
        this.height = height;
        // Four bytes per RGBA pixel: a 640 by 480 target needs 1228800 bytes.
        this.pixels = ByteBuffer.allocateDirect((width * this.height) << 2);
        // Selects unit 0 so the new texture is bound there while its storage is set up.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        this.texture = new GlTexture(width, this.height, GLES30.GL_TEXTURE_2D);
        this.framebuffers = new int[1];
        GLES30.glGenFramebuffers(1, this.framebuffers, 0);
        // The framebuffer must be bound first, because the texture attachment applies to whichever
        // framebuffer is currently bound.
        bind();
        // Allocates RGBA storage with no initial data, then attaches it as colour attachment 0.
        GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA, width, this.height, 0,
                GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null);
        GLES30.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0,
                GLES30.GL_TEXTURE_2D, this.texture.getTextureId(), 0);
        // Any status other than complete means the target cannot be drawn to.
        if (GLES30.glCheckFramebufferStatus(GLES30.GL_FRAMEBUFFER)
                != GLES30.GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException("Failed to create framebuffer");
        }
        // Restores the default framebuffer, so later drawing does not land in this target by
        // accident.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
        this.texture.unbind();
    }

    public GlTexture getTexture() {
        return this.texture;
    }

    public ByteBuffer getPixels() {
        return this.pixels;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Rewinds before the read so GL fills from position 0, and again afterwards so callers read
     * the pixels from the start.
     */
    public void readPixels() {
        ((Buffer) this.pixels).rewind();
        GLES30.glReadPixels(0, 0, this.width, this.height, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE,
                this.pixels);
        ((Buffer) this.pixels).rewind();
    }

    /**
     * The framebuffer is deleted only when a texture exists, and getPixels returns null after this
     * call.
     */
    public void release() {
        if (this.texture != null) {
            this.texture.release();
            GLES30.glDeleteFramebuffers(1, this.framebuffers, 0);
        }
        this.pixels = null;
    }

    public void bind() {
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, this.framebuffers[0]);
    }
}
