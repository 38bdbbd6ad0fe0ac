/*
 * Singleton facade over the local city table. The constructor initializes the database through
 * DBRepository with the application context and keeps its DaoSession, and every method reads or
 * writes LocalCity rows through that session. The instance is created when the class loads, so the
 * application's onCreate must already have run.
 */
package cn.rentafen.database;

import cn.rentafen.app.WeatherApplication;
import cn.rentafen.database.tableBean.DaoSession;
import cn.rentafen.database.tableBean.LocalCity;
import cn.rentafen.database.tableBean.LocalCityDao;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class DBManger {

    private static final DBManger sDBManger = new DBManger();
    private DaoSession mDaoSession;

    private DBManger() {
        DBRepository.initDatabase(WeatherApplication.context());
        mDaoSession = DBRepository.getDaoSession();
    }

    public static DBManger getInstance() {
        return sDBManger;
    }

    public void insert(LocalCity localCity) {
        mDaoSession.getLocalCityDao().insertOrReplace(localCity);
    }

    public void saveLocalCity(LocalCity localCity){
        // Presence is checked by cityId: an existing row goes to update, and a new one goes to
        // insertOrReplace.
        if(!isSaved(localCity.getCityId())){
            insert(localCity);
        }else {
            mDaoSession.getLocalCityDao().update(localCity);
        }

    }

    public List<LocalCity> queryAll(){
        try {
            List<LocalCity> localCities = mDaoSession.getLocalCityDao().queryBuilder().orderAsc(LocalCityDao.Properties.SortNumber).list();
            // The LinkedHashSet drops entries that LocalCity's equals treats as duplicates and
            // keeps the ascending SortNumber order.
            LinkedHashSet<LocalCity> set = new LinkedHashSet<>(localCities);
            return new ArrayList<>(set);
        }catch (Exception e){
            return  new ArrayList<>();
        }
    }


    public boolean isSaved(String cityId) {
        LocalCity city = queryById(cityId);
        return city != null;
    }

    public LocalCity queryById(String cityId){
        List<LocalCity> localCityList = mDaoSession.getLocalCityDao().queryBuilder().where(LocalCityDao.Properties.CityId.eq(cityId)).list();
        // If several rows share the cityId, only the first one returned is used.
        if(localCityList.size()>0){
            return localCityList.get(0);
        }else{
            return null;
        }
    }

    /**
     * Deletes by primary key, not by cityId.
     */
    public void deleteCity(Long id){
        mDaoSession.getLocalCityDao().deleteByKey(id);
    }

    public LocalCity getLocalCity() {
         // Returns the first row flagged IsLocal, or null when there is none.
         List<LocalCity> localCities= mDaoSession.getLocalCityDao().queryBuilder().where(LocalCityDao.Properties.IsLocal.eq(true)).list();
         if(localCities!=null && localCities.size()>0){
             return localCities.get(0);
         }else {
             return null;
         }
    }
}
