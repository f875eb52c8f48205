/*
 * Pull-to-refresh header built in code: a 20 dp spinner beside a grey label. The label text and
 * the spinner's visibility follow the refresh layout's callbacks, from pulling through refreshing
 * to finish and reset.
 */
package com.zz.sml.baselibrary.weight.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.zz.sml.baselibrary.util.DensityUtil;

/**
 * 下拉刷新头部：进度圈 + 提示文字
 */
public class MyHeader extends LinearLayout implements IHeaderView {

    private final ProgressBar progressBar;
    private final TextView textView;

    public MyHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int size = DensityUtil.dp2px(context, 20);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtil.dp2px(context, 8);
        addView(textView, lp);
        // Starts in the idle state, so the spinner is hidden before any pull.
        reset();
    }

    @Override
    public View getView() {
        // Returns itself, so this layout is the view the refresh layout shows.
        return this;
    }

    @Override
    public void onPullingDown(float fraction) {
        // The label flips at fraction 1: e.g. 0.8 asks to keep pulling, while 1.2 asks to release.
        textView.setText(fraction >= 1 ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void startAnim() {
        progressBar.setVisibility(VISIBLE);
        textView.setText("正在刷新...");
    }

    @Override
    public void onFinish() {
        progressBar.setVisibility(GONE);
        textView.setText("刷新完成");
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        textView.setText("下拉刷新");
    }
}
