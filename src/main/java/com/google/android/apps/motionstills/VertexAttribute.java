/*
 * Wraps one OpenGL ES 2.0 vertex attribute location, with static helpers that build a quad's
 * corner positions and copy float arrays into buffers GL can read. The data they build matches
 * setVertexPointer's layout of two floats per vertex.
 */
package com.google.android.apps.motionstills;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VertexAttribute {
  /**
   * Fills four (x, y) pairs in strip order: (x0, bottom), (x0, top), (x1, bottom), (x1, top). x1
   * is right. With left = -1 and right = 1, the array is [-1, b, -1, t, 1, b, 1, t].
   */
  public static float[] createQuadVertices(float left, float right, float bottom, float top, int shaderWidth, int shaderHeight) {
    int nVertices = 4;
    int elementsPerVertex = 2;
    float[] vertices = new float[(nVertices * elementsPerVertex)];
    float dx = right - left;
    int i = 0;
    // The outer loop runs once; each of the two inner passes writes four floats at one x, then
    // moves x by the width from left to right.
    for (int j = 0; j <= 0; j++) {
      float x = left;
      for (int k = 0; k <= 1; k++) {
        int index = i + 1;
        vertices[i] = x;
        int index2 = index + 1;
        vertices[index] = bottom;
        index = index2 + 1;
        vertices[index2] = x;
        i = index + 1;
        vertices[index] = top;
        x += dx;
      }
    }
    return vertices;
  }

  public static FloatBuffer allocateFloatBuffer(int nFloats) {
    // Four bytes per float; GL reads client data from a direct buffer in native byte order.
    ByteBuffer buffer = ByteBuffer.allocateDirect(nFloats * 4);
    buffer.order(ByteOrder.nativeOrder());
    return buffer.asFloatBuffer();
  }

  public static FloatBuffer toFloatBuffer(float[] floatArray) {
    FloatBuffer floatBuffer = allocateFloatBuffer(floatArray.length);
    // put leaves the position at the end, so it is rewound for GL to read from the first float.
    floatBuffer.put(floatArray);
    ((Buffer) floatBuffer).position(0);
    return floatBuffer;
  }

  private final int location;

  public VertexAttribute(int location) {
    this.location = location;
  }

  public void enable() {
    GLES20.glEnableVertexAttribArray(this.location);
  }

  public void disable() {
    GLES20.glDisableVertexAttribArray(this.location);
  }

  public void setVertexPointer(FloatBuffer vertices, int nElements) {
    // Two components per vertex, not normalized, with stride 0 meaning tightly packed floats.
    GLES20.glVertexAttribPointer(this.location, 2, GLES20.GL_FLOAT, false, 0, vertices);
  }
}
