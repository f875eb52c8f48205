/*
 * Lists ZeekAddressData items by name only, one per row in item_zeek_address_view, and holds no
 * click handling or other state.
 */
package com.fenrevel.dce588w.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.zeek.ZeekAddressData;

import java.util.List;

public class ZeekAddressAdapter extends BaseQuickAdapter<ZeekAddressData, BaseViewHolder> {

    public ZeekAddressAdapter(@Nullable List<ZeekAddressData> data) {
        // The list may be null and is passed straight to BaseQuickAdapter.
        super(R.layout.item_zeek_address_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZeekAddressData item) {
        helper.setText(R.id.item_zeek_add_name,item.getName());
    }
}
