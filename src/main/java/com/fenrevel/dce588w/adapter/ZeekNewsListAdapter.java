/*
 * Shows one ZeekHomeListData per row with its title, author and number, plus two images that
 * ImgManager loads from URLs: the item's background into the background view and the author icon
 * into the icon view.
 */
package com.fenrevel.dce588w.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.img.ImgManager;
import com.fenrevel.dce588w.zeek.ZeekHomeListData;

import java.util.List;

public class ZeekNewsListAdapter extends BaseQuickAdapter<ZeekHomeListData, BaseViewHolder> {

    public ZeekNewsListAdapter(@Nullable List<ZeekHomeListData> data) {
        super(R.layout.zeek_item_news_list_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZeekHomeListData item) {
        helper.setText(R.id.zeek_new_list_title,item.getTitle());
        helper.setText(R.id.zeek_new_list_author,item.getAuther());
        helper.setText(R.id.zeek_new_list_num,item.getNumber());
        ImgManager.glideLoader(mContext,item.getBacckgroundUrl(),helper.getView(R.id.zeek_new_list_bg));
        // Both images are requested on every bind, so reused rows get this item's URLs.
        ImgManager.glideLoader(mContext,item.getAuIcon(),helper.getView(R.id.zeek_new_list_icon));
    }
}
