package com.google.android.libraries.motionstills.playback;

import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.google.android.apps.gl.ShaderProgram;
import com.google.android.apps.motionstills.VertexAttribute;
import com.google.android.flexbox.GlTexture;
import com.google.android.gms.Uniform;
import com.google.android.libraries.motionstills.encoder.TextureTransform;
import com.google.android.libraries.motionstills.stabilizer.CompactWarpGrid;

import java.nio.FloatBuffer;

/**
 * Draws a texture through the warp mesh of a frame: each vertex of a regular grid over the output
 * samples the texture at the grid's source point for it.
 */
public final class WarpGridRenderer extends TextureTransform {
  private GlTexture texture;
  private CompactWarpGrid warpGrid;

  private ShaderProgram program;
  private Uniform textureUniform;
  private Uniform vertexTransformUniform;
  private VertexAttribute vertexAttrib;
  private VertexAttribute texCoordAttrib;

  /**
   * Renders frames of the given size. Grids give their points as fractions of the frame, so the
   * size itself is not needed to draw.
   */
  public WarpGridRenderer(int width, int height) {
    Matrix.setIdentityM(vertexMatrix, 0);
    Matrix.setIdentityM(textureMatrix, 0);
  }

  public void setTexture(GlTexture texture) {
    this.texture = texture;
  }

  public void setWarpGrid(CompactWarpGrid warpGrid) {
    this.warpGrid = warpGrid;
  }

  @Override
  public void draw() {
    if (texture == null || warpGrid == null) {
      return;
    }
    if (program == null) {
      // The sampler type follows the first texture drawn, as in TextureShaderRenderer.
      boolean external = texture.getTarget() == GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
      program = new ShaderProgram(
          "attribute vec2 vertexAttrib;"
              + "attribute vec2 texCoordAttrib;"
              + "varying vec2 texCoord;"
              + "uniform mat4 vertexTransform;"
              + "void main() {"
              + "  texCoord = texCoordAttrib;"
              + "  gl_Position = vertexTransform * vec4(vertexAttrib, 0., 1.);"
              + "}",
          (external ? "#extension GL_OES_EGL_image_external : require \n" : "")
              + "precision mediump float;"
              + "uniform " + (external ? "samplerExternalOES" : "sampler2D") + " texture;"
              + "varying vec2 texCoord;"
              + "void main() {"
              + "  gl_FragColor = texture2D(texture, texCoord);"
              + "}");
      textureUniform = program.getUniformLocation("texture");
      vertexTransformUniform = program.getUniformLocation("vertexTransform");
      vertexAttrib = program.getAttributeLocation("vertexAttrib");
      texCoordAttrib = program.getAttributeLocation("texCoordAttrib");
    }

    // Two triangles per grid cell. Grid rows run from the top, and so do the source points, while
    // GL's y axis and the frame's texture rows run from the bottom.
    int columns = warpGrid.getColumns();
    int rows = warpGrid.getRows();
    float[] points = warpGrid.getSourcePoints();
    float[] positions = new float[columns * rows * 12];
    float[] texCoords = new float[positions.length];
    int i = 0;
    for (int r = 0; r < rows; r++) {
      for (int c = 0; c < columns; c++) {
        for (int corner : new int[] {0, 1, 2, 2, 1, 3}) {
          int x = c + (corner & 1);
          int y = r + (corner >> 1);
          int point = 2 * (y * (columns + 1) + x);
          positions[i] = 2f * x / columns - 1;
          positions[i + 1] = 1 - 2f * y / rows;
          texCoords[i] = points[point];
          texCoords[i + 1] = 1 - points[point + 1];
          i += 2;
        }
      }
    }
    FloatBuffer positionBuffer = VertexAttribute.toFloatBuffer(positions);
    FloatBuffer texCoordBuffer = VertexAttribute.toFloatBuffer(texCoords);

    program.use();
    vertexAttrib.enable();
    vertexAttrib.setVertexPointer(positionBuffer, 2);
    texCoordAttrib.enable();
    texCoordAttrib.setVertexPointer(texCoordBuffer, 2);
    textureUniform.setTexture(texture, 0);
    vertexTransformUniform.setMatrix(vertexMatrix);
    GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, positions.length / 2);
    texCoordAttrib.disable();
    vertexAttrib.disable();
    ShaderProgram.useNone();
    texture.unbind();
  }

  @Override
  public void release() {
    if (program != null) {
      program.delete();
      program = null;
    }
  }
}
