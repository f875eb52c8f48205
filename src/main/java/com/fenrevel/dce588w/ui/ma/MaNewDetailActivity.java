/*
 * Shows one article from the address in the MA_NEW_DETAIL extra and can read its text aloud with a
 * speech synthesizer. initView reads the SETTING preferences, builds the speech engine and leaves
 * the speak button disabled. loadData parses the page on a new thread and posts the result as
 * message 3 to a static handler. That handler's load call fills the title and rich-text body and
 * enables speaking. The synthesizer is released in onDestroy.
 */
package com.fenrevel.dce588w.ui.ma;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.fenrevel.dce588w.BaseAppActivity;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.bean.MaNewDetailData;
import com.fenrevel.dce588w.util.SharedPreferencesHelper;
import com.fenrevel.dce588w.voice.control.InitConfig;
import com.fenrevel.dce588w.voice.control.MySyntherizer;
import com.fenrevel.dce588w.voice.control.NonBlockSyntherizer;
import com.fenrevel.dce588w.voice.listener.UiMessageListener;
import com.fenrevel.dce588w.voice.util.AutoCheck;
import com.fenrevel.dce588w.voice.util.OfflineResource;
import com.zz.sml.baselibrary.util.LogUtils;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MaNewDetailActivity extends BaseAppActivity {

    /**
     * Intent extra key for the article address.
     */
    public static final String MA_NEW_DETAIL = "MA_NEW_DETAIL";

    private String url;
    /**
     * Body HTML stored by load for speak; null until a parsed article has been shown.
     */
    private String content;
    private SharedPreferencesHelper helper;

    private TextView                   tv_title, tv_content;
    private TextView                   tv_speak;

    /**
     * Static handler that holds the activity weakly, so a reply from the parse thread does not
     * keep a closed activity reachable.
     */
    private final MHandler         mHandler = new MHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_detail);
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra(MA_NEW_DETAIL);
        // helper must be set before initSpeak, which reads the offline voice and the speaker from
        // it.
        helper = new SharedPreferencesHelper(this, "SETTING");

        initSpeak();

        RichText.initCacheDir(this);

        tv_content = findViewById(R.id.news_detail_content);
        tv_title = findViewById(R.id.news_detail_title);

        tv_speak = findViewById(R.id.new_detail_speak);
        // Speaking stays disabled until load() has shown a parsed article and set content.
        // setOnClickListener makes the view clickable, so it comes first.
        tv_speak.setOnClickListener(this);
        tv_speak.setClickable(false);

    }

    @Override
    public void loadData() {
        new Thread(() -> {
            parseHtml(url);
        }).start();
    }

    @Override
    public void initTitleView() {

    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.new_detail_speak) {
            // content is the page's body HTML; speak sends it as given and substitutes a fixed
            // phrase when it is null or empty.
            speak(content);
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int rightShowType() {
        return 0;
    }

    /**
     * Blocking fetch, run off the main thread. The header block div.l-topic supplies the title,
     * date and author image, and the body is the inner HTML of the first div._j_content. Message 3
     * is sent only when a title was found, so a page without the header never reaches load.
     */
    private void parseHtml(String jUrl) {
        Document doc;
        try {
            doc = Jsoup.connect(jUrl).get();
            MaNewDetailData data = new MaNewDetailData();

            String title;
            String date;
            String author;

            Elements div = doc.select("div.l-topic");
            if (div.size() > 0) {
                Element h1 = div.select("h1").first();
                title = h1.text();
                // Uses html() of the matched spans rather than text(), so any markup inside the
                // time span is kept.
                date = div.select("span.time").html();

                data.setTitle(title);
                data.setDate(date);

                Element figure = div.first();
                Elements imgDiv = figure.select("div.author");
                if (imgDiv.size() > 0) {
                    Elements img = imgDiv.select("img");
                    // The src of the first img in the first header's div.author.
                    author = img.first().attr("src");
                    data.setAuthorUrl(author);
                }
                // Detaches the header blocks from the document, so the body select below cannot
                // match anything nested inside them.
                div.remove();
            }

            Elements div2 = doc.select("div._j_content");
            if (div2.size() > 0) {
                data.setContent(div2.first().html());
            }
            if (!TextUtils.isEmpty(data.getTitle())) {
                //把数据传递过去
                Message message = new Message();
                message.obj = data;
                message.what = 3;
                mHandler.sendMessage(message);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the main thread from MHandler. It enables speaking even when the body is empty, in
     * which case speak falls back to its fixed phrase; RichText renders the body only when it is
     * non-empty, scaled to fit.
     */
    private void load(MaNewDetailData data) {
        content = data.getContent();
        tv_speak.setClickable(true);
        tv_title.setText(data.getTitle());
        if (!TextUtils.isEmpty(data.getContent())){
            RichText.from(data.getContent()).scaleType(ImageHolder.ScaleType.fit_center).into(tv_content);
        }

    }

    static class MHandler extends Handler {

        WeakReference<MaNewDetailActivity> outerClass;

        MHandler(MaNewDetailActivity outer) {
            outerClass = new WeakReference<>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            MaNewDetailActivity outer = outerClass.get();
            switch (msg.what) {
                case 3:
                    // 刷新数据
                    MaNewDetailData data = (MaNewDetailData) msg.obj;
                    // outer is null once the activity has been collected, and data is null if a
                    // message 3 arrives without an object; either case is ignored.
                    if (data != null && outer != null) {
                        outer.load(data);
                    }
                    break;
                default:
                    LogUtils.w("未知的Handler Message:" + msg.what);
            }
        }
    }

    // 发布时请替换成自己申请的appId appKey 和 secretKey
    protected String appId = "YOUR_APP_ID";
    protected String appKey = "YOUR_APP_KEY";

    protected String secretKey = "YOUR_SECRET_KEY";

    /**
     * Filled in initSpeak from the SPEAKOFF preference, default "F", and passed to
     * createOfflineResource.
     */
    protected String offlineVoice = null; //离线时使用的音色


    protected TtsMode ttsMode = TtsMode.MIX;//离在线融合
    // 主控制类，所有合成控制方法从这个类开始
    protected MySyntherizer                 synthesizer;
    /**
     * mainHandler has to exist before initialTts, because the listener and the synthesizer are
     * built with it; if created afterwards, they would receive null.
     */
    private void initSpeak(){
        offlineVoice = (String) helper.getSharedPreference("SPEAKOFF", "F");//此处赋值 设置离线音色

        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                MaNewDetailActivity.this.handle(msg);
            }
        };
        initialTts(); // 初始化TTS引擎
    }

    protected void handle(Message msg) {
        if (msg.what == 2) {
            msg.what = 0;
        }
    }
    protected Handler mainHandler ;

    /**
     * 初始化引擎，需要的参数均在InitConfig类里
     */
    protected void initialTts() {
        LoggerProxy.printable(true); // 日志打印在logcat中
        UiMessageListener listener = new UiMessageListener(mainHandler);
        Map<String, String> params = getTtsParams();

        InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);


        // AutoCheck reports with message 100, which carries itself; its debug text is read under
        // its own lock and only logged, so setup continues whatever it reports.
        AutoCheck.getInstance(this).check(initConfig, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainDebugMessage();
                        LogUtils.e(message);
                    }
                }
            }

        });
        // The synthesizer is built from the same initConfig as the check, so both see the same
        // keys, mode and params.
        synthesizer = new NonBlockSyntherizer(this, initConfig, mainHandler);

    }

    /**
     * Volume, speed and pitch are fixed strings; only the speaker, from SPEAK with default "0",
     * and the offline voice vary with the preferences. The two model file paths come from the
     * offline resource built for offlineVoice.
     */
    protected Map<String, String> getTtsParams() {
        Map<String, String> params = new HashMap<String, String>();
        // 设置发音人
        params.put(SpeechSynthesizer.PARAM_SPEAKER, (String) helper.getSharedPreference("SPEAK", "0"));
        // 设置合成的音量
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 设置合成的语速
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        // 设置合成的语调
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");

        // 离在线融合模式的策略
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        // 离线资源文件, 从assets目录中复制
        OfflineResource offlineResource = createOfflineResource(offlineVoice);
        // 离线模型文件路径
        params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
        params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
                offlineResource.getModelFilename());
        return params;
    }
    /**
     * Returns null when copying the voice files from assets fails; the error is only logged.
     */
    protected OfflineResource createOfflineResource(String voiceType) {
        OfflineResource offlineResource = null;
        try {
            offlineResource = new OfflineResource(this, voiceType);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e("【error】:copy files from assets failed." + e.getMessage());
        }
        return offlineResource;
    }

    private SpeechSynthesizeBag getSpeechSynthesizeBag(String text, String utteranceId) {
        SpeechSynthesizeBag speechSynthesizeBag = new SpeechSynthesizeBag();
        speechSynthesizeBag.setText(text);
        speechSynthesizeBag.setUtteranceId(utteranceId);
        return speechSynthesizeBag;
    }

    /**
     * Text longer than 512 characters is cut to its first 511 and sent as one bag with utterance
     * id "0"; e.g. a 2000-character body speaks characters 0 to 510, and the rest is dropped. A
     * text of exactly 512 characters goes whole through speak.
     */
    private void speak(String cs) {
        if (TextUtils.isEmpty(cs)){
            cs = "没有找到相关内容";
        }
        int result ;
        if (cs.length() > 512) {
            // 过长的文本只截取前一段合成
            List<SpeechSynthesizeBag> speechSynthesizeBags = new ArrayList<SpeechSynthesizeBag>();
            speechSynthesizeBags.add(getSpeechSynthesizeBag(cs.substring(0, 511), "0"));
            result = synthesizer.speakMore(speechSynthesizeBags);
        } else {
            result = synthesizer.speak(cs);
        }
        checkResult(result, "speak");
    }

    /**
     * 暂停播放。仅调用speak后生效
     */
    private void pause() {
        int result = synthesizer.pause();
        checkResult(result, "pause");
    }

    /**
     * 继续播放。仅调用speak后生效，调用pause生效
     */
    private void resume() {
        int result = synthesizer.resume();
        checkResult(result, "resume");
    }

    /**
     * 停止合成引擎。即停止播放，合成，清空内部合成队列。
     */
    private void stop() {
        int result = synthesizer.stop();
        checkResult(result, "stop");
    }


    /**
     * Zero means success; any other code is only logged with the method name and is not shown to
     * the user.
     */
    private void checkResult(int result, String method) {
        if (result != 0) {
            LogUtils.e("error code :" + result + " method:" + method + ", 错误码文档");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the engine before the base teardown; the RichText cache for this activity is
        // cleared afterwards.
        synthesizer.release();
        super.onDestroy();
        RichText.clear(this);
    }

}
