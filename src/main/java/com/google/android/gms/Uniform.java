package com.google.android.gms;

import android.opengl.GLES20;

import com.google.android.flexbox.GlTexture;

/** The location of a shader uniform, with setters for a sampler and a 4x4 matrix. */
public final class Uniform {
    private final int location;

    public Uniform(int location) {
        this.location = location;
    }

    /** Binds the texture to the given texture unit and points the sampler at that unit. */
    public void setTexture(GlTexture texture, int unit) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        texture.bind();
        GLES20.glUniform1i(location, unit);
    }

    public void setMatrix(float[] matrix) {
        GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
    }
}
