/*
 * Wraps a native graph runtime behind a handle and manages graph setup, start and packet input.
 * Callback, surface-output and side-packet registration are checked against the start flags, so
 * they belong before startRunningGraph. Until the native start succeeds, packets from addPacket or
 * movePacket are copied into per-stream buffers. The start is deferred while any stored stream
 * header is null, and then a later setStreamHeader performs it. Once the graph runs, buffered
 * packets are flushed ahead of new input, and tearDown releases every packet copy the context owns
 * before the native context.
 */
package com.google.research.drishti.framework;

import com.google.common.base.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

// Java interface to the Drishti API.
public class DrishtiContext {
  private static final com.google.common.flogger.c logger =
      com.google.common.flogger.c.a("com/google/research/drishti/framework/DrishtiContext");
  
  /**
   * Native context handle, set to 0 by tearDown; every public entry point compares it with 0
   * before calling into native code.
   */
  private long nativeContext;
  /**
   * Keyed by stream name; registering a second callback for the same stream replaces the Java-side
   * entry.
   */
  private Map<String, DrishtiPacketCallback> packetCallbacks;

  /**
   * Copies owned by this context, handed to the native start and released in tearDown.
   */
  private Map<String, DrishtiPacket> inputSidePackets;
  /**
   * Header copies owned by this context; a null value marks a header not yet available and holds
   * back the start.
   */
  private Map<String, DrishtiPacket> streamHeaders;

  /**
   * Set as soon as startRunningGraph is called, even when the start is deferred for missing
   * headers.
   */
  private boolean startRequested;
  /**
   * True only after the native start succeeds; it decides whether input is buffered or sent
   * directly.
   */
  private boolean graphStarted;
  /**
   * Per-stream queues of owned packet copies and their timestamps, in arrival order, held until
   * the graph runs.
   */
  private Map<String, ArrayList<Pair<DrishtiPacket, Long>>> bufferedPackets;

  /**
   * Guards nativeContext between tearDown and waitForGpu, which does not synchronize on this
   * object.
   */
  private final Object lock;
  public DrishtiContext() {
    packetCallbacks = new HashMap<String, DrishtiPacketCallback>();
    inputSidePackets = new HashMap<String, DrishtiPacket>();
    streamHeaders = new HashMap<String, DrishtiPacket>();
    startRequested = false;
    graphStarted = false;
    bufferedPackets = new HashMap<String, ArrayList<Pair<DrishtiPacket, Long>>>();
    lock = new Object();
    nativeContext = nativeCreateDrishtiContext();
  }

  public final synchronized long getNativeContext() {
    return nativeContext;
  }

  public final synchronized void setFlag(boolean flag) {}
  public final synchronized void loadGraph(String filename) {
    com.google.android.gms.common.stats.e.b(nativeContext != 0, "Invaid context, tearDown() might have been called already.");

    boolean success = nativeLoadBinaryGraph(nativeContext, filename);
    com.google.android.gms.common.stats.e.a(success, "Can't load graph: " + filename);

  }

  /**
   * The callback is kept in packetCallbacks and also registered natively; the return value is the
   * native registration result.
   */
  public final synchronized boolean addPacketCallback(String streamName, DrishtiPacketCallback callback) {

    com.google.android.gms.common.stats.e.b(nativeContext != 0, "Invaid context, tearDown() might have been called already.");

    com.google.android.gms.common.stats.e.a(streamName);
    com.google.android.gms.common.stats.e.a(callback);
    com.google.android.gms.common.stats.e.b(!graphStarted && !startRequested);


    packetCallbacks.put(streamName, callback);
    return nativeAddPacketCallback(nativeContext, streamName, callback);
  }

  /**
   * The native call returns a packet handle, which is wrapped and given to the new SurfaceOutput
   * together with this context.
   */
  public final synchronized SurfaceOutput addSurfaceOutput(String streamName) {
    com.google.android.gms.common.stats.e.b(nativeContext != 0, "Invaid context, tearDown() might have been called.");
    com.google.android.gms.common.stats.e.a(streamName);
    com.google.android.gms.common.stats.e.b(!graphStarted && !startRequested);

    long packetHandle = nativeAddSurfaceOutput(nativeContext, streamName);
    return new SurfaceOutput(this, DrishtiPacket.create(packetHandle));
  }

