/*
 * Builds AlertDialogs from a stored context, title, message and icon. Every public constructor
 * first runs the private context constructor, which sets the app name as the title and the
 * launcher icon, and then fills in the message and, in one variant, a custom title. Each get
 * method creates a fresh AlertDialog.Builder, adds buttons and their callbacks, and hands it to
 * getDialog. getDialog applies the message, title and icon and creates the dialog without showing
 * it. Because the icon is read at that point, setIcon must be called before the get method.
 */
package com.pelberel.joshi.instantnews.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.pelberel.joshi.instantnews.R;

import shiva.joshi.common.callbacks.GenericDialogsCallbacks;

/**
 * Displays different dialogs and notifications for successful, warning, error, success
 */
public class GenericDialogs {

    private static final String TAG = GenericDialogs.class.getName();
    // Default button captions and messages of the dialog.
    public final String OK = "Ok";
    public final String CANCEL = "Cancel";
    private final String APP_EXIT = "Press back again to exit!";
    private String mMessage;
    private Drawable mIcon;
    private String mTitle;
    /**
     * Used for every Builder and for icon lookups in setIcon.
     */
    private Context mContext;

    // Constructor for GenericDialogs class instance.
    // (Private to force the use of the parameterized constructor.)
    private GenericDialogs() {

    }

    /**
     * Constructor for GenericDialogs class instance. (Private to force the use of the public constructors.)
     */
    private GenericDialogs(Context context) {
        // (Sets the default title and icon.)
        mTitle = context.getString(R.string.app_name);
        mIcon = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        mContext = context;
    }

    public GenericDialogs(@NonNull Context context, @NonNull String message) {
        this(context);
        mMessage = message;
    }

    public GenericDialogs(@NonNull String title, @NonNull String message, @NonNull Context context) {
        // The defaults are set first, and the explicit title then replaces the app name.
        this(context);
        mTitle = title;
        mMessage = message;
    }

    public GenericDialogs(@NonNull Context context, @StringRes int messageResourceId) {
        // Resolves the string resource before delegating; an invalid id throws
        // Resources.NotFoundException.
        this(context, context.getString(messageResourceId));
    }


    /**
     * Set the icon for the dialog.
     *
     * @param drawableResourceId Icon's resource Id. Set NULL if you do not want to display an icon.
     */
    public void setIcon(@DrawableRes @Nullable Integer drawableResourceId) {
        // Null removes the icon, and getDialog then skips setIcon on the builder.
        if (drawableResourceId == null) {
            mIcon = null;
        } else {
            mIcon = ContextCompat.getDrawable(mContext, drawableResourceId);
        }
    }


    /**
     * This method sets all the parameters and return the AlertDialog instance.
     *
     * @return AlertDialog
     */
    private AlertDialog getDialog(AlertDialog.Builder builder) {
        // Title and message are applied on every build, so one instance can produce several
        // dialogs with the same text.
        builder.setMessage(mMessage).setTitle(mTitle);
        if (mIcon != null) {
            builder.setIcon(mIcon);
        }
        // create builds the dialog but does not show it; the caller must call show().
        return builder.create();
    }


    public AlertDialog getInfoDialog(boolean isCancelable, @NonNull String buttonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // The button only dismisses the dialog; isCancelable decides whether a back press or an
        // outside touch may also close it.
        builder.setCancelable(isCancelable)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        return getDialog(builder);
    }

    public AlertDialog getInfoDialogBoxWithSingleButton(String positiveBtnCaption, boolean isCancelable, final GenericDialogsCallbacks.InfoDialogs dialogBoxInterface) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // This false is overridden by setCancelable(isCancelable) below, because the later call
        // wins.
        builder.setCancelable(false)
                .setPositiveButton(positiveBtnCaption, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialogBoxInterface.PositiveMethod(dialog, id);
                    }
                });
        builder.setCancelable(isCancelable);
        if (isCancelable) {
            // Cancelling is routed to PositiveMethod with id 0, while a real positive click passes
            // DialogInterface.BUTTON_POSITIVE (-1), so a callback can tell the two apart.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogBoxInterface.PositiveMethod(dialogInterface, 0); // Int value has no significance
                }
            });
        }
        return getDialog(builder);
    }

    public AlertDialog getGenericConfirmDialog(@NonNull String positiveBtnCaption, @NonNull String negativeBtnCaption,
                                               final GenericDialogsCallbacks.ConfirmDialogs dialogBoxInterface) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Back presses and outside touches cannot close this dialog; each button goes to its own
        // callback method.
        builder.setCancelable(false)
                .setPositiveButton(positiveBtnCaption, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialogBoxInterface.PositiveMethod(dialog, id);
                    }
                })
                .setNegativeButton(negativeBtnCaption, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialogBoxInterface.NegativeMethod(dialog, id);
                    }
                });

        return getDialog(builder);
    }


    public AlertDialog getUnderDevelopmentAlert() {
        // A cancelable dialog with a single Ok button that shows whatever message the constructor
        // set.
        return getInfoDialog(true, OK);
    }
}
