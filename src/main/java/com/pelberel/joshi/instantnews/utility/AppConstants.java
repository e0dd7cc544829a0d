/*
 * Preference name, mode 0 (Context.MODE_PRIVATE) and a permission request code.
 */
package com.pelberel.joshi.instantnews.utility;

public interface AppConstants {
    String PREFERENCE_NAME = "instant_1_0";
    int PREFERENCE_MODE = 0;
    int MY_PERMISSIONS_ACCESS_COARSE_LOCATION = 2018;
}