  /**
   * Later calls add to the names already stored, and a repeated name overwrites the earlier map
   * entry.
   */
  public final synchronized void addInputSidePackets(Map<String, DrishtiPacket> inputSidePackets) {

    com.google.android.gms.common.stats.e.b(nativeContext != 0, "Invaid context, tearDown() might have been called.");
    com.google.android.gms.common.stats.e.b(!graphStarted && !startRequested);

 
    for (Map.Entry<String, DrishtiPacket> entry : inputSidePackets.entrySet()) {
      // Each packet is copied, so the caller still owns and releases the packets it passed in;
      // tearDown releases these copies.
      this.inputSidePackets.put(entry.getKey(), entry.getValue().copy());
    }
  }

  /**
   * Stores a copy, so the caller keeps and must release the header it passed. An existing header
   * for the stream is released before being replaced, which throws once the graph is running.
   */
  public final synchronized void setStreamHeader(String streamName, DrishtiPacket header, boolean copy) {
    DrishtiPacket previousHeader = this.streamHeaders.get(streamName);
    if (previousHeader != null) {

      if (graphStarted) {
        throw new IllegalArgumentException("Can't override an existing stream header, after graph started running.");
      }

      previousHeader.release();
    }

    this.streamHeaders.put(streamName, header.copy());

    // Completes a deferred start: if startRunningGraph returned early for a missing header, the
    // call that supplies the last header starts the graph, and a failed start becomes a
    // RuntimeException.
    if (!graphStarted && startRequested && allStreamHeadersReady() && !startRunningGraph()) {
      throw new RuntimeException("Graph cannot start running");
    }
  }

  /**
   * Marks the start as requested and returns true without starting while any header is null.
   * Otherwise it flattens side packets and headers into parallel name and handle arrays for the
   * native start and returns whether the graph now runs.
   */
  public final synchronized boolean startRunningGraph() {
    com.google.android.gms.common.stats.e.b(nativeContext != 0, "Invaid context, tearDown() might have been called.");

    startRequested = true;

    if (!allStreamHeadersReady()) {
      logger.a(Level.INFO)
         .a("com/google/research/drishti/framework/DrishtiContext", "startRunningGraph", 238,
            "DrishtiContext.java")
         .a("Drishti graph won't start until all stream headers are available.");
      return true;
    }

    // Arrays are sized exactly to the maps, which copyToArrays requires.
    String[] inputSidePacketsArray = new String[inputSidePackets.size()];
    long[] inputSideHandlesArray = new long[inputSidePackets.size()];
    copyToArrays(inputSidePackets, inputSidePacketsArray, inputSideHandlesArray);

    String[] streamHeadersArray = new String[streamHeaders.size()];
    long[] streamHeaderHandlesArray = new long[streamHeaders.size()];
    copyToArrays(streamHeaders, streamHeadersArray, streamHeaderHandlesArray);

    // graphStarted takes the native result, so a failed start leaves the start requested but not
    // running, and later packets keep going to the buffer.
    graphStarted = nativeStartRunningGraph(nativeContext, inputSidePacketsArray, inputSideHandlesArray, streamHeadersArray, streamHeaderHandlesArray);
    // Packets buffered before the start go in now, not only with the next addPacket or movePacket.
    if (graphStarted) {
      flushBufferedPackets();
    }
    return graphStarted;
  }

  /**
   * Before the start, a copy is buffered and the caller still owns its packet. After the start,
   * older buffered packets are flushed first so per-stream order holds. If the flush fails, the
   * new packet is not sent and false is returned. This method never releases packet.
   */
  public final synchronized boolean addPacket(String streamName, DrishtiPacket packet, long timestamp) {
    com.google.android.gms.common.stats.e.b(nativeContext != 0, "Invaid context, tearDown() might have been called.");

    if (!graphStarted) {
      return addPacketToBuffer(streamName, packet.copy(), timestamp);
    }
    if (!flushBufferedPackets()) {
      return false;
    }
    return nativeAddPacketToInputStream(nativeContext, streamName, packet.getNativeHandle(), timestamp);
  }

