package shiva.joshi.common;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the maker's common library (no registry serves it): the base Application class,
 * with the context accessor the app calls.
 */
public class LibApp extends Application {

    public Context getContext() {
        return getApplicationContext();
    }
}
