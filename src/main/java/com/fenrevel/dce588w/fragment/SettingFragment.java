/*
 * Settings screen with tappable rows for voice choice, push notifications and cache clearing.
 * Clicks reach widgetClick, which switches on the view id. The voice and push rows open
 * SettingBottomDialog subclasses whose click1 to click4 apply the choice and show a toast. Cache
 * clearing runs at once. A Timer then posts message 6 after two seconds, and the handler shows a
 * toast and re-reads the cache size into the row's label.
 */
package com.fenrevel.dce588w.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.dialog.SettingBottomDialog;
import com.fenrevel.dce588w.util.APKVersionCodeUtils;
import com.fenrevel.dce588w.util.CleanMessageUtil;
import com.fenrevel.dce588w.util.SharedPreferencesHelper;
import com.zz.sml.baselibrary.base.BaseFragment;
import com.zz.sml.baselibrary.weight.BaseToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SettingFragment extends BaseFragment {

    private TextView tv_del;

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void firstLoad() {
        initView();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_setting;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            //语音包
            case R.id.setting_speak:
                // Each choice writes two keys into the "SETTING" preferences together: SPEAK holds
                // indexes "0" to "3" in list order, and SPEAKOFF holds a letter code. Picking the
                // third entry stores "2" and "Y".
                final SharedPreferencesHelper helper = new SharedPreferencesHelper(getActivity(), "SETTING");

                List<String> list = new ArrayList<>();
                list.add("普通女声");
                list.add("普通男声");
                list.add("情感儿童声<度丫丫>");
                list.add("情感男声");
                SettingBottomDialog speakDialog = new SettingBottomDialog(getContext(), getActivity(), 4, list) {

                    @Override
                    public void click1() {
                        helper.put("SPEAK", "0");
                        helper.put("SPEAKOFF", "F");
                        BaseToast.showToast(SettingFragment.this.getActivity(), "设置成功");
                    }

                    @Override
                    public void click2() {
                        helper.put("SPEAK", "1");
                        helper.put("SPEAKOFF", "M");
                        BaseToast.showToast(SettingFragment.this.getActivity(), "设置成功");
                    }

                    @Override
                    public void click3() {
                        helper.put("SPEAK", "2");
                        helper.put("SPEAKOFF", "Y");
                        BaseToast.showToast(SettingFragment.this.getActivity(), "设置成功");
                    }

                    @Override
                    public void click4() {
                        helper.put("SPEAK", "3");
                        helper.put("SPEAKOFF", "X");
                        BaseToast.showToast(SettingFragment.this.getActivity(), "设置成功");
                    }
                };
                speakDialog.show();
                break;

            //通知推送
            case R.id.setting_push:
                List<String> list2 = new ArrayList<>();
                list2.add("接收推送");
                list2.add("不接收推送");
                // The two empty entries fill out the list to four; click3 and click4 in this
                // dialog do nothing.
                list2.add("");
                list2.add("");
                SettingBottomDialog pushDialog = new SettingBottomDialog(getContext(), getActivity(), 2, list2) {

                    @Override
                    public void click1() {
                        // Both push calls go through the application context rather than the
                        // fragment's context.
                        JPushInterface.resumePush(getContext().getApplicationContext());
                        BaseToast.showToast(SettingFragment.this.getActivity(), "设置成功");
                    }

                    @Override
                    public void click2() {
                        JPushInterface.stopPush(getContext().getApplicationContext());
                        BaseToast.showToast(SettingFragment.this.getActivity(), "设置成功");
                    }

                    @Override
                    public void click3() {

                    }

                    @Override
                    public void click4() {

                    }
                };
                pushDialog.show();
                break;

            //清理缓存
            case R.id.setting_del:
                setDel();
                break;
        }
    }

    private void initView() {
        TextView setting_speak = findViewById(R.id.setting_speak);
        TextView setting_push = findViewById(R.id.setting_push);
        tv_del = findViewById(R.id.setting_del);
        TextView setting_about = findViewById(R.id.setting_about);
        try {
            // getTotalCacheSize is declared to throw; on failure the label keeps the text from the
            // layout.
            tv_del.setText("清理缓存(当前共" + CleanMessageUtil.getTotalCacheSize(getActivity()) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The about row only shows the version name and gets no click listener, so widgetClick
        // never sees it.
        setting_about.setText(APKVersionCodeUtils.getVerName(getActivity()));

        setting_speak.setOnClickListener(this);
        setting_push.setOnClickListener(this);
        tv_del.setOnClickListener(this);
    }

    private void setDel() {
        //清理缓存
        CleanMessageUtil.clearAllCache(getContext());

        //处理延时
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own thread, so the toast and label update
                // are passed to handler instead of being done here.
                handler.sendEmptyMessage(6);
            }
        };
        Timer timer = new Timer();
        // The delay is 2000 ms, so the "cleaned" toast and new size appear two seconds after the
        // tap.
        timer.schedule(timerTask, 2000);
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 6){
                BaseToast.showToast(getActivity(),"清理成功");
                try {
                    // Re-reads the size after clearing, so the label shows what is left.
                    tv_del.setText("清理缓存(当前共" + CleanMessageUtil.getTotalCacheSize(getActivity()) + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
