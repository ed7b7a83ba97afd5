/*
 * Renders a GlTexture onto a full-screen quad. The first draw with a texture compiles a shader
 * program whose sampler type matches that texture's target. Each draw then binds the program,
 * feeds the static quad vertex and texture coordinate buffers, sets the inherited vertexMatrix and
 * textureMatrix as uniforms, draws a triangle strip and unbinds everything. setTexture must supply
 * a texture before draw does any work, and release frees both the texture and the program.
 */
package com.google.android.libraries.motionstills.playback;

import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.google.android.apps.gl.ShaderProgram;
import com.google.android.apps.motionstills.VertexAttribute;
import com.google.android.flexbox.GlTexture;
import com.google.android.gms.Uniform;
import com.google.android.libraries.motionstills.encoder.TextureTransform;

import java.nio.FloatBuffer;

/** Draws a texture onto a full-screen quad using a GLES shader. */
public final class TextureShaderRenderer extends TextureTransform {
  // A full-quad vertex and texture coordinate buffer.
  private static final FloatBuffer vertexBuffer = VertexAttribute.toFloatBuffer(
      VertexAttribute.createQuadVertices(-1.0f, 1.0f, -1.0f, 1.0f, 1, 1));
  /**
   * Texture coordinates span 0 to 1 in both axes and are built the same way as the -1 to 1
   * positions above, so the two buffers line up vertex for vertex.
   */
  private static final FloatBuffer texCoordBuffer = VertexAttribute.toFloatBuffer(
      VertexAttribute.createQuadVertices(0.0f, 1.0f, 0.0f, 1.0f, 1, 1));

  /**
   * Null until setTexture is called; draw does nothing while it is null.
   */
  private GlTexture texture = null;

  private ShaderProgram program;
  private VertexAttribute vertexAttrib;
  private VertexAttribute texCoordAttrib;

  private Uniform textureUniform;
  private Uniform vertexTransformUniform;
  private Uniform textureTransformUniform;

  public final void setTexture(GlTexture texture) {
    this.texture = texture;
  }

  @Override
  public final void draw() {
    if (texture != null) {
      // Compile the shader on first use.
      if (program == null) {
        String vs =
            "attribute vec2 vertexAttrib;"
                + "attribute vec2 texCoordAttrib;"
                + "varying vec2 texCoord;"
                + "uniform mat4 vertexTransform;"
                + "uniform mat4 textureTransform;"
                + "void main() {"
                + "  texCoord = (textureTransform * vec4(texCoordAttrib, 0., 1.)).xy;"
                + "  gl_Position = vertexTransform * vec4(vertexAttrib, 0., 1.);"
                + "}";

        // External OES textures need the extension and their own sampler type.
        String header = "";
        String sampler = "sampler2D";
        if (texture.getTarget() == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
          header = "#extension GL_OES_EGL_image_external : require \n";
          sampler = "samplerExternalOES";
        }

        String fs =
            header + "precision mediump float;"
                + "uniform " + sampler + " texture;"
                + "varying vec2 texCoord;"
                + "void main() {"
                + "  gl_FragColor = texture2D(texture, texCoord);"
                + "}";

        // The program is built once, from the target of the texture present at this first draw,
        // and later draws reuse it.
        program = new ShaderProgram(vs, fs);
        textureUniform = program.getUniformLocation("texture");
        vertexTransformUniform = program.getUniformLocation("vertexTransform");
        textureTransformUniform = program.getUniformLocation("textureTransform");
        vertexAttrib = program.getAttributeLocation("vertexAttrib");
        texCoordAttrib = program.getAttributeLocation("texCoordAttrib");
      }

      // Bind the program and its inputs.
      program.use();
      vertexAttrib.enable();
      // Each vertex uses two floats, which is why the draw call uses capacity / 2 vertices; a
      // buffer of 8 floats, for example, draws 4 vertices.
      vertexAttrib.setVertexPointer(vertexBuffer, 2);
      texCoordAttrib.enable();
      texCoordAttrib.setVertexPointer(texCoordBuffer, 2);

      // Binds the texture to texture unit 0 for the sampler uniform.
      textureUniform.setTexture(texture, 0);
      vertexTransformUniform.setMatrix(vertexMatrix);
      textureTransformUniform.setMatrix(textureMatrix);

      // Draw.
      GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0,
          vertexBuffer.capacity() / 2);

      // Clean up.
      texCoordAttrib.disable();
      vertexAttrib.disable();
      ShaderProgram.useNone();

      // Leaves the texture unbound once drawing is done.
      texture.unbind();
    }
  }

  @Override
  public final void release() {
    // The texture given through setTexture is released here too, so the renderer owns it from then
    // on.
    if (texture != null) {
      texture.release();
    }

    if (program != null) {
      program.delete();
    }
  }

  public TextureShaderRenderer() {
    // Identity matrices make the quad fill the viewport and sample the texture unchanged until the
    // matrices are altered.
    Matrix.setIdentityM(vertexMatrix, 0);
    Matrix.setIdentityM(textureMatrix, 0);
  }
}
