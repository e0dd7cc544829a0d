/*
 * Persists the location-prompt flag and the user's country through the PreferencesUtil held by
 * NewsApplication, fetched once in the constructor, under the keys stored in IS_ASK_FOR_LOCATION
 * and COUNTRY.
 */
package com.pelberel.joshi.instantnews.models.session.impl;

import com.pelberel.joshi.instantnews.app.NewsApplication;
import com.pelberel.joshi.instantnews.models.session.DeviceSession;

import shiva.joshi.common.utilities.PreferencesUtil;

public class DeviceSessionImpl implements DeviceSession {
    private PreferencesUtil mPreferencesUtil;
    /**
     * Renaming either key leaves values saved under the old name unread.
     */
    private String IS_ASK_FOR_LOCATION = "is_ask_for_location";
    private String COUNTRY = "country";

    public DeviceSessionImpl() {
        // The application instance must already be available when this object is built.
        this.mPreferencesUtil = NewsApplication.getNewsApplication().getPreferencesUtil();
    }

    @Override
    public boolean isAskForPermission() {
        return this.mPreferencesUtil.getPreferencesBoolean(IS_ASK_FOR_LOCATION);
    }

    @Override
    public void saveAskForLocation(boolean isAllow) {
        this.mPreferencesUtil.savePreferencesBoolean(IS_ASK_FOR_LOCATION, isAllow);
    }

    @Override
    public void saveCountry(String country) {
        this.mPreferencesUtil.savePreferences(COUNTRY, country);
    }

    @Override
    public String getCountry() {
        return this.mPreferencesUtil.getPreferences(COUNTRY);
    }
}
