/*
 * Replacement for the photos library's animated GIF encoder: a GIF89a writer with a palette of up
 * to 256 colours per frame (the means of its most used colours at 5 bits per channel), optional Floyd-Steinberg
 * dithering, LZW compression, a delay per frame and a loop count. Frames are compressed as they
 * are added; writeTo writes those that have arrived, in index order, without waiting for others.
 */
package com.google.photos.curation.android.common.animation;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** Encodes bitmaps into an animated GIF. */
public class GifEncoder {
  private static final int COLOR_KEYS = 1 << 15;
  private static final int MAX_CODES = 4096;

  private final int loopCount;
  private final int defaultDelayMs;
  private boolean dithering;
  private int frameCount;
  private int width;
  private int height;
  private final TreeMap<Integer, byte[]> frames = new TreeMap<>();

  /**
   * @param loopCount how often the animation repeats; 0 repeats it forever.
   * @param defaultDelayMs the delay of frames added without a positive one.
   * @param dithering whether colours outside a frame's palette are dithered.
   */
  public GifEncoder(int loopCount, int defaultDelayMs, boolean dithering) {
    this.loopCount = loopCount;
    this.defaultDelayMs = defaultDelayMs;
    this.dithering = dithering;
  }

  public synchronized void setDithering(boolean dithering) {
    this.dithering = dithering;
  }

  /** Sets how many frames the animation has; frames are added with indices below it. */
  public synchronized void setFrameCount(int frameCount) {
    this.frameCount = frameCount;
  }

  /** Compresses the frame at the given position of the animation. */
  public synchronized void addFrame(Bitmap bitmap, int index, int delayMs) {
    if (index < 0 || index >= frameCount) {
      throw new IndexOutOfBoundsException("Frame " + index + " of " + frameCount);
    }
    width = Math.max(width, bitmap.getWidth());
    height = Math.max(height, bitmap.getHeight());
    frames.put(index, encodeFrame(bitmap, delayMs > 0 ? delayMs : defaultDelayMs));
  }

  /** Writes the frames added so far as one GIF and flushes the stream. */
  public synchronized void writeTo(OutputStream out) throws IOException {
    ByteArrayOutputStream header = new ByteArrayOutputStream();
    header.writeBytes("GIF89a".getBytes(StandardCharsets.US_ASCII));
    writeShort(header, width);
    writeShort(header, height);
    // No global colour table, background colour 0, square pixels.
    header.writeBytes(new byte[] {0, 0, 0});
    // The application extension that sets the loop count.
    header.writeBytes(new byte[] {0x21, (byte) 0xFF, 11});
    header.writeBytes("NETSCAPE2.0".getBytes(StandardCharsets.US_ASCII));
    header.writeBytes(new byte[] {3, 1});
    writeShort(header, loopCount);
    header.write(0);
    header.writeTo(out);
    for (byte[] frame : frames.values()) {
      out.write(frame);
    }
    out.write(0x3B);
    out.flush();
  }

  private byte[] encodeFrame(Bitmap bitmap, int delayMs) {
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    int[] pixels = new int[w * h];
    bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

    // The palette: the most used 15-bit colours of the frame, each the mean of its pixels.
    int[] counts = new int[COLOR_KEYS];
    int[][] sums = new int[3][COLOR_KEYS];
    for (int pixel : pixels) {
      int k = key(pixel >> 16 & 0xFF, pixel >> 8 & 0xFF, pixel & 0xFF);
      counts[k]++;
      for (int c = 0; c < 3; c++) {
        sums[c][k] += pixel >> (16 - 8 * c) & 0xFF;
      }
    }
    Integer[] keys = new Integer[COLOR_KEYS];
    for (int i = 0; i < COLOR_KEYS; i++) {
      keys[i] = i;
    }
    Arrays.sort(keys, (a, b) -> counts[b] - counts[a]);
    int colors = 0;
    while (colors < 256 && counts[keys[colors]] > 0) {
      colors++;
    }
    int bits = 1;
    while (1 << bits < colors) {
      bits++;
    }
    byte[] table = new byte[3 << bits];
    int[] indexOfKey = new int[COLOR_KEYS];
    Arrays.fill(indexOfKey, -1);
    for (int i = 0; i < colors; i++) {
      for (int c = 0; c < 3; c++) {
        table[3 * i + c] = (byte) (sums[c][keys[i]] / counts[keys[i]]);
      }
      indexOfKey[keys[i]] = i;
    }

    // Each pixel gets the nearest palette colour; with dithering the error spreads to neighbours.
    byte[] indices = new byte[w * h];
    int[][] error = new int[3][w * h];
    int[] rgb = new int[3];
    for (int i = 0; i < pixels.length; i++) {
      for (int c = 0; c < 3; c++) {
        rgb[c] = Math.max(0, Math.min(255, (pixels[i] >> (16 - 8 * c) & 0xFF) + error[c][i]));
      }
      int k = key(rgb[0], rgb[1], rgb[2]);
      if (indexOfKey[k] < 0) {
        indexOfKey[k] = nearest(table, colors, rgb);
      }
      int index = indexOfKey[k];
      indices[i] = (byte) index;
      if (dithering) {
        int x = i % w;
        for (int c = 0; c < 3; c++) {
          int e = rgb[c] - (table[3 * index + c] & 0xFF);
          spread(error[c], x + 1 < w ? i + 1 : -1, e * 7 / 16);
          spread(error[c], x > 0 ? i + w - 1 : -1, e * 3 / 16);
          spread(error[c], i + w, e * 5 / 16);
          spread(error[c], x + 1 < w ? i + w + 1 : -1, e / 16);
        }
      }
    }

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Graphic control extension: no disposal, no transparency, the delay in 1/100 s.
    out.write(0x21);
    out.write(0xF9);
    out.write(4);
    out.write(0);
    writeShort(out, (delayMs + 5) / 10);
    out.write(0);
    out.write(0);
    // Image descriptor with a local colour table of 2^bits entries.
    out.write(0x2C);
    writeShort(out, 0);
    writeShort(out, 0);
    writeShort(out, w);
    writeShort(out, h);
    out.write(0x80 | (bits - 1));
    out.write(table, 0, table.length);
    int minCodeSize = Math.max(2, bits);
    out.write(minCodeSize);
    writeLzw(indices, minCodeSize, out);
    out.write(0);
    return out.toByteArray();
  }

