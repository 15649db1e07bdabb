/*
 * Drives the launcher's login screen on Robolectric: the agreement links, the update dialog when
 * the versions differ, WeChat sign-in for authorized users, the staff-code step for new users, and
 * the checks that stop a sign-in. Tests that need other backend data change it before Host.launch,
 * because the screen reads it while it starts. Login taps go through tapLogin, which moves the
 * clock a second ahead so the app's tap guard never drops one.
 */
package com.welvolio.gsekt.wxapi;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.welvolio.gsekt.AppTest;
import com.welvolio.gsekt.Host;
import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.mvp.view.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WXEntryActivityTest extends AppTest {

    @Test
    public void startOpensLoginWithBothAgreementLinksAndNoUpdateForTheSameVersion() throws Exception {
        // Host.launch resolves the manifest's launcher; assigning it here asserts that it is
        // WXEntryActivity.
        WXEntryActivity activity = Host.launch();

        TextView agreement = (TextView) activity.findViewById(R.id.wxentry_txt_checkBox1);
        Spanned text = (Spanned) agreement.getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        // Only the first two URL spans are read, so the text must carry at least two links.
        String[] urls = {links[0].getURL(), links[1].getURL()};
        // The risk disclosure (data[1]) is linked first, then the service agreement (data[0]).
        assertArrayEquals(new String[]{"http://api.example/agreement/risk.html",
                "http://api.example/agreement/service.html"}, urls);
        // Each link must cover exactly its title within the agreement text.
        assertEquals("风险揭示书", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("服务协议", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        assertNull("the stand-in's version equals the app's", Host.shownDialog());
    }

    @Test
    public void anotherVersionOnTheServerBringsTheUpdateDialog() throws Exception {
        // Changing the backend's version before launch makes it differ from the app's versionName,
        // so the dialog opened at start names 1.1.0.
        mBackend.data.getAsJsonObject("version").addProperty("version", "1.1.0");

        Host.launch();

        assertNotNull(Host.shownDialog());
        assertTrue(Host.texts(Host.shownDialog().getWindow().getDecorView()).contains("1.1.0"));
    }

    @Test
    public void anAuthorizedUserSignsInWithWeChatAndReachesTheMainScreen() throws Exception {
        // The sign-in must store the user's weixinhao and nickname in MyApplication's static
        // fields.
        MainActivity main = Host.signIn(mBackend, "oClient01");

        assertNotNull(main);
        assertEquals("oClient01", MyApplication.weixinhao);
        assertEquals("李明", MyApplication.nickName);
        assertNull("the progress dialog is dismissed", Host.shownDialog());
    }

    @Test
    public void anUnauthorizedUserNeedsAStaffCodeTheServerKnows() throws Exception {
        // The backend does not authorize oNew01, so WeChat sign-in stops at the login screen with
        // the code field shown and checkBox1 hidden.
        WXEntryActivity login = Host.signInWithWeChat(mBackend, "oNew01");
        EditText code = (EditText) login.findViewById(R.id.wxentry_editText);
        assertEquals(View.VISIBLE, code.getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.wxentry_checkBox1).getVisibility());

        // The code is checked in order: empty gives a toast, an unknown code gives another toast
        // and starts nothing, and 8001 opens the main screen and links the user to that staff
        // member's name.
        tapLogin(login);
        assertEquals("请输入“员工授权码”", ShadowToast.getTextOfLatestToast());

        code.setText("9999");
        tapLogin(login);
        assertEquals("员工授权码无效", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        code.setText("8001");
        tapLogin(login);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("王老师", mBackend.user("oNew01").get("staffname").getAsString());
    }

    @Test
    public void theAgreementsAndWeChatStopTheSignIn() throws Exception {
        WXEntryActivity login = Host.launch();
        CheckBox all = (CheckBox) login.findViewById(R.id.wxentry_checkBox_all);
        all.setChecked(true);
        ((CheckBox) login.findViewById(R.id.wxentry_checkBox3)).setChecked(false);
        // Clearing checkBox3 after ticking all stops the sign-in with its toast.
        tapLogin(login);
        assertEquals("请确认本人有证券投资经验，了解并能承受股市投资风险", ShadowToast.getTextOfLatestToast());
        // This tap comes without the one-second wait, so it is dropped and the toast count stays
        // at 1.
        login.findViewById(R.id.wxentry_weinxin).performClick();
        assertEquals("a second tap within a second is dropped", 1, ShadowToast.shownToastCount());

        // Unticking and ticking the all box again ticks every agreement, so the next stop is
        // WeChat not being installed.
        all.setChecked(false);
        all.setChecked(true);
        tapLogin(login);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        Host.installWeChat();
        tapLogin(login);
        // A denied authorization shows a toast with the error code's name.
        Host.answerWeChat(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("ERR_AUTH_DENIED", ShadowToast.getTextOfLatestToast());

        tapLogin(login);
        // A code the backend does not know fails the sign-in with a toast and leaves no progress
        // dialog showing.
        Host.answerWeChat(BaseResp.ErrCode.ERR_OK, "a-code-wechat-never-gave");
        assertEquals("微信授权失败，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(Host.shownDialog());
    }

    /** Taps the login button once the last tap is more than a second ago. */
    private void tapLogin(WXEntryActivity login) {
        // Idling the main looper a second ahead moves Robolectric's clock, so the app's one-second
        // tap guard lets this tap through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.findViewById(R.id.wxentry_weinxin).performClick();
        Host.settle();
    }
}
