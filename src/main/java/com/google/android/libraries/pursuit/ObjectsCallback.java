/*
 * Parses each packet on the graph's boxes stream into a SampleBatch, stores it as the graph's
 * latest objects and passes it to the listener with no timestamp; nothing happens unless a
 * listener is set and the graph is running.
 */
package com.google.android.libraries.pursuit;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.research.drishti.framework.DrishtiPacket;
import com.google.research.drishti.framework.DrishtiPacketCallback;
import com.google.research.drishti.framework.DrishtiPacketGetter;
import com.google.timing.proto.DefaultClock.SampleBatch;

final class ObjectsCallback implements DrishtiPacketCallback {
    private final ObjectTrackerGraph graph;

    ObjectsCallback(ObjectTrackerGraph graph) {
        this.graph = graph;
    }

    @Override
    public final void process(DrishtiPacket packet) {
        if (this.graph.listener != null && this.graph.running) {
            byte[] packetBytes = DrishtiPacketGetter.getProtoBytes(packet);

            try {
                // If parseFrom throws, latestObjects keeps its old value and the error is only
                // logged.
                this.graph.latestObjects = SampleBatch.parseFrom(packetBytes);
                this.graph.listener.onObjects(this.graph.latestObjects);
            } catch (InvalidProtocolBufferException exc) {
                Log.e(ObjectTrackerGraph.TAG, "invalid protocol buffer", exc);
            }

        }
    }
}
