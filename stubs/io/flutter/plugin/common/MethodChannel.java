// Stand-in for Flutter's io.flutter.plugin.common.MethodChannel (Flutter's embedding is not served by any
// registry here): only the Result interface this app answers method calls through.
package io.flutter.plugin.common;

public final class MethodChannel {

    private MethodChannel() {
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
