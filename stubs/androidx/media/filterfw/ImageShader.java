/*
 * Replacement for the media filter framework's image shader: draws a texture (2D or external)
 * into a render target through a source transform and a target rectangle, blending premultiplied
 * alpha over what is there unless it clears first.
 */
package androidx.media.filterfw;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

/** Draws textures onto a target. */
public class ImageShader {
  private static final String VERTEX_SHADER =
      "attribute vec4 a_position;\n"
          + "attribute vec4 a_texcoord;\n"
          + "uniform mat4 u_source;\n"
          + "uniform mat4 u_target;\n"
          + "varying vec2 v_texcoord;\n"
          + "void main() {\n"
          + "  gl_Position = u_target * a_position;\n"
          + "  v_texcoord = (u_source * a_texcoord).xy;\n"
          + "}\n";
  private static final String FRAGMENT_SHADER =
      "%sprecision mediump float;\n"
          + "uniform %s u_texture;\n"
          + "varying vec2 v_texcoord;\n"
          + "void main() {\n"
          + "  gl_FragColor = texture2D(u_texture, v_texcoord);\n"
          + "}\n";
  /** A triangle strip over the whole target, and the texture coordinates of its corners. */
  private static final FloatBuffer QUAD = floats(-1, -1, 1, -1, -1, 1, 1, 1);
  private static final FloatBuffer TEXCOORDS = floats(0, 0, 1, 0, 0, 1, 1, 1);

  private final float[] sourceTransform = new float[16];
  private final float[] targetTransform = new float[16];
  private final Map<Integer, Integer> programs = new HashMap<>();
  private boolean clearsOutput = true;

  private ImageShader() {
    Matrix.setIdentityM(sourceTransform, 0);
    Matrix.setIdentityM(targetTransform, 0);
  }

  /** A shader that copies the whole texture onto the whole target. */
  public static ImageShader createIdentity() {
    return new ImageShader();
  }

  public void setClearsOutput(boolean clears) {
    clearsOutput = clears;
  }

  /** A 4x4 matrix applied to the texture coordinates, e.g. a SurfaceTexture's transform. */
  public void setSourceTransform(float[] matrix) {
    System.arraycopy(matrix, 0, sourceTransform, 0, 16);
  }

  /** Draws into this part of the target, in [0, 1] target coordinates from the bottom left. */
  public void setTargetRect(float x, float y, float width, float height) {
    Matrix.setIdentityM(targetTransform, 0);
    Matrix.translateM(targetTransform, 0, 2 * x + width - 1, 2 * y + height - 1, 0);
    Matrix.scaleM(targetTransform, 0, width, height, 1);
  }

  public void process(TextureSource source, RenderTarget target, int width, int height) {
    target.focus();
    GLES20.glViewport(0, 0, width, height);
    if (clearsOutput) {
      GLES20.glClearColor(0, 0, 0, 1);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
    int program = program(source.getTarget());
    GLES20.glUseProgram(program);
    bindAttribute(program, "a_position", QUAD);
    bindAttribute(program, "a_texcoord", TEXCOORDS);
    GLES20.glUniformMatrix4fv(
        GLES20.glGetUniformLocation(program, "u_source"), 1, false, sourceTransform, 0);
    GLES20.glUniformMatrix4fv(
        GLES20.glGetUniformLocation(program, "u_target"), 1, false, targetTransform, 0);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(source.getTarget(), source.getTextureId());
    GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_texture"), 0);
    GLES20.glEnable(GLES20.GL_BLEND);
    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GLES20.glDisable(GLES20.GL_BLEND);
    GLES20.glBindTexture(source.getTarget(), 0);
    GLES20.glUseProgram(0);
  }

  /** The program for textures of the given target, compiled on first use. */
  private int program(int textureTarget) {
    Integer program = programs.get(textureTarget);
    if (program == null) {
      boolean external = textureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
      String fragment = String.format(FRAGMENT_SHADER,
          external ? "#extension GL_OES_EGL_image_external : require\n" : "",
          external ? "samplerExternalOES" : "sampler2D");
      program = GLES20.glCreateProgram();
      GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
      GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragment));
      GLES20.glLinkProgram(program);
      int[] status = new int[1];
      GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
      if (status[0] == 0) {
        throw new IllegalStateException("Linking failed: " + GLES20.glGetProgramInfoLog(program));
      }
      programs.put(textureTarget, program);
    }
    return program;
  }

  private static int compile(int type, String source) {
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    int[] status = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
    if (status[0] == 0) {
      throw new IllegalStateException("Compiling failed: " + GLES20.glGetShaderInfoLog(shader));
    }
    return shader;
  }

  private static void bindAttribute(int program, String name, FloatBuffer values) {
    int location = GLES20.glGetAttribLocation(program, name);
    GLES20.glEnableVertexAttribArray(location);
    GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, values);
  }

  private static FloatBuffer floats(float... values) {
    FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
        .order(ByteOrder.nativeOrder()).asFloatBuffer();
    buffer.put(values).position(0);
    return buffer;
  }
}
