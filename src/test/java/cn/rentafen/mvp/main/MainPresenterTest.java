/*
 * Drives MainPresenter and FeedbackPresenter against a FakeView proxy that records each view
 * callback's name in calls, and whose arg method returns the argument of a recorded callback. Each
 * assertion comes right after a presenter call, so these tests rely on the callbacks reaching the
 * view before that call returns. setUp and tearDown bracket every test with FakeView's shared
 * start and reset.
 */
package cn.rentafen.mvp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.rentafen.database.entity.WeatherWarnInfo;
import cn.rentafen.mvp.FakeView;
import cn.rentafen.mvp.feedback.FeedbackPresenter;
import cn.rentafen.mvp.feedback.FeedbackView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import robo.WeatherRunner;

/** Weather warning of the located city and feedback, as the main and feedback screens call them. */
@RunWith(WeatherRunner.class)
public class MainPresenterTest {

    @Before
    public void setUp() {
        FakeView.startServerAndRunNow();
    }

    @After
    public void tearDown() {
        FakeView.reset();
    }

    @Test
    public void weatherWarning() {
        FakeView screen = new FakeView();
        MainPresenter presenter = new MainPresenter();
        presenter.attachView(screen.as(MainView.class));
        presenter.getWeatherWarnInfo("100101");
        WeatherWarnInfo warn = screen.arg("showWeatherWarnData");
        assertTrue(warn.getDate().startsWith("20"));
        assertNotNull(warn.getInfo());
        // an unknown city is only logged
        screen.calls.clear();
        // calls was cleared just before this, so an empty list means this request produced no
        // callback at all.
        presenter.getWeatherWarnInfo("42");
        assertTrue(screen.calls.isEmpty());
    }

    @Test
    public void feedback() {
        FakeView screen = new FakeView();
        FeedbackPresenter presenter = new FeedbackPresenter();
        presenter.attachView(screen.as(FeedbackView.class));
        presenter.submitAdvice("希望加上空气质量提醒", "13800000000");
        presenter.submitAdvice(" ", "");
        // One callback per submission, in order: the filled-in advice with a phone number
        // succeeds, and the blank advice with an empty phone fails.
        assertEquals(List.of("feedbackSuccess", "feedbackError"), screen.calls);
    }
}
