/*
 * Checks WeatherFragmentPresenter through a recorded WeatherView, and checks the DataManager news
 * calls behind the weather page directly. JUnit builds a new instance for each test, so these
 * fields give every test its own screen, presenter and view, and setUp attaches that view before
 * any call. Some steps feed later ones: the city id from the location callback goes into
 * getWeatherData. In the news tests, getUcToken must run first, because the token it stores in
 * shared preferences is what the later requests carry, and a token replaced by hand makes them
 * fail.
 */
package cn.rentafen.mvp.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.rentafen.app.WeatherApplication;
import cn.rentafen.database.DataManager;
import cn.rentafen.database.entity.ConstellationInfo;
import cn.rentafen.database.entity.WeatherInfo;
import cn.rentafen.database.entity.ucnews.Channels;
import cn.rentafen.database.entity.ucnews.NewsListBean;
import cn.rentafen.database.entity.ucnews.UcLogBean;
import cn.rentafen.mvp.FakeView;
import cn.rentafen.net.exception.ApiException;
import cn.rentafen.utils.SharePreferencesUtils;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import robo.WeatherRunner;

/** Located-city weather, concern-city weather, constellation card, news, as the weather page calls them. */
@RunWith(WeatherRunner.class)
public class WeatherFragmentPresenterTest {

    private final FakeView screen = new FakeView();
    private final WeatherFragmentPresenter presenter = new WeatherFragmentPresenter();
    private final WeatherView view = screen.as(WeatherView.class);

    @Before
    public void setUp() {
        FakeView.startServerAndRunNow();
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        FakeView.reset();
    }

    @Test
    public void locatedCityWeather() {
        presenter.getLocalSerivceCity("杭州", "西湖");
        // The id that the location callback reports for the district is reused as the key for the
        // weather request.
        String cityId = screen.arg("showLocalServiceSuccess");
        presenter.getWeatherData(cityId);
        // showRefreshDataOver comes before showWeatherData, so the refresh indicator is closed
        // before the data is drawn.
        assertEquals(List.of("showLocalServiceSuccess", "showRefreshDataStart", "showRefreshDataOver", "showWeatherData"), screen.calls);
        WeatherInfo info = screen.arg("showWeatherData");
        assertEquals(cityId, info.getWeather().getCityId());
        assertEquals("西湖", info.getWeather().getDistrict());
        assertEquals(24, info.getHourData().size());
        assertTrue(info.getFourtyList().size() >= 15);
        for (WeatherInfo.FourtyListBean day : info.getFourtyList()) {
            // Each forecast day must hold integer text, with its minimum no higher than its
            // maximum.
            assertTrue(Integer.parseInt(day.getMinTemp()) <= Integer.parseInt(day.getMaxTemp()));
        }
        // The result is discarded: the call only fails the test, with NumberFormatException, when
        // the air condition is not integer text.
        Integer.parseInt(info.getWeather().getAirCondition());

        // no such place, no such city: the error callbacks, and no weather shown
        screen.calls.clear();
        presenter.getLocalSerivceCity("火星", "奥林匹斯");
        presenter.getWeatherData("42");
        // The failed weather request still closes its refresh with showRefreshDataOver, after the
        // toast, and showWeatherData never appears.
        assertEquals(List.of("showLocalServiceError", "showRefreshDataStart", "showToast", "showRefreshDataOver"), screen.calls);
    }

    @Test
    public void concernCityAndConstellation() {
        presenter.getConcernCityWeather("100500");
        WeatherInfo concern = screen.arg("showConcernWeatherData");
        assertEquals("杭州", concern.getWeather().getDistrict());

        presenter.getConstellationInfo("水瓶座");
        ConstellationInfo star = screen.arg("showConstellationData");
        assertEquals("水瓶座", star.getName());
        int stars = Integer.parseInt(star.getStarNum());
        // The star count is integer text that must lie between 1 and 5 inclusive.
        assertTrue(stars >= 1 && stars <= 5);
        assertFalse(star.getIntroduce().isEmpty());

        presenter.getConcernCityWeather("42");
        assertEquals("添加关心城市失败", screen.arg("showToast"));
        presenter.getConstellationInfo("蛇夫座");
        // A sign name the server does not know gets its own toast text, which differs from the
        // concern-city one.
        assertEquals("更换星座失败,请检查网络连接", screen.arg("showToast"));
    }

