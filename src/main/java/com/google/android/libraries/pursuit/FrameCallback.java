/*
 * Receives each frame the tracker graph emits on its output GPU stream and passes it, with a
 * timestamp, to the graph's listener while the graph is running; otherwise it releases the texture
 * so the frame is not left held.
 */
package com.google.android.libraries.pursuit;

import android.util.Log;

import com.google.research.drishti.framework.DrishtiPacket;
import com.google.research.drishti.framework.DrishtiPacketCallback;
import com.google.research.drishti.framework.DrishtiPacketGetter;
import com.google.research.drishti.framework.DrishtiTextureFrame;

final class FrameCallback implements DrishtiPacketCallback {
    private final ObjectTrackerGraph graph;

    FrameCallback(ObjectTrackerGraph graph) {
        this.graph = graph;
    }

    @Override
    public final void process(DrishtiPacket packet) {
        DrishtiTextureFrame texture = DrishtiPacketGetter.getTextureFrame(packet);
        if (this.graph.listener != null && this.graph.running) {
            // Multiplying by 1000 undoes the division in ObjectTrackerGraph.addFrame and returns
            // to the caller's time unit, less any dropped remainder.
            this.graph.listener.onFrame(texture, packet.getTimestamp() * 1000L);
        } else {
            Log.d(ObjectTrackerGraph.TAG, "no listener");
            texture.release();
        }

    }
}
