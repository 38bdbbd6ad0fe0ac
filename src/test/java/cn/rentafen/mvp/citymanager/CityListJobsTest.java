/*
 * One end-to-end walk through the city features, using the real database and presenters attached
 * to FakeView proxies. Before each test the server is started and the schedulers are made
 * immediate, and after it they are reset. The walk clears saved cities and saves a located city.
 * It searches, inserts two results at the end, and loads the manager list with its weather. It
 * then rewrites sort numbers as a drag would, deletes one city, and searches with an empty
 * keyword. After each change pages() reads the order back through MainPresenter.
 */
package cn.rentafen.mvp.citymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.rentafen.database.DBManger;
import cn.rentafen.database.DBRepository;
import cn.rentafen.database.entity.CityBean;
import cn.rentafen.database.entity.ManagerCityInfo;
import cn.rentafen.database.tableBean.LocalCity;
import cn.rentafen.mvp.FakeView;
import cn.rentafen.mvp.main.MainPresenter;
import cn.rentafen.mvp.main.MainView;
import cn.rentafen.mvp.search.SearchPresenter;
import cn.rentafen.mvp.search.SearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import robo.WeatherRunner;

/** Search and add, saved cities, city manager (weather, reorder, delete), in the database as the screens write it. */
@RunWith(WeatherRunner.class)
public class CityListJobsTest {

    @Before
    public void setUp() {
        FakeView.startServerAndRunNow();
    }

    @After
    public void tearDown() {
        FakeView.reset();
    }

    @Test
    public void searchAddListManageReorderDelete() {
        DBManger db = DBManger.getInstance();
        // the database outlives a test: start from no saved city
        DBRepository.getDaoSession().getLocalCityDao().deleteAll();
        // the located city, as the weather page saves it
        db.saveLocalCity(new LocalCity(0L, "100101", "朝阳", "北京", "北京", "中国", true, 0));

        FakeView search = new FakeView();
        SearchPresenter searchPresenter = new SearchPresenter();
        searchPresenter.attachView(search.as(SearchView.class));
        searchPresenter.loadSearchCityList("杭州");
        // The schedulers are immediate, so calls already holds the whole sequence when
        // loadSearchCityList returns.
        assertEquals(List.of("showLoadingLayout", "showDataLayout", "showSearchCityList"), search.calls);
        List<CityBean> found = search.arg("showSearchCityList");
        for (CityBean city : found) {
            assertEquals("杭州", city.getCity());
        }
        // add two of them as the search screen does: at the end of the list
        for (String district : new String[]{"杭州", "西湖"}) {
            CityBean c = found.stream().filter(b -> b.getDistrict().equals(district)).findFirst().get();
            assertFalse(db.isSaved(c.getCityId()));
            // The city id, parsed to a long, also serves as the row key. The sort value is the
            // current row count, so the first addition gets 1 and the second gets 2, after the
            // located city's 0.
            db.insert(new LocalCity(Long.parseLong(c.getCityId()), c.getCityId(), c.getDistrict(), c.getCity(),
                    c.getProvince(), "中国", false, db.queryAll().size()));
        }
        assertEquals(List.of("朝阳", "杭州", "西湖"), pages());

        FakeView manager = new FakeView();
        CityManagerPresenter managerPresenter = new CityManagerPresenter();
        managerPresenter.attachView(manager.as(CityManagerView.class));
        managerPresenter.loadLocalCityData();
        List<LocalCity> saved = manager.arg("showManagementCityList");
        // Ids are joined with commas in the manager list's order, here 100101,100500,100501.
        StringBuilder ids = new StringBuilder();
        for (LocalCity c : saved) {
            ids.append(ids.length() > 0 ? "," : "").append(c.getCityId());
        }
        managerPresenter.loadLocalCityWeatherInfo(ids.toString());
        assertEquals(List.of("showManagementCityList", "showRefreshStart", "showRefreshOver", "showManagementCityWeatherInfo"), manager.calls);
        HashMap<String, ManagerCityInfo.CityManagerBean> weather = manager.arg("showManagementCityWeatherInfo");
        for (LocalCity c : saved) {
            // The weather map is keyed by city id, and each entry must name the same district as
            // its saved row.
            assertEquals(c.getDistrict(), weather.get(c.getCityId()).getDistrict());
        }

        // dragged: the rows below the header get 1..n in their new order
        String[] rows = {"100501", "100500"};
        // 100501 gets sort 1 and 100500 gets sort 2, so 西湖 now comes before 杭州 while the located
        // city keeps 0.
        for (int i = 0; i < rows.length; i++) {
            LocalCity c = db.queryById(rows[i]);
            c.setSortNumber(i + 1);
            db.insert(c);
        }
        assertEquals(List.of("朝阳", "西湖", "杭州"), pages());

        // deleteCity takes the numeric row key. Removing 100500 drops 杭州 and leaves the located
        // city in place.
        db.deleteCity(Long.parseLong("100500"));
        assertEquals(List.of("朝阳", "西湖"), pages());
        assertEquals("100101", db.getLocalCity().getCityId());

        // an empty keyword: the error layout
        search.calls.clear();
        searchPresenter.loadSearchCityList("");
        assertEquals(List.of("showLoadingLayout", "showErrorLayout"), search.calls);
    }

    /** The pages of the main screen, in order. */
    private static List<String> pages() {
        // A fresh view and presenter each time, so the list reflects the database as it is at that
        // moment.
        FakeView main = new FakeView();
        MainPresenter presenter = new MainPresenter();
        presenter.attachView(main.as(MainView.class));
        presenter.loadAllLocalCity();
        List<String> districts = new ArrayList<>();
        for (LocalCity c : main.<List<LocalCity>>arg("showAllCityFromDB")) {
            districts.add(c.getDistrict());
        }
        return districts;
    }
}
