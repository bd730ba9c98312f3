/*
 * Starts a TranslateServer with word data from stubs/translate/words.txt before each test and
 * checks how TranslateActivity formats replies and reports errors. lookUp types a word, taps
 * search and waits until the result leaves its "searching..." placeholder. waitForText polls the
 * on-screen text while advancing the looper, so that each Snackbar message can make way for the
 * next one. The last test stops the server partway through to get a failed request.
 */
package com.talbelix.fafa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.time.Duration;

import translate.TranslateServer;

/** The only test class that binds port 80, where the hosts file sends the API's host. */
public class TranslateTest extends AppTestSupport {
    private TranslateServer server;

    @Before
    public void startServer() throws Exception {
        server = TranslateServer.start(80, new File("stubs/translate/words.txt"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void settingsTranslateRowLooksUpAWord() throws Exception {
        MainActivity home = start(MainActivity.class);
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.home_tab_layout)).getChildAt(0)).getChildAt(2).performClick();
        idle();
        home.findViewById(R.id.tv_translate).performClick();
        TranslateActivity translate = follow(home, TranslateActivity.class);
        // phonetics all equal; web entries with key and value, without key, without value
        assertEquals("查询结果：[\"学习\",\"研究\"]\n发音：ˈstʌdi\n解释：[\"v. 学习；研究\",\"n. 书房\"]"
                + "\n\n网络释义：\n\t<1>study abroad\n\t [\"留学\"]\n\t [\"学习\",\"研究\"]\n\t<3>study hall",
                lookUp(translate, "study"));
    }

    @Test
    public void resultWithOtherPhoneticsOrWithoutBasic() throws Exception {
        TranslateActivity translate = start(TranslateActivity.class);
        // A reply with general, UK and US phonetics shows all three, separated by tabs. A reply
        // without a basic section shows only the translation. A reply with only UK and US
        // phonetics shows those after the translation.
        assertEquals("查询结果：[\"时间表\",\"日程\"]\n发音：'ʃedju:l\t\t英式发音：ˈʃedjuːl\t\t美式发音：ˈskedʒuːl"
                + "\n解释：[\"n. 时间表；日程安排\",\"v. 安排\"]", lookUp(translate, "schedule"));
        assertEquals("查询结果：[\"早上好\"]", lookUp(translate, "good morning"));
        assertEquals("查询结果：[\"颜色\"]\t\t英式发音：ˈkʌlə\t\t美式发音：ˈkʌlər", lookUp(translate, "colour"));
    }

    @Test
    public void inputNetworkAndApiErrorsAreAnswered() throws Exception {
        TranslateActivity translate = start(TranslateActivity.class);
        TextView result = (TextView) translate.findViewById(R.id.tv_result);
        search(translate, "");
        // An empty query is answered without any request being made.
        waitForText(translate, "查询内容不能为空");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the result text stays empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        search(translate, "study");
        waitForText(translate, "请连接网络");
        assertEquals("", result.getText().toString());

        // The saved network is restored, so the remaining errors come from the API's replies.
        shadowOf(cm).setActiveNetworkInfo(network);
        search(translate, "xyzzy");
        waitForText(translate, "你所输入的内容无法进行有效的查询");
        // A query of 201 characters is answered as too long.
        search(translate, new String(new char[201]).replace('\0', 'a'));
        waitForText(translate, "你所输入的内容过长");
        // With the server down, the query fails and the result keeps its placeholder.
        server.stop();
        search(translate, "study");
        waitForText(translate, "查询失败");
        assertEquals("正在查询...", result.getText().toString());
    }

    private static void search(Activity activity, String word) {
        ((EditText) activity.findViewById(R.id.et_content)).setText(word);
        activity.findViewById(R.id.btn_search).performClick();
    }

    private static String lookUp(Activity activity, String word) throws Exception {
        TextView result = (TextView) activity.findViewById(R.id.tv_result);
        search(activity, word);
        // Polls until the placeholder is replaced by either a result or an error.
        waitFor(() -> !result.getText().toString().equals("正在查询..."));
        return result.getText().toString();
    }

    /** Runs the clock on in small steps too, so one Snackbar can slide out for the next. */
    private static void waitForText(Activity activity, String text) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return screenTexts(activity).contains(text);
        });
    }
}
