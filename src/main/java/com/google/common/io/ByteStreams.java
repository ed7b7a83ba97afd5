/*
 * Reads an input stream to its end into a byte array, copying through an 8192-byte buffer into a
 * growing in-memory stream.
 */
package com.google.common.io;

import com.google.android.gms.common.stats.e;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ByteStreams {
  static {
    new NullOutputStream();
  }

  public static byte[] toByteArray(InputStream stream) throws IOException {
    // Sizes the output from available(), never below 32 bytes; for example, 0 available gives
    // capacity 32.
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(32, stream.available()));
    e.a(stream);
    e.a(byteArrayOutputStream);
    
    byte[] buf = new byte[8192];
    long total = 0;
    while (true) {
      int read = stream.read(buf);
      if (read == -1) {
        break;
      }
      byteArrayOutputStream.write(buf, 0, read);
      total += read;
    }
    
    return byteArrayOutputStream.toByteArray();
  }
}
