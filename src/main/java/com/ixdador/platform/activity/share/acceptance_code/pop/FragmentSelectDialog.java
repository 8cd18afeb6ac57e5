/*
 * Shows a bottom-anchored list of string choices and reports the tapped row's index, together with
 * the caller's integer tag, to a ChooseClickListener. Arguments travel in the Bundle built by
 * create. onCreateView only inflates the layout and finds the views. onActivityCreated then calls
 * initData to read the Bundle, fill the list and wire the clicks, and sizes the window after that.
 * A row tap calls which and then dismisses, while the cancel view and the view with id content
 * dismiss without a callback. When the only choice is "举报", the extra content text is shown above
 * the list.
 */
package com.ixdador.platform.activity.share.acceptance_code.pop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.SimpleAdapter;
import com.ixdador.platform.listener.MyClickListener;

import java.util.Arrays;

import org.xutils.common.util.LogUtil;

public class FragmentSelectDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Optional callback; when it is null, a row tap still dismisses but reports nothing.
     */
    private ChooseClickListener mChooseListener;
    RecyclerView lv_choose;
    String[] data;
    /**
     * Caller-chosen value echoed back with every choice, so one listener can tell several dialogs
     * apart.
     */
    private int tag;
    TextView textlv_choose;
    private LinearLayout textlv_choose_layout;
    /**
     * Overwritten from the Bundle in initData; with the two-argument create the key is absent, so
     * this becomes null.
     */
    private String content="";

    public FragmentSelectDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    public static FragmentSelectDialog create(int tag, String[] data) {
        FragmentSelectDialog fragment = new FragmentSelectDialog();
        Bundle b = new Bundle();
        b.putInt("tag", tag);
        b.putStringArray("data", data);
        fragment.setArguments(b);
        return fragment;
    }
    /**
     * Same as the two-argument form, plus text that is shown in textlv_choose only when data holds
     * exactly the single entry "举报".
     */
    public static FragmentSelectDialog create(int tag, String[] data,String content) {
        FragmentSelectDialog fragment = new FragmentSelectDialog();
        Bundle b = new Bundle();
        b.putInt("tag", tag);
        b.putStringArray("data", data);
        b.putString("content", content);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_detection_choose, container, false);
        lv_choose = (RecyclerView) view.findViewById(R.id.lv_choose);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        lv_choose.setLayoutManager(manager);
        textlv_choose = (TextView) view.findViewById(R.id.textlv_choose);
        textlv_choose_layout = (LinearLayout) view.findViewById(R.id.textlv_choose_layout);
        return view;
    }

    /**
     * Must run after onCreateView, since it uses the views found there and getView(); it requires
     * arguments that carry a data array, because data.length is read with no null check.
     */
    private void initData() {
        if (getArguments() != null) {
            tag = getArguments().getInt("tag");
            data = getArguments().getStringArray("data");
            content = getArguments().getString("content");
        }
        // Example: data = {"举报"} shows the content row, while data = {"举报", "x"} hides it.
        if(data.length==1&&data[0].equals("举报")){
            textlv_choose_layout.setVisibility(View.VISIBLE);
            textlv_choose.setText(content);
        }else{
            textlv_choose_layout.setVisibility(View.GONE);
        }
        getView().findViewById(R.id.tv_cancel).setOnClickListener(this);
        getView().findViewById(R.id.content).setOnClickListener(this);
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), 1);
        DividerItemDecoration divide = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divide.setDrawable(getResources().getDrawable(R.drawable.line));
        lv_choose.addItemDecoration(divide);
        lv_choose.setAdapter(adapter);
        // The list is a fixed-size view of data, so the position later passed to the listener is
        // the index into the caller's array.
        adapter.setLists(Arrays.asList(data), null);
        adapter.setItemClick(new MyClickListener<String>() {
            @Override
            public void onClick(String s, int position) {
                // The listener is called before dismiss, so it receives the index while the dialog
                // still exists.
                which(position);
                dismiss();

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // Applied after initData: y equal to the screen height pushes the window to the bottom
        // edge, width is MATCH_PARENT, height is WRAP_CONTENT, and a 0.6 dim is drawn behind
        // it.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.x = 0;
        layoutParams.y = getResources().getDisplayMetrics().heightPixels;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.6f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(layoutParams);
        // Outside taps are ignored, so the cancel and content views are the tap targets that close
        // the dialog without making a choice.
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Shared handler for tv_cancel and content; it closes the dialog without calling the listener.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    public interface ChooseClickListener {
        void click(int position, int tag);
    }

    private void which(int position) {
        if (mChooseListener != null) {
            LogUtil.e("点击了" + position+"\ttag="+tag);
            mChooseListener.click(position, tag);
        }
    }

    /**
     * Returns this so it can be chained onto create before show.
     */
    public FragmentSelectDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }
}
