/*
 * Output stream that never stores written bytes; ByteStreams creates one when its class loads.
 */
package com.google.common.io;

import com.google.android.gms.common.stats.e;

import java.io.OutputStream;

final class NullOutputStream extends OutputStream {
  @Override
  public final void write(int b) {
  }

  @Override
  public final void write(byte[] b) {
    e.a(b);
  }

  /**
   * Uses neither off nor len; only the array is passed on.
   */
  @Override
  public final void write(byte[] b, int off, int len) {
    e.a(b);
  }

  @Override
  public final String toString() {
    return "ByteStreams.nullOutputStream()";
  }
}
