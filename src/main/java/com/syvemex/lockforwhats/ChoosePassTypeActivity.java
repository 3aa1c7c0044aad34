/*
 * Lets the user pick a lock method: one option opens SettingsPINActivity and the other opens
 * SettingPatternLock, both with the extra "status" set to 9.
 */
package com.syvemex.lockforwhats;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class ChoosePassTypeActivity extends AppCompatActivity {
    public LinearLayout rlPattern;
    public LinearLayout rlPassword;
    public RelativeLayout rlFingerPrint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pass_type);
        rlPattern = findViewById(R.id.rl_pattern);
        rlPassword = findViewById(R.id.rl_password);

        // Each setup screen is started for a result, and both use request code 100, so their
        // results arrive under the same code and are told apart only by what they return.
        rlPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChoosePassTypeActivity.this, SettingsPINActivity.class);
                intent.putExtra("status", 9);
                startActivityForResult(intent, 100);
            }
        });

        rlPattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChoosePassTypeActivity.this, SettingPatternLock.class);
                intent.putExtra("status", 9);
                startActivityForResult(intent, 100);
            }
        });
    }
}
