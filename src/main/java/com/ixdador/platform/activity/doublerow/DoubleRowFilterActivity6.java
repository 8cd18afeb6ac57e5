/*
 * Reuses the parent filter screen unchanged except for the segment list, which comes from
 * R.array.wz_level.
 */
package com.ixdador.platform.activity.doublerow;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.lol.DoubleRowFilterActivity;

/**
 * 王者荣耀双排房间的条件：与英雄联盟的条件页相同，只是段位用王者荣耀的段位表
 */
public class DoubleRowFilterActivity6 extends DoubleRowFilterActivity {

    @Override
    protected int segmentArray() {
        return R.array.wz_level;
    }
}
