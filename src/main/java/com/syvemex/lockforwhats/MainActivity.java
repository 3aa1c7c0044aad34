/*
 * Main screen with a two-tab bottom bar. Tapping a tab puts a new ContactFragment or
 * SettingsFragment into R.id.frame_layout and recolours the tab icons and labels to mark the
 * chosen one. onCreate wires both tabs and then simulates a tap on the home tab, so the contact
 * list shows first. Back does not leave this screen; it opens Start_Activity instead.
 */
package com.syvemex.lockforwhats;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syvemex.lockforwhats.Support.FaceBookAdsTool;

public class MainActivity extends AppCompatActivity {
    public FragmentManager fragmentManager;
    public LinearLayout rlSettings;
    public LinearLayout rlList;
    public ImageView ivHome;
    public ImageView ivSettings;
    TextView tvhome,tvsetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Shows the interstitial when this screen was opened by FaceBookAdsTool.startActivityWithFbAds.
        FaceBookAdsTool.showFacebookFullAds(getIntent());
        fragmentManager = getSupportFragmentManager();
        rlSettings = findViewById(R.id.rl_settings);
        rlList = findViewById(R.id.rl_home);
        ivHome = findViewById(R.id.iv_home);
        ivSettings = findViewById(R.id.iv_settings);
        tvhome = findViewById(R.id.tv_home);
        tvsetting = findViewById(R.id.tv_setting);

        rlList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh fragment is created on every tap, even for the tab already shown, so its
                // state starts over.
                moveToFragment(new ContactFragment());
                selected(ivHome);
                tvsetting.setTextColor(getResources().getColor(R.color.white));
                tvhome.setTextColor(getResources().getColor(R.color.light_green));
            }
        });

        rlSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToFragment(new SettingsFragment());
                selected(ivSettings);
                tvsetting.setTextColor(getResources().getColor(R.color.light_green));
                tvhome.setTextColor(getResources().getColor(R.color.white));


            }
        });
        // performClick runs the home listener above, which loads ContactFragment and highlights
        // its tab when the screen opens.
        rlList.performClick();
    }

    /**
     * Resets both icons to white, then tints the given one green; SRC_IN keeps each icon's shape
     * and replaces its colours.
     */
    public void selected(ImageView item) {
        ivHome.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
        ivSettings.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
        item.setColorFilter(Color.parseColor("#16d173"), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Replaces whatever fragment is in R.id.frame_layout without adding a back-stack entry;
     * commit() only schedules the change, so it takes effect on a later main-thread pass.
     */
    public void moveToFragment(Fragment someFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_layout, someFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes this screen; it starts Start_Activity on top
        // of it.
        Intent intent = new Intent(MainActivity.this,Start_Activity.class);
        startActivity(intent);
    }
}
