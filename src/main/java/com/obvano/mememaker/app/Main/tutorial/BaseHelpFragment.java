/*
 * Keeps the host context from onAttach so subclasses can reach their hosting activity.
 */
package com.obvano.mememaker.app.Main.tutorial;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class BaseHelpFragment extends Fragment {
    Context context;


    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
