// Stand-in for Flutter's io.flutter.plugin.common.MethodCall (Flutter's embedding is not served by any
// registry here): only the members this app and the bridge stand-in use.
package io.flutter.plugin.common;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
