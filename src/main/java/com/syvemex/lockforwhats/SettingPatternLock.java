/*
 * Runs a pattern lock screen in one of two modes, chosen by the "status" extra: recording a new
 * pattern, or checking a drawing against the saved one. Recording uses two listeners in turn on
 * the same PatternLockView. The first turns the drawn dots into a string kept in newPattern, and
 * the Continue button swaps it for the second, which compares a second drawing with that string
 * and saves it through Memory. Checking uses a third listener that compares the drawing with
 * Memory.getPattern and then either finishes or opens MainActivity. The back key is swallowed, so
 * the screen is left only through its buttons or a correct drawing.
 */
package com.syvemex.lockforwhats;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syvemex.lockforwhats.Support.FaceBookAdsTool;
import com.syvemex.lockforwhats.listener.PatternLockViewListener;
import com.syvemex.lockforwhats.utils.PatternLockUtils;

import java.util.List;

public class SettingPatternLock extends AppCompatActivity {


    public PatternLockView patternLockView;

    /**
     * Pattern string from the first drawing. It starts empty and the confirming listener reads it,
     * so confirmation only makes sense after a completed first drawing.
     */
    public String newPattern = "";

    /**
     * Handles the first drawing in record mode; onCreate registers it and the Continue click
     * removes it.
     */
    public PatternLockViewListener patternLockViewListenerStep1;
    /**
     * Handles the confirming drawing in record mode; only the Continue click of the first listener
     * attaches it.
     */
    public PatternLockViewListener patternLockViewListenerStep2;
    /**
     * Handles drawings in check mode; it is attached alone when status is 1 or 1000.
     */
    public PatternLockViewListener patternLockViewListenerStep3;
    public TextView textViewTitle;

