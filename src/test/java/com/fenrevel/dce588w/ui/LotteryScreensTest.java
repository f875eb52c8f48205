/*
 * Checks the draw-result screen and the lottery news list, both built straight from intents under
 * Robolectric, with replies served through Web. setUp resets Web and maps each lottery key plus
 * the news and base keys to test URLs with Web.urls; each test registers bodies under those URLs
 * before building an activity. GetItActivity keeps one fragment per lottery in a ViewPager. tab
 * switches to a page and lays out its RecyclerView at a fixed size so its child views exist to
 * inspect. NewsListActivity takes a CAITYPE extra of 0, 1 or 2 that picks the lottery whose news
 * block it lists and the title it shows.
 */
package com.fenrevel.dce588w.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.Web;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 中奖查询 (GetItActivity) and the lottery news list (NewsListActivity), both started by an intent. */
@RunWith(RobolectricTestRunner.class)
public class LotteryScreensTest {

    @Before
    public void setUp() throws Exception {
        Web.reset();
        // Arguments alternate key and URL.
        Web.urls("ssq", "https://lot.test/ssq.json", "dlt", "https://lot.test/dlt.json",
                "fc3d", "https://lot.test/fc3d.json", "sinews", "https://lot.test/news",
                "baseurl", "https://lot.test");
    }

    /**
     * Reply with a status and exactly one result; only issue, numbers and blue numbers vary, while
     * the open date and sales amount are fixed and read back as the 开奖日期 and 销售额 lines.
     */
    private static String draws(String status, String issue, String number, String blue) {
        return "{\"status\":\"" + status + "\",\"result\":[{\"issueno\":\"" + issue + "\",\"opendate\":\"2023-01-03\","
                + "\"number\":\"" + number + "\",\"refernumber\":\"" + blue + "\",\"saleamount\":\"3000\"}]}";
    }

    /** The RecyclerView of tab i, laid out. */
    private static RecyclerView tab(GetItActivity a, int i) {
        ((ViewPager) a.findViewById(R.id.get_it_vp)).setCurrentItem(i);
        // Reads the activity's fragments list directly; a fragment's view exists only after setup
        // has run.
        RecyclerView r = a.fragments.get(i).getView().findViewById(R.id.base_app_recycler);
        // Without measure and layout the RecyclerView creates no children even when its adapter
        // holds items, and getChildCount would stay 0.
        r.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 480, 800);
        return r;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void getItListsEachLotterysDraws() throws Exception {
        Web.page("lot.test/ssq.json", draws("0", "2023001", "01 02 03 04 05 06", "07"));
        Web.page("lot.test/dlt.json", draws("0", "23001", "01 02 03 04 05", "06 07"));
        Web.page("lot.test/fc3d.json", draws("0", "2023003", "1 2 3", "9"));
        // A plain intent is enough; this screen needs no extras.
        GetItActivity a = Robolectric.buildActivity(GetItActivity.class, new Intent()).setup().get();
        assertEquals("中奖查询", text(a.getWindow().getDecorView(), R.id.base_title_view));
        // tab index, issue shown, balls: 6 red + 1 blue, 5 red + 2 blue, 3 red and no blue for 福彩3D
        Object[][] expect = {{0, "2023001期", 7}, {1, "23001期", 7}, {2, "2023003期", 3}};
        for (Object[] e : expect) {
            int i = (Integer) e[0];
            // tab() lays out again on every poll, so rows fetched asynchronously show up as
            // children.
            Web.waitFor(() -> tab(a, i).getChildCount() == 1);
            View row = tab(a, i).getChildAt(0);
            // The issue is shown with a 期 suffix.
            assertEquals(e[1], text(row, R.id.item_his_new_issueno));
            assertEquals("开奖日期：2023-01-03", text(row, R.id.item_his_new_open_date));
            assertEquals("销售额：3000元", text(row, R.id.item_his_new_dead_date));
            assertEquals(e[2], ((ViewGroup) row.findViewById(R.id.item_his_new_ll)).getChildCount());
        }
    }

