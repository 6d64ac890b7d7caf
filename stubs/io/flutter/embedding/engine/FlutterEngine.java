// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngine (Flutter's embedding is not served by
// any registry here). No Dart runs: the engine is only the handle the app hands back to the bridge.
package io.flutter.embedding.engine;

public class FlutterEngine {
}
