/*
 * Walks a text-replacement rule through its whole life: added on the add screen, stored by the
 * reader SDK, shown in the list and then deleted from its row. The list screen and the add screen
 * are separate activities. The test captures the intent the list starts, builds the add screen
 * from it, and polls with await until asynchronous work on the main looper has landed.
 */
package com.evnevan.main.mine.txtreplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evnevan.R;
import com.evnevan.main.mine.txtreplace.adapter.TxtReplaceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.data.enties.ReplaceContentEntity;
import robo.ReaderRunner;

@RunWith(ReaderRunner.class)
public class TxtReplaceActivityTest {

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds in all, idling the main looper
     * each round so posted work runs; it fails with "timed out" if the condition still does not
     * hold.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static View row(RecyclerView list, int position) {
        // Exact 1080 by 1920 specs give the list a full screen, so the requested row has a
        // laid-out view; a position that is not laid out yields null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A rule added on the add page is listed, stored in the reader SDK, and deleted from its row, which empties the list. */
    @Test
    public void addListDelete() throws Exception {
        TxtReplaceActivity listScreen = Robolectric.buildActivity(TxtReplaceActivity.class).setup().get();
        RecyclerView list = listScreen.findViewById(R.id.rv_txt_replace);
        TxtReplaceAdapter adapter = (TxtReplaceAdapter) list.getAdapter();
        // The add bar stays hidden while no rule exists.
        assertEquals(View.GONE, listScreen.findViewById(R.id.ll_add_replace).getVisibility());

        // With an empty list, row 0 carries the add button.
        row(list, 0).findViewById(R.id.tv_add_txt_replace).performClick();
        Intent add = shadowOf(listScreen).getNextStartedActivity();
        AddTxtReplaceActivity addScreen = Robolectric.buildActivity(AddTxtReplaceActivity.class, add).setup().get();
        View save = addScreen.findViewById(R.id.tv_add_txt_replace);
        // Save stays disabled until both fields are filled.
        assertTrue(!save.isEnabled());
        ((EditText) addScreen.findViewById(R.id.et_original_text)).setText("林动");
        ((EditText) addScreen.findViewById(R.id.et_replace_text)).setText(" 林东 ");
        save.performClick();
        await(addScreen::isFinishing);

        List<ReplaceContentEntity> rules = ReadNovelSdk.INSTANCE.queryAllReplaceContent();
        assertEquals(1, rules.size());
        // The replacement was typed with surrounding spaces, so this checks that it is stored
        // trimmed.
        assertEquals("林东", rules.get(0).getReplaceContent());
        assertEquals("林动", adapter.getData().get(0).getOriginalContent());
        assertEquals(View.VISIBLE, listScreen.findViewById(R.id.ll_add_replace).getVisibility());

        row(list, 0).findViewById(R.id.rl_right_delete).performClick();
        await(() -> ReadNovelSdk.INSTANCE.queryAllReplaceContent().isEmpty());
        await(() -> listScreen.findViewById(R.id.ll_add_replace).getVisibility() == View.GONE);
        assertTrue(adapter.getData().isEmpty());
        // Row 0 holds the add button again once the list is empty; if that row were missing, this
        // line would throw.
        row(list, 0).findViewById(R.id.tv_add_txt_replace).performClick();
    }
}
