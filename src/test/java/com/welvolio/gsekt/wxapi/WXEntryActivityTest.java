package com.welvolio.gsekt.wxapi;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.welvolio.gsekt.Host;
import com.welvolio.gsekt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private BackendServer mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = Host.startBackend();
    }

    @After
    public void tearDown() {
        mBackend.stop();
    }

    @Test
    public void startOpensLoginWithBothAgreementLinksAndNoUpdateForTheSameVersion() throws Exception {
        WXEntryActivity activity = Host.launch();

        TextView agreement = (TextView) activity.findViewById(R.id.wxentry_txt_checkBox1);
        Spanned text = (Spanned) agreement.getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        String[] urls = {links[0].getURL(), links[1].getURL()};
        // The risk disclosure (data[1]) is linked first, then the service agreement (data[0]).
        assertArrayEquals(new String[]{"http://api.example/agreement/risk.html",
                "http://api.example/agreement/service.html"}, urls);
        assertEquals("风险揭示书", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("服务协议", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        assertNull("the stand-in's version equals the app's", Host.shownDialog());
    }

    @Test
    public void anotherVersionOnTheServerBringsTheUpdateDialog() throws Exception {
        mBackend.data.getAsJsonObject("version").addProperty("version", "1.1.0");

        Host.launch();

        assertNotNull(Host.shownDialog());
        assertTrue(Host.texts(Host.shownDialog().getWindow().getDecorView()).contains("1.1.0"));
    }
}
