/*
 * Shared keys and endpoint bases: the weather server with its sub-paths for token/feedback and the
 * news flow, the two agreement pages, and preference keys for the notification settings.
 */
package cn.rentafen.config;

public class Constant {

    public static final String CITY_ID_SEND = "cityId";

    /**
     * Base URLs of the weather server, the app server (news token, feedback) and the news flow server.
     */
    public static final String SERVER_URL = "http://127.0.0.1:18081/";
    public static final String MONGO_SERVER_URL = "http://127.0.0.1:18081/mongo/";
    public static final String UC_FLOW_SERVER_URL = "http://127.0.0.1:18081/uc/";

    public static final String PRIVACY_PROTOCOL_URL ="http://127.0.0.1:18083/html/privacy-policy.html";
    public static final String USER_PROTOCOL_URL = "http://127.0.0.1:18083/html/user-agreement.html";

    public static final String NOTIFY_ITEM_STATE = "notifyItem";
    public static final String NOTIFY_STATE_EVERYDAY = "notifyeveryState";
    public static final String NOTIFY_STATE_SPECIAL = "notifyStatechangeDay";
    public static final String TODAY_SET_TIME = "todaySetTime";

    /**
     * Request code for the daily notification, which is zero.
     */
    public static final int CODE_TODAY_NOTIFY = 0x0;
    public static final String WEATHER_CACHE="weatherdata";
}
