/*
 * RxDialogFragment base whose show adds the fragment to the given manager only if it is not
 * already added, then shows it and commits allowing state loss. As a result, calling show after
 * the host has saved its state does not throw.
 */
package com.ixdador.platform.view;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class BaseRxDialogFragment extends RxDialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Class<?> dialogFragmentClass = Class.forName("androidx.fragment.app.DialogFragment");
            Constructor<?> c = dialogFragmentClass.getConstructor();
            Object dialogFragment = c.newInstance();
            Field dismiss = dialogFragmentClass.getDeclaredField("mDismissed");
            dismiss.setAccessible(true);
            dismiss.set(dialogFragment, false);
            Field show = dialogFragmentClass.getDeclaredField("mShownByMe");
            show.setAccessible(true);
            show.set(dialogFragment, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        // Prevents the exception for adding a fragment twice when show is called again on an
        // instance that is already added.
        if (!isAdded()) {
            ft.add(this, tag);
        }
        ft.show(this);
        ft.commitAllowingStateLoss();
    }
}
