package com.google.android.apps.motionstills;

import com.google.android.libraries.motionstills.playback.VideoPlaybackFilter;
import com.google.android.libraries.motionstills.stabilizer.CompactWarpGrid;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * Maps the old CompactWarpGrid class name to its current class, and reads only the types that the
 * disk cache stores.
 */
public final class CompactWarpGridInputStream extends ObjectInputStream {
  /** Warp grids by timestamp, and a clip's settings. */
  private static final List<Class<?>> CACHED_TYPES = Arrays.asList(TreeMap.class, Long.class,
      Number.class, CompactWarpGrid.class, float[].class, VideoData.PersistentState.class,
      VideoPlaybackFilter.StabilizationMode.class, Enum.class);

  public CompactWarpGridInputStream(InputStream in) throws IOException {
    super(in);
  }

  @Override
  protected final ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
    // A stream naming CompactWarpGrid in the com.google.android.libraries.motionstills package
    // resolves to the stabilizer class. All other descriptors pass through unchanged.
    ObjectStreamClass resultClassDescriptor = super.readClassDescriptor();
    return resultClassDescriptor.getName().equals(
        "com.google.android.libraries.motionstills.CompactWarpGrid")
        ? ObjectStreamClass.lookup(CompactWarpGrid.class)
        : resultClassDescriptor;
  }

  @Override
  protected final Class<?> resolveClass(ObjectStreamClass desc)
      throws IOException, ClassNotFoundException {
    // The cache lies in shared storage, so a type that it never stores is refused before any object
    // of it is made.
    Class<?> type = super.resolveClass(desc);
    if (!CACHED_TYPES.contains(type)) {
      throw new InvalidClassException(desc.getName(), "not a cached type");
    }
    return type;
  }
}
