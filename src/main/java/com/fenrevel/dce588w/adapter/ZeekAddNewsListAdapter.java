/*
 * Shows one ZeekHomeListData per row as a title and a number over a background image, which
 * ImgManager loads from the item's URL into the row's image view.
 */
package com.fenrevel.dce588w.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.img.ImgManager;
import com.fenrevel.dce588w.zeek.ZeekHomeListData;

import java.util.List;

public class ZeekAddNewsListAdapter extends BaseQuickAdapter<ZeekHomeListData, BaseViewHolder> {

    public ZeekAddNewsListAdapter(@Nullable List<ZeekHomeListData> data) {
        super(R.layout.zeek_add_item_news_list_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZeekHomeListData item) {
        helper.setText(R.id.zeek_add_new_list_title,item.getTitle());
        helper.setText(R.id.zeek_add_new_list_num,item.getNumber());
        // This is called on every bind, so each reused row is handed this item's URL.
        ImgManager.glideLoader(mContext,item.getBacckgroundUrl(),helper.getView(R.id.zeek_add_new_list_bg));
    }
}
