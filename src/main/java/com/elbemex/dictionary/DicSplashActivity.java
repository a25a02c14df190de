/*
 * Starts crash reporting, shows a full-screen splash layout with a white-tinted spinner, then
 * opens MainActivity and closes itself as soon as the zero-length timer below finishes.
 */
package com.elbemex.dictionary;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class DicSplashActivity extends AppCompatActivity {
    private ProgressBar loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crashlytics is started through Fabric before the window and layout work, so it is
        // running for the rest of this activity.
        Fabric.with(this, new Crashlytics());
        // Passing FLAG_FULLSCREEN as both flag and mask hides the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_dicsplash);
        loadingBar = (ProgressBar) findViewById(R.id.loadingpb);
        // SRC_ATOP keeps the spinner's shape but paints its drawn pixels white.
        loadingBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        loadingBar.setVisibility(View.VISIBLE);
        // Zero-length timer: moves on to the main screen right away
        new CountDownTimer(0, 0) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                loadingBar.setVisibility(View.INVISIBLE);
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                // Finishing removes the splash from the back stack, so Back from the main screen
                // does not return here.
                finish();
            }
        }.start();
    }
}