    @Test
    public void newsTokenChannelsFeedAndReadLog() {
        presenter.getUcToken();
        // The token request reports only success to the view, and the token itself goes to shared
        // preferences.
        assertEquals(List.of("showTokenSuccess"), screen.calls);
        String token = SharePreferencesUtils.getUcToken(WeatherApplication.context());
        assertFalse(token.isEmpty());

        presenter.getUCChannelList();
        Channels channels = screen.arg("showChannelList");
        // Channel 200 must be offered, since the feed and read-log calls below use that id.
        assertTrue(channels.getChannel().stream().anyMatch(c -> c.getId() == 200));

        // toBlocking().first() waits for the first emission of the RxJava 1 Observable and
        // rethrows its error, so the request runs synchronously here.
        NewsListBean local = DataManager.getInstance().getUcFlowInfo(200, "杭州").toBlocking().first();
        assertFalse(local.getItems().isEmpty());
        for (NewsListBean.ItemsBean item : local.getItems()) {
            // articles is a map keyed by item id, and every item must resolve to an article whose
            // title names the requested city.
            assertTrue(local.getArticles().get(item.getId()).getTitle().contains("杭州"));
        }

        UcLogBean.LogsBean read = new UcLogBean.LogsBean();
        read.setAc(1);
        read.setAid(local.getItems().get(0).getId());
        read.setCid(200);
        read.setTm(System.currentTimeMillis());
        UcLogBean log = new UcLogBean();
        log.setLogs(Arrays.asList(read));
        // Only the absence of an error is checked: first() throws if the post fails or completes
        // empty.
        DataManager.getInstance().postUcReadLog(new Gson().toJson(log)).toBlocking().first();

        // a token the server no longer knows: code -1, on which the news page fetches a new one
        SharePreferencesUtils.putUcToken(WeatherApplication.context(), "stale");
        try {
            DataManager.getInstance().getUCChannels().toBlocking().first();
            // This AssertionError is not an ApiException, so the catch below lets it through and
            // the test fails when the stale token is accepted.
            throw new AssertionError("stale token accepted");
        } catch (ApiException e) {
            assertEquals(-1, e.getCode());
        }
        presenter.getUCChannelList();
        // The presenter turns the same refusal into a toast instead of a channel list.
        assertEquals("获取新闻列表失败,请刷新重试", screen.arg("showToast"));
    }

    @Test
    public void cityNewsFallsBackToThatCitysCopy() {
        presenter.getUcToken();
        DataManager.getInstance().getUcFlowInfo(200, "杭州").toBlocking().first();
        // Both cities are fetched while the token is valid, and 宁波 comes last, so a fallback that
        // simply returned the latest response would show 宁波's titles below.
        DataManager.getInstance().getUcFlowInfo(200, "宁波").toBlocking().first();

        // the token goes stale: back on 杭州, the feed falls back to the copy kept for 杭州
        SharePreferencesUtils.putUcToken(WeatherApplication.context(), "stale");
        NewsListBean cached = DataManager.getInstance().getUcFlowInfo(200, "杭州").toBlocking().first();
        assertFalse(cached.getItems().isEmpty());
        for (NewsListBean.ItemsBean item : cached.getItems()) {
            // Every item of the fallback must still carry 杭州 in its title, which shows that the
            // kept copy is chosen by city.
            assertTrue(cached.getArticles().get(item.getId()).getTitle().contains("杭州"));
        }
    }
}
