/*
 * Shows one prize tier per row, with its name, its requirement, its single bonus and its count,
 * each copied from the AliLotteryPrizeData item.
 */
package com.fenrevel.dce588w.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.bean.ali.AliLotteryPrizeData;

import java.util.List;

public class KaiAdapter extends BaseQuickAdapter<AliLotteryPrizeData, BaseViewHolder> {

    public KaiAdapter(@Nullable List<AliLotteryPrizeData> data) {
        // Rows are inflated from item_kai_view, and convert only fills in their text.
        super(R.layout.item_kai_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AliLotteryPrizeData item) {
        helper.setText(R.id.item_kai_name,item.getPrizename());
        helper.setText(R.id.item_kai_news,item.getRequire());
        helper.setText(R.id.item_kai_price,item.getSinglebonus());
        helper.setText(R.id.item_kai_num,item.getNum());
    }
}
