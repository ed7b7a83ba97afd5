/*
 * Marks one stretch of a shared byte array by offset and length, as produced by
 * ByteReader.readSegment; the marker argument is accepted but not stored.
 */
package com.google.android.libraries.xmp;

import com.google.android.gms.common.stats.e;

final class ByteSegment {
    final byte[] data;
    final int offset;
    final int length;

    ByteSegment(byte[] data, int marker, int offset, int length) {
        e.a(offset >= 0, "offset must be >= 0");
        e.a(length > 0, "length must be > 0");
        e.a(length <= data.length, "length exceeds data length");
        this.data = data;
        this.offset = offset;
        this.length = length;
    }
}
