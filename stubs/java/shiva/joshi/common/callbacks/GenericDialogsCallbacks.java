package shiva.joshi.common.callbacks;

import android.content.DialogInterface;

/**
 * Stand-in for the maker's common library (no registry serves it): the callbacks of the dialogs'
 * buttons, which get the dialog and the button id.
 */
public interface GenericDialogsCallbacks {

    interface InfoDialogs {
        void PositiveMethod(DialogInterface dialog, int id);
    }

    interface ConfirmDialogs {
        void PositiveMethod(DialogInterface dialog, int id);

        void NegativeMethod(DialogInterface dialog, int id);
    }
}
