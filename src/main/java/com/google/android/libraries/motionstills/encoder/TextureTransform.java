package com.google.android.libraries.motionstills.encoder;

/**
 * Base for drawables that keep a vertex matrix and a texture matrix of 16 floats each. The setters
 * copy the first 16 elements, so later changes to the caller's array have no effect, and a shorter
 * array throws ArrayIndexOutOfBoundsException. draw and release do nothing unless a subclass
 * overrides them.
 */
public class TextureTransform {
    protected final float[] vertexMatrix;
    protected final float[] textureMatrix;

    public TextureTransform() {
        this.vertexMatrix = new float[16];
        this.textureMatrix = new float[16];
    }

    public final void setVertexMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, this.vertexMatrix, 0, 16);
    }

    public final void setTextureMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, this.textureMatrix, 0, 16);
    }

    public void draw() {
    }

    public void release() {
    }
}
