/*
 * Home tab listing the locked names. It loads them from Memory, shows them through a ChatsAdapter,
 * and offers an add button that sets the save flag and opens another app by its package name. On
 * view creation and on every resume it checks whether the stored list is empty; if it is, it shows
 * the hint text and starts the endless shake on the add button. onPause stops that shake, and
 * onResume rebuilds the list and adapter from storage, so changes saved elsewhere appear when the
 * user returns.
 */
package com.syvemex.lockforwhats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ContactFragment extends Fragment {


    public ChatsAdapter chatsAdapter;
    public RecyclerView rv;
    /**
     * Loaded from Memory in onViewCreated and again in onResume; ChatsAdapter works on its own
     * copy of it.
     */
    public ArrayList<String> arrayListLockedContact;

    public Context context;
    public TextView textView;

    public ContactFragment() {
        // Required empty public constructor
    }


    public LinearLayout cvAdd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.contact_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The context is the hosting Activity, which ChatsAdapter also needs to show its delete
        // dialog.
        context = getActivity();
        arrayListLockedContact = new ArrayList<>(Memory.getContactListLocked(context));

        cvAdd = view.findViewById(R.id.cvAdd);
        rv = view.findViewById(R.id.rv);
        textView = view.findViewById(R.id.textViewClick);

        cvAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sets the stored "s" flag before leaving for the other app; Memory.isSave reads
                // it back.
                Memory.setSave(context, true);
                try {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    // Null when the app is not installed: there is nothing to open.
                    if (launchIntent == null) {
                        return;
                    }
                    launchIntent.addFlags(64768);
                    // FLAG_ACTIVITY_NEW_TASK starts the other app's activity in its own task.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                } catch (Exception e) {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    launchIntent.addFlags(64768);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);

                }
            }
        });
        // On first display onResume runs right after this and repeats the same check, so an empty
        // list starts the shake twice and the second call replaces the first.
        if (arrayListLockedContact.isEmpty()) {
            Animations.animateVibrateInfinite(cvAdd);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each return picks up deletions saved by ChatsAdapter and anything saved
        // while the fragment was away.
        arrayListLockedContact = new ArrayList<>(Memory.getContactListLocked(context));
        chatsAdapter = new ChatsAdapter(context, arrayListLockedContact);
        // Both a new adapter and a new layout manager are set on every resume.
        rv.setAdapter(chatsAdapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
        if (arrayListLockedContact.isEmpty()) {
            Animations.animateVibrateInfinite(cvAdd);
            textView.setVisibility(View.VISIBLE);
        } else {
            // The hint is hidden when names exist; this branch does not stop a shake started
            // earlier, and onPause does that.
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the endless shake, which would otherwise outlast the screen; onResume starts it
        // again while the list is still empty.
        cvAdd.animate().setListener(null).cancel();
        // Cancelling leaves the button wherever the cycle was, so it is put back at its resting
        // offset of 0.
        cvAdd.setTranslationX(0);
    }
}
