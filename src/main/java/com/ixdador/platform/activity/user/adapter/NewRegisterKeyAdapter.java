/*
 * Shows a list of strings, each in an oval label. Only the row whose position equals cr gets the
 * highlighted background, and every other row gets the plain one. Because cr starts at 0, the
 * first row is highlighted until setCr picks another.
 */
package com.ixdador.platform.activity.user.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class NewRegisterKeyAdapter extends MySimpleStateRvAdapter<String> {
    private final Context mContext;
    int cr = 0;

    public NewRegisterKeyAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * This only stores the index. Rows pick up the new highlight when they are rebound, so the
     * caller has to trigger a refresh.
     */
    public void setCr(int cr){
        this.cr=cr;
    }

    public int layoutId(int pos) {
        return R.layout.item_new_register;
    }

    @Override
    public void handleData( MyRvViewHolder holder,final int position, String bean, State state) {

        TextView oval =  holder.getView(R.id.oval);

        RelativeLayout rl_security =  holder.getView(R.id.rl_security);

        // The concatenation turns a null item into the text "null" rather than failing.
        oval.setText(""+bean);
        if(cr==position){
            rl_security.setBackgroundResource(R.drawable.bg_new_register_1);
        }else{
            rl_security.setBackgroundResource(R.drawable.bg_new_register_0);
        }

    }

}
