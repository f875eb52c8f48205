/*
 * Robolectric tests for the app's list adapters. Each test builds an adapter over hand-made beans
 * and lets rows() bind it through a real RecyclerView in a set-up Activity. It then reads the
 * bound rows' TextViews, ball colours or CheckBox state. rebound() binds an already bound row to
 * another position, the way RecyclerView reuses a holder. A test can then check that a bind clears
 * or resets what an earlier bind set.
 */
package com.fenrevel.dce588w.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.bean.CheckBallData;
import com.fenrevel.dce588w.bean.HistoryData;
import com.fenrevel.dce588w.bean.HomeLotteryData;
import com.fenrevel.dce588w.bean.ali.AliLotteryPrizeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /** Binds the adapter through a real RecyclerView laid out at a fixed size; returns its rows. */
    private static List<View> rows(RecyclerView.Adapter<?> adapter) {
        // setup() takes the Activity through create, start and resume, so the RecyclerView gets a
        // live Activity context to inflate row layouts with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        // Without an EXACTLY measure and a layout pass the RecyclerView creates no children and
        // findViewHolderForAdapterPosition returns null; 1080 by 1920 px leaves room for the one
        // to three rows each test binds.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        // Every position must have been laid out: a row with no holder makes the itemView read
        // throw a NullPointerException, which fails the test.
        for (int i = 0; i < adapter.getItemCount(); i++) rows.add(rv.findViewHolderForAdapterPosition(i).itemView);
        return rows;
    }

    /** Row from, bound again to position to, as a recycled row is. */
    @SuppressWarnings("unchecked")
    private static View rebound(RecyclerView.Adapter adapter, int from, int to) {
        View row = rows(adapter).get(from);
        // The row's parent is the RecyclerView made in rows(), so getChildViewHolder finds the
        // holder bound to from; binding it to position to keeps whatever the earlier bind set
        // unless the adapter overwrites it.
        adapter.bindViewHolder(((RecyclerView) row.getParent()).getChildViewHolder(row), to);
        return row;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Ball texts of a history row, each prefixed r or b by its colour. */
    private static String balls(View row) {
        // Each child of this container is one ball TextView; its colour comes from a
        // GradientDrawable background, so a background of any other type fails the cast.
        ViewGroup ll = row.findViewById(R.id.item_his_new_ll);
        int red = row.getResources().getColor(R.color.colorRed);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ll.getChildCount(); i++) {
            TextView ball = (TextView) ll.getChildAt(i);
            int color = ((GradientDrawable) ball.getBackground()).getColor().getDefaultColor();
            // Any colour other than colorRed counts as blue; e.g. red 01, red 02, then blue 04
            // build " r01 r02 b04", and trim drops the leading space.
            sb.append(color == red ? " r" : " b").append(ball.getText());
        }
        return sb.toString().trim();
    }

    private static HomeLotteryData lottery(String code) {
        HomeLotteryData d = new HomeLotteryData();
        d.setExpect("2024001");
        d.setOpenCode(code);
        return d;
    }

    private static HistoryData draw(String number, String refer, String sale) {
        HistoryData d = new HistoryData();
        d.setIssueno("2024002");
        d.setOpendate("2024-01-02");
        d.setNumber(number);
        d.setRefernumber(refer);
        d.setSaleamount(sale);
        return d;
    }

    private static CheckBallData ball(String num) {
        CheckBallData d = new CheckBallData();
        d.setBallRedNum(num);
        d.setBallBlueNum(num);
        return d;
    }

    @Test
    public void homeLotterySplitsRedAndBlueOnPlus() {
        // The first code has a plus, so the part before it fills the red field and the part after
        // it fills the blue field, with commas shown as spaces; the second code has no plus, so
        // all of it is red and blue stays empty.
        HomeLotteryAdapter adapter = new HomeLotteryAdapter(Arrays.asList(lottery("01,02,03+04,05"), lottery("1,2,3")));
        List<View> rows = rows(adapter);
        assertEquals("2024001期", text(rows.get(0), R.id.item_home_num));
        assertEquals("01 02 03", text(rows.get(0), R.id.item_home_red));
        assertEquals("04 05", text(rows.get(0), R.id.item_home_blue));
        assertEquals("1 2 3", text(rows.get(1), R.id.item_home_red));
        assertEquals("", text(rows.get(1), R.id.item_home_blue));
        // Row 0 showed 04 05 in blue; bound again to position 1, it must show empty rather than
        // keep the old text.
        assertEquals("", text(rebound(adapter, 0, 1), R.id.item_home_blue));
    }

    @Test
    public void historyDrawsRedAndBlueBalls() {
        // The second argument is the lottery id; with "11" both colours are drawn, unlike the "12"
        // adapter at the end.
        HistoryAdapter adapter = new HistoryAdapter(Arrays.asList(
                draw("01 02 03", "04 05", "100"), draw("07", "08", "0"), draw("01 02", "", null)), "11");
        List<View> rows = rows(adapter);
        assertEquals("2024002期", text(rows.get(0), R.id.item_his_new_issueno));
        assertEquals("开奖日期：2024-01-02", text(rows.get(0), R.id.item_his_new_open_date));
        assertEquals("r01 r02 r03 b04 b05", balls(rows.get(0)));
        // A non-zero amount gets its label and unit; the rebound below checks that row 0's text is
        // cleared when it is bound to row 2, whose amount is null.
        assertEquals("销售额：100元", text(rows.get(0), R.id.item_his_new_dead_date));
        // one token draws no red ball; a "0" sales amount is not shown
        assertEquals("b08", balls(rows.get(1)));
        assertEquals("", text(rows.get(1), R.id.item_his_new_dead_date));
        // With an empty refer number only the two red balls are drawn and no empty blue ball is
        // added.
        assertEquals("r01 r02", balls(rows.get(2)));
        assertEquals("", text(rebound(adapter, 0, 2), R.id.item_his_new_dead_date));
        // lottery "12" (福彩3D) draws no blue ball
        assertEquals("r01 r02 r03", balls(rows(new HistoryAdapter(Arrays.asList(draw("01 02 03", "04", "")), "12")).get(0)));
    }

    @Test
    public void plainTextAdapters() {
        AliLotteryPrizeData p = new AliLotteryPrizeData();
        p.setPrizename("一等奖");
        p.setRequire("6+1");
        p.setSinglebonus("5000000");
        p.setNum("3");
        // KaiAdapter puts the four prize fields into four TextViews unchanged; joining them with |
        // checks all four in one assertion.
        View kai = rows(new KaiAdapter(Arrays.asList(p))).get(0);
        assertEquals("一等奖|6+1|5000000|3", text(kai, R.id.item_kai_name) + "|" + text(kai, R.id.item_kai_news)
                + "|" + text(kai, R.id.item_kai_price) + "|" + text(kai, R.id.item_kai_num));

        List<View> main = rows(new MainAdapter(Arrays.asList("a", "b")));
        assertEquals("b", text(main.get(1), R.id.item_main_tv));

        PoiInfo poi = new PoiInfo();
        poi.name = "故宫";
        poi.address = "景山前街4号";
        // PoiInfo's fields are public and set directly; the name is shown as is, while the address
        // is shown after a label.
        View map = rows(new NewMapAdapter(Arrays.asList(poi))).get(0);
        assertEquals("故宫", text(map, R.id.item_add_name));
        assertEquals("地址：景山前街4号", text(map, R.id.item_add_add));
    }

    @Test
    public void ballAdaptersWriteTheCheckStateBack() {
        List<CheckBallData> reds = Arrays.asList(ball("01"), ball("02"), ball("03"));
        RedBallAdapter red = new RedBallAdapter(reds);
        // Row 1 holds the box for "02"; the click must write the checked state into both the bean
        // and the adapter's position map.
        CheckBox box = rows(red).get(1).findViewById(R.id.check_check_box);
        assertEquals("02", box.getText().toString());
        box.performClick();
        assertTrue(reds.get(1).isBallCheck());
        assertTrue(red.getMaps().get(1));
        assertFalse(reds.get(0).isBallCheck() || reds.get(2).isBallCheck());
        // a recycled box shows its new row's state
        assertTrue(((CheckBox) rebound(red, 0, 1).findViewById(R.id.check_check_box)).isChecked());
        assertFalse(((CheckBox) rebound(red, 1, 0).findViewById(R.id.check_check_box)).isChecked());
        // A second click on the same box unchecks it, clearing both the bean flag and the map
        // entry.
        box.performClick();
        assertFalse(reds.get(1).isBallCheck() || red.getMaps().get(1));

        List<CheckBallData> blues = Arrays.asList(ball("11"), ball("12"));
        // BlueBallAdapter is checked the same way; ball() set red and blue numbers to the same
        // value, so the box text is "12" either way.
        BlueBallAdapter blueAdapter = new BlueBallAdapter(blues);
        CheckBox blue = rows(blueAdapter).get(1).findViewById(R.id.check_check_box);
        assertEquals("12", blue.getText().toString());
        blue.performClick();
        assertTrue(blues.get(1).isBallCheck());
        assertFalse(blues.get(0).isBallCheck());
        assertTrue(((CheckBox) rebound(blueAdapter, 0, 1).findViewById(R.id.check_check_box)).isChecked());
        assertFalse(((CheckBox) rebound(blueAdapter, 1, 0).findViewById(R.id.check_check_box)).isChecked());
    }
}
