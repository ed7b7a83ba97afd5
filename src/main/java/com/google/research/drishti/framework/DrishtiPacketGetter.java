/*
 * Static readers that take a packet's native handle and return its contents, either as serialized
 * proto bytes or as a texture frame built from a GPU buffer handle and the packet's timestamp.
 */
package com.google.research.drishti.framework;

public final class DrishtiPacketGetter {
  static {
    com.google.common.flogger.c.a("com/google/research/drishti/framework/DrishtiPacketGetter");
  }

  public static byte[] getProtoBytes(DrishtiPacket packet) {
    return nativeGetProtoBytes(packet.getNativeHandle());
  }

  /**
   * Both native reads use the packet's handle, so the packet must not have been released first.
   */
  public static DrishtiTextureFrame getTextureFrame(DrishtiPacket packet) {
    return new DrishtiTextureFrame(nativeGetGpuBuffer(packet.getNativeHandle()),
                               packet.getTimestamp());
  }

  private static native byte[] nativeGetProtoBytes(long nativePacketHandle);

  private static native long nativeGetGpuBuffer(long nativePacketHandle);
}
