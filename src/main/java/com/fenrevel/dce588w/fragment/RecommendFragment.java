/*
 * Fetches the "/mdd/" page under Constant.MAFENGWO_URL on a background thread and scrapes it with
 * Jsoup. The results fill a header banner and three tab-and-pager pairs. parseHtml never touches
 * views itself: it posts each parsed piece to the handler as a Message whose what code picks the
 * target (0x1001 banner; 0x1002, 0x1003 and 0x1004 the first, second and third pagers). Titles for
 * the first pager travel through the shared one_titles field, which parseHtml fills before posting
 * 0x1002. The other two pagers use fixed titles built inside the handler. The handler writes into
 * the views that firstLoad binds.
 */
package com.fenrevel.dce588w.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.constant.Constant;
import com.fenrevel.dce588w.img.ImgManager;
import com.fenrevel.dce588w.ma.MaHomeData;
import com.fenrevel.dce588w.ma.MaHomeOneData;
import com.fenrevel.dce588w.recommend.TabViewRePagerAdapter;
import com.fenrevel.dce588w.recommend.fragment.ReCommendItemOneFragment;
import com.fenrevel.dce588w.ui.ma.MaNewDetailActivity;
import com.zz.sml.baselibrary.base.BaseFragment;
import com.zz.sml.baselibrary.weight.CustomViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RecommendFragment extends BaseFragment {

    private ImageView iv_head_bg;
    private TextView tv_head_title;
    private XTabLayout one_tab;
    private CustomViewPager one_pager;
    private XTabLayout two_tab;
    private CustomViewPager two_pager;
    private XTabLayout three_tab;
    private CustomViewPager three_pager;
    /**
     * Tab titles for the first pager. parseHtml appends to this list on the worker thread, and the
     * adapter built for 0x1002 reads it.
     */
    private List<String> one_titles;
    /**
     * Reassigned by each of the three pager messages, so it refers to whichever pager was set up
     * last.
     */
    private TabViewRePagerAdapter adapter;

    @Override
    protected void lazyLoad() {
        // Each call starts a new background fetch and parse of the page.
        initData();
    }

    @Override
    protected void firstLoad() {
        iv_head_bg = findViewById(R.id.re_head_bg);
        tv_head_title = findViewById(R.id.re_head_title);
        one_tab = findViewById(R.id.re_one_x_tab);
        one_pager = findViewById(R.id.re_one_x_pager);
        two_tab = findViewById(R.id.re_two_x_tab);
        two_pager = findViewById(R.id.re_two_x_pager);
        three_tab = findViewById(R.id.re_three_x_tab);
        three_pager = findViewById(R.id.re_three_x_pager);
        one_titles = new ArrayList<>();

        one_pager.setScanScroll(true);
        two_pager.setScanScroll(true);
        three_pager.setScanScroll(true);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void widgetClick(View v) {

    }

    private void initData() {
        // Jsoup does blocking network I/O, so the parse runs on its own thread and hands
        // everything back through handler.
        new Thread(() -> parseHtml(Constant.MAFENGWO_URL + "/mdd/")).start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * messages posted from parseHtml's thread are handled there, where the views can be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A page that arrives after the user has left the fragment is dropped.
            if (!isAdded()) {
                return;
            }
            if (msg.what == 0X1001) {
                MaHomeData data = (MaHomeData) msg.obj;

                ImgManager.glideLoader(getActivity(), data.getImgUrl(), iv_head_bg);
                tv_head_title.setText(data.getTitle());

                //轮播图点击
                final String jUrl = data.getjUrl();
                iv_head_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString(MaNewDetailActivity.MA_NEW_DETAIL, jUrl);
                        Intent intent = new Intent(getContext(), MaNewDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            } else if (msg.what == 0x1002) {
                List<MaHomeOneData> homeOneDataList = new ArrayList<>();
                // The unchecked cast relies on parseHtml posting a List<MaHomeOneData> with this
                // code.
                homeOneDataList.addAll(((List<MaHomeOneData>) msg.obj));

                List<ReCommendItemOneFragment> itemOneFragments = new ArrayList<>();
                // One child page per parsed item-list. Titles come from one_titles, which is
                // counted from a different selector (anchors in div.conbox), so pages and titles
                // pair only by position.
                for (int i = 0; i < homeOneDataList.size(); i++) {
                    ReCommendItemOneFragment g = ReCommendItemOneFragment.getInstance(homeOneDataList.get(i));
                    itemOneFragments.add(g);
                }

                adapter = new TabViewRePagerAdapter(getChildFragmentManager(), itemOneFragments, one_titles);
                one_pager.setAdapter(adapter);
                // Keeps up to three pages on each side of the current one alive instead of
                // recreating them.
                one_pager.setOffscreenPageLimit(3);
                one_tab.setupWithViewPager(one_pager);
            } else if (msg.what == 0X1003) {
                List<MaHomeOneData> homeOneDataList = new ArrayList<>();
                homeOneDataList.addAll(((List<MaHomeOneData>) msg.obj));

                final List<String> two_titles = new ArrayList<>();
                two_titles.add("一月");
                two_titles.add("二月");
                two_titles.add("三月");
                two_titles.add("四月");
                two_titles.add("五月");
                two_titles.add("六月");
                two_titles.add("七月");
                two_titles.add("八月");
                two_titles.add("九月");
                two_titles.add("十月");
                two_titles.add("十一月");
                two_titles.add("十二月");

                List<ReCommendItemOneFragment> itemOneFragments = new ArrayList<>();
                // The loop is bounded by the twelve titles, not the list size, so parsed entry i
                // becomes page i. The list needs at least twelve entries, or get throws
                // IndexOutOfBoundsException.
                for (int i = 0; i < two_titles.size(); i++) {
                    ReCommendItemOneFragment g = ReCommendItemOneFragment.getInstance(homeOneDataList.get(i));
                    itemOneFragments.add(g);
                }

                adapter = new TabViewRePagerAdapter(getChildFragmentManager(), itemOneFragments, two_titles);
                two_pager.setAdapter(adapter);
                two_pager.setOffscreenPageLimit(3);
                two_tab.setupWithViewPager(two_pager);

                // Calendar.MONTH is zero-based, matching the title index. In March it returns 2
                // and opens the third page.
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                int current = calendar.get(Calendar.MONTH);
                two_pager.setCurrentItem(current);
            } else if (msg.what == 0X1004) {
                List<MaHomeOneData> homeOneDataList = new ArrayList<>();
                homeOneDataList.addAll(((List<MaHomeOneData>) msg.obj));

                final List<String> three_titles = new ArrayList<>();
                three_titles.add("全年适宜");
                three_titles.add("季节");
                three_titles.add("出行方式");
                three_titles.add("节假日");

                List<ReCommendItemOneFragment> itemOneFragments = new ArrayList<>();
                // The same pattern as the month pager, with four fixed titles, so at least four
                // parsed entries are needed.
                for (int i = 0; i < three_titles.size(); i++) {
                    ReCommendItemOneFragment g = ReCommendItemOneFragment.getInstance(homeOneDataList.get(i));
                    itemOneFragments.add(g);
                }

                adapter = new TabViewRePagerAdapter(getChildFragmentManager(), itemOneFragments, three_titles);
                three_pager.setAdapter(adapter);
                three_pager.setOffscreenPageLimit(3);
                three_tab.setupWithViewPager(three_pager);
            }
        }
    };

    private void parseHtml(String url) {
        Document document;

        try {
            // Blocks until the page is downloaded. Any network or HTTP error throws IOException,
            // caught below, so no message is posted and the views stay as the layout left them.
            document = Jsoup.connect(url).get();

            MaHomeData maHomeData = new MaHomeData();
            //轮播图
            final Elements elements = document.select("section.focus");
            if (elements.size() > 0) {
                Element section_focus = elements.first();
                // eq(0) is empty when nothing matches, so a missing img, a or div.title p gives "".
                String imgUrl = section_focus.select("img").eq(0).attr("src");
                String jUrl = section_focus.select("a").eq(0).attr("href");
                String title = section_focus.select("div.title").eq(0).select("p").eq(0).text();
                maHomeData.setImgUrl(imgUrl);
                maHomeData.setjUrl(jUrl);
                maHomeData.setTitle(title);

                //发送信息
                Message message = new Message();
                message.what = 0X1001;
                message.obj = maHomeData;
                handler.sendMessage(message);
            }

            //各大荟萃
            final Elements elements1 = document.select("section.block");
            if (elements1.size() > 0) {
                Element first_block = elements1.get(0);
                // Tab titles are the texts of the anchors inside the first div.conbox of the first
                // block.
                Elements conbox = first_block.select("div.conbox");//tab
                List<String> tabs = new ArrayList<>();
                if (conbox.size() > 0) {
                    Element tabContent = conbox.get(0);
                    Elements tabAs = tabContent.select("a");
                    for (Element element : tabAs) {
                        String content = element.text();
                        tabs.add(content);
                    }
                }
                // Filled before the 0x1002 message is posted, so the handler sees the complete
                // titles when it builds the adapter.
                one_titles.addAll(tabs);

                Elements itemLists = first_block.select("div.item-list");//item-list
                List<MaHomeOneData> homeOneDataList = new ArrayList<>();
                if (itemLists.size() > 0) {
                    Iterator<Element> iterator = itemLists.iterator();
                    while (iterator.hasNext()) {
                        Element element = iterator.next();
                        // An item-list with no anchors is skipped, so positions in the result can
                        // shift against the item-lists on the page.
                        if (element.select("a").size() > 0) {
                            MaHomeOneData maHomeOneData = new MaHomeOneData();
                            List<MaHomeData> maHomeDataList = new ArrayList<>();

                            Elements itemAs = element.select("a");
                            Iterator<Element> aItr = itemAs.iterator();
                            while (aItr.hasNext()) {
                                Element as = aItr.next();

                                MaHomeData maHomeData1 = new MaHomeData();
                                String jUrl = as.attr("href");
                                if (!TextUtils.isEmpty(jUrl)){
                                    // Drops the leading character, splits on "/" and keeps the
                                    // second segment. "/a/b/c" gives ["a","b","c"], so areaId is
                                    // "b". "/x" gives one segment, and areaId stays unset.
                                    String[] strings = jUrl.substring(1).split("/");
                                    if (strings.length>1){
                                        maHomeData1.setAreaId(strings[1]);
                                    }
                                }
                                // Item images are read from data-original, not from src as the
                                // banner is. An anchor without an img or div.title gives "".
                                String imgUrl1 = as.select("img").eq(0).attr("data-original");
                                String title1 = as.select("div.title").eq(0).text();
                                maHomeData1.setjUrl(jUrl);
                                maHomeData1.setTitle(title1);
                                maHomeData1.setImgUrl(imgUrl1);
                                maHomeDataList.add(maHomeData1);
                            }
                            maHomeOneData.setMaHomeDatas(maHomeDataList);
                            homeOneDataList.add(maHomeOneData);
                        }
                    }
                    //第一个item
                    Message msg2 = new Message();
                    msg2.what = 0x1002;
                    msg2.obj = homeOneDataList;
                    handler.sendMessage(msg2);
                }

                // A page with fewer blocks leaves the later pagers empty.
                Elements second_block = elements1.eq(1);
                List<MaHomeOneData> homeOneDataList2 = new ArrayList<>();

                // select on an empty Elements returns an empty result, so a missing second block
                // skips this whole section without an exception.
                Elements itemLists2 = second_block.select("div.item-list");//item-list
                if (itemLists2.size() > 0) {
                    Iterator<Element> iterator = itemLists2.iterator();
                    while (iterator.hasNext()) {
                        Element element = iterator.next();
                        if (element.select("a").size() > 0) {
                            MaHomeOneData maHomeOneData = new MaHomeOneData();
                            List<MaHomeData> maHomeDataList = new ArrayList<>();

                            Elements itemAs = element.select("a");
                            Iterator<Element> aItr = itemAs.iterator();
                            while (aItr.hasNext()) {
                                Element as = aItr.next();

                                MaHomeData maHomeData1 = new MaHomeData();
                                String jUrl = as.attr("href");
                                // Same areaId rule as in the first block, folded into one
                                // expression; an empty href yields zero segments.
                                String[] strings = TextUtils.isEmpty(jUrl) ? new String[0] : jUrl.substring(1).split("/");
                                if (strings.length>1) maHomeData1.setAreaId(strings[1]);
                                String imgUrl1 = as.select("img").eq(0).attr("data-original");
                                String title1 = as.select("div.title").eq(0).text();
                                maHomeData1.setTitle(title1);
                                maHomeData1.setjUrl(jUrl);
                                maHomeData1.setImgUrl(imgUrl1);
                                maHomeDataList.add(maHomeData1);
                            }
                            maHomeOneData.setMaHomeDatas(maHomeDataList);
                            homeOneDataList2.add(maHomeOneData);
                        }
                    }
                    //第二个item
                    Message msg2 = new Message();
                    // The second block drives the month pager.
                    msg2.what = 0x1003;
                    msg2.obj = homeOneDataList2;
                    handler.sendMessage(msg2);
                }

                //第三个
                List<MaHomeOneData> homeOneDataList3 = new ArrayList<>();

                // eq(2) picks the third block and is empty when the page has fewer than three.
                Elements itemLists3 = elements1.eq(2).select("div.item-list");//item-list
                if (itemLists3.size() > 0) {
                    Iterator<Element> iterator = itemLists3.iterator();
                    while (iterator.hasNext()) {
                        Element element = iterator.next();
                        if (element.select("a").size() > 0) {
                            MaHomeOneData maHomeOneData = new MaHomeOneData();
                            List<MaHomeData> maHomeDataList = new ArrayList<>();

                            Elements itemAs = element.select("a");
                            Iterator<Element> aItr = itemAs.iterator();
                            while (aItr.hasNext()) {
                                Element as = aItr.next();

                                MaHomeData maHomeData1 = new MaHomeData();
                                String jUrl = as.attr("href");
                                String[] strings = TextUtils.isEmpty(jUrl) ? new String[0] : jUrl.substring(1).split("/");
                                if (strings.length>1) maHomeData1.setAreaId(strings[1]);
                                String imgUrl1 = as.select("img").eq(0).attr("data-original");
                                String title1 = as.select("div.title").eq(0).text();
                                maHomeData1.setTitle(title1);
                                maHomeData1.setjUrl(jUrl);
                                maHomeData1.setImgUrl(imgUrl1);
                                maHomeDataList.add(maHomeData1);
                            }
                            maHomeOneData.setMaHomeDatas(maHomeDataList);
                            homeOneDataList3.add(maHomeOneData);
                        }
                    }
                    //第三个item
                    Message msg2 = new Message();
                    msg2.what = 0x1004;
                    msg2.obj = homeOneDataList3;
                    handler.sendMessage(msg2);
                }
            }
        } catch (IOException e) {
            // The failure is only logged; the handler never hears of it.
            e.printStackTrace();
        }
    }
}
