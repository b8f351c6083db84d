/*
 * Shows an About screen. onCreate inflates the layout, binds the toolbar and version view through
 * the generated binder, makes the toolbar the action bar with an up arrow that acts as back, and
 * fills in the version text. onDestroy releases the bindings.
 */
package com.cynerix.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynerix.android.utils.AppUtils;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Bind(R.id.toolbar)
    protected Toolbar mToolbar;
    @Bind(R.id.version)
    protected TextView mVersion;

    public static void navigate(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must come after setContentView, since the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        mToolbar.setTitle(R.string.profile_about);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The version string from AppUtils is the format argument of the about_version string.
        mVersion.setText(getString(R.string.about_version, AppUtils.getAppVersion(true)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
