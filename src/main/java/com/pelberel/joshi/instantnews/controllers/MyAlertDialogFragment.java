/*
 * Dialog fragment that shows the typing progress layout with no title, plus a static helper that
 * shows or hides a single instance per fragment manager.
 */
package com.pelberel.joshi.instantnews.controllers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelberel.joshi.instantnews.R;

public class MyAlertDialogFragment extends DialogFragment {


    private View mFragmentView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style applies before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mFragmentView=inflater.inflate(R.layout.typing_progess_bar, container, false);
        return mFragmentView;
    }

    /**
     * Dismisses any fragment already under the shared tag first, then adds a new one only when
     * isShown is true, so passing false just hides. The cast assumes nothing else uses that tag.
     */
    public static void showDialog(FragmentActivity context , boolean isShown){
        FragmentManager fm = context.getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("fragment_edit_name");
        if (prev != null) {
            ((MyAlertDialogFragment)prev).dismiss();
        }
        if(isShown) {
            MyAlertDialogFragment editNameDialogFragment = new MyAlertDialogFragment();
            editNameDialogFragment.show(fm, "fragment_edit_name");
        }

    }



}
