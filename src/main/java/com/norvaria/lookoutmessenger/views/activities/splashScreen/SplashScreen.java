/*
 * Shows the launch screen and hands off at once: it applies the splash theme, sets its layout,
 * starts the main activity and finishes itself so Back does not return here.
 */
package com.norvaria.lookoutmessenger.views.activities.splashScreen;

import android.content.Intent;
import android.os.Bundle;

import com.norvaria.lookoutmessenger.R;
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class SplashScreen extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, because the window is created from the
        // theme in effect at that point.
        setTheme(R.style.SplashScreen);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        startActivity(new Intent(SplashScreen.this, MainActivity.class));
        finish();
    }
}
