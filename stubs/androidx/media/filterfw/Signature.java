/*
 * Replacement for the media filter framework's filter signature: the ports a filter has, their
 * frame types and whether they must be connected.
 */
package androidx.media.filterfw;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The input and output ports of a filter. */
public final class Signature {
  public static final int PORT_OPTIONAL = 1;
  public static final int PORT_REQUIRED = 2;

  final Map<String, FrameType> inputs = new HashMap<>();
  final Map<String, FrameType> outputs = new HashMap<>();
  final Set<String> requiredInputs = new HashSet<>();
  final Set<String> requiredOutputs = new HashSet<>();
  private boolean otherPortsAllowed = true;

  public Signature addInputPort(String name, int flags, FrameType type) {
    return addPort(inputs, requiredInputs, name, flags, type);
  }

  public Signature addOutputPort(String name, int flags, FrameType type) {
    return addPort(outputs, requiredOutputs, name, flags, type);
  }

  /** Makes connecting a port that was not added an error. */
  public Signature disallowOtherPorts() {
    otherPortsAllowed = false;
    return this;
  }

  private Signature addPort(Map<String, FrameType> ports, Set<String> required, String name,
      int flags, FrameType type) {
    ports.put(name, type);
    if (flags == PORT_REQUIRED) {
      required.add(name);
    }
    return this;
  }

  /** The type of the named port; null for an undeclared port where other ports are allowed. */
  FrameType portType(Map<String, FrameType> ports, String name) {
    if (!ports.containsKey(name) && !otherPortsAllowed) {
      throw new IllegalArgumentException("No port named " + name);
    }
    return ports.get(name);
  }
}