    @Test
    public void getItListsNothingWhenStatusIsNot0() throws Exception {
        // A non-zero status must list nothing; 福彩3D has no page registered in this test.
        Web.page("lot.test/ssq.json", draws("1", "2023001", "01 02 03 04 05 06", "07"));
        Web.page("lot.test/dlt.json", draws("0", "23001", "01 02 03 04 05", "06 07"));
        GetItActivity a = Robolectric.buildActivity(GetItActivity.class, new Intent()).setup().get();
        Web.waitFor(() -> tab(a, 1).getAdapter().getItemCount() == 1); // both read by now
        // Lets outstanding work finish so an empty list means the reply was rejected, not still
        // pending.
        Web.settle();
        assertEquals(0, tab(a, 0).getAdapter().getItemCount());
    }

    @Test
    public void newsListShowsItsLotterysHeadlinesAndOpensOne() throws Exception {
        // One div per lottery id, li_ plus the id, each holding one link to its article with an h4
        // headline and a p source.
        StringBuilder page = new StringBuilder("<html><body>");
        for (String id : new String[]{"ssq", "dlt", "fc3d"}) {
            page.append("<div id=li_").append(id).append("><ul><a href=\"/n/").append(id)
                    .append(".html\"><div class=ri_zx><h4>").append(id).append(" 头条</h4><p>")
                    .append(id).append("网</p></div></a></ul></div>");
        }
        Web.page("lot.test/news", page + "</body></html>");
        Web.page("lot.test/n/dlt.html", "<div class=l-topic><h1>大乐透开奖</h1></div>");
        // Indexed by CAITYPE: expected title, then the id whose block is listed.
        String[][] expect = {{"双色球", "ssq"}, {"大乐透", "dlt"}, {"福彩3D", "fc3d"}};
        for (int type = 0; type < 3; type++) {
            NewsListActivity a = Robolectric.buildActivity(NewsListActivity.class,
                    new Intent().putExtra("CAITYPE", type)).setup().get();
            assertEquals(expect[type][0], text(a.getWindow().getDecorView(), R.id.base_title_view));
            RecyclerView r = a.findViewById(R.id.base_recycler);
            Web.waitFor(() -> r.getAdapter().getItemCount() > 0);
            r.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            r.layout(0, 0, 480, 800);
            // One child means only the chosen lottery's block was read.
            assertEquals(1, r.getChildCount());
            View row = r.getChildAt(0);
            assertEquals(expect[type][1] + " 头条", text(row, R.id.i_news_list_title));
            // The source is shown with a 来源： prefix.
            assertEquals("来源：" + expect[type][1] + "网", text(row, R.id.i_news_list_info));
            // Only the 大乐透 article is registered, so only type 1 is opened.
            if (type != 1) continue;
            row.performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(NewDetailActivity.class.getName(), next.getComponent().getClassName());
            NewDetailActivity d = Robolectric.buildActivity(NewDetailActivity.class, next).setup().get();
            Web.waitFor(() -> "大乐透开奖".equals(text(d.getWindow().getDecorView(), R.id.news_detail_title)));
        }
        // a headline without its h4 is still listed; a refresh onto an empty page finishes with no rows
        Web.page("lot.test/news", "<div id=li_ssq><ul><a href=/n/x.html><div class=ri_zx><p>无题</p></div></a></ul></div>");
        // CAITYPE 0 reads the li_ssq block, which is the only one on the new page.
        NewsListActivity a = Robolectric.buildActivity(NewsListActivity.class, new Intent().putExtra("CAITYPE", 0)).setup().get();
        Web.waitFor(() -> ((RecyclerView) a.findViewById(R.id.base_recycler)).getAdapter().getItemCount() == 1);
        Web.refreshEmpty(a, "lot.test/news", 1, 0);
    }
}
