// Stand-in for the Qiyu customer-service SDK's ServiceMessageFragment (com.qiyukf.unicorn.ui.fragment), which
// no registry serves. With no service on this device it only shows that the customer service is unavailable.
package com.qiyukf.unicorn.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ServiceMessageFragment extends Fragment {

    private static final String ARG_TITLE = "title";

    public static ServiceMessageFragment newInstance(String title) {
        ServiceMessageFragment fragment = new ServiceMessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        String title = getArguments() != null ? getArguments().getString(ARG_TITLE) : null;
        text.setText((title != null ? title : "") + "暂不可用");
        text.setGravity(Gravity.CENTER);
        return text;
    }
}
