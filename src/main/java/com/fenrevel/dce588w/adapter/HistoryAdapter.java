/*
 * Fills one row per past draw with the issue number, the open date, red balls from the number
 * string, blue balls from the reference string, and the sales amount when one is given. The cId
 * passed to the constructor decides whether blue balls are drawn at all.
 */
package com.fenrevel.dce588w.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.bean.HistoryData;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<HistoryData, BaseViewHolder> {
    /**
     * Compared with "12" in setBall; for that value no blue balls are added to any row.
     */
    private String cId;

    public HistoryAdapter(@Nullable List<HistoryData> data,String cId) {
        super(R.layout.item_history_new_view, data);
        this.cId = cId;
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryData item) {

        helper.setText(R.id.item_his_new_issueno,item.getIssueno()+"期");
        helper.setText(R.id.item_his_new_open_date,"开奖日期："+item.getOpendate());
        LinearLayout ll = helper.getView(R.id.item_his_new_ll);
        setBall(LayoutInflater.from(mContext),ll,item.getNumber(),item.getRefernumber(),cId);
        // A null, empty or "0" sales amount empties the view, so a recycled row keeps no other
        // draw's amount.
        if (item.getSaleamount()==null || item.getSaleamount().equals("") || item.getSaleamount().equals("0"))
        {
            helper.setText(R.id.item_his_new_dead_date,"");
        }else {
            helper.setText(R.id.item_his_new_dead_date,"销售额："+item.getSaleamount()+"元");
        }
    }

    private void  setBall(LayoutInflater inflater , LinearLayout ll, String number, String refernumber,String cId){
        // Row layouts are reused, so the previous row's balls are removed before new ones are
        // added.
        ll.removeAllViews();
        String[] split = number.split(" ");
        // split never returns null, and a number with no space gives one part, so no red ball is
        // added: "01" adds nothing, while "01 02" adds two.
        if (split!=null && split.length>1)
        {
            for (String s : split) {
                TextView view = (TextView) inflater.inflate(R.layout.text_red_item,ll,false);
                view.setText(s);
                ll.addView(view);
            }
        }
        String[] blueBall;
        if (refernumber!=null && !refernumber.equals(""))
        {
            blueBall = refernumber.split(" ");
            // When cId is "12", the blue part is skipped even if the reference string has numbers.
            if (!cId.equals("12"))
            {
                // refernumber was already checked as non-empty, and split on a non-empty string
                // gives at least one part, so this test holds here.
                if (!refernumber.equals("") && blueBall.length>0)
                {
                    for (String s : blueBall) {
                        TextView view = (TextView) inflater.inflate(R.layout.text_blue_item,ll,false);
                        view.setText(s);
                        ll.addView(view);
                    }
                }
            }
        }
    }
}
