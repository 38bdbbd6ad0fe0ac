package com.evnevan.main.bookshelf.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.UserOtherReadBookBean;

import java.util.ArrayList;
import java.util.List;

import robo.ReaderRunner;
import robo.Screens;
import standin.book.BookServer;

/** The detail page shows the book and "guess you like" from the server; the shelf button stays hidden. */
@RunWith(ReaderRunner.class)
public class BookDetailActivityTest {

    @Test
    public void showsBookAndGuessYouLike() throws Exception {
        BookServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra(BookDetailActivity.EXTRA_KEY_BOOK_ID, "1005");
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // Up to 20 rounds 100 ms apart, about two seconds, each idling the screens so results
        // posted to the main thread reach the views. Once the name is set the other fields are
        // assumed filled too.
        for (int i = 0; i < 20 && ((TextView) activity.findViewById(R.id.tv_book_name)).length() == 0; i++) {
            Thread.sleep(100);
            Screens.idle();
        }
        assertEquals("长安夜行", ((TextView) activity.findViewById(R.id.tv_book_name)).getText().toString());
        assertEquals("顾青崖", ((TextView) activity.findViewById(R.id.tv_book_author)).getText().toString());
        assertEquals("完结", ((TextView) activity.findViewById(R.id.tv_book_status)).getText().toString());
        assertEquals("搜索阅读", ((TextView) activity.findViewById(R.id.mTvReadBook)).getText().toString());
        // The add-to-shelf button is gone rather than invisible, so it takes no space.
        assertEquals(View.GONE, activity.findViewById(R.id.mTvAddToBookShelf).getVisibility());
        // "guess you like": the other book of its category and author
        RecyclerView list = activity.findViewById(R.id.mRvBookList);
        List<String> others = new ArrayList<>();
        // Items are cast to UserOtherReadBookBean.ListBean. The check uses contains, so other
        // books the server returns do not fail it.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            others.add(((UserOtherReadBookBean.ListBean) item).getName());
        }
        assertTrue(others.toString(), others.contains("边城少年"));
    }
}
