/*
 * Abstract bottom-sheet style dialog with up to four text options and a dismiss row, where
 * subclasses supply what each option does through click1 to click4. The constructor stores the
 * hosting activity, a mode index and the option labels. onCreate inflates the layout, fills the
 * labels, wires every row to this dialog's onClick and sizes the window. Tapping an option runs
 * its callback and then cancels the dialog, while tapping outside or the dismiss row only cancels
 * it.
 */
package com.fenrevel.dce588w.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenrevel.dce588w.R;

import java.util.List;

public abstract class SettingBottomDialog extends Dialog implements View.OnClickListener {
    private int index;
    private Activity activity;
    private TextView tv_item1, tv_item2, tv_item3, tv_item4, tv_dismiss;
    private List<String> strs;


    /**
     * strs needs at least four entries even when index is 2, because onCreate reads positions 0 to
     * 3 unconditionally and fewer throws IndexOutOfBoundsException; activity is used only to read
     * screen metrics.
     */
    public SettingBottomDialog(@NonNull Context context, Activity activity, int index, List<String> strs) {
        super(context, R.style.MyDialogTheme);
        this.activity = activity;
        this.index = index;
        this.strs = strs;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting);
        tv_item1 = findViewById(R.id.dialog_item1);
        tv_item2 = findViewById(R.id.dialog_item2);
        tv_item3 = findViewById(R.id.dialog_item3);
        tv_item4 = findViewById(R.id.dialog_item4);
        tv_dismiss = findViewById(R.id.dialog_dismiss);
        // A null or empty label is turned into an empty string before it reaches setText.
        tv_item1.setText(TextUtils.isEmpty(strs.get(0)) ? "" : strs.get(0));
        tv_item2.setText(TextUtils.isEmpty(strs.get(1)) ? "" : strs.get(1));
        tv_item3.setText(TextUtils.isEmpty(strs.get(2)) ? "" : strs.get(2));
        tv_item4.setText(TextUtils.isEmpty(strs.get(3)) ? "" : strs.get(3));
        tv_item1.setOnClickListener(this);
        tv_item2.setOnClickListener(this);
        tv_item3.setOnClickListener(this);
        tv_item4.setOnClickListener(this);
        tv_dismiss.setOnClickListener(this);
        // index为2时只显示两个item，隐藏后两个
        if (index == 2) {
            tv_item3.setVisibility(View.GONE);
            tv_item4.setVisibility(View.GONE);
        }
        setViewLocation();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Stretches the window to full width with its height wrapping its content, and sets its y
     * offset to the screen height read from the activity's default display.
     */
    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;


        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.x = 0;//设置x坐标
        layoutParams.y = screenHeight;//设置y坐标

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置窗口高度为包含内容的高度
        this.onWindowAttributesChanged(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // Each option calls its subclass callback before cancel(), so the callback runs while the
        // dialog is still showing; ids other than the five rows fall to default and do nothing.
        switch (view.getId()) {
            case R.id.dialog_item1:
                click1();
                cancel();
                break;
            case R.id.dialog_item2:
                click2();
                cancel();
                break;
            case R.id.dialog_item3:
                click3();
                cancel();
                break;
            case R.id.dialog_item4:
                click4();
                cancel();
                break;
            case R.id.dialog_dismiss:
                cancel();
                break;
            default:
                break;
        }
    }

    /**
     * All four callbacks must be implemented even when index 2 hides items 3 and 4, which then
     * cannot be tapped.
     */
    public abstract void click1();

    public abstract void click2();

    public abstract void click3();

    public abstract void click4();
}
