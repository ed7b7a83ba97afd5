/*
 * Builds packets of various value types in native code against the context's native handle, and
 * wraps each returned handle in a DrishtiPacket that the caller owns and must release. It also
 * receives release notices for GPU buffers and forwards them with a sync token bound to the same
 * context.
 */
package com.google.research.drishti.framework;

import com.google.protobuf.MessageLite;

import java.nio.ByteBuffer;

public class DrishtiPacketCreator {
  /**
   * The native handle is read from the context on every call, so packets created after tearDown
   * are built against 0.
   */
  private DrishtiContext context;

  public DrishtiPacketCreator(DrishtiContext context) {
    this.context = context;
  }

  /**
   * The buffer's capacity, not its remaining bytes, must equal 4 bytes per pixel; for 640x480 that
   * is 4 * 307200 = 1228800, and any other capacity throws a RuntimeException.
   */
  public final DrishtiPacket createRgbaImageFrame(ByteBuffer buffer, int width, int height) {
    if (buffer.capacity() != 4 * (width * height)) {
      throw new RuntimeException("buffer doesn't have the correct size.");
    }
    return DrishtiPacket.create(nativeCreateRgbaImageFrame(context.getNativeContext(), buffer, width, height));
  }

  public final DrishtiPacket createInt32(int data) {
    return DrishtiPacket.create(nativeCreateInt32(context.getNativeContext(), data));
  }

  public final DrishtiPacket createFloat32(float data) {
    return DrishtiPacket.create(nativeCreateFloat32(context.getNativeContext(), data));
  }

  public final DrishtiPacket createBool(boolean data) {
    return DrishtiPacket.create(nativeCreateBool(context.getNativeContext(), data));
  }

  public final DrishtiPacket createString(String data) {
    return DrishtiPacket.create(nativeCreateString(context.getNativeContext(), data));
  }

  public final DrishtiPacket createInt32Array(int[] data) {
    return DrishtiPacket.create(nativeCreateInt32Array(context.getNativeContext(), data));
  }

  public final DrishtiPacket createFloat32Array(float[] data) {
    return DrishtiPacket.create(nativeCreateFloat32Array(context.getNativeContext(), data));
  }

  public final DrishtiPacket createVideoHeader(int width, int height) {
    return DrishtiPacket.create(nativeCreateVideoHeader(context.getNativeContext(), width, height));
  }

  /**
   * The message is serialized with toByteArray and stored as a packet built from those bytes.
   */
  public final DrishtiPacket createProto(MessageLite message) {
    return DrishtiPacket.create(nativeCreateStringFromByteArray(context.getNativeContext(), message.toByteArray()));
  }

  /**
   * The frame is passed for its texture name and size, and also as the TextureReleaseCallback
   * argument of the native call.
   */
  public final DrishtiPacket createGpuBuffer(TextureFrame frame) {
    return DrishtiPacket.create(nativeCreateGpuBuffer(context.getNativeContext(), frame.getTextureName(), frame.getWidth(), frame.getHeight(), frame));
  }

  // Called from native code when a texture can be released.
  private void releaseWithSyncToken(long syncToken, TextureReleaseCallback callback) {
    // Binds the sync token to this creator's context before handing it to the callback.
    callback.release(new ContextSyncToken(context, syncToken));
  }

  private native long nativeCreateBool(long context, boolean data);

  private native long nativeCreateInt32(long context, int data);

  private native long nativeCreateFloat32(long context, float data);

  private native long nativeCreateRgbaImageFrame(long context, ByteBuffer buffer, int width, int height);

  private native long nativeCreateString(long context, String data);

  private native long nativeCreateInt32Array(long context, int[] data);

  private native long nativeCreateFloat32Array(long context, float[] data);

  private native long nativeCreateVideoHeader(long context, int width, int height);

  private native long nativeCreateStringFromByteArray(long context, byte[] data);

  private native long nativeCreateGpuBuffer(long context, int textureName, int width, int height, TextureReleaseCallback releaseCallback);
}
