/*
 * Binds a list of MaGongData items to rows of the item_ma_gong_view layout, filling a title, a
 * user and one picture in each row.
 */
package com.fenrevel.dce588w.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.img.ImgManager;
import com.fenrevel.dce588w.ma.MaGongData;

import java.util.List;

/**
 * One travel note per row: title, user and picture.
 */
public class MaGongAdapter extends BaseQuickAdapter<MaGongData, BaseViewHolder> {

    public MaGongAdapter(@Nullable List<MaGongData> data) {
        // A null list is passed on to BaseQuickAdapter as is; rows appear only once data is set on
        // the adapter.
        super(R.layout.item_ma_gong_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaGongData item) {
        helper.setText(R.id.item_ma_gong_title, item.getTitle());
        helper.setText(R.id.item_ma_gong_user, item.getUser());
        // The picture loads asynchronously through Glide, so a recycled row can show its earlier
        // image until the new one arrives.
        ImgManager.glideLoader(mContext, item.getImgUrl(), helper.getView(R.id.item_ma_gong_img));
    }
}
