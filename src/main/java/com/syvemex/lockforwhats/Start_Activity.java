/*
 * Routes the app at launch: after starting the ad loads, it opens onboarding while the
 * accessibility service is off and otherwise hands over to openLock. It always finishes itself.
 * openLock chooses lock setup or a lock screen from the stored lock type.
 */
package com.syvemex.lockforwhats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syvemex.lockforwhats.Support.FaceBookAdsTool;
import com.syvemex.lockforwhats.services.AccessibilityService;

/**
 * Launcher with no layout. It readies the ads, then sends the user to onboarding while the
 * accessibility service is off, else on to lock setup or the lock screen, and closes.
 */
public class Start_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaceBookAdsTool.loadFacebookAds(this);
        FaceBookAdsTool.loadFacebookFull(this);
        // Checked on every launch, so turning the service off sends the user back to onboarding.
        if (!AccessibilityService.isAccessibilityEnabled(this)) {
            startActivity(new Intent(this, WelcomeASActivity.class));
        } else {
            openLock(this);
        }
        // Finishes in both branches, also when openLock starts nothing because the stored type
        // matches none of its cases.
        finish();
    }

    /**
     * Opens lock type choice when no type is stored, else the lock screen of the stored type.
     * WelcomeASActivity calls it too once the service is on.
     */
    public static void openLock(Activity activity) {
        //setup lock
        //open activity
        if(Memory.getLockType(activity) == -1){
            // -1 is the value read when no type has been stored.
            Intent intent = new Intent(activity, ChoosePassTypeActivity.class);
            // NEW_TASK with CLEAR_TASK removes this activity and the rest of the task, so Back
            // cannot return to onboarding.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        else if(Memory.getLockType(activity) == SettingsFragment.PATTERN){
            Intent intent = new Intent(activity, SettingPatternLock.class);
            // AccessibilityService.openLocker opens these same screens with status 1000, so
            // keep the two values distinct.
            intent.putExtra("status", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request codes 100 and 200 tell the pattern and PIN screens apart.
            activity.startActivityForResult(intent, 100);
        }
        else if(Memory.getLockType(activity) == SettingsFragment.PASSW){
            Intent intent = new Intent(activity, SettingsPINActivity.class);
            intent.putExtra("status", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivityForResult(intent, 200);
        }
    }
}
