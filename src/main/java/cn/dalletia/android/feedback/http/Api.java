package cn.dalletia.android.feedback.http;

/**
 * Feedback API addresses. BASE_URL is the one setting for the feedback server, OSS_ENDPOINT the one
 * for the image storage.
 */
public class Api {

    public static final String BASE_URL = "http://127.0.0.1:18087/";

    /**
     * The OSS SDK sends an IP endpoint the object key as path, with OSS_HOST as its Host header.
     */
    public static final String OSS_ENDPOINT = "http://127.0.0.1:18089";

    public static final String OSS_HOST = "127.0.0.1:18089";

    public static final String API_FEEDBACK_REPORT = BASE_URL + "api/feedback/report";

    public static final String API_FEEDBACK_BIND_PIC = BASE_URL + "api/feedback/bindPic";

    public static final String GET_USER_FEED_UN_CHECK = BASE_URL + "api/feedback/unCheck";

    public static final String GET_USER_FEED_HISTORY = BASE_URL + "api/feedback/history";

    public static final String API_OSS_AUTH = BASE_URL + "api/oss/auth";
}
