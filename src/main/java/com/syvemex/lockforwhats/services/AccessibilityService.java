/*
 * Listens to every accessibility event from all apps and acts on the two WhatsApp package names.
 * When a conversation window or notification change shows a chat title, or the user clicks a chat
 * item, the title is looked up in Memory's locked-contact list, and a match opens the PIN or
 * pattern screen. lastText carries the text of an earlier event between callbacks. If that text
 * contains "Choose chat to block", the next qualifying click adds the clicked chat to the locked
 * list instead. isAccessibilityEnabled is static so screens can check whether this service is
 * switched on.
 */
package com.syvemex.lockforwhats.services;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

import com.syvemex.lockforwhats.MainActivity;
import com.syvemex.lockforwhats.Memory;
import com.syvemex.lockforwhats.SettingPatternLock;
import com.syvemex.lockforwhats.SettingsFragment;
import com.syvemex.lockforwhats.SettingsPINActivity;

import java.util.ArrayList;

public class AccessibilityService extends android.accessibilityservice.AccessibilityService{

    public int lastEventType;
    /**
     * Text of an earlier event, kept across callbacks; the click branch checks it to tell a
     * block-picker selection from an ordinary chat click.
     */
    public String lastText = "";
    public String lastPackageName;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        try {
            // && binds tighter than ||, so either alternative needs a WhatsApp package, a class
            // name containing Conversation or w4b, and a root whose child 1 has a child. rootNode
            // is assigned inside the condition.
            if(event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED){
                AccessibilityNodeInfo rootNode = null;
                if(
                        isWhatsApp(event.getPackageName().toString()) &&
                                event.getClassName().toString().contains("com.whatsapp.Conversation") &&
                                (rootNode = getRootInActiveWindow()) != null &&
                                rootNode.getChildCount() >= 2 &&
                                rootNode.getChild(1).getChildCount() >= 1 ||
                                isWhatsApp(event.getPackageName().toString()) &&
                                        event.getClassName().toString().contains("com.whatsapp.w4b") &&
                                        (rootNode = getRootInActiveWindow()) != null &&
                                        rootNode.getChildCount() >= 2 &&
                                        rootNode.getChild(1).getChildCount() >= 1
                ){
                    // The chat title is the text of root child 1's first child; if that text is
                    // null, the resulting exception is caught below and the event is dropped.
                    if(Memory.getContactListLocked(this).contains(rootNode.getChild(1).getChild(0).getText().toString())){
                        openLocker();
                    }
                }
            }
            // Same title check as above, run for notification-state events so the lock also
            // triggers while the conversation stays in front.
            if(event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED){
                AccessibilityNodeInfo rootNode = null;
                if(
                        isWhatsApp(event.getPackageName().toString()) &&
                                event.getClassName().toString().contains("com.whatsapp.Conversation") &&
                                (rootNode = getRootInActiveWindow()) != null &&
                                rootNode.getChildCount() >= 2 &&
                                rootNode.getChild(1).getChildCount() >= 1 ||
                                isWhatsApp(event.getPackageName().toString()) &&
                                        event.getClassName().toString().contains("com.whatsapp.w4b") &&
                                        (rootNode = getRootInActiveWindow()) != null &&
                                        rootNode.getChildCount() >= 2 &&
                                        rootNode.getChild(1).getChildCount() >= 1
                ){
                    if(Memory.getContactListLocked(this).contains(rootNode.getChild(1).getChild(0).getText().toString())){
                        openLocker();
                    }
                }
            }
            // Click handling applies only to the two package names accepted by isWhatsApp.
            if(isWhatsApp(event.getPackageName().toString())){
                if(event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED && event.getText() != null){
                    Log.v("taggat", "The size is:" + event.getText().size());
                    // Only clicks carrying at least four text items count, for example a chat row;
                    // the first item is taken as the chat name.
                    if(event.getText().size() >= 4) {
                        // A preceding event whose text contained "Choose chat to block" means this
                        // click picks a chat to lock. The name is added once, with a toast on a
                        // duplicate, and MainActivity is reopened either way.
                        if(lastText.contains("Choose chat to block")){
                            ArrayList<String> list = new ArrayList<String>(Memory.getContactListLocked(this));
                            if(!list.contains(event.getText().get(0).toString())){
                                list.add(event.getText().get(0).toString());
                                Memory.saveContactListLocked(this, list);
                            }
                            else {
                                Toast.makeText(this, "Already exists in Locker", Toast.LENGTH_SHORT).show();
                            }
                            Intent start = new Intent(this, MainActivity.class);
                            // NEW_TASK is needed because a service has no activity task to start
                            // into.
                            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(start);
                        }
                        else {
                            if(Memory.getContactListLocked(this).contains(event.getText().get(0).toString())){
                                openLocker();
                            }
                        }
                    }
                }
            }
            lastEventType = event.getEventType();
            // A non-empty event is skipped when its text list prints with "[WhatsApp]" or
            // "[WhatsApp Business]", for example a window whose only text is WhatsApp. Skipping it
            // keeps the earlier block-picker text for the next click.
            if(event.getPackageName() != null && event.getText() != null){
                if(event.getText().size() > 0 &&
                        !event.getText().toString().contains("[WhatsApp]") &&
                        !event.getText().toString().contains("[WhatsApp Business]")) {
                    lastPackageName = event.getPackageName().toString();
                    lastText = event.getText().toString();
                }
            }
            else {
                // An event with no package or no text clears the remembered package and text,
                // which ends any pending block-picker selection.
                lastPackageName = "";
                lastText = "";
            }
            Log.v("tag", AccessibilityEvent.eventTypeToString(event.getEventType()));
        }
        catch (Exception e){
            Log.e("tag", e.toString());
        }
    }

    @Override
    public void onInterrupt() {

    }

    /**
     * Overrides the service configuration at connection: the first eventTypes value is replaced by
     * TYPES_ALL_MASK, and null packageNames means events arrive from every app.
     */
    @Override
    public void onServiceConnected() {
        System.out.println("onServiceConnected");
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // Set the type of events that this service wants to listen to.  Others
        // won't be passed to this service.
        info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
        info.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
        // If you only want this service to work with specific applications, set their
        // package names here.  Otherwise, when the service is activated, it will listen
        // to events from all applications.

        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;

        // Events of the same type are delivered at most once per 100 ms.
        info.notificationTimeout = 100;

        info.packageNames = null;

        this.setServiceInfo(info);
    }


    /**
     * Returns true only when the global accessibility switch is 1 and one ':'-separated entry of
     * the enabled-services setting contains this service's full class name. A missing global
     * switch counts as 0, so the result is false.
     */
    public static boolean isAccessibilityEnabled(Context context) {

        int i = 0;
        try {
            i = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            Log.d("LOGTAG",
                    "Error finding setting, default accessibility to not found: "
                            + e.getMessage());
        }
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(
                ':');
        if (i == 1) {
            Log.d("LOGTAG", "***ACCESSIBILIY IS ENABLED***: ");

            String enabledServices = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            Log.d("LOGTAG", "Setting: " + enabledServices);
            if (enabledServices != null) {
                splitter.setString(enabledServices);
                while (splitter.hasNext()) {
                    String service = splitter.next();
                    Log.d("LOGTAG", "Setting: " + service);
                    // Each entry has the form package/class, so a substring match on the class
                    // name finds this service whatever package prefix precedes it.
                    if (service.contains("com.syvemex.lockforwhats.services.AccessibilityService")) {
                        Log.d("LOGTAG",
                                "We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }

            Log.d("LOGTAG", "***END***");
        } else {
            Log.d("LOGTAG", "***ACCESSIBILIY IS DISABLED***");
        }
        return false;
    }

    /**
     * Exact comparison against two package names; the w4b class-name checks above therefore apply
     * only inside these packages.
     */
    public boolean isWhatsApp(String packageName){
        return packageName.equals("com.fwhatsapp") || packageName.equals("com.whatsapp");
    }

    public void openLocker(){
        // Skips locking when less than 1000 ms have passed since Memory's last-lock time; this
        // method reads that timestamp but never writes it.
        if(System.currentTimeMillis() - Memory.getLastLock(this) > 1000){
            if(Memory.getLockType(this) == SettingsFragment.PASSW){
                Intent intent = new Intent(this, SettingsPINActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Both lock screens receive status 1000 in the intent; a lock type that is neither
                // PASSW nor PATTERN opens nothing.
                intent.putExtra("status", 1000);
                startActivity(intent);
            }
            else if(Memory.getLockType(this) == SettingsFragment.PATTERN){
                Intent intent = new Intent(this, SettingPatternLock.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("status", 1000);
                startActivity(intent);
            }
        }
    }

}
