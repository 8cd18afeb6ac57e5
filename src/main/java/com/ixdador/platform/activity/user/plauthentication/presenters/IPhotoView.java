/*
 * Callback contract that exposes a view's Context, Fragment, FragmentManager and Activity, and
 * receives a finished image URL through success.
 */
package com.ixdador.platform.activity.user.plauthentication.presenters;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface IPhotoView {
    Context getContext();

    Fragment getFragment();

    FragmentManager getFramentManager();
    Activity getActivity();
    
    void success(String imgUrl);
}
