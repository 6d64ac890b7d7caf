// Stand-in for the Flutter add-to-app bridge's container page (not served by any registry here): the
// activity openContainer starts, hosting a plain FlutterFragment stand-in at the entrypoint and route asked.
package com.codesdancing.flutter.addtoapp.bridge;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.android.FlutterFragment;

public class FlutterContainerActivity extends FragmentActivity {
    public static final String EXTRA_ENTRYPOINT = "flutter.container.entrypoint";
    public static final String EXTRA_ROUTE = "flutter.container.route";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, FlutterFragment.withEntrypoint(
                            getIntent().getStringExtra(EXTRA_ENTRYPOINT), getIntent().getStringExtra(EXTRA_ROUTE)))
                    .commit();
        }
    }
}
