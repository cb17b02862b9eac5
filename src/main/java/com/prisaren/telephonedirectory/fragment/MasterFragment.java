/*
 * Gives every screen getMasterActivity, which casts the host activity so fragments can call
 * MasterActivity's toolbar helpers.
 */
package com.prisaren.telephonedirectory.fragment;

import android.support.v4.app.Fragment;

import com.prisaren.telephonedirectory.ui.MasterActivity;

/**
 * Base of the app's screens: gives them the activity's toolbar helpers.
 */
public class MasterFragment extends Fragment {

    public MasterActivity getMasterActivity() {
        return (MasterActivity) getActivity();
    }
}
