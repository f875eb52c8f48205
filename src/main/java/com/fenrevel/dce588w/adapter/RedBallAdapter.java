/*
 * Binds each CheckBallData to a check box that shows its red number. Toggling a box records the
 * new state both in the item and in a SparseBooleanArray keyed by position, which callers can read
 * or replace through getMaps and setMaps.
 */
package com.fenrevel.dce588w.adapter;

import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.bean.CheckBallData;

import java.util.List;

public class RedBallAdapter extends BaseQuickAdapter<CheckBallData, BaseViewHolder> {

    /**
     * Keys are layout positions at toggle time, and only positions that have been toggled get an
     * entry.
     */
    private SparseBooleanArray maps = new SparseBooleanArray();

    public RedBallAdapter(@Nullable List<CheckBallData> data){
        super(R.layout.check_red_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CheckBallData item){
        CheckBox box = helper.getView(R.id.check_check_box);
        box.setText(item.getBallRedNum());
        // A recycled box shows this row's own state; the old listener is dropped first so that it
        // does not write it into the row it was bound to.
        box.setOnCheckedChangeListener(null);
        box.setChecked(item.isBallCheck());
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mData.get(helper.getLayoutPosition()).setBallCheck(b);
                // The same position indexes both the data list and the map, which keeps them in
                // step for every toggle made here.
                maps.put(helper.getLayoutPosition(),b);
            }
        });
    }

    public SparseBooleanArray getMaps() {
        return maps;
    }

    public void setMaps(SparseBooleanArray maps) {
        this.maps = maps;
    }
}
