package com.google.research.drishti.framework;

/** Receives the packets of one output stream of a running graph. */
public interface DrishtiPacketCallback {
  void process(DrishtiPacket packet);
}
