/*
 * Robolectric tests of four app classes. They cover the setting bottom dialog's row count and
 * clicks, fastjson parsing of the lottery base bean, the home toolbar's modes and back-arrow
 * styles, and which drags the vertical scroll view intercepts.
 */
package com.fenrevel.dce588w;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.fenrevel.dce588w.bean.HistoryData;
import com.fenrevel.dce588w.bean.ali.AliLotteryBaseBean;
import com.fenrevel.dce588w.dialog.SettingBottomDialog;
import com.zz.sml.baselibrary.weight.HomeToolbar;
import com.zz.sml.baselibrary.weight.VerticalScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private SettingBottomDialog dialog(int index, StringBuilder clicks) {
        // The anonymous subclass records each row's click as its digit; the third and fourth
        // labels are empty strings.
        SettingBottomDialog d = new SettingBottomDialog(activity, activity, index, Arrays.asList("一", "二", "", "")) {
            public void click1() { clicks.append(1); }
            public void click2() { clicks.append(2); }
            public void click3() { clicks.append(3); }
            public void click4() { clicks.append(4); }
        };
        d.show();
        return d;
    }

    @Test
    public void settingDialogHidesRowsThreeAndFourForTwoRows() {
        StringBuilder clicks = new StringBuilder();
        SettingBottomDialog two = dialog(2, clicks);
        assertEquals("二", ((TextView) two.findViewById(R.id.dialog_item2)).getText().toString());
        assertEquals(View.VISIBLE, two.findViewById(R.id.dialog_item2).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.dialog_item3).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.dialog_item4).getVisibility());
        // Clicking row two records 2 and dismisses the dialog.
        two.findViewById(R.id.dialog_item2).performClick();
        assertEquals("2", clicks.toString());
        assertFalse(two.isShowing());

        // Shares the same builder, so after row four the record reads 24.
        SettingBottomDialog four = dialog(4, clicks);
        assertEquals(View.VISIBLE, four.findViewById(R.id.dialog_item4).getVisibility());
        four.findViewById(R.id.dialog_item4).performClick();
        assertEquals("24", clicks.toString());
    }

    private static AliLotteryBaseBean<List<HistoryData>> parse(String json) {
        // The anonymous TypeReference keeps the List<HistoryData> type argument, and
        // SupportNonPublicField lets fastjson write non-public fields.
        return JSON.parseObject(json, new TypeReference<AliLotteryBaseBean<List<HistoryData>>>() {}, Feature.SupportNonPublicField);
    }

    @Test
    public void aliLotteryStatusDecidesIsOk() {
        AliLotteryBaseBean<List<HistoryData>> ok = parse("{\"status\":\"0\",\"result\":[{\"issueno\":\"2024001\"}]}");
        assertTrue(ok.isOk());
        assertEquals("2024001", ok.getData().get(0).getIssueno());
        AliLotteryBaseBean<List<HistoryData>> bad = parse("{\"status\":\"201\",\"result\":[]}");
        // The status string 201 becomes code 201, and isOk is false for it.
        assertEquals(201, bad.getCode());
        assertFalse(bad.isOk());
        try {
            // A missing status makes isOk throw NumberFormatException.
            parse("{\"result\":[]}").isOk();
            fail("a missing status must throw");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void homeToolbarModesAndBackStyles() {
        // Wrapped in AppTheme so the toolbar inflates with the app's theme attributes.
        HomeToolbar bar = new HomeToolbar(new android.view.ContextThemeWrapper(activity, R.style.AppTheme));
        View middle = bar.findViewById(R.id.txt_middle_title), icons = bar.findViewById(R.id.ll_end_icons);
        TextView start = bar.getmTextStartTitle();
        // true shows the start title and the end icons and hides the middle title; false does the
        // reverse.
        bar.setModelType(true);
        assertEquals(View.GONE, middle.getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.VISIBLE, icons.getVisibility());
        bar.setModelType(false);
        assertEquals(View.VISIBLE, middle.getVisibility());
        assertEquals(View.GONE, start.getVisibility());
        assertEquals(View.GONE, icons.getVisibility());

        bar.setModelType(true);
        // The white style sets the middle title, keeps the start view for the back arrow, hides
        // the icons and uses the grey arrow.
        bar.setUsefulStyleWhite("游记");
        assertEquals("游记", ((TextView) middle).getText().toString());
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, icons.getVisibility());
        assertBack(start, R.drawable.fanhui_grey);
        // The dark style turns the title white and switches to the white arrow.
        bar.setUsefulStyleDark("攻略");
        assertEquals(Color.WHITE, ((TextView) middle).getCurrentTextColor());
        assertBack(start, R.drawable.fanhui_white);
    }

    private void assertBack(TextView start, int res) {
        Drawable left = start.getCompoundDrawables()[0];
        // getDrawable returns a new object on each call, so identity is checked on the shared
        // constant state; a positive width shows the drawable was given bounds.
        assertSame(activity.getResources().getDrawable(res).getConstantState(), left.getConstantState());
        assertTrue(left.getBounds().width() > 0);
    }

    private static MotionEvent event(int action, float x, float y) {
        // The arguments are down time, event time, action, x, y and meta state.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void verticalScrollViewLeavesHorizontalDragsToItsChild() {
        VerticalScrollView scroll = new VerticalScrollView(activity);
        View child = new View(activity);
        // A 2000 px child in a 500 px box leaves content to scroll.
        child.setMinimumHeight(2000);
        scroll.addView(child);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 500, 500);
        // The down is not intercepted.
        assertFalse(scroll.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100)));
        // Moving 200 right and 60 down is mostly horizontal, so the child keeps the drag.
        assertFalse(scroll.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 300, 160)));
        // A fresh down resets the start point for the next drag.
        scroll.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        // Moving 20 right and 200 down is vertical, so the scroll view takes the drag.
        assertTrue(scroll.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 120, 300)));
    }
}
