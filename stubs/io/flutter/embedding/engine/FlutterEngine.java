// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngine (Flutter's embedding is not served by
// any registry here). No Dart runs: the engine only keeps its entrypoint and the method calls the app sent
// to the Flutter side, so a run can read them.
package io.flutter.embedding.engine;

import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.MethodCall;

public class FlutterEngine {
    private final String mEntrypoint;
    private final List<MethodCall> mReceivedCalls = new ArrayList<>();

    public FlutterEngine(String entrypoint) {
        mEntrypoint = entrypoint;
    }

    public String getEntrypoint() {
        return mEntrypoint;
    }

    /** The calls the app made to this engine's Flutter side, oldest first. */
    public synchronized List<MethodCall> getReceivedCalls() {
        return new ArrayList<>(mReceivedCalls);
    }

    public synchronized void receive(MethodCall call) {
        mReceivedCalls.add(call);
    }
}
