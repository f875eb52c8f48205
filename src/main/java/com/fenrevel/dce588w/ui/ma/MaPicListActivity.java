/*
 * Shows every picture found on one web page, one picture per row. initView builds an adapter with
 * no data. loadData reads the page address from the PIC_DETAIL extra and parses the page on a
 * worker thread. The worker collects image addresses and posts them to the handler, which sets
 * them on the adapter. The adapter must exist before loadData's worker posts its result.
 */
package com.fenrevel.dce588w.ui.ma;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrevel.dce588w.BaseAppActivity;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.img.ImgManager;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * 图片: every picture of the page in the PIC_DETAIL extra, one per row.
 */
public class MaPicListActivity extends BaseAppActivity {

    /**
     * Created in initView with no data and filled once, by the handler.
     */
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    /**
     * Bound to the looper of the thread that builds the activity, so the list is updated there
     * rather than on the worker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) adapter.setNewData((List<String>) msg.obj);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_recycler);
    }

    @Override
    public void initView() {
        // Each row only loads its address into one ImageView with Glide.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pic_view, null) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImgManager.glideLoader(mContext, item, helper.getView(R.id.item_pic_img));
            }
        };
        RecyclerView recyclerView = findViewById(R.id.base_app_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Null when the extra is absent; Jsoup then throws in parseHtml, and an empty list is
        // shown.
        String url = getIntent().getStringExtra("PIC_DETAIL");
        // Fetching and parsing the page run off the main thread.
        new Thread(() -> parseHtml(url)).start();
    }

    @Override
    public void initTitleView() {
        setTitleText("图片");
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int rightShowType() {
        return 0;
    }

    /** Runs on the worker thread; a lazy-loaded img keeps its real address in data-original. */
    private void parseHtml(String pUrl) {
        // Built on the worker and handed to the handler whole; the worker does not touch it after
        // posting.
        List<String> list = new ArrayList<>();
        try {
            // Every img element on the page is taken, in document order.
            for (Element img : Jsoup.connect(pUrl).get().select("img")) {
                // The abs: prefix resolves the attribute against the page address, so a relative
                // value such as img/1.jpg becomes a full address; it gives "" when it cannot be
                // resolved.
                String src = img.attr("abs:" + (img.hasAttr("data-original") ? "data-original" : "src"));
                // Images with no usable address are skipped rather than given an empty row.
                if (!TextUtils.isEmpty(src)) list.add(src);
            }
        } catch (Exception e) {
            // A missing address or a failed read lists nothing.
            e.printStackTrace();
        }
        // Posted even after a failure, so the screen always gets a list, possibly empty, once the
        // worker ends.
        handler.obtainMessage(1, list).sendToTarget();
    }
}
