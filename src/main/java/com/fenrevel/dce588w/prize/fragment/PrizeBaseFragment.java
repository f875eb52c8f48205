/*
 * Shows one lottery's past draws in a list. firstLoad builds the adapter, reads a stored address
 * from the URLDATA preferences under key, and starts a worker thread. The worker downloads the
 * JSON with Jsoup, parses it with fastjson, and posts the list of HistoryData to the handler. The
 * handler then replaces the adapter's data on the thread it is bound to. The adapter must exist
 * before the worker can post, which firstLoad ensures by building it first.
 */
package com.fenrevel.dce588w.prize.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.adapter.HistoryAdapter;
import com.fenrevel.dce588w.bean.HistoryData;
import com.fenrevel.dce588w.bean.ali.AliLotteryBaseBean;
import com.fenrevel.dce588w.util.SharedPreferencesHelper;
import com.zz.sml.baselibrary.base.BaseFragment;

import java.util.List;

import org.jsoup.Jsoup;

/**
 * One lottery's past draws: JSON read from the URLDATA address under key, shown by HistoryAdapter
 * with cId.
 */
public abstract class PrizeBaseFragment extends BaseFragment {

    /**
     * Preference key under URLDATA that holds this lottery's address.
     */
    private final String key;
    /**
     * Passed to HistoryAdapter with every row set.
     */
    private final String cId;
    private HistoryAdapter adapter;

    /**
     * A Handler built with no arguments is bound to the looper of the thread that constructs the
     * fragment, so setNewData runs there, not on the worker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is ever sent; any other message is ignored.
            if (msg.what == 1) adapter.setNewData((List<HistoryData>) msg.obj);
        }
    };

    /**
     * Package-private, so subclasses must live in this package and supply the key and the id.
     */
    PrizeBaseFragment(String key, String cId) {
        this.key = key;
        this.cId = cId;
    }

    @Override
    protected int setContentView() {
        return R.layout.base_recycler;
    }

    @Override
    protected void firstLoad() {
        // Built before the worker starts, so the handler never sees a null adapter.
        adapter = new HistoryAdapter(null, cId);
        RecyclerView recyclerView = findViewById(R.id.base_app_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // With no stored address the default is "", and Jsoup then throws inside load, which
        // leaves the list empty.
        String url = (String) new SharedPreferencesHelper(getActivity(), "URLDATA").getSharedPreference(key, "");
        // The download and the parsing run off the main thread.
        new Thread(() -> load(url)).start();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void widgetClick(View v) {
    }

    /** Worker thread. The bean's fields are private without setters, hence SupportNonPublicField. */
    private void load(String url) {
        try {
            // ignoreContentType lets Jsoup accept a JSON response, which it would otherwise refuse
            // as not HTML.
            String body = Jsoup.connect(url).ignoreContentType(true).execute().body();
            AliLotteryBaseBean<List<HistoryData>> bean = JSON.parseObject(body,
                    new TypeReference<AliLotteryBaseBean<List<HistoryData>>>() {}, Feature.SupportNonPublicField);
            // isOk throws on a missing status; any status but "0" lists nothing.
            if (bean.isOk() && bean.getData() != null) handler.obtainMessage(1, bean.getData()).sendToTarget();
        } catch (Exception e) {
            // A failure is only logged; nothing is posted, so the list keeps whatever it showed
            // before.
            e.printStackTrace();
        }
    }
}
