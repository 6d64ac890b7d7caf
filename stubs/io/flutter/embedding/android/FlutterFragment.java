// Stand-in for Flutter's io.flutter.embedding.android.FlutterFragment (Flutter's embedding is not served by
// any registry here): only the members this app calls. No Dart runs: the fragment is a plain page that names
// its entrypoint, and the host's callbacks have nothing to reach.
package io.flutter.embedding.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.codesdancing.flutter.addtoapp.bridge.FlutterAddtoappBridgePlugin;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragment extends Fragment {
    private static final String ARG_ENTRYPOINT = "flutter.entrypoint";

    public FlutterFragment() {
    }

    public static FlutterFragment withEntrypoint(String entrypoint, String route) {
        FlutterFragment fragment = new FlutterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ENTRYPOINT, entrypoint);
        fragment.setArguments(args);
        return fragment;
    }

    public String getEntrypoint() {
        return getArguments() == null ? null : getArguments().getString(ARG_ENTRYPOINT);
    }

    public FlutterEngine getFlutterEngine() {
        return FlutterAddtoappBridgePlugin.getEngineWithEntrypoint(getContext(), getEntrypoint());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        page.setBackgroundColor(Color.WHITE);
        TextView label = new TextView(inflater.getContext());
        label.setText("Flutter " + getEntrypoint());
        label.setTextColor(Color.parseColor("#999999"));
        page.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return page;
    }

    public void onPostResume() {
    }

    public void onNewIntent(Intent intent) {
    }

    /** The Flutter page has no route of its own to pop, so back closes the host, as Flutter's navigator does. */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void onUserLeaveHint() {
    }

    public void onTrimMemory(int level) {
    }
}
