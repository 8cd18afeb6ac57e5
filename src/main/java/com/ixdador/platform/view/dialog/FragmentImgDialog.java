/*
 * A bottom-anchored choice sheet lists the caller's strings and reports the tapped row's index,
 * along with the caller's tag, to a ChooseClickListener. create stores the tag and strings in the
 * fragment arguments. onCreateView only builds the list, and onActivityCreated then calls
 * initData, which reads the arguments, attaches the adapter and wires the clicks before the window
 * is positioned. Rows, the cancel view and the content root all go through which(), which does
 * nothing when no listener is set.
 */
package com.ixdador.platform.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.SimpleAdapter;
import com.ixdador.platform.listener.MyClickListener;

import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class FragmentImgDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Passed to SimpleAdapter and echoed back in every callback; when arguments are missing it
     * stays 0.
     */
    private int tag;
    RecyclerView lv_choose;
    String[] data;
    private ChooseClickListener mChooseListener;

    /**
     * The values travel through setArguments, so initData reads them back rather than this method
     * setting fields.
     */
    public static FragmentImgDialog create(int tag, String[] title) {
        FragmentImgDialog instance = new FragmentImgDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        bundle.putStringArray("data",title);
        instance.setArguments(bundle);
        return instance;
    }

    public FragmentImgDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme); //设置样式

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_img_choose, container, false);
        lv_choose = rootView.findViewById(R.id.lv_choose);
        // The adapter is attached later in initData, because that step needs getView(), which only
        // exists once this method has returned.
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        lv_choose.setLayoutManager(layout);
        return rootView;
    }

    /**
     * If there are no arguments, tag and data keep their previous values.
     */
    private void initData() {
        if (getArguments()!=null){
            tag = getArguments().getInt("tag");
            data = getArguments().getStringArray("data");
        }
        getView().findViewById(R.id.tv_cancel).setOnClickListener(this);
        getView().findViewById(R.id.content).setOnClickListener(this);
        SimpleAdapter adapter =  new SimpleAdapter(getActivity(),tag);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity() , DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.line));
        lv_choose.addItemDecoration(itemDecoration);
        lv_choose.setAdapter(adapter);
        adapter.setLists(Arrays.asList(data),null);
        adapter.setItemClick(new MyClickListener<String>() {
            @Override
            public void onClick(String str, int position) {
                // With tag -1, row 0 is ignored and the sheet stays open.
                if (tag==-1&&position==0){
                    return;
                }if (str.equals("接听语音验证码")){
                     new MyDialogHint<>().create(1,2001,"我们将以电话形式告知您验证码，您会接到0510开头来电，请放心接听。","提示","现在接听","不用了")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int tag,Object object) {
                                    // Confirming reports the row but does not dismiss this sheet,
                                    // while cancelling dismisses it without reporting.
                                    which(position);
                                }

                                @Override
                                public void dialogCancel(int tag, Object object) {
                                    dismiss();
                                }

                            }).show(getFragmentManager(),MyDialogHint.class.getSimpleName());
                }else if (str.equals("拍照")){
                    which(position);
                    dismiss();
                }else if (str.equals("从相册选择")){
                    which(position);
                    dismiss();
                }else {
                    which(position);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before the window setup, which only changes layout params.
        initData();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // A y of the full screen height pushes the full-width, wrap-height window to the bottom
        // edge.
        params.y = getResources().getDisplayMetrics().heightPixels;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        //设置对话框以外区域变暗
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        // Outside taps are ignored, so the sheet closes only through its own views.
        getDialog().setCanceledOnTouchOutside(false);
    }



    @Override
    public void onClick(View v) {
        if (data!=null&&data.length>0){
            List<String> strings = Arrays.asList(data);
            // Only photo/album menus report -1, so the caller can tell a cancelled pick from a
            // chosen row; every tap still dismisses.
            if (strings.contains("拍照")||strings.contains("从相册选择")){
                which(-1);
            }
        }
         dismiss();
    }

    private void which(int position) {
        if (mChooseListener!=null) {
            LogUtil.e("点击了"+position+"\ttag="+tag);
             mChooseListener.click(position,tag);
        }
    }
    /**
     * Returns this so it can be chained after create.
     */
    public FragmentImgDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    public interface ChooseClickListener {
        void click(int position,int tag);
    }
}
