/*
 * Lists Baidu map search results, one PoiInfo per row, with its name and, after a fixed label, its
 * address.
 */
package com.fenrevel.dce588w.adapter;

import android.support.annotation.Nullable;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrevel.dce588w.R;

import java.util.List;

public class NewMapAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    public NewMapAdapter(@Nullable List<PoiInfo> data) {
        super(R.layout.item_address_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        helper.setText(R.id.item_add_name,item.name);
        // The public fields are read directly, and string concatenation turns a null address into
        // the text "null" after the label.
        helper.setText(R.id.item_add_add,"地址："+item.address);
    }
}
