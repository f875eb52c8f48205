/*
 * Checks MaNewDetailActivity's read-aloud from the messages the speech engine logs under the
 * SpeechSynthesizer tag. readAloud serves an article, opens it with the MA_NEW_DETAIL extra, waits
 * for its title, taps speak, then pauses, stops and destroys the activity and requires release to
 * be the last message. The test sets the SPEAK and SPEAKOFF entries of SETTING preferences and
 * checks that the speaker parameter and speech model file follow them, falling back to 0 and F
 * once cleared. It also pins how text is chunked: a 600-character body starts with a 511-character
 * piece, while 512 characters go in one piece.
 */
package com.fenrevel.dce588w.ui.ma;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.Web;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.*;

/** MaNewDetailActivity's read-aloud, read from what the Baidu TTS stand-in logs. */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {

    /**
     * Messages in logging order, without tag or level.
     */
    private static List<String> engineLog() {
        return ShadowLog.getLogsForTag("SpeechSynthesizer").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** Opens an article (as MaGongListActivity does), taps read-aloud, leaves; gives the engine's log. */
    private static List<String> readAloud(String body) throws Exception {
        // Both Web and the log are cleared, so the returned log covers only this run.
        Web.reset();
        ShadowLog.clear();
        Web.page("m.mafengwo.cn/i/1.html", "<div class=l-topic><h1>标题</h1></div>" + body);
        ActivityController<MaNewDetailActivity> c = Robolectric.buildActivity(MaNewDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaNewDetailActivity.class)
                        .putExtra(MaNewDetailActivity.MA_NEW_DETAIL, "https://m.mafengwo.cn/i/1.html")).setup();
        TextView title = c.get().findViewById(R.id.news_detail_title);
        Web.waitFor(() -> "标题".equals(title.getText().toString()));
        c.get().findViewById(R.id.new_detail_speak).performClick();
        Web.waitFor(() -> engineLog().stream().anyMatch(m -> m.startsWith("speak")));
        // Leaving runs the teardown callbacks; release is awaited because it may arrive after
        // destroy returns.
        c.pause().stop().destroy();
        Web.waitFor(() -> engineLog().contains("release"));
        List<String> log = engineLog();
        assertEquals("released last", "release", log.get(log.size() - 1));
        return log;
    }

    private static String chars(char c, int n) {
        // new char[n] holds n NUL characters, each replaced with c; chars('甲', 3) gives 甲甲甲.
        return new String(new char[n]).replace('\0', c);
    }

    /**
     * The speech and text model files must each exist on disk and be logged exactly twice in
     * total; the speech file is named from the off setting, so off X gives tts_speech_X.dat.
     */
    private static void assertVoice(List<String> log, String speaker, String off) {
        assertTrue(log.contains("param speaker=" + speaker));
        for (String m : log) {
            if (m.startsWith("param speech_model_file=") || m.startsWith("param text_model_file=")) {
                File f = new File(m.substring(m.indexOf('=') + 1));
                assertTrue(m, f.isFile());
                if (m.contains("speech")) assertEquals("tts_speech_" + off + ".dat", f.getName());
            }
        }
        assertEquals(2, log.stream().filter(m -> m.contains("model_file=")).count());
    }

    @Test
    public void speaksArticleWithChosenVoiceAndReleasesEngineOnLeave() throws Exception {
        SharedPreferences s = RuntimeEnvironment.getApplication().getSharedPreferences("SETTING", 0);
        // commit writes synchronously, so the activity built next reads these values.
        s.edit().putString("SPEAK", "3").putString("SPEAKOFF", "X").commit();
        String first = chars('甲', 511);
        List<String> log = readAloud("<div class=_j_content>" + first + chars('乙', 89) + "</div>");
        assertTrue(log.contains("speak 0: " + first));
        assertVoice(log, "3", "X");

        // Clearing the preferences makes the screen fall back to speaker 0 and off F.
        s.edit().clear().commit();
        String whole = chars('丙', 512);
        log = readAloud("<div class=_j_content>" + whole + "</div>");
        assertTrue("512 characters are spoken whole", log.contains("speak 0: " + whole));
        assertVoice(log, "0", "F");

        // An article with no body still speaks: the placeholder text is read as the first piece.
        assertTrue(readAloud("").contains("speak 0: 没有找到相关内容"));
    }
}
