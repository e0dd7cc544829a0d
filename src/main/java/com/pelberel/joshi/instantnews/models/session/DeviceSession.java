package com.pelberel.joshi.instantnews.models.session;

/**
 * Per-device settings: whether to ask for location access, and the user's country.
 */
public interface DeviceSession {

    /**
     * @return the saved ask-for-location flag
     */
    boolean isAskForPermission();

    /**
     * Method responsible to save user permission on location access
     */
    void saveAskForLocation(boolean isAllow);

    /**
     * Method responsible to save user country
     */
    void saveCountry(String country);

    /**
     * Method responsible to fetch user country
     */
    String getCountry();
}
