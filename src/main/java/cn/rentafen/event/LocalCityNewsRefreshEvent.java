package cn.rentafen.event;

/**
 * 刷新当前页面定位的城市的当地新闻
 */

public class LocalCityNewsRefreshEvent {
}
