/*
 * Runs a four-digit PIN screen in record or check mode, chosen by the "status" extra. In record
 * mode, the first listener on the PassCodeView keeps four entered digits in newpasscode. The
 * Continue button then resets the view and installs a confirming listener, and a matching second
 * entry is saved through Memory together with the PIN lock type. In check mode, one listener
 * compares each four-digit entry with Memory.getPIN and then either opens MainActivity or returns
 * to the caller. Listeners are replaced through setOnTextChangeListener, so only the latest one
 * reacts.
 */
package com.syvemex.lockforwhats;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.arjsna.passcodeview.PassCodeView;

public class SettingsPINActivity extends AppCompatActivity {

    public PassCodeView passCodeView;
    /**
     * Holds this activity so the nested listeners can pass it to Memory and Toast.
     */
    public Context context;

    public TextView textViewTitle;

    /**
     * The first PIN entry in record mode, compared against the confirming entry.
     */
    public String newpasscode = "";

    public TextView btnBack;
    public TextView btnContinue;
    LinearLayout control;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings_pin);
        passCodeView = findViewById(R.id.pass_code_view);
        passCodeView.setKeyTextColor(Color.parseColor("#ffffff"));
        // Assigned before any listener is installed, because all of them use it.
        context = this;
        btnBack = findViewById(R.id.buttonBack);
        control = findViewById(R.id.control);
        btnContinue = findViewById(R.id.buttonContinue);
        textViewTitle = findViewById(R.id.textViewtitle);


        // status 0 or 9 records a new PIN, 1 or 1000 checks the saved one
        if (getIntent().getExtras().getInt("status", -1) == 0 || getIntent().getExtras().getInt("status", -1) == 9) {


            setOnPatternIsClear();

            textViewTitle.setText("Enter PIN");

            passCodeView.setOnTextChangeListener(new PassCodeView.TextChangeListener() {
                @Override
                public void onTextChanged(String text) {

                    Log.i("Passcode","text");
                    // Acts only when exactly four digits are present; shorter entries just reset
                    // the prompt.
                    if (text.length() == 4) {

                        textViewTitle.setText("PIN record");
                        newpasscode = text;
                        btnContinue.setVisibility(View.VISIBLE);

                        // Set again on every four-digit entry, so Continue always acts on the
                        // latest newpasscode.
                        btnContinue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setOnPatternIsClear();
                                // Clears the first entry from the view before the confirming
                                // listener takes over.
                                passCodeView.reset();


                                textViewTitle.setText("Enter the PIN Again to Confrim");
                                btnContinue.setVisibility(View.GONE);

                                // Replaces the first listener, so later digits go only to the
                                // confirmation check.
                                passCodeView.setOnTextChangeListener(new PassCodeView.TextChangeListener() {
                                    @Override
                                    public void onTextChanged(String text) {
                                        // Runs on every change, so the first key typed replaces
                                        // the confirming prompt set just before.
                                        textViewTitle.setText("Choose the PIN Again to Confrim");
                                        if (text.length() == 4) {
                                            if (newpasscode.equals(text)) {
                                                Memory.setPIN(context, text);
                                                Memory.setLockType(context, SettingsFragment.PASSW);
                                                // Status 9 goes on to MainActivity as a new task
                                                // with the old task cleared; status 0 finishes back
                                                // to the caller.
                                                if (getIntent().getExtras().getInt("status", -1) == 9) {
                                                    Intent intent = new Intent(SettingsPINActivity.this, MainActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                }else finish();
                                            } else {
                                                textViewTitle.setText("Wrong Pin - Please Try");
                                                // After a mismatch the view is reset but the
                                                // confirming listener stays, so the next four digits
                                                // are checked against newpasscode again. The back
                                                // button also appears and finishes the screen.
                                                passCodeView.setError(true);
                                                passCodeView.reset();
                                                Toast.makeText(context, "Worng", Toast.LENGTH_SHORT).show();

                                                btnContinue.setVisibility(View.GONE);
                                                btnBack.setVisibility(View.VISIBLE);
                                                btnBack.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        finish();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });

                            }
                        });

                    } else {
                        textViewTitle.setText("Choose an Unlock PIN");
                    }
                }
            });

        } else if (getIntent().getExtras().getInt("status", -1) == 1 ||
                getIntent().getExtras().getInt("status", -1) == 1000) {
            // Check mode hides the control row, so only a correct PIN or the back key leaves this
            // screen.
            btnContinue.setVisibility(View.GONE);
            btnBack.setVisibility(View.GONE);
            control.setVisibility(View.GONE);
            textViewTitle.setText("Enter PIN Number");
            passCodeView.setOnTextChangeListener(new PassCodeView.TextChangeListener() {
                @Override
                public void onTextChanged(String text) {
                    Log.i("Passcode","text");
                    if (text.length() == 4) {
                        if (Memory.getPIN(context).equals(text)) {

                            // Status 1 opens MainActivity with the task cleared. Only status 1000
                            // reaches the other branch, which stores the current time as the last
                            // unlock and finishes.
                            if (getIntent().getExtras().getInt("status", -1) == 1) {

                                Intent intent = new Intent(SettingsPINActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }else{
                                Memory.setLastLock(context, System.currentTimeMillis());
                                finish();
                            }

                        } else {
                            textViewTitle.setText("Wrong PIN - Please Try");
                            Toast.makeText(context, "Worng", Toast.LENGTH_SHORT).show();
                            passCodeView.setError(true);
                            // Clears the wrong entry so that the same listener checks the next
                            // four digits.
                            passCodeView.reset();
                        }
                    }
                }
            });
        } else finish();

    }

    /**
     * The back button reads Cancel and finishes the screen; Continue stays hidden until four
     * digits are entered.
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
     * Unlike on the pattern screen, the back key here closes the activity as usual.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