  /**
   * Like addPacket, but takes ownership. Before the start, the packet is copied into the buffer,
   * the original is released, and the result is true. After the start, the packet is released only
   * when the native move succeeds, so on false the caller still holds it.
   */
  public final synchronized boolean movePacket(String streamName, DrishtiPacket packet, long timestamp) {
    com.google.android.gms.common.stats.e.b(nativeContext != 0, "Invaid context, tearDown() might have been called.");

    if (!graphStarted) {
      addPacketToBuffer(streamName, packet.copy(), timestamp);
      packet.release();
      return true;
    }

    if (!flushBufferedPackets()) {
      return false;
    }

    boolean success = nativeMovePacketToInputStream(nativeContext, streamName, packet.getNativeHandle(), timestamp);
    if (success) {
      packet.release();
    }
    return success;
  }

  public final synchronized boolean closeAllInputStreams() {
    com.google.android.gms.common.stats.e.b(nativeContext != 0, "Invaid context, tearDown() might have been called.");

    return nativeCloseAllInputStreams(nativeContext);
  }

  /**
   * Blocks in native code while holding this object's monitor, so other synchronized calls on the
   * context wait until it returns.
   */
  public final synchronized boolean waitUntilGraphDone() {
    com.google.android.gms.common.stats.e.b(nativeContext != 0, "Invaid context, tearDown() might have been called.");

    return nativeWaitUntilGraphDone(nativeContext);
  }

  /**
   * Releases side-packet copies, header copies and buffered copies, clearing each map. The native
   * context is released last, inside lock, so waitForGpu can't use the handle while it is being
   * freed. A second call finds nativeContext at 0.
   */
  public final synchronized void tearDown() {
    Iterator<Pair<DrishtiPacket, Long>> it;

    com.google.android.gms.common.stats.e.b(nativeContext != 0, "Invaid context, tearDown() might have been called already.");

    for (Map.Entry<String, DrishtiPacket> keyValuePair : inputSidePackets.entrySet()) {
      keyValuePair.getValue().release();
    }
    inputSidePackets.clear();

    for (Map.Entry<String, DrishtiPacket> keyValuePair : streamHeaders.entrySet()) {
      // Null marks a header that was never supplied, so there is nothing to release.
      if (keyValuePair.getValue() != null) {
        keyValuePair.getValue().release();
      }
    }
    streamHeaders.clear();

    for (Map.Entry<String, ArrayList<Pair<DrishtiPacket, Long>>> keyValuePair : bufferedPackets.entrySet()) {
      it = keyValuePair.getValue().iterator();
      while (it.hasNext()) {
        it.next().first.release();
      }
    }
    bufferedPackets.clear();


    synchronized (lock) {
      if (nativeContext != 0) {
        nativeReleaseDrishtiContext(nativeContext);
        nativeContext = 0;
      }
    }
  }

  /**
   * Only the key "gpu_shared" passes the check, and the call is forwarded to setParentGlContext; a
   * null key throws NullPointerException from equals.
   */
  @Deprecated
  public final synchronized boolean setSharedGlContext(String key, long glContextHandle) {
    com.google.android.gms.common.stats.e.b(nativeContext != 0, "Invaid context, tearDown() might have been called already.");

    com.google.android.gms.common.stats.e.a(key.equals("gpu_shared"));
    return setParentGlContext(glContextHandle);
  }

  /**
   * Hands a GL context handle to native code; checked against graphStarted, so it must run before
   * the graph starts.
   */
  private final synchronized boolean setParentGlContext(long glContextHandle) {
    com.google.android.gms.common.stats.e.b(nativeContext != 0, "Invaid context, tearDown() might have been called already.");
    com.google.android.gms.common.stats.e.b(!graphStarted);
    return nativeSetParentGlContext(nativeContext, glContextHandle);
  }

  /**
   * The lock and the 0 check make this a no-op once tearDown has released the context.
   */
  final void waitForGpu(long syncToken) {
    synchronized (lock) {
      if (nativeContext != 0) {
        nativeWaitForGpu(nativeContext, syncToken);
      }
    }
  }

