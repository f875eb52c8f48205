/*
 * Shows a detail page for one item, scraped from two HTML pages under MAFENGWO_HTTP_URL. initView
 * reads the relative page path, area id and header image URL from the intent, and loads the image.
 * loadData starts a worker thread that runs parseHtml, which reads the title, the picture link and
 * an overview link from the first page, then calls parseSecondHtml on the linked page.
 * parseSecondHtml stores that page's part blocks as HTML in the shared ItemDetailData and posts it
 * to handler with code 4. The main thread then fills the title views and renders the content with
 * RichText.
 */
package com.fenrevel.dce588w.recommend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrevel.dce588w.BaseAppActivity;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.img.ImgManager;
import com.fenrevel.dce588w.ma.ItemDetailData;
import com.fenrevel.dce588w.ui.ma.MaGongListActivity;
import com.fenrevel.dce588w.ui.ma.MaPicListActivity;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ItemDetailActivity extends BaseAppActivity {
    /**
     * Relative page path from the intent; loadData prefixes it with MAFENGWO_HTTP_URL before
     * fetching.
     */
    private String url;
    /**
     * Area id from the intent, handed unchanged to MaGongListActivity under its AREA_ID key.
     */
    private String id;
    //http://m.mafengwo.cn
    public static final String MAFENGWO_HTTP_URL = "http://m.mafengwo.cn";
    private ImageView iv_icon;
    private TextView tv_title_name;
    private TextView tv_title_num_pic;
    private TextView tv_gong;
    private TextView tv_content;
    private String imgUrl;//顶部图片链接地址
    /**
     * Full pictures-page URL set by parseHtml on the worker thread; it stays null until a title
     * block is parsed, and its current value is sent as PIC_DETAIL on a tap.
     */
    private String imgJUrl;

    //INTENT CODE
    public static final String ITEM_DETAIL = "ITEM_DETAIL";
    /**
     * ITEM_DETAIL_ID carries the area id and ITEM_DETAIL_ICON the header image URL; initView reads
     * all three keys.
     */
    public static final String ITEM_DETAIL_ID = "ITEM_DETAIL_ID";
    public static final String ITEM_DETAIL_ICON = "ITEM_DETAIL_ICON";
    /**
     * Created on the main thread, so worker threads reach the views only by sending it messages;
     * code 4 is the only one acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                ItemDetailData itemDetailData = (ItemDetailData) msg.obj;
                tv_title_name.setText(itemDetailData.getCityName());
                tv_title_num_pic.setText(itemDetailData.getPicName());
                // Content is empty when parseSecondHtml found no part blocks; RichText is then
                // skipped and tv_content is left as it was.
                if (!TextUtils.isEmpty(itemDetailData.getContent())) {
                    // RichText turns the HTML into styled text with its images, each scaled
                    // fit_center.
                    RichText.from(itemDetailData.getContent())
                            .scaleType(ImageHolder.ScaleType.fit_center)
                            .into(tv_content);
                }
            }
        }
    };

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int rightShowType() {
        return 0;
    }

    @Override
    public void initTitleView() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra(ITEM_DETAIL);
        id = getIntent().getStringExtra(ITEM_DETAIL_ID);
        imgUrl = getIntent().getStringExtra(ITEM_DETAIL_ICON);
        iv_icon = findViewById(R.id.item_d_icon);
        tv_title_name = findViewById(R.id.item_d_name);
        tv_title_num_pic = findViewById(R.id.item_d_num_pic);
        tv_gong = findViewById(R.id.item_d_gong);
        TextView tv_tu = findViewById(R.id.item_d_tu);
        tv_content = findViewById(R.id.item_d_content);
        // The header image comes straight from the intent, so it can show before any page is
        // fetched.
        ImgManager.glideLoader(this,imgUrl,iv_icon);
        // Sets up RichText's cache directory before any content is rendered; onDestroy clears
        // RichText for this activity.
        RichText.initCacheDir(this);
        // Both labels use the activity as their listener; widgetClick tells them apart by view id.
        tv_gong.setOnClickListener(this);
        tv_tu.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Jsoup fetches block, so parsing runs on a new thread; each call starts another thread.
        new Thread(() -> parseHtml(MAFENGWO_HTTP_URL+url)).start();
    }

    @Override
    public void widgetClick(View v) {
        Intent intent;
        Bundle bundle=new Bundle();
        if (v.getId()==R.id.item_d_gong){
            bundle.putString(MaGongListActivity.AREA_ID,id);
            intent = new Intent(this, MaGongListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }else if (v.getId()==R.id.item_d_tu){
            bundle.putString("PIC_DETAIL",imgJUrl);
            intent = new Intent(this, MaPicListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Reads the first page synchronously, so it must run off the main thread. City name, picture
     * name and picture link come from the first div.title. The first dt link inside
     * div.overview-drop div.drop-bd dl is then followed. Only parseSecondHtml posts a result, so
     * nothing reaches the screen when that link is missing or the second fetch fails.
     */
    private void parseHtml(String url) {
        final String TAG_DIV = "div";
        final String TAG_H1 = "h1";
        final String TAG_TITLE = "title";
        final String TAG_OVERVIEW = "overview-drop";
        final String TAG_BODY = "drop-bd";
        final String TAG_DL = "dl";
        final String TAG_DT = "dt";
        final String TAG_A = "a";
        final String TAG_HREF = "href";
        ItemDetailData itemDetailData = new ItemDetailData();
        try {
            Document document = Jsoup.connect(url).get();
            Elements elements = document.select(TAG_DIV + "." + TAG_TITLE);
            if (elements.size() > 0) {
                // A title block without its h1 or a gives "".
                String cityName = elements.first().select(TAG_H1).eq(0).text();
                String picName = elements.first().select(TAG_A).eq(0).text();
                String aUrl = elements.first().select(TAG_A).eq(0).attr(TAG_HREF);
                itemDetailData.setCityName(cityName);
                itemDetailData.setPicName(picName);
                itemDetailData.setPicUrl(aUrl);
                // The href is joined to MAFENGWO_HTTP_URL with no separator added.
                imgJUrl=MAFENGWO_HTTP_URL+aUrl;
            }
            Elements o_elements = document.select(TAG_DIV + "." + TAG_OVERVIEW);
            if (o_elements.size() > 0) {
                // Finds dl elements under div.drop-bd within the matched overview blocks; only the
                // first dl is used.
                Elements ol_elements = o_elements.select(TAG_DIV + "." + TAG_BODY + " " + TAG_DL);
                if (ol_elements.size() > 0) {
                    Element element = ol_elements.get(0);
                    String jUrl = element.select(TAG_DT).eq(0).select(TAG_A).eq(0).attr(TAG_HREF);
                    if (!TextUtils.isEmpty(jUrl)) {
                        // Runs on this same worker thread, so the second fetch starts only after
                        // the first page is parsed.
                        parseSecondHtml(MAFENGWO_HTTP_URL + jUrl, itemDetailData);
                    }
                    // The link is stored as found, without the MAFENGWO_HTTP_URL prefix.
                    itemDetailData.setjUrl(jUrl);

                }
            }

        } catch (IOException e) {
            // A failed connection or read is only logged and no message is sent.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RichText.clear(this);
    }

    /**
     * Fetches the linked page and collects the HTML of every div.part under the first
     * div.container's div.wiki-cont into obj. It then posts obj with code 4 whether or not any
     * part was found, but not when the fetch throws.
     */
    private void parseSecondHtml(String url, ItemDetailData obj) {

        final String TAG_DIV = "div";
        final String TAG_CONTAINER = "container";
        final String TAG_BODY = "wiki-cont";
        final String TAG_PART = "part";
        try {
            Document document = Jsoup.connect(url).get();
            Elements elements = document.select(TAG_DIV + "." + TAG_CONTAINER);
            if (elements.size() > 0) {
                elements = elements.get(0).select(TAG_DIV + "." + TAG_BODY);
                if (elements.size() > 0) {
                    Elements picElements = elements.select(TAG_DIV + "." + TAG_PART);
                    if (picElements.size() > 0) {
                        // Elements.html() joins the inner HTML of all matched parts, so several
                        // parts become one string.
                        obj.setContent(picElements.html());
                    }
                }
            }
            Message message = new Message();
            message.obj = obj;
            // Must match the code 4 check in handleMessage.
            message.what = 4;
            handler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
