package shiva.joshi.common.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the maker's common library (no registry serves it): starts another activity,
 * optionally with extras, and closes the current one when asked.
 */
public class ChangeActivityHelper {

    public static void changeActivity(Activity activity, Class<? extends Activity> target,
                                      boolean finishCurrent) {
        changeActivity(activity, target, finishCurrent, null);
    }

    public static void changeActivity(Activity activity, Class<? extends Activity> target,
                                      boolean finishCurrent, Bundle extras) {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        if (finishCurrent) {
            activity.finish();
        }
    }
}