  /**
   * Takes a copy that the caller has already made. Each stream can hold at most 21 packets: the
   * list grows while its size is 0 through 20. The 22nd packet for a stream finds size 21, so it
   * is released and a RuntimeException is thrown after walking streamHeaders for null entries.
   */
  private final boolean addPacketToBuffer(String streamName, DrishtiPacket packet, long timestamp) {
    if (!bufferedPackets.containsKey(streamName)) {
      bufferedPackets.put(streamName, new ArrayList<Pair<DrishtiPacket, Long>>());
    }

    ArrayList<Pair<DrishtiPacket, Long>> packets = bufferedPackets.get(streamName);
    if (packets.size() > 20) {
      Iterator<Map.Entry<String, DrishtiPacket>> it = streamHeaders.entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry<String, DrishtiPacket> keyValuePair = it.next();
        if (keyValuePair.getValue() == null) {
          logger.a(Level.SEVERE)
             .a("com/google/research/drishti/framework/DrishtiContext", "addPacketToBuffer", 477,
                "DrishtiContext.java")
             .a("Stream: %s might be missing.", keyValuePair.getKey());
        }
      }
      // The packet came in as an owned copy, so it must be released here before throwing.
      packet.release();
      throw new RuntimeException("Graph is not started because of missing streams");
    }

    packets.add(Pair.a(packet, Long.valueOf(timestamp)));
    return true;
  }

  /**
   * Moves each buffered packet into its stream, in arrival order within a stream. Each Java copy
   * is released and removed from its queue once moved. On the first failed move it returns false,
   * leaving that packet and later ones buffered so the next addPacket or movePacket retries from
   * there.
   */
  private final boolean flushBufferedPackets() {
    if (bufferedPackets.isEmpty()) return true;


    Iterator<Map.Entry<String, ArrayList<Pair<DrishtiPacket, Long>>>> streams =
        bufferedPackets.entrySet().iterator();
    while (streams.hasNext()) {
      Map.Entry<String, ArrayList<Pair<DrishtiPacket, Long>>> keyValue = streams.next();
      Iterator<Pair<DrishtiPacket, Long>> it = keyValue.getValue().iterator();
      while (it.hasNext()) {
        Pair<DrishtiPacket, Long> packet = it.next();
        if (!nativeMovePacketToInputStream(nativeContext, keyValue.getKey(),
            packet.first.getNativeHandle(), packet.second)) {
          logger.a(Level.SEVERE)
             .a("com/google/research/drishti/framework/DrishtiContext",
                "moveBufferedPacketsToInputStream", 497, "DrishtiContext.java")
             .a("AddPacket for stream: %s failed.", keyValue.getKey());
          return false;
        }
        packet.first.release();
        it.remove();
      }
    }
    // Drops the now-empty per-stream lists so later calls return at the isEmpty check.
    bufferedPackets.clear();
    return true;
  }

  /**
   * Fills parallel arrays so packetName[i] and packetHandle[i] come from the same map entry. For
   * example, two entries fill indexes 0 and 1. Both arrays must match the map size, or a
   * RuntimeException is thrown.
   */
  private static void copyToArrays(Map<String, DrishtiPacket> input, String[] packetName, long[] packetHandle) {
    if (input.size() != packetName.length || input.size() != packetHandle.length) {
      throw new RuntimeException("Input array length doesn't match the map size!");
    }

    int i = 0;
    for (Map.Entry<String, DrishtiPacket> keyValue : input.entrySet()) {
      packetName[i] = keyValue.getKey();
      packetHandle[i] = keyValue.getValue().getNativeHandle();
      i++;
    }
  }

  /**
   * True for an empty map; false as soon as any stream has a null header.
   */
  private final boolean allStreamHeadersReady() {
    Iterator<Map.Entry<String, DrishtiPacket>> it = streamHeaders.entrySet().iterator();
    while (it.hasNext()) {
      if (it.next().getValue() == null) {
        return false;
      }
    }
    return true;
  }

  private native long nativeCreateDrishtiContext();

  private native boolean nativeLoadBinaryGraph(long context, String graphPath);

  private native boolean nativeAddPacketCallback(long context, String streamName, DrishtiPacketCallback callback);

  private native long nativeAddSurfaceOutput(long context, String outputStreamName);

  private native boolean nativeStartRunningGraph(long context, String[] packetName, long[] packetHandle, String[] headerPacketName, long[] headerPacketHandle);

  private native boolean nativeAddPacketToInputStream(long context, String streamName, long packetHandle, long timestamp);

  private native boolean nativeMovePacketToInputStream(long context, String streamName, long packetHandle, long timestamp);

  private native boolean nativeCloseAllInputStreams(long context);

  private native boolean nativeWaitUntilGraphDone(long context);

  private native void nativeReleaseDrishtiContext(long context);

  private native boolean nativeSetParentGlContext(long context, long GlContextHandle);

  private native void nativeWaitForGpu(long context, long syncToken);
}
