/*
 * Shows one group of places in a two-column grid, each cell holding an image and a title. The
 * group arrives as a Serializable argument set by getInstance and is read back in firstLoad. A tap
 * on a cell starts ItemDetailActivity with three of that place's fields as extras.
 */
package com.fenrevel.dce588w.recommend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.img.ImgManager;
import com.fenrevel.dce588w.ma.MaHomeData;
import com.fenrevel.dce588w.ma.MaHomeOneData;
import com.fenrevel.dce588w.recommend.ui.ItemDetailActivity;
import com.zz.sml.baselibrary.base.BaseFragment;

import java.util.List;

/**
 * One tab page of RecommendFragment: the places of one group (image + title) in two columns; a tap
 * opens ItemDetailActivity.
 */
public class ReCommendItemOneFragment extends BaseFragment {

    /**
     * Bundle key that getInstance writes and firstLoad reads.
     */
    private static final String DATA = "MA_HOME_ONE_DATA";

    /**
     * The only way to supply the data: a fragment made with the bare constructor has no arguments,
     * and firstLoad would fail on them.
     */
    public static ReCommendItemOneFragment getInstance(MaHomeOneData data) {
        ReCommendItemOneFragment fragment = new ReCommendItemOneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, data);
        // Data kept in arguments comes back when the system recreates the fragment, unlike data
        // kept in a field.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.base_recycler;
    }

    @Override
    protected void firstLoad() {
        // The same list backs both the grid and the click handler, so a position taken from a
        // click indexes the item shown there.
        final List<MaHomeData> lists = ((MaHomeOneData) getArguments().getSerializable(DATA)).getMaHomeDatas();
        // An inline adapter, used only here, that binds the title text and loads the image with
        // Glide.
        BaseQuickAdapter<MaHomeData, BaseViewHolder> adapter = new BaseQuickAdapter<MaHomeData, BaseViewHolder>(R.layout.item_recommend_view, lists) {
            @Override
            protected void convert(BaseViewHolder helper, MaHomeData item) {
                helper.setText(R.id.item_re_title, item.getTitle());
                ImgManager.glideLoader(mContext, item.getImgUrl(), helper.getView(R.id.item_re_img));
            }
        };
        // position is the adapter position of the tapped cell; the lambda's first parameter, the
        // adapter, is not used.
        adapter.setOnItemClickListener((a, view, position) -> {
            MaHomeData data = lists.get(position);
            Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
            // The place's jUrl, areaId and imgUrl go out as three separate string extras under
            // ItemDetailActivity's keys.
            intent.putExtra(ItemDetailActivity.ITEM_DETAIL, data.getjUrl());
            intent.putExtra(ItemDetailActivity.ITEM_DETAIL_ID, data.getAreaId());
            intent.putExtra(ItemDetailActivity.ITEM_DETAIL_ICON, data.getImgUrl());
            startActivity(intent);
        });
        RecyclerView recyclerView = findViewById(R.id.base_app_recycler);
        // Two columns; items fill each row left to right.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void widgetClick(View v) {
    }
}
