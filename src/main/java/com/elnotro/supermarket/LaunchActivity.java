/*
 * Decides where the app goes at start. When MainActivity.EnterUnityDone is false, it opens the
 * privacy screen until consent is stored, and MainActivity after that. It then stores itself in
 * MainActivity.LaunchAct and stays open. Otherwise it finishes at once.
 */
package com.elnotro.supermarket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class LaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MainActivity.EnterUnityDone) {
            // PRIVACY_SAVE_KEY names both the preferences file and the boolean inside it. A
            // missing value reads as false, so the first launch shows the privacy screen.
            SharedPreferences preferences = getSharedPreferences(Constants.PRIVACY_SAVE_KEY, Context.MODE_PRIVATE);
            if(!preferences.getBoolean(Constants.PRIVACY_SAVE_KEY, false)){
                Intent intent = new Intent(LaunchActivity.this, PrivacyActivity.class);
                startActivity(intent);
                MainActivity.LaunchAct = LaunchActivity.this;
            }else{
                Intent activity = new Intent(LaunchActivity.this, MainActivity.class);
                startActivity(activity);
                MainActivity.LaunchAct = LaunchActivity.this;
            }
        } else {
            finish();
        }
    }
}
