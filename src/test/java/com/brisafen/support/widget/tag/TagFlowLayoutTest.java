/*
 * Lays out a TagFlowLayout whose TagAdapter returns plain 100×40 views with a 10 px right and a 5
 * px bottom margin. Each layout is measured at exactly 250 px wide with unbounded height, then
 * laid out at its measured height. The tests check row wrapping, the resulting height, click
 * positions, and the rebuild after the adapter's data changes.
 */
package com.brisafen.support.widget.tag;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import robo.ReaderRunner;

@RunWith(ReaderRunner.class)
public class TagFlowLayoutTest {

    private final List<Integer> clicked = new ArrayList<>();

    /**
     * Builds, measures and lays out in one step, so the returned layout already has child
     * positions to assert on.
     */
    private TagFlowLayout layoutWith(List<String> tags) {
        TagFlowLayout layout = new TagFlowLayout(RuntimeEnvironment.getApplication());
        TagAdapter<String> adapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                View view = new View(parent.getContext());
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(100, 40);
                lp.rightMargin = 10;
                lp.bottomMargin = 5;
                view.setLayoutParams(lp);
                return view;
            }
        };
        layout.setAdapter(adapter);
        layout.setOnTagClickListener((view, position, parent) -> clicked.add(position));
        // The width is fixed and the height unspecified, so the measured height comes only from
        // the rows the tags fill.
        layout.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 250, layout.getMeasuredHeight());
        return layout;
    }

    @Test
    public void tagsWrapToTheNextLineWhenTheRowIsFull() {
        TagFlowLayout layout = layoutWith(Arrays.asList("a", "b", "c", "d", "e"));
        // 110 px per tag with its margin: two fit in 250, the third starts a new row 45 px lower
        assertEquals(5, layout.getChildCount());
        // The second tag starts right after the first tag and its margin: 100 + 10 = 110.
        assertEquals(110, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(45, layout.getChildAt(2).getTop());
        // With two tags per row the rows are a,b / c,d / e, so the fifth tag starts the third row
        // at 2 × 45 = 90.
        assertEquals(90, layout.getChildAt(4).getTop());
        // Three rows of 40 px tags plus 5 px bottom margins each: 3 × 45 = 135.
        assertEquals(135, layout.getMeasuredHeight());
    }

    @Test
    public void clickReportsThePositionAndNotifyRebuildsTheTags() {
        List<String> tags = new ArrayList<>(Arrays.asList("a", "b"));
        TagFlowLayout layout = layoutWith(tags);
        // A click on the child at index 1 reports position 1 to the listener.
        layout.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), clicked);
        tags.add("c");
        // The adapter still reads the same list, now holding "c" too, and notifyDataChanged
        // rebuilds the children, giving 3.
        layout.getAdapter().notifyDataChanged();
        assertEquals(3, layout.getChildCount());
    }
}
