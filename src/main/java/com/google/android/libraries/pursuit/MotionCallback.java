/*
 * Parses each motion packet from the tracker graph into a SampleList, records it as the graph's
 * latest motion and passes it to the listener with the timestamp scaled back by 1000; packets that
 * arrive with no listener or a stopped graph are ignored.
 */
package com.google.android.libraries.pursuit;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.research.app.pursuit.cache.TimedCache.SampleList;
import com.google.research.drishti.framework.DrishtiPacket;
import com.google.research.drishti.framework.DrishtiPacketCallback;
import com.google.research.drishti.framework.DrishtiPacketGetter;

final class MotionCallback implements DrishtiPacketCallback {
    private final ObjectTrackerGraph graph;

    MotionCallback(ObjectTrackerGraph graph) {
        this.graph = graph;
    }

    @Override
    public final void process(DrishtiPacket packet) {
        if (this.graph.listener != null && this.graph.running) {
            byte[] packetBytes = DrishtiPacketGetter.getProtoBytes(packet);

            try {
                // Parsing happens before the assignment, so a malformed packet leaves latestMotion
                // at its previous value and the listener is not called.
                this.graph.latestMotion = SampleList.parseFrom(packetBytes);
                this.graph.listener.onMotion(this.graph.latestMotion, packet.getTimestamp() * 1000L);
            } catch (InvalidProtocolBufferException exc) {
                Log.e(ObjectTrackerGraph.TAG, "invalid protocol buffer", exc);
            }

        }
    }
}