  private static int key(int r, int g, int b) {
    return (r >> 3) << 10 | (g >> 3) << 5 | b >> 3;
  }

  private static int nearest(byte[] table, int colors, int[] rgb) {
    int best = 0;
    int bestDistance = Integer.MAX_VALUE;
    for (int i = 0; i < colors; i++) {
      int distance = 0;
      for (int c = 0; c < 3; c++) {
        int d = rgb[c] - (table[3 * i + c] & 0xFF);
        distance += d * d;
      }
      if (distance < bestDistance) {
        best = i;
        bestDistance = distance;
      }
    }
    return best;
  }

  private static void spread(int[] error, int index, int amount) {
    if (index >= 0 && index < error.length) {
      error[index] += amount;
    }
  }

  /** GIF's variable-length LZW, packed into data sub-blocks. */
  private static void writeLzw(byte[] indices, int minCodeSize, ByteArrayOutputStream out) {
    BitWriter writer = new BitWriter(out);
    int clearCode = 1 << minCodeSize;
    int codeSize = minCodeSize + 1;
    int nextCode = clearCode + 2;
    Map<Integer, Integer> table = new HashMap<>();
    writer.write(clearCode, codeSize);
    int prefix = indices[0] & 0xFF;
    for (int i = 1; i < indices.length; i++) {
      int next = indices[i] & 0xFF;
      Integer code = table.get(prefix << 8 | next);
      if (code != null) {
        prefix = code;
        continue;
      }
      writer.write(prefix, codeSize);
      if (nextCode < MAX_CODES) {
        table.put(prefix << 8 | next, nextCode++);
        // A decoder adds each entry one code later, so it widens its codes at the same point.
        if (nextCode > 1 << codeSize && codeSize < 12) {
          codeSize++;
        }
      } else {
        writer.write(clearCode, codeSize);
        table.clear();
        codeSize = minCodeSize + 1;
        nextCode = clearCode + 2;
      }
      prefix = next;
    }
    writer.write(prefix, codeSize);
    if (nextCode == 1 << codeSize && codeSize < 12) {
      codeSize++;
    }
    writer.write(clearCode + 1, codeSize);
    writer.finish();
  }

  private static void writeShort(ByteArrayOutputStream out, int value) {
    out.write(value & 0xFF);
    out.write(value >> 8 & 0xFF);
  }

  /** Packs codes from the low bit up into sub-blocks of at most 255 bytes. */
  private static final class BitWriter {
    private final ByteArrayOutputStream out;
    private final byte[] block = new byte[255];
    private int blockSize;
    private int bits;
    private int bitCount;

    BitWriter(ByteArrayOutputStream out) {
      this.out = out;
    }

    void write(int code, int size) {
      bits |= code << bitCount;
      bitCount += size;
      while (bitCount >= 8) {
        put(bits & 0xFF);
        bits >>>= 8;
        bitCount -= 8;
      }
    }

    void finish() {
      if (bitCount > 0) {
        put(bits & 0xFF);
      }
      flushBlock();
    }

    private void put(int value) {
      block[blockSize++] = (byte) value;
      if (blockSize == block.length) {
        flushBlock();
      }
    }

    private void flushBlock() {
      if (blockSize > 0) {
        out.write(blockSize);
        out.write(block, 0, blockSize);
        blockSize = 0;
      }
    }
  }
}
