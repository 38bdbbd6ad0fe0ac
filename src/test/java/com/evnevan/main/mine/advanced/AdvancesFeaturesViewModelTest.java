/*
 * Checks that AdvancesFeaturesViewModel fills its hint and free-time LiveData from BookServer. It
 * fires both requests, then polls until both values arrive.
 */
package com.evnevan.main.mine.advanced;

import static org.junit.Assert.assertTrue;

import com.evnevan.main.mine.advanced.viewmodel.AdvancesFeaturesViewModel;
import com.evnevan.main.share.BookBlindBoxActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;

import robo.ReaderRunner;
import standin.book.BookServer;

@RunWith(ReaderRunner.class)
public class AdvancesFeaturesViewModelTest {

    /** The advanced-features page reads its rewarded-video hint and the free-ad end time from the server. */
    @Test
    public void hintTextAndFreeTime() throws Exception {
        // The server must be running before the view model sends its requests.
        BookServer.start();
        AdvancesFeaturesViewModel model = new AdvancesFeaturesViewModel();
        model.getHintText();
        model.getFreeTime();
        // The two requests answer independently, so the wait holds until both LiveData values are
        // non-null.
        BookBlindBoxActivityTest.await(() -> model.getHintTextLiveData().getValue() != null
                && model.getFreeTimeLiveData().getValue() != null);
        assertTrue(model.getHintTextLiveData().getValue().get(0).getDesc().contains("视频"));
        assertTrue(model.getFreeTimeLiveData().getValue() >= 0);
    }
}
