/*
 * Reports rewards until the daily-maximum toast appears and checks that each report before that
 * one posted a reward success event. A subscriber registered on the default EventBus counts those
 * events.
 */
package com.evnevan.global;

import static org.junit.Assert.assertEquals;

import com.evnevan.support.event.ReportRewardSuccessEvent;
import com.evnevan.main.share.BookBlindBoxActivityTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import robo.ReaderRunner;
import standin.book.BookServer;

@RunWith(ReaderRunner.class)
public class AdRewardHelperTest {

    public static class Rewards {
        int count;

        @Subscribe
        public void onReward(ReportRewardSuccessEvent event) {
            count++;
        }
    }

    /** Each watched video is reported; paid rewards refresh the free-ad time, after the daily maximum only a notice shows. */
    @Test
    public void rewardsUntilDailyMaximum() throws Exception {
        BookServer.start();
        Rewards rewards = new Rewards();
        EventBus.getDefault().register(rewards);
        int reports = 0;
        String toast = "";
        // Stops after five reports or at the daily-maximum toast. Resetting toasts first means the
        // wait sees only this report's answer. If the fourth report shows the notice, three events
        // are expected.
        while (reports < 5 && !"今天的奖励已全部领取".equals(toast)) {
            ShadowToast.reset();
            AdRewardHelper.reportReward();
            reports++;
            BookBlindBoxActivityTest.await(() -> ShadowToast.getTextOfLatestToast() != null);
            toast = ShadowToast.getTextOfLatestToast();
        }
        EventBus.getDefault().unregister(rewards);
        assertEquals("今天的奖励已全部领取", toast);
        assertEquals(reports - 1, rewards.count);
    }
}
