// Stand-in for the Flutter add-to-app bridge plugin (com.codesdancing.flutter.addtoapp.bridge, not served by
// any registry here): only the members this app calls, plus callFromFlutter, through which a run plays the
// Flutter side. No Dart runs: engines are bare handles, fragments are plain pages.
package com.codesdancing.flutter.addtoapp.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterAddtoappBridgePlugin {

    /** The app's handler for every method call that comes from the Flutter side. */
    public interface OnGlobalMethodCall {
        void onCall(Activity activity, MethodCall call, MethodChannel.Result result);
    }

    private static OnGlobalMethodCall sOnGlobalMethodCall;

    public static void setOnGlobalMethodCall(Context context, OnGlobalMethodCall onGlobalMethodCall) {
        sOnGlobalMethodCall = onGlobalMethodCall;
    }

    /** A bare handle: nothing runs behind it here. */
    public static FlutterEngine getEngineWithEntrypoint(Context context, String entrypoint) {
        return new FlutterEngine();
    }

    public static FlutterFragment getFragmentWithEntrypoint(Context context, String entrypoint) {
        return FlutterFragment.withEntrypoint(entrypoint, "/");
    }

    /** A method call to the engine's Flutter side: with no Dart here, it goes nowhere. */
    public static void callFlutter(FlutterEngine engine, String method, Object arguments) {
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a Flutter page of its own (FlutterContainerActivity) at the entrypoint and route. The last
     * argument is for the Flutter side; nothing here reads it.
     */
    public static void openContainer(Context context, String entrypoint, String route, boolean option) {
        Intent intent = new Intent(context, FlutterContainerActivity.class);
        intent.putExtra(FlutterContainerActivity.EXTRA_ENTRYPOINT, entrypoint);
        intent.putExtra(FlutterContainerActivity.EXTRA_ROUTE, route);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Plays the Flutter side: delivers a method call to the handler the app registered, as the bridge does
     * for a call from Dart, and returns the Result it was given, to be read once the handler has answered.
     * With no handler registered the answer is notImplemented, as on a Flutter channel.
     */
    public static Reply callFromFlutter(Activity activity, String method, Object arguments) {
        Reply reply = new Reply();
        if (sOnGlobalMethodCall == null) {
            reply.notImplemented();
        } else {
            sOnGlobalMethodCall.onCall(activity, new MethodCall(method, arguments), reply);
        }
        return reply;
    }

    /** A Result that keeps the answer. */
    public static class Reply implements MethodChannel.Result {
        private boolean mReplied;
        private Object mSuccess;
        private boolean mNotImplemented;

        @Override
        public synchronized void success(Object result) {
            mReplied = true;
            mSuccess = result;
        }

        @Override
        public synchronized void error(String errorCode, String errorMessage, Object errorDetails) {
            mReplied = true;
        }

        @Override
        public synchronized void notImplemented() {
            mReplied = true;
            mNotImplemented = true;
        }

        public synchronized boolean isReplied() {
            return mReplied;
        }

        public synchronized Object getSuccess() {
            return mSuccess;
        }

        public synchronized boolean isNotImplemented() {
            return mNotImplemented;
        }
    }
}
