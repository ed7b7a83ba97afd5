package com.google.research.drishti.framework;

/** Maps a graph's name to the path the native side loads it from: the app's asset of that name. */
public final class BinaryGraphRegistry {
  private static final BinaryGraphRegistry instance = new BinaryGraphRegistry();

  public static BinaryGraphRegistry getInstance() {
    return instance;
  }

  public String getGraph(String name) {
    return name;
  }
}
