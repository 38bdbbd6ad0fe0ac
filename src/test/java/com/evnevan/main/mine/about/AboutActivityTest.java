/*
 * Builds the about screen under the shared Robolectric runner and checks its version label and the
 * two clickable links in its declaration text, each of which must start a WebViewActivity carrying
 * a "url" extra.
 */
package com.evnevan.main.mine.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.brisafen.base.WebViewActivity;
import com.evnevan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import robo.ReaderRunner;

@RunWith(ReaderRunner.class)
public class AboutActivityTest {

    /** About: the version shows and the two agreement links open the agreement pages. */
    @Test
    public void showsVersionAndOpensAgreements() {
        // setup() runs the activity through create, start and resume, so the views are filled
        // before they are read.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("版本 "));

        TextView declare = about.findViewById(R.id.tvPrivacyDeclare);
        Spanned text = (Spanned) declare.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = new String[2];
        for (ClickableSpan link : links) {
            link.onClick(declare);
            // Each link click starts one activity, and getNextStartedActivity removes it from the
            // queue, so the next pass sees only the next link's intent.
            Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            // getSpans gives no order, so the span starting at offset 0 is filed as the first page
            // and any other as the second.
            pages[text.getSpanStart(link) == 0 ? 0 : 1] = web.getStringExtra("url");
        }
        assertTrue(pages[0], pages[0].contains("127.0.0.1:18083/html/uniform-user-protocol.html"));
        assertTrue(pages[1], pages[1].contains("127.0.0.1:18083/html/uniform-privacy.html"));
    }
}
