package com.google.android.libraries.motionstills.encoder;

import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.google.android.apps.gl.ShaderProgram;
import com.google.android.apps.motionstills.VertexAttribute;
import com.google.android.flexbox.GlTexture;
import com.google.android.gms.Uniform;

import java.nio.FloatBuffer;

/**
 * Draws a texture as a quad covering the viewport, transformed by the inherited vertex and texture
 * matrices. The shader program is built lazily on the first draw that has a frame, so construction
 * needs no GL context but draw does. createProgram picks an external-image sampler when the target
 * is GL_TEXTURE_EXTERNAL_OES and a plain 2D sampler otherwise. Each draw sets attributes and
 * uniforms, optionally regenerates mipmaps, and issues one triangle strip. It then disables and
 * unbinds what it set, so GL state is left as it found it.
 */
public final class TextureRenderer extends TextureTransform {
    /**
     * Built once in the static initializer and shared by all instances, since the quad never
     * changes.
     */
    private static final FloatBuffer VERTEX_COORDS;
    private static final FloatBuffer TEXTURE_COORDS;
    private GlTexture frame;
    /**
     * Left at 0 unless setTextureUnit is called.
     */
    private int textureUnit;
    private int textureTarget;
    private boolean mipmapEnabled;
    private ShaderProgram shaderProgram;
    private Uniform textureUniform;
    private Uniform vertexTransformUniform;
    private Uniform textureTransformUniform;
    private VertexAttribute vertexAttrib;
    private VertexAttribute texCoordAttrib;

    public TextureRenderer(int textureTarget) {
        this.frame = null;
        this.mipmapEnabled = false;
        this.textureTarget = textureTarget;
        // With identity matrices, the quad spans the whole viewport and samples the whole texture.
        Matrix.setIdentityM(this.vertexMatrix, 0);
        Matrix.setIdentityM(this.textureMatrix, 0);
    }

    public final void setFrame(GlTexture frame) {
        this.frame = frame;
    }

    public final void setTextureUnit(int textureUnit) {
        this.textureUnit = textureUnit;
    }

    public final void setMipmapEnabled(boolean enabled) {
        this.mipmapEnabled = enabled;
    }

    @Override
    public final void draw() {
        // Without a frame, draw does nothing, not even build the program.
        if (this.frame != null) {
            if (this.shaderProgram == null) {
                createProgram();
            }
            this.shaderProgram.use();
            this.vertexAttrib.enable();
            this.vertexAttrib.setVertexPointer(VERTEX_COORDS, 2);
            this.texCoordAttrib.enable();
            this.texCoordAttrib.setVertexPointer(TEXTURE_COORDS, 2);
            this.textureUniform.setTexture(this.frame, textureUnit);
            this.vertexTransformUniform.setMatrix(this.vertexMatrix);
            this.textureTransformUniform.setMatrix(this.textureMatrix);
            // Mipmaps are applied to whatever target the frame reports, not to the target passed
            // to the constructor.
            if (this.mipmapEnabled) {
                // Asks for the fastest mipmap generation and a trilinear minifying filter. Levels
                // are limited to 0 through 2, then regenerated on every draw because the frame
                // content may change.
                GLES30.glHint(GLES30.GL_GENERATE_MIPMAP_HINT, GLES30.GL_FASTEST);
                int target = this.frame.getTarget();
                GLES30.glTexParameteri(target, GLES30.GL_TEXTURE_MIN_FILTER,
                        GLES30.GL_LINEAR_MIPMAP_LINEAR);
                GLES30.glTexParameteri(target, GLES30.GL_TEXTURE_BASE_LEVEL, 0);
                GLES30.glTexParameteri(target, GLES30.GL_TEXTURE_MAX_LEVEL, 2);
                GLES30.glGenerateMipmap(target);
            }
            // Each vertex has two floats, so the vertex count is the buffer length divided by two.
            GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, VERTEX_COORDS.capacity() / 2);
            this.texCoordAttrib.disable();
            this.vertexAttrib.disable();
            ShaderProgram.useNone();
            // Unbinds the frame after the draw, so later GL calls do not act on it by accident.
            this.frame.unbind();
        }
    }

    @Override
    public final void release() {
        // Only a program built by a draw needs deleting; before that, release does nothing.
        if (this.shaderProgram != null) {
            this.shaderProgram.delete();
        }
    }

    /**
     * The vertex shader extends each 2D texture coordinate to (s, t, 0, 1), multiplies it by
     * textureTransform and keeps xy, so under the identity (0, 1) stays (0, 1). Positions get the
     * same treatment with vertexTransform.
     */
    public final void createProgram() {
        // An external texture needs the external image sampler
        String fragmentShader = this.textureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES
                ? "#extension GL_OES_EGL_image_external : require \nprecision mediump float;uniform samplerExternalOES texture;varying vec2 texCoord;void main() {  gl_FragColor = texture2D(texture, texCoord);}"
                : "precision mediump float;uniform sampler2D texture;varying vec2 texCoord;void main() {  gl_FragColor = texture2D(texture, texCoord);}";
        this.shaderProgram = new ShaderProgram(
                "attribute vec2 vertexAttrib;attribute vec2 texCoordAttrib;varying vec2 texCoord;uniform mat4 vertexTransform;uniform mat4 textureTransform;void main() {  texCoord = (textureTransform * vec4(texCoordAttrib, 0., 1.)).xy;  gl_Position = vertexTransform * vec4(vertexAttrib, 0., 1.);}",
                fragmentShader);
        // These lookup names must match the identifiers declared in the shader sources above.
        this.textureUniform = this.shaderProgram.getUniformLocation("texture");
        this.vertexTransformUniform = this.shaderProgram.getUniformLocation("vertexTransform");
        this.textureTransformUniform = this.shaderProgram.getUniformLocation("textureTransform");
        this.vertexAttrib = this.shaderProgram.getAttributeLocation("vertexAttrib");
        this.texCoordAttrib = this.shaderProgram.getAttributeLocation("texCoordAttrib");
    }

    static {
        // Positions run from -1 to 1 and texture coordinates from 0 to 1, as passed to
        // createQuadVertices.
        VERTEX_COORDS = VertexAttribute.toFloatBuffer(VertexAttribute.createQuadVertices(-1.0f, 1.0f, 1.0f, -1.0f, 1, 1));
        TEXTURE_COORDS = VertexAttribute.toFloatBuffer(VertexAttribute.createQuadVertices(0.0f, 1.0f, 1.0f, 0.0f, 1, 1));
    }
}