    public TextView btnBack;
    public TextView btnContinue;
    LinearLayout control;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting_pattern_lock);
        // Passes the launching intent to the ads helper before the views are bound.
        FaceBookAdsTool.showFacebookFullAds(getIntent());
        btnBack = findViewById(R.id.buttonBack);
        btnContinue = findViewById(R.id.buttonContinue);
        textViewTitle = findViewById(R.id.textViewtitle);
        patternLockView = findViewById(R.id.pattern_lock_view);
        control = findViewById(R.id.control);

        patternLockViewListenerStep1 = new PatternLockViewListener() {
            @Override
            public void onStarted() {
                textViewTitle.setText("Draw an Unlock Pattern");
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                textViewTitle.setText("Pattern Record");
                // Converts the dots to the string form that is used both for comparison and for
                // storage, so the later equality tests work on strings rather than dot lists.
                newPattern = PatternLockUtils.patternToString(patternLockView, pattern);

                btnContinue.setVisibility(View.VISIBLE);
                // Every completed drawing sets a new click listener that replaces the previous
                // one, so pressing Continue always acts on the latest newPattern.
                btnContinue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        textViewTitle.setText("Draw the Pattern Again to Confrim");
                        btnContinue.setVisibility(View.GONE);
                        // Clears the dots of the first drawing before the listeners are swapped,
                        // so confirmation starts from an empty grid.
                        patternLockView.clearPattern();
                        // Removing the first listener stops it from overwriting newPattern during
                        // the next drawing, so only the confirming listener reacts.
                        patternLockView.removePatternLockListener(patternLockViewListenerStep1);
                        patternLockView.addPatternLockListener(patternLockViewListenerStep2);
                    }
                });

            }

            @Override
            public void onCleared() {
                // Clearing the grid resets the buttons to Cancel with Continue hidden, undoing the
                // Continue that a completed drawing showed.
                setOnPatternIsClear();
            }
        };
        patternLockViewListenerStep2 = new PatternLockViewListener() {
            @Override
            public void onStarted() {
                textViewTitle.setText("Draw the Pattern Again to Confrim");
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // Both drawings pass through patternToString, so the same dots in the same order
                // give equal strings, and any other order or length fails.
                if (newPattern.equals(PatternLockUtils.patternToString(patternLockView, pattern))) {
                    patternLockView.setViewMode(0);
                    Memory.setPattern(SettingPatternLock.this, newPattern);
                    Memory.setLockType(SettingPatternLock.this, SettingsFragment.PATTERN);
                    // Status 9 goes on to MainActivity as a new task with the old task cleared.
                    // Any other status, here 0, just finishes back to the caller.
                    if (getIntent().getExtras().getInt("status", -1) == 9) {
                        Intent intent = new Intent(SettingPatternLock.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        FaceBookAdsTool.startActivityWithFbAds(SettingPatternLock.this, intent);
                    } else finish();

                } else {
                    // On a mismatch nothing is written to Memory, Continue is hidden, and the back
                    // button finishes the screen.
                    textViewTitle.setText("Wrong Pattern - Please Try");
                    Toast.makeText(SettingPatternLock.this, "Worng", Toast.LENGTH_SHORT).show();

                    btnContinue.setVisibility(View.GONE);
                    btnBack.setVisibility(View.VISIBLE);
                    btnBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    patternLockView.setViewMode(2);
                }
            }

            @Override
            public void onCleared() {
                setOnPatternIsClear();
            }
        };

        patternLockViewListenerStep3 = new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {

                // Compares the drawing with the string held by Memory, using the same
                // patternToString conversion that was used when it was saved.
                if (Memory.getPattern(SettingPatternLock.this).equals(PatternLockUtils.patternToString(patternLockView, pattern))) {
                    patternLockView.setViewMode(0);

                    // Status 1000 stores the current time as the last unlock and returns to the
                    // caller. Status 1 instead opens MainActivity with the task cleared.
                    if (getIntent().getExtras().getInt("status", -1) == 1000) {
                        Memory.setLastLock(SettingPatternLock.this, System.currentTimeMillis());
                        finish();
                    } else {
                        Intent intent = new Intent(SettingPatternLock.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                } else {
                    textViewTitle.setText("Wrong Pattern - Please Try");
                    Toast.makeText(SettingPatternLock.this, "Worng", Toast.LENGTH_SHORT).show();
                    // The check listener stays attached after a wrong drawing, so the user can
                    // draw again without pressing any button.
                    patternLockView.setViewMode(2);
                }

            }

            @Override
            public void onCleared() {

            }
        };


        // status 0 or 9 records a new pattern, 1 or 1000 checks the saved one
        if (getIntent().getExtras().getInt("status", -1) == 0 || getIntent().getExtras().getInt("status", -1) == 9) {


            // Record mode starts with Cancel shown and Continue hidden until a full drawing
            // completes.
            setOnPatternIsClear();

            textViewTitle.setText("Draw an Unlock Pattern");

            patternLockView.addPatternLockListener(patternLockViewListenerStep1);


        } else if (getIntent().getExtras().getInt("status", -1) == 1 ||
                getIntent().getExtras().getInt("status", -1) == 1000) {
            // Check mode hides the whole control row, and the back key is swallowed, so only a
            // correct drawing leaves this screen.
            btnContinue.setVisibility(View.GONE);
            btnBack.setVisibility(View.GONE);
            control.setVisibility(View.GONE);
            textViewTitle.setText("Draw an Unlock Pattern");
            // Removes both record listeners so that only the check listener answers drawings.
            patternLockView.removePatternLockListener(patternLockViewListenerStep2);
            patternLockView.removePatternLockListener(patternLockViewListenerStep1);
            patternLockView.addPatternLockListener(patternLockViewListenerStep3);
        } else finish();

    }

    /**
     * Puts the buttons back in their starting state: the back button reads Cancel and finishes the
     * screen, and Continue is hidden.
     */
    public void setOnPatternIsClear() {
        btnBack.setText("Cancel");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        btnContinue.setText("Continue");
        btnContinue.setVisibility(View.GONE);
    }

    /**
     * Turns the back button into Redraw, which clears the grid, then hides both buttons, so Redraw
     * does nothing until something shows it again.
     */
    public void setOnPattenDraw() {

        btnBack.setText("Redraw");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                patternLockView.clearPattern();
            }
        });
        btnContinue.setText("Continue");
        btnContinue.setVisibility(View.GONE);
        btnBack.setVisibility(View.GONE);
    }


    /**
     * When the length is wrong, only the back button is shown. Otherwise Continue becomes FINISH
     * and saves newPattern as the pattern lock in one step, with no confirming drawing. This
     * branch does not change whether Continue is visible.
     */
    public void setOnPattenFinish(boolean correctPatternLength) {
        if (!correctPatternLength) {
            btnContinue.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.VISIBLE);
            btnContinue.setText("FINISH");
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Memory.setPattern(SettingPatternLock.this, newPattern);
                    Memory.setLockType(SettingPatternLock.this, SettingsFragment.PATTERN);
                    finish();
                }
            });

        }
    }

    /**
     * Left empty, so pressing the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }


}
