package shiva.joshi.common.utilities;

import android.content.SharedPreferences;

/**
 * Stand-in for the maker's common library (no registry serves it): reads and writes values of the
 * SharedPreferences it is given. A key never saved reads as null or false.
 */
public class PreferencesUtil {
    private final SharedPreferences mSharedPreferences;

    public PreferencesUtil(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public void savePreferences(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getPreferences(String key) {
        return mSharedPreferences.getString(key, null);
    }

    public void savePreferencesBoolean(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getPreferencesBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }
}
