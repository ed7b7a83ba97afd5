/*
 * Reads forward through an in-memory byte array with a single cursor, taking one unsigned byte, a
 * skipped run or a bounded segment at a time.
 */
package com.google.android.libraries.xmp;

import java.io.Closeable;

class ByteReader implements Closeable {
    private final byte[] bytes;
    private int position;

    public int readUnsignedByte() {
        // The mask maps signed bytes to 0 to 255, which leaves -1 free as the end-of-data signal.
        return this.position < this.bytes.length ? this.bytes[this.position++] & 255 : -1;
    }

    public ByteSegment readSegment(int length, int marker) {
        // The length is clamped to what remains, so a declared length of 100 with 40 bytes left
        // yields a 40-byte segment over this same array.
        int num = Math.min(length, this.remaining());
        ByteSegment segment = new ByteSegment(this.bytes, marker, this.position, num);
        this.position += num;
        return segment;
    }

    public void skip(int byteCount) {
        this.position += Math.min(byteCount, this.remaining());
    }

    ByteReader(byte[] bytes) {
        this.bytes = bytes;
        this.position = 0;
    }

    /**
     * There is nothing to release; close exists so the reader can sit in a finally block like a
     * stream.
     */
    @Override
    public void close() {
    }

    int remaining() {
        return this.bytes.length - this.position;
    }
}
