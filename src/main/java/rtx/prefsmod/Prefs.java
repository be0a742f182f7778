/*
 * Keeps the app's default shared preferences in a static field so code without a Context can write
 * string settings.
 */
package rtx.prefsmod;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs {
    private static SharedPreferences mPrefs;

    public static void init(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * init must run first, or mPrefs is still null and this throws; apply updates memory now and
     * disk later.
     */
    public static void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }
}
