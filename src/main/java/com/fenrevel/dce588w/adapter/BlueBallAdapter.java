/*
 * Binds each CheckBallData to a check box that shows its blue number, and writes every toggle back
 * into the data list, so the list, not the recycled views, holds the selection.
 */
package com.fenrevel.dce588w.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.bean.CheckBallData;

import java.util.List;

public class BlueBallAdapter extends BaseQuickAdapter<CheckBallData, BaseViewHolder> {

    public BlueBallAdapter(@Nullable List<CheckBallData> data) {
        super(R.layout.check_blue_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CheckBallData item) {
        CheckBox box = helper.getView(R.id.check_check_box);
        box.setText(item.getBallBlueNum());
        // Clearing the listener first stops setChecked below from firing the listener of the row
        // this box showed before.
        box.setOnCheckedChangeListener(null);
        box.setChecked(item.isBallCheck());
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The position is read when the box is toggled, not when it is bound, so the row's
                // current position picks the item.
                mData.get(helper.getLayoutPosition()).setBallCheck(b);
            }
        });
    }
}
