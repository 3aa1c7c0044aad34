/*
 * Asks the user to turn on the app's accessibility service. Tapping the button opens the system
 * accessibility settings. On return, the button shakes if the service is still off; otherwise the
 * screen moves on to the lock via Start_Activity.openLock.
 */
package com.syvemex.lockforwhats;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syvemex.lockforwhats.services.AccessibilityService;

public class WelcomeASActivity extends AppCompatActivity {

    public LinearLayout cvAllowPermission;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_as);

        cvAllowPermission = findViewById(R.id.cvContinue);

        cvAllowPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentAS = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
                // Request code 100 is not checked on return; any result triggers the check below.
                startActivityForResult(intentAS, 100);
                // The toast is shown right after the settings screen is launched, so it overlays
                // that screen with the steps to follow.
                Toast.makeText(WelcomeASActivity.this, "Go To: \nAccesibilty -> \n Locker for WhatsApp -> \n Click \" On\"", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen reports no useful result code, so the real service state is read
        // instead of resultCode.
        if (!AccessibilityService.isAccessibilityEnabled(this)) {
            Animations.animateVibrate(cvAllowPermission);
        } else {
            Start_Activity.openLock(this);
        }
    }
}
