/*
 * Shows the lock settings: a choice between pattern and PIN locks, an on/off switch for the lock,
 * and a delay setting, all read from and written to Memory. Choosing a radio button or an edit
 * icon starts SettingPatternLock or SettingsPINActivity in record mode. Those screens save the new
 * lock type themselves, and onResume reads it back from Memory to redraw the selection. The
 * selected field mirrors the saved type and guards the radio listeners, so checking a radio button
 * from code does not launch a recording screen again. On creation the fragment also looks up the
 * default home screen app and stores its package name.
 */
package com.syvemex.lockforwhats;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;

public class SettingsFragment extends Fragment {


    /**
     * Lock type codes shared with the lock screens, which store them through Memory.setLockType.
     */
    public static int PATTERN = 1;
    public static int PASSW = 2;
    /**
     * Never assigned, so it holds the int default of 0.
     */
    public static int FINGER_PRINT;

    public ImageView ivPattern;
    public ImageView ivPassword;
    public ImageView ivFingerPrint;
    public ImageView ivEditPattern;
    public ImageView ivEditPassword;
    public ImageView ivEditFingerPrint;


    public RadioButton rbPattern;
    public RadioButton rbPassword;
    public RadioButton rbFingerPrint;

    public RelativeLayout rl_pattern;
    public RelativeLayout rl_password;
    public RelativeLayout rlFingerPrint;

    public LabeledSwitch labeledSwitch;

    public CardView cvDelay;
    public CardView cvAbout;
    public TextView tvDelay;
    /**
     * The current lock type as last read from Memory; it stays 0 until onResume runs.
     */
    public int selected = 0;

