/*
 * Click listener that holds the splash screen and calls its goToMainActivity on every click.
 */
package com.talviria.app.beautifulwords;

import android.view.View;

class SplashActivity$3 implements View.OnClickListener {
    final SplashActivity splashActivity;

    SplashActivity$3(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(View v) {
        splashActivity.goToMainActivity();
    }
}
