/*
 * Hosts a Flutter screen in a fragment started from the "home" entrypoint and passes activity
 * callbacks on to it. When the activity is recreated, the fragment already held by the manager
 * under the tag "flutterFragment" is reused instead of adding a second one. Every forwarding
 * method checks for null, since the plugin may return no fragment.
 */
package com.brivavan;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.codesdancing.flutter.addtoapp.bridge.FlutterAddtoappBridgePlugin;
import com.pelnevo.base.BaseActivity;

import io.flutter.embedding.android.FlutterFragment;

public class FlutterFragmentExampleActivity extends BaseActivity {
    private FlutterFragment flutterFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flutter_fragment_example_activity);

        // Looking up the tag first finds the fragment the system restored after recreation.
        FlutterFragment restored = (FlutterFragment) getSupportFragmentManager().findFragmentByTag("flutterFragment");
        flutterFragment = restored != null ? restored : FlutterAddtoappBridgePlugin.getFragmentWithEntrypoint(this, "home");
        // Only a newly created fragment is added; commitAllowingStateLoss lets the add proceed
        // even after the state has been saved.
        if (flutterFragment != null && restored == null)
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.flutterContainer, flutterFragment, "flutterFragment")
                    .commitAllowingStateLoss();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if (flutterFragment != null)
            flutterFragment.onPostResume();
    }

    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        // The intent goes only to the Flutter fragment; super is not called.
        if (flutterFragment != null)
            flutterFragment.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Back is handled entirely by the Flutter fragment; without one, pressing back does
        // nothing here.
        if (flutterFragment != null)
            flutterFragment.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        if (flutterFragment != null)
            flutterFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onUserLeaveHint() {
        if (flutterFragment != null)
            flutterFragment.onUserLeaveHint();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The memory level is passed on after the activity has handled it.
        if (flutterFragment != null)
            flutterFragment.onTrimMemory(level);
    }
}
