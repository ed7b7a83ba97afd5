/*
 * Owns one native packet handle: copy makes a second, independent handle, and release frees the
 * handle once and sets it to 0, so repeated release calls do nothing.
 */
package com.google.research.drishti.framework;

public class DrishtiPacket {
  private long nativeHandle;

  public static DrishtiPacket create(long handle) {
    return new DrishtiPacket(handle);
  }

  public final long getNativeHandle() {
    return this.nativeHandle;
  }

  public final long getTimestamp() {
    return nativeGetTimestamp(nativeHandle);
  }

  /**
   * The copy has its own handle and needs its own release; releasing either one doesn't touch the
   * other's Java-side handle.
   */
  public final DrishtiPacket copy() {
    long newHandle = nativeCopyDrishtiPacket(nativeHandle);
    return new DrishtiPacket(newHandle);
  }

  public final void release() {
    if (this.nativeHandle != 0) {
      nativeReleaseDrishtiPacket(nativeHandle);
      this.nativeHandle = 0;
    }
  }

  private DrishtiPacket(long handle) {
    this.nativeHandle = handle;
  }

  private native void nativeReleaseDrishtiPacket(long packetHandle);

  private native long nativeGetTimestamp(long packetHandle);

  private native long nativeCopyDrishtiPacket(long packetHandle);
}
