/*
 * When the splash ends, opens MainActivity and finishes itself so Back does not return to the
 * splash; the splash background is white.
 */
package com.dorratia.f1.yh;

import android.content.Intent;
import android.graphics.Color;

import com.fzhdxiaomi.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {
    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
