/*
 * Stores app settings and name lists in two SharedPreferences files. "SETTINGS" holds the lock
 * type, pattern, PIN, delay, flags, a last-lock value and a UI string. "CONTACT_LIST" holds two
 * lists saved as Gson JSON. Every setter writes with commit(), which writes to disk synchronously
 * on the calling thread. Every getter returns a fixed default when its key is missing, so callers
 * can read before anything was saved.
 */
package com.syvemex.lockforwhats;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Memory {

    public static String SETTINGS = "SETTINGS";
    /**
     * CONTACT_LIST names both a preference file and a key inside it; CONTACT_LIST_LOCKED is only a
     * key in that same file.
     */
    public static String CONTACT_LIST = "CONTACT_LIST";
    public static String CONTACT_LIST_LOCKED = "CONTACT_LIST_LOCKED";

    public static String key_lock_type = "key_lock_type";
    public static String key_pattern = "key_pattern";
    public static String key_pin = "key_pin";

    public static String AS = "AS";
    public static String key_as = "key_as";

    public static String key_delay = "key_delay";

    public  static void setDelay(Context context , int delay){
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        settings.edit().putInt(key_delay,delay).commit();
    }

    public static int getDelay(Context context){
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Returns 0 when no delay was ever saved.
        return  settings.getInt(key_delay,0);
    }
    public static String key_lock_whatsapp = "key_lock_whatsapp";

    public static void setLockWhatsApp(Context context, boolean flag) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        settings.edit().putBoolean(key_lock_whatsapp, flag).commit();
    }

    public static boolean isWhatsAppLock(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Returns false until setLockWhatsApp has stored a value.
        return settings.getBoolean(key_lock_whatsapp, false);
    }

    public static void setSave(Context context, boolean save) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Stored under the short key "s"; ContactFragment sets it to true before opening the other
        // app.
        preferences.edit().putBoolean("s", save).commit();
    }

    public static boolean isSave(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return preferences.getBoolean("s", false);
    }

    public static void setLockType(Context context, int type) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        settings.edit().putInt(key_lock_type, type).commit();
    }

    /**
     * Returns -1 when no lock type was saved; the int is boxed into an Integer, so this method
     * never returns null.
     */
    public static Integer getLockType(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return settings.getInt(key_lock_type, -1);
    }

    public static void setPattern(Context context, String pattern) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        settings.edit().putString(key_pattern, pattern).commit();
    }

    public static String getPattern(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return settings.getString(key_pattern, "");
    }

    public static void setPIN(Context context, String pin) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        settings.edit().putString(key_pin, pin).commit();
    }

    public static String getPIN(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return settings.getString(key_pin, "");
    }

    /**
     * The whole list becomes one JSON array that replaces the earlier value; for example, two
     * chats are saved as a two-element array.
     */
    public static void saveContactList(Context context, ArrayList<Chat> list) {
        SharedPreferences settings = context.getSharedPreferences(CONTACT_LIST, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(list);
        settings.edit().putString(CONTACT_LIST, json).commit();
    }

    public static ArrayList<Chat> getContactList(Context context) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Chat
        // objects rather than generic maps.
        final Type type = new TypeToken<ArrayList<Chat>>(){}.getType();
        SharedPreferences settings = context.getSharedPreferences(CONTACT_LIST, Context.MODE_PRIVATE);

        // A null default tells "never saved" apart from saved JSON; the never-saved case returns a
        // new empty list.
        String cltString = settings.getString(CONTACT_LIST, null);
        if (cltString != null) {
            Gson gson = new Gson();
            return gson.fromJson(cltString,type);
        }
        return new ArrayList<Chat>();
    }

    /**
     * Uses the same file as saveContactList but a separate key, so the two lists are stored and
     * replaced independently.
     */
    public static void saveContactListLocked(Context context, ArrayList<String> list) {
        SharedPreferences settings = context.getSharedPreferences(CONTACT_LIST, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(list);
        settings.edit().putString(CONTACT_LIST_LOCKED, json).commit();
    }

    public static ArrayList<String> getContactListLocked(Context context) {
        final Type type = new TypeToken<ArrayList<String>>(){}.getType();
        SharedPreferences settings = context.getSharedPreferences(CONTACT_LIST, Context.MODE_PRIVATE);

        String cltString = settings.getString(CONTACT_LIST_LOCKED, null);
        if (cltString != null) {
            Gson gson = new Gson();
            // For example, ["Anna","Ben"] comes back as a two-element list; ContactFragment and
            // ChatsAdapter each copy it before changing it.
            return gson.fromJson(cltString,type);
        }
        return new ArrayList<String>();
    }

    public static void setLastLock(Context context, long s) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        settings.edit().putLong(key_as, s).commit();
    }

    public static long getLastLock(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Returns 0 when setLastLock was never called.
        return settings.getLong(key_as, 0);
    }
    public static void setUI(Context context, String s) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        settings.edit().putString("ui", s).commit();
    }

    public static String getUI(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // The "ui" key returns an empty string until setUI stores a value.
        return settings.getString("ui", "");
    }
}
