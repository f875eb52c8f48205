/*
 * Shows one draw per row with its name, time and issue number. The open code is split at "+" into
 * a red part and a blue part, and commas are shown as spaces.
 */
package com.fenrevel.dce588w.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.bean.HomeLotteryData;

import java.util.List;

public class HomeLotteryAdapter extends BaseQuickAdapter<HomeLotteryData, BaseViewHolder> {

    public HomeLotteryAdapter(@Nullable List<HomeLotteryData> data) {
        super(R.layout.item_home_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeLotteryData item) {
        helper.setText(R.id.item_home_name,item.getName());
        helper.setText(R.id.item_home_time,item.getTime());
        helper.setText(R.id.item_home_num,item.getExpect()+"期");
        String openCode = item.getOpenCode();
        if (openCode.contains("+"))
        {
            // The brackets make + a literal in the regex: "01,02+03" gives "01,02" and "03", shown
            // as "01 02" and "03".
            String[] s = openCode.split("[+]");
            // Any other part count leaves both ball views as they were on this reused row.
            if (s.length == 2)
            {
                helper.setText(R.id.item_home_red,s[0].replace(",", " "));
                helper.setText(R.id.item_home_blue,s[1].replace(",", " "));
            }
        }else {
            helper.setText(R.id.item_home_red,item.getOpenCode().replace(",", " "));
            helper.setText(R.id.item_home_blue,"");
        }
    }
}
