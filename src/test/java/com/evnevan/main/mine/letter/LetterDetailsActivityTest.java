/*
 * Opens LetterDetailsActivity through its own start helper and checks that a letter the server
 * knows fills the title and body, while an unknown id shows the server's error toast and leaves
 * the title empty.
 */
package com.evnevan.main.mine.letter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evnevan.R;
import com.evnevan.main.mine.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import robo.ReaderRunner;
import standin.book.BookServer;

@RunWith(ReaderRunner.class)
public class LetterDetailsActivityTest {

    @Before
    public void setUp() {
        BookServer.start();
    }

    /**
     * A throwaway host activity calls start(), and the intent it started is replayed into a real
     * LetterDetailsActivity, so the extras are built the way the app builds them.
     */
    private static LetterDetailsActivity open(int letterId) {
        LetterDetailsActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), letterId);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(LetterDetailsActivity.class, intent).setup().get();
    }

    /** Letters: the detail of a letter the shelf's message bar points at. */
    @Test
    public void showsLetterDetail() throws Exception {
        LetterDetailsActivity letter = open(1);
        TextView title = letter.findViewById(R.id.tv_letter_details_title);
        // The title fills in only after the detail request answers, so the test waits for
        // non-empty text.
        Await.until("letter", () -> title.getText().length() > 0);
        assertEquals("新书上架", title.getText().toString());
        assertTrue(((TextView) letter.findViewById(R.id.tv_content)).getText().toString().contains("《"));
    }

    /** A letter the server does not have shows its error and no text. */
    @Test
    public void unknownLetterShowsError() throws Exception {
        // Id 2 is not known to the server, so the request comes back with an error.
        LetterDetailsActivity letter = open(2);
        Await.until("error", () -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the error the title is still empty, because no detail was bound.
        assertEquals("", ((TextView) letter.findViewById(R.id.tv_letter_details_title)).getText().toString());
    }
}