    /**
     * The item index chosen in the delay dialog is the value stored. Index 0 means no delay, and
     * every other index n is labelled "n min", so index 3 is "3 min".
     */
    public CharSequence[] values = {"Never", "1 min", "2 min", "3 min", "4 min", "5 min"};
    public AlertDialog alertDialog;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.settings_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        cvDelay = view.findViewById(R.id.cvDelay);
        tvDelay = view.findViewById(R.id.tvDelay);
        labeledSwitch = view.findViewById(R.id.switchh);
        rbPassword = view.findViewById(R.id.radioButtonpass);
        rbPattern = view.findViewById(R.id.radioButtonpat);
        ivEditPattern = view.findViewById(R.id.imageViewpat);
        ivEditPassword = view.findViewById(R.id.imageViewpass);
        ivPattern = view.findViewById(R.id.iv_pattern);
        ivPassword = view.findViewById(R.id.iv_pass);
        rl_pattern = view.findViewById(R.id.rl_pattern);
        rl_password = view.findViewById(R.id.rl_password);
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        // Resolves which app answers the home intent by default and takes its package name.
        String currentHomePackage = getActivity().getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
        // A null or empty package name hides the lock card; any other name is stored through
        // Memory.setUI.
        if (currentHomePackage == null) {
            view.findViewById(R.id.cvLock).setVisibility(View.GONE);
        }else if (!currentHomePackage.equals("")){
            Memory.setUI(getActivity(),currentHomePackage);
        }else{
            view.findViewById(R.id.cvLock).setVisibility(View.GONE);
        }
        rbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The selected guard stops a relaunch when onResume or selected(int) checks this
                // button from code for the type that is already saved.
                if (isChecked && selected != PASSW) {
                    Intent intent = new Intent(getActivity(), SettingsPINActivity.class);
                    intent.putExtra("status", 0);
                    // The recording screen saves the new type in Memory, and onResume reads it
                    // back when this fragment returns to view.
                    startActivityForResult(intent, 100);
                }
            }
        });

        ivEditPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Editing works only for the type already saved; for any other type a toast asks
                // the user to choose it first.
                if (selected == PASSW) {
                    Intent intent = new Intent(getActivity(), SettingsPINActivity.class);
                    intent.putExtra("status", 0);
                    startActivityForResult(intent, 100);
                } else
                    Toast.makeText(getActivity(), "Choose this type of locke before.", Toast.LENGTH_SHORT).show();

            }
        });

        ivEditPattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected == PATTERN) {
                    Intent intent = new Intent(getActivity(), SettingPatternLock.class);
                    intent.putExtra("status", 0);
                    startActivityForResult(intent, 100);
                } else
                    Toast.makeText(getActivity(), "Choose this type of locke before.", Toast.LENGTH_SHORT).show();

            }
        });


        rbPattern.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Same guard as the PIN button: only a change away from the saved type starts a
                // recording.
                if (isChecked && selected != PATTERN) {
                    Intent intent = new Intent(getActivity(), SettingPatternLock.class);
                    intent.putExtra("status", 0);
                    startActivityForResult(intent, 200);
                }

            }
        });
        labeledSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                // Stores the switch state immediately; onResume restores the switch from Memory.
                Memory.setLockWhatsApp(getActivity(), isOn);
            }
        });
        cvDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDelayDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the saved type before touching the radio buttons, so the check listeners see it
        // and do not start a recording screen. The edit icons are hidden first and then only the
        // icon for the saved type is shown. A value of -1 leaves both icons hidden and the radio
        // buttons unchanged.
        selected = Memory.getLockType(getActivity());
        ivEditPattern.setVisibility(View.INVISIBLE);
        ivEditPassword.setVisibility(View.INVISIBLE);
        if (selected != -1) {
            if (selected == PATTERN) {
                ivEditPattern.setVisibility(View.VISIBLE);
                rbPassword.setChecked(false);
                rbPattern.setChecked(true);
            } else if (selected == PASSW) {
                ivEditPassword.setVisibility(View.VISIBLE);
                rbPassword.setChecked(true);
                rbPattern.setChecked(false);
            }
        }
        if (Memory.isWhatsAppLock(getActivity())){
            labeledSwitch.setOn(true);
        }else labeledSwitch.setOn(false);

        // A stored delay of 0 shows Never, and any other value n shows "n min".
        if (Memory.getDelay(getActivity()) == 0)
            tvDelay.setText("Never");
        else tvDelay.setText(Memory.getDelay(getActivity()) + " min");

    }

    /**
     * Sets selected before changing the buttons so the check listeners do not launch a recording.
     * It clears both choices, then highlights the icon and radio button of the chosen type. Any
     * other value leaves both unchecked with white icons.
     */
    public void selected(int selected) {
        this.selected = selected;
        rbPassword.setChecked(false);
        rbPattern.setChecked(false);
        ivEditPattern.setVisibility(View.INVISIBLE);
        ivEditPassword.setVisibility(View.INVISIBLE);
        ivPassword.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
        ivPattern.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);

        if (this.selected == PATTERN) {
            ivEditPattern.setVisibility(View.VISIBLE);
            ivPattern.setColorFilter(Color.parseColor("#16d173"), PorterDuff.Mode.SRC_IN);
            rbPattern.setChecked(true);
        } else if (this.selected == PASSW) {
            ivEditPassword.setVisibility(View.VISIBLE);
            ivPassword.setColorFilter(Color.parseColor("#16d173"), PorterDuff.Mode.SRC_IN);
            rbPassword.setChecked(true);
        }
    }

    /**
     * Opens the recording screen for the current type; a selected value other than PATTERN or
     * PASSW opens nothing.
     */
    public void startLockSystem() {
        if (selected == PATTERN) {
            Intent intent = new Intent(getActivity(), SettingPatternLock.class);
            intent.putExtra("status", 0);
            startActivityForResult(intent, 100);
        } else if (selected == PASSW) {
            Intent intent = new Intent(getActivity(), SettingsPINActivity.class);
            intent.putExtra("status", 0);
            startActivityForResult(intent, 200);
        }

    }

    public void openDelayDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Choose number of minute");
        // Passing -1 means no item is preselected when the dialog opens.
        alertDialogBuilder.setSingleChoiceItems(values, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {


                // Stores the clicked index as the delay, and the label then follows from getDelay
                // as in onResume. The alertDialog field is assigned by create() before show(), so
                // it is set by the time an item is clicked.
                Memory.setDelay(getContext(), item);
                alertDialog.dismiss();
                if (Memory.getDelay(getActivity()) == 0)
                    tvDelay.setText("Never");
                else tvDelay.setText(Memory.getDelay(getActivity()) + " min");
            }
        });
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
