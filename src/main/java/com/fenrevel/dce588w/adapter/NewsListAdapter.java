/*
 * Lists news items, showing each one's title and, after a fixed label, its source.
 */
package com.fenrevel.dce588w.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.bean.NewsListData;

import java.util.List;

public class NewsListAdapter extends BaseQuickAdapter<NewsListData, BaseViewHolder> {

    public NewsListAdapter(@Nullable List<NewsListData> data) {
        super(R.layout.item_news_list_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListData item) {
        helper.setText(R.id.i_news_list_title,item.getNewName());
        // Concatenation shows a null source as the text "null" rather than leaving the field
        // empty.
        helper.setText(R.id.i_news_list_info,"来源："+item.getNewFrom());
    }
}
