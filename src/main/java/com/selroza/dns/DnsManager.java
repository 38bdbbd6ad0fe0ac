/*
 * Resolves host names to IP addresses through an HTTP-based DNS service, backed by a native cache
 * reached through the shared CryptoUtils object. A lookup lowercases the URL and queries the cache
 * with the device's rough location. On a miss it marks the host in GetingDomainsList under
 * MapLock, so concurrent lookups for one host start only one fetch, and then calls fetchDNS, which
 * runs a FetchThread on RealTimeThreadPool. A fetch that ends in "http_exception", or a cache
 * status of "25007", triggers updateServerIPsInbackground, which re-resolves the DNS server itself
 * while stepping serverIPindex through the stored server entries. The func_list preference gates
 * every public entry point.
 */
package com.selroza.dns;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selroza.degrade.SDKRequestDegradeManager;
import com.selroza.tools.CommonTools;
import com.selroza.tools.JDJRLog;
import com.wangyin.platform.CryptoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * One process-wide instance, created by newInstance; the constructor also replaces the static
 * cryptoUtils, so every caller shares that one native cache handle.
 */
public class DnsManager {

    private static final String TAG = "DnsManager";
    private static final String TAGTEST = "HTTPDNS_TEST";

    /**
     * Assigned once inside newInstance under lock and never cleared afterwards.
     */
    private static DnsManager instance;
    private static CryptoUtils cryptoUtils;
    private final Context mContext;
    /**
     * Passed to SDKRequestDegradeManager at startup and to uploadMgr with collected DNS data.
     */
    private String mDeviceId;
    private HttpDNSUtils mUtil;
    private static final Object lock = new Object();
    private static final String DEFAULT_DNS_SERVER_1 = "203.0.113.1";
    private static final String DEFAULT_DNS_SERVER_2 = "203.0.113.2";
    private static final String DEFAULT_DNS_SERVER_3 = "203.0.113.3";
    private static final String DEFAULT_DNS_SERVER_4 = "203.0.113.4";
    /**
     * Serves two roles: fetchDNS compares a host against it to pick the server-address request
     * branch, and it is the fallback host when no stored server entry exists.
     */
    private static String DNS_SERVER = "httpdns.payment.example"; // 动态下发的dns服务器IP或域名
    /**
     * Takes four values in order: the server to ask, the host to resolve, the client address and
     * the library version. Only server-address requests use it; other hosts get their URL from
     * mUtil.parseURLAddress.
     */
    private String urlFormat = "https://%s/dns?host=%s&cip=%s&version=%s";

    private static final String DNS_SERVER_DOMAIN_1 = "httpdns.payment.example";
    private static final String DNS_SERVER_DOMAIN_2 = "httpdns.backup.example";
    /**
     * Serves as both the initial capacity of the default list and the retry bound in
     * updateServerIPsInbackground.
     */
    private static final int SERVER_IP_COUNT = 5;
    /**
     * Index handed to getDnsServerIp when a server-address request is built. All refreshes in
     * flight share it, and it returns to 0 after a success or once retries run out.
     */
    private int serverIPindex = 0;

    /**
     * Receives a DnsCachedContent on synchronous cache hits when isCollectDnsData allows it.
     */
    UploadDNSDataManager uploadMgr = null;
    SDKRequestDegradeManager sdkRequestDegradeManager = null;

    HttpDNSCache httpDNSCache;

    /**
     * Only the write lock is ever taken; it guards GetingDomainsList, which is a plain ArrayList.
     */
    ReentrantReadWriteLock  MapLock;
    /**
     * Lowercased hosts that have a fetch in flight. Entries are added before fetchDNS and removed
     * in that fetch's callback by matching the url the callback reports.
     */
    private List<String> GetingDomainsList;

    /**
     * Double-checked creation: once the instance exists, the context and deviceId of later calls
     * are ignored.
     */
    public static DnsManager newInstance(Context context, String deviceId) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DnsManager(context, deviceId);
                }
            }
        }
        return instance;
    }
    /**
     * Builds every field before the registration check, so an unregistered context still gets an
     * object; each public method rechecks checkRegister and returns early.
     * initCacheWithDefaultServerIps runs before the startup server refresh, so the native cache is
     * initialised before fetchDNS reads stored server entries.
     */
    private DnsManager(Context context, String deviceId) {
        // Holds the application context, so the singleton never keeps a reference to an Activity
        // passed in.
        this.mContext = context.getApplicationContext();
        cryptoUtils = CryptoUtils.newInstance(this.mContext);
        this.mDeviceId = deviceId;
        this.mUtil = new HttpDNSUtils(this.mContext);
        this.GetingDomainsList = new ArrayList<String>();
        MapLock = new ReentrantReadWriteLock();
        this.httpDNSCache = new HttpDNSCache(this.mContext);
        this.uploadMgr = new UploadDNSDataManager(this.mContext);
        if(!CommonTools.checkRegister(mContext)) {
            return;
        }

        initCacheWithDefaultServerIps();
        // The degrade request runs only while the static mUpdatedFunclist flag is false. It uses
        // the stored func_list, or "11111111" when none is saved.
        if(SDKRequestDegradeManager.mUpdatedFunclist == false) {
            String funcList = CommonTools.getStringSharePreference(context, "func_list", "11111111");
            this.sdkRequestDegradeManager = new SDKRequestDegradeManager(context, mDeviceId, funcList);
            this.sdkRequestDegradeManager.requestSDKDegradeResult();
        }

        //每次启动都人为更新服务器IP
        updateServerIPsInbackground(false, null, 0, new DnsHandler() {
            // The result is ignored: the startup refresh runs only for its effects on
            // serverIPindex and the server flag.
            public void onReceive(String host, String ip, String errorCode) {

            }
        });

        //Dns初始化时，获取快照定位信息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is made only when coarse location is not granted and the context is an
            // Activity; below API 23 it is skipped entirely.
            String[] permission = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
            int permissionState = ContextCompat.checkSelfPermission(context.getApplicationContext(), permission[0]);
            if (permissionState != PackageManager.PERMISSION_GRANTED && context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity)context, permission, 321);
            }
        }
        // Runs whether or not permission was granted. Lookups read the result through getLocation
        // and fall back to 0,0 when it is null.
        mUtil.updateLocation();
        return;
    }
    /**
     * Internal callback. The errorCode values this class checks are "http_success" and
     * "http_exception".
     */
    public interface DnsHandler {
        void onReceive(String host, String ip, String errorCode);
    }

    /**
     * Caller-facing callback. ip is null on a miss, a timeout, a duplicate in-flight lookup or an
     * exception.
     */
    public interface HttpDnsHandler {
        void onReceive(String host, String ip);
    }

    /** * 批量添加域名到dns缓存
     * @param userDnsList userDnsList */
    public void cacheDomains(List<String> userDnsList) {
        //熔断相关
        if(!CommonTools.checkRegister(mContext)) {
            return;
        }

        // Character 1 of func_list switches lookups off. With "11111111" the substring is "1" and
        // the code proceeds; with "10111111" it is "0" and the method returns. A value shorter
        // than two characters makes substring throw.
        String funcList = CommonTools.getStringSharePreference(mContext, "func_list", "11111111");
        String  DNSStatus = funcList.substring(1,2);
        if(DNSStatus != null && DNSStatus.equals("0")) {
            return;
        }

        // Each host is lowercased and fetched with hit count 0, and the result is dropped.
        // GetingDomainsList is not consulted here, and a null entry throws at toLowerCase.
        if (null != userDnsList && userDnsList.size() > 0) {
            for (String url : userDnsList) {
                String urltemp;

                urltemp = url.toLowerCase(); //域名转小写

                this.fetchDNS(urltemp, 0, new DnsHandler() {
                    public void onReceive(String url, String ip, String errorCode) {
                    }
                });
            }
        } else {
            JDJRLog.i(TAG, "cacheDomains: err,list is empty");
        }

    }
    /**
     * 获取url对应IP
     * @param url url
     * @param timeOutLen 超时时间 timeOutLen
     * @param mDnsHandler mDnsHandler
     */

    public void getIPbyHost(final String url, final long timeOutLen, final HttpDnsHandler mDnsHandler) {

        if(!CommonTools.checkRegister(mContext)) {
            return;
        }
        // Captured as final because the timeout task and the fetch callbacks re-read character 1
        // before they deliver.
        final String funcList = CommonTools.getStringSharePreference(mContext, "func_list", "11111111");
        String  DNSStatus = funcList.substring(1,2);
        if(DNSStatus != null && DNSStatus.equals("0")) {
            return;
        }

        String resultIP;
        String urltemp;
        String urlPort;
        String urlProtocal;
        String urlfinal;
        final HttpDnsHandler mDnsHandlerFinal;

        resultIP = null;
        urltemp = null;
        urlPort = null;
        urlProtocal = null;
        urlfinal = url; //Store the first url in this api
        mDnsHandlerFinal = mDnsHandler;

        // Never awaited; it acts as a one-shot flag. Every delivery path checks that the count is
        // 2 inside synchronized(latch) and then counts down, so the handler fires at most once
        // across the timeout, cache hit, duplicate-fetch, fetch-callback and exception paths.
        final CountDownLatch latch = new CountDownLatch(2);
        int nCachedhitCnt = 0;
        JDJRLog.i(TAG, "getIPbyHost with HttpDnsHandler: url=" + url);
        try {
            //域名转小写
            urltemp = url.toLowerCase();
            //url 处理 获取端口、协议
            urlPort = mUtil.getURLPort(urltemp);
            urlProtocal = mUtil.getURLProtocal(urltemp);
            //定时器
            final Timer timer = new Timer();
            final String  urlFinal_Port = urlPort;
            final String  urlFinal_Protocal = urlProtocal;
            final String  urlFinal_urltemp = urltemp;

            TimerTask task = new TimerTask() {
                public void run() {
                    // A timeout does not remove the host from GetingDomainsList. The fetch keeps
                    // running, and its later callback finds the latch at 1, so it only clears the
                    // entry and refreshes server addresses if needed.
                    JDJRLog.i(TAG, "getIPbyHost timeout:resultIP=" + resultIP);
                    synchronized (latch) {
                    if (latch.getCount() == 2l) {
                        {
                            String  DNSStatus = funcList.substring(1,2);
                            if(DNSStatus != null && DNSStatus.equals("0")) {
                                return;
                            }
                        }
                        // Reports the caller's original url rather than the lowercased one, and
                        // records a miss (0) for the cache entry.
                        mDnsHandlerFinal.onReceive(urlfinal, null);
                        cryptoUtils.cachehitUpdate(mUtil.getCacheURLAddress(
                                urlFinal_urltemp, urlFinal_Protocal, urlFinal_Port), 0);
                        latch.countDown();
                    }
                    }
                    timer.cancel();
                }
            };
            // Timer.schedule throws IllegalArgumentException for a negative timeOutLen. The catch
            // block then reports null.
            timer.schedule(task, timeOutLen);

            //本地没有，则先从缓存里面查,定位获取成功获取具体位置，没有则获取经纬度0&0缓存数据
            Location location;
            byte[] result;
            // The int casts truncate the coordinates: 39.9 becomes 39 and -0.5 becomes 0. A null
            // location is sent as 0,0.
            location = mUtil.getLocation();
            if (location != null) {
                result = cryptoUtils.getCachedIPByHost(mUtil.getCacheURLAddress(
                        urlFinal_urltemp, urlFinal_Protocal, urlFinal_Port),
                        mUtil.getLocalAddress(), (int) location.getLatitude(), (int) location.getLongitude());
            } else {
                result = cryptoUtils.getCachedIPByHost(mUtil.getCacheURLAddress(urlFinal_urltemp, urlFinal_Protocal, urlFinal_Port),
                        mUtil.getLocalAddress(), 0, 0);
            }
            //缓存未命中
            final String errorCode = new String(result, 0, 5);
            JDJRLog.i(TAG, "getIPbyHost errorCode=" +  errorCode);
            if (errorCode.equals("00000")) {
                synchronized (latch) {
                if (latch.getCount() == 2l) {
                    mDnsHandlerFinal.onReceive(urlfinal,new String(result, 5, result.length - 5).split("&")[0]); //这里是缓存中拿到的结果，里面包含了ip
                    cryptoUtils.cachehitUpdate(mUtil.getCacheURLAddress(urlFinal_urltemp, urlFinal_Protocal, urlFinal_Port), 1);
                    latch.countDown();

                }
                }
                timer.cancel();
                return;
            }

            // "25007" marks the server list for refresh. For both "25007" and "25006" the payload
            // is parsed as a hit count that is forwarded to fetchDNS; a non-numeric payload throws
            // NumberFormatException and ends in the catch block.
            boolean isServerIPneedUpdate = false;
            if (errorCode.equals("25007")) {
                isServerIPneedUpdate = true;
            }
            if (errorCode.equals("25007") || errorCode.equals("25006")) {
                nCachedhitCnt = Integer.parseInt(new String(result, 5, result.length - 5));
            }
            //系统会传入前5个字节(主要包括出错信息和缓存命中情况),调用成功的话返回的IP地址;
            final boolean finalIsServerIPneedUpdate = isServerIPneedUpdate;
            JDJRLog.i(TAG, "getIPbyHost update");
            //缓存未命中 开始请求服务器获取数据，在网络获取时考虑并发问题
            MapLock.writeLock().lock();
            for (int j=0; j < GetingDomainsList.size(); j++)
            {
                String temp;
                temp = GetingDomainsList.get(j);
                if (urlFinal_urltemp.equals(temp))
                {
                    JDJRLog.i(TAG, "getIPbyHost other thread is getting URL Now just return url=" + urlFinal_urltemp);
                    // The write lock is released before the latch monitor is taken, so no path
                    // holds both at once.
                    MapLock.writeLock().unlock();
                    synchronized (latch) {
                    if (latch.getCount() == 2l) {
                        {
                            DNSStatus = funcList.substring(1,2);
                            if(DNSStatus != null && DNSStatus.equals("0")) {
                                return;
                            }
                        }
                        // Unlike the other paths, this one reports the lowercased host.
                        mDnsHandlerFinal.onReceive(urlFinal_urltemp, null);
                        cryptoUtils.cachehitUpdate(mUtil.getCacheURLAddress(urlFinal_urltemp, urlFinal_Protocal, urlFinal_Port),0);
                        latch.countDown();
                    }
                    }

                    timer.cancel();
                    return;
                }
            }
            JDJRLog.i(TAG, "getIPbyHost add=" + urlFinal_urltemp);
            // Must be removed by the fetch callback; otherwise every later lookup of this host
            // would hit the duplicate branch above.
            GetingDomainsList.add(urlFinal_urltemp);//记住此次要发起请求的正在请求的URL！！！
            MapLock.writeLock().unlock();

            final String  urlfinal_Port = urlPort;
            final String  urlfinal_Protocal = urlProtocal;
            final String  urlfinal_urltemp = urltemp;

            final  Timer timerfinal = timer;
            final int finalNCachedhitCnt = nCachedhitCnt;
            fetchDNS(urltemp, nCachedhitCnt, new DnsHandler() {
                // Completion handler passed to a chained server refresh. It records a hit and
                // delivers only if the latch is still at 2.
                DnsHandler handler = new DnsHandler() {
                    public void onReceive(String url, String ip, String errorCode) {
                        JDJRLog.i(TAG, "getIPbyHost callback1:" + "ip=" + ip);
                        synchronized (latch) {
                        if (latch.getCount() == 2l) {
                            {
                                String  DNSStatus = funcList.substring(1,2);
                                if(DNSStatus != null && DNSStatus.equals("0")) {
                                    return;
                                }
                            }
                            cryptoUtils.cachehitUpdate(mUtil.getCacheURLAddress(
                                    urlfinal_urltemp,urlfinal_Protocal, urlfinal_Port),1);
                            mDnsHandlerFinal.onReceive(url, ip);
                            latch.countDown();
                        }
                        }
                    }
                };

                // Clears the in-flight entry first, so a new lookup can start a fetch even before
                // this result is classified.
                public void onReceive(String url, String ip, String errorCode) {
                    MapLock.writeLock().lock();
                    for (int j=0; j < GetingDomainsList.size(); j++)
                    {
                        String temp;
                        temp = GetingDomainsList.get(j);
                        // Compares by reference or equals, which tolerates a null entry.
                        if (temp == url || (temp != null && temp.equals(url)))
                        {
                            JDJRLog.i(TAG, "getIPbyHost remove URL =" + url);
                            GetingDomainsList.remove(j);
                        }
                    }
                    MapLock.writeLock().unlock();

                    // Every branch below checks and counts down the latch inside this monitor, so
                    // it cannot race with the timeout task.
                    synchronized (latch) {
                    // Success requires a non-empty ip together with "http_success".
                    if (null != ip && 0 != ip.length() && null != errorCode && true ==errorCode.equals("http_success")) {
                        timerfinal.cancel();
                        if (latch.getCount() == 2l) {
                            {
                                String  DNSStatus = funcList.substring(1,2);
                                if(DNSStatus != null && DNSStatus.equals("0")) {
                                    return;
                                }
                            }
                            JDJRLog.i(TAG, "getIPbyHost callback2:" + "ip=" + ip);
                            mDnsHandlerFinal.onReceive(url, ip);
                            cryptoUtils.cachehitUpdate(mUtil.getCacheURLAddress(
                                    urlfinal_urltemp,urlfinal_Protocal, urlfinal_Port),1);
                            latch.countDown();

                        }
                    }
                    // Also entered after a successful fetch when finalIsServerIPneedUpdate is set.
                    // In that case the latch is already at 1, so nothing is delivered twice, and
                    // only the server-address refresh runs.
                    if ((ip == null && errorCode != null && errorCode.equals("http_exception")) || finalIsServerIPneedUpdate) {
                        timerfinal.cancel();
                        // If character 1 has turned to "0" since the lookup began, this returns
                        // before both the delivery and the refresh.
                        if (latch.getCount() == 2l) {
                            {
                                String  DNSStatus = funcList.substring(1,2);
                                if(DNSStatus != null && DNSStatus.equals("0")) {
                                    return;
                                }
                            }
                            JDJRLog.i(TAG, "getIPbyHost callback3:" + "urlfinal=" + urlfinal);
                            mDnsHandlerFinal.onReceive(url, null);
                            cryptoUtils.cachehitUpdate(mUtil.getCacheURLAddress(
                                    urlfinal_urltemp,urlfinal_Protocal, urlfinal_Port),0);
                            latch.countDown();
                        }
                        //没取到IP的情况下要更新服务器IP
                        JDJRLog.i(TAG, "ip=%s" + ip  + "finalIsServerIPneedUpdate=%d" + finalIsServerIPneedUpdate);
                        // A network exception refreshes the server address and then re-fetches the
                        // host. A "25007" status with an ip only refreshes the server address.
                        if (ip == null && "http_exception".equals(errorCode)) {
                            JDJRLog.i(TAGTEST, "getIPbyHost ip == null with HTTP_EXCEPTION");
                            //更新服务器IP并更新域名IP
                            updateServerIPsInbackground(true, url, finalNCachedhitCnt, handler);
                        } else { //success but need to update server ip
                            //更新服务器IP
                            JDJRLog.i(TAGTEST, "getIPbyHost ip success but serverip need update: url = " + urlfinal + ", IP =  "  + ip);
                            updateServerIPsInbackground(false, null, finalNCachedhitCnt, handler);
                        }
                        return;
                    }
                    //其余情况：不需要更新服务器IP
                    timerfinal.cancel();
                    if (latch.getCount() == 2l) {
                        {
                            String  DNSStatus = funcList.substring(1,2);
                            if(DNSStatus != null && DNSStatus.equals("0")) {
                                return;
                            }
                        }
                        JDJRLog.i(TAG, "getIPbyHost callback4:" + "urlfinal=" + urlfinal);
                        mDnsHandlerFinal.onReceive(url, null);
                        cryptoUtils.cachehitUpdate(mUtil.getCacheURLAddress(urlfinal_urltemp,urlfinal_Protocal, urlfinal_Port),0);
                        latch.countDown();
                    }
                    }
                }
            });

        } catch (Exception e) {
            // Any exception in the lookup reports null once. A timer task still pending later
            // finds the latch at 1 and only cancels itself.
            e.printStackTrace();
            synchronized (latch) {
            if (latch.getCount() == 2l) {
                JDJRLog.i(TAG, "getIPbyHost callback5:" + "urlfinal=" + url);
                mDnsHandler.onReceive(url, null);
                latch.countDown();
            }
            }
        }
        JDJRLog.i(TAG, "getIPbyHost return:resultIP=" + resultIP);
    }


    /**
     * Returns an IP only on a cache hit. On a miss it starts a background fetch and returns null
     * at once, so the caller gets an answer from the cache on a later call.
     */
    public String getIPbyHost(String url) {
        if(!CommonTools.checkRegister(mContext)) {
            return null;
        }

        String resultIP = null;
        String urltemp = null;
        String urlfinal = url; //Store the first url in this api
        int nCachedhitCnt = 0;

        String funcList = CommonTools.getStringSharePreference(mContext, "func_list", "11111111");
        {
            String  DNSStatus = funcList.substring(1,2);
            if(DNSStatus != null && DNSStatus.equals("0")) {
                return null;
            }
        }

        JDJRLog.i(TAGTEST, "getIPbyHost : url=" + url);
        try {
            // A null url is passed on as null instead of throwing at toLowerCase.
            if (null == url) {
                urltemp = null;
            } else {
                //域名转小写
                urltemp = url.toLowerCase();
            }
            //url 处理 获取端口、协议
            final String  urlPort = mUtil.getURLPort(urltemp);
            final String  urlProtocal = mUtil.getURLProtocal(urltemp);

            //本地没有，则先从缓存里面查,定位存在获取具体位置，没有则获取经纬度0&0缓存数据
            Location location;
            byte[] result;
            location = mUtil.getLocation();
            if (location != null) {
                result = cryptoUtils.getCachedIPByHost(mUtil.getCacheURLAddress(urltemp, urlProtocal,urlPort),
                        mUtil.getLocalAddress(), (int)location.getLatitude(), (int)location.getLongitude());
            } else {
                result = cryptoUtils.getCachedIPByHost(mUtil.getCacheURLAddress(urltemp,urlProtocal,urlPort),
                        mUtil.getLocalAddress(), 0, 0);
            }
            JDJRLog.i(TAGTEST, "getCachedIPByHost return: " + new String(result));
            //缓存未命中
            final String errorCode = new String(result, 0, 5);
            //系统会传入前5个字节(主要包括出错信息和缓存命中情况),调用成功的话返回的IP地址;
            JDJRLog.i(TAGTEST,"getCachedIPByHost return errorCode: " + errorCode );
            // A "00000" status is a hit; the payload's first '&' field is the IP returned below.
            if (errorCode.equals("00000")) {
                JDJRLog.i(TAGTEST, "getIPbyHost from cache success : " + new String(result, 5, result.length - 5));
                //如果开关打开的情况下，缓存命中也需要继续返回数据给服务端
                if (isCollectDnsData()) {
                    DnsCachedContent mContent = getCachedContent(url, new String(result, 5, result.length - 5));
                    uploadMgr.uploadDNSDataSetContent(mContent, mDeviceId, funcList);
                    uploadMgr.uploadData();
                }

                cryptoUtils.cachehitUpdate(mUtil.getCacheURLAddress(urltemp,urlProtocal,urlPort),1);
                String[] ret = new String(result, 5, result.length - 5).split("&");
                if (null != ret && 0 != ret.length) {
                    return ret[0];
                } else {
                    return null;
                }
            }

            JDJRLog.i(TAGTEST, "getIPbyHost from cache result=" + new String(result));
            //缓存未命中 开始请求服务器获取数据，在网络获取时考虑并发问题
            //更新该URL的缓存计数
            JDJRLog.i(TAGTEST, "getIPbyHost need to get from httpdns server: url =" + url);
            // Records the miss before fetching. The asynchronous overload records it only when it
            // delivers a result.
            cryptoUtils.cachehitUpdate(mUtil.getCacheURLAddress(urltemp,urlProtocal,urlPort),0);
            JDJRLog.i(TAGTEST, "cachehitupdate finished");

            // Same status handling as the asynchronous overload: "25007" sets the refresh flag,
            // and "25006" or "25007" carry a numeric hit count.
            boolean isServerIPneedUpdate = false;
            if (errorCode.equals("25007")) {
                isServerIPneedUpdate = true;
            }
            if (errorCode.equals("25007") || errorCode.equals("25006")) {
                nCachedhitCnt = Integer.parseInt(new String(result, 5, result.length - 5));
            }

            final boolean finalIsServerIPneedUpdate = isServerIPneedUpdate;
            Boolean isInDomainList = false;
            // If another thread is already fetching this host, the method returns null without
            // starting a second fetch.
            MapLock.writeLock().lock();
            for (int j=0; j < GetingDomainsList.size(); j++)
            {
                String temp;
                temp = GetingDomainsList.get(j);
                if (temp == urltemp || (temp != null && temp.equals(urltemp)))
                {
                    JDJRLog.i(TAGTEST, "getIPbyHost other thread is getting URL Now just return url=" + urltemp);
                    isInDomainList = true;
                    MapLock.writeLock().unlock();
                    return null;
                }
            }
            if (isInDomainList == false)
            {
                JDJRLog.i(TAGTEST, "getIPbyHost add this to URL updating list" + urltemp);
                GetingDomainsList.add(urltemp);
                MapLock.writeLock().unlock();
            }

            final int finalNCachedhitCnt = nCachedhitCnt;
            // The callback never returns the IP, since the method has already returned null. It
            // only clears the in-flight entry and decides whether the server addresses need
            // refreshing.
            fetchDNS(urltemp, nCachedhitCnt, new DnsHandler() {

                // No-op completion handler for the chained refresh.
                DnsHandler handler = new DnsHandler() {
                    public void onReceive(String url, String ip, String errorCode) {

                    }
                };

                public void onReceive(String url, String ip, String errorCode) {
                    MapLock.writeLock().lock();
                    for (int j=0; j < GetingDomainsList.size(); j++)
                    {
                        String temp;
                        temp = GetingDomainsList.get(j);
                        if (temp == url || (temp != null && temp.equals(url)))
                        {
                            JDJRLog.i(TAGTEST, "getIPbyHost remove URL from updating list =" + url);
                            GetingDomainsList.remove(j);
                        }
                    }
                    MapLock.writeLock().unlock();

                    //没取到IP的情况下要更新服务器IP
                    if ((ip == null && errorCode != null && errorCode.equals("http_exception")) || finalIsServerIPneedUpdate) {
                        if (ip == null && "http_exception".equals(errorCode)) {
                            JDJRLog.i(TAGTEST, "getIPbyHost ip == null with HTTP_EXCEPTION");
                            //更新服务器IP并更新域名IP
                            updateServerIPsInbackground(true, urlfinal, finalNCachedhitCnt, handler);
                        } else { //success but need to update server ip, but not need update domain IP now
                            //更新服务器IP
                            JDJRLog.i(TAGTEST, "getIPbyHost ip success but serverip need update: url = " + urlfinal + ", IP =  "  + ip);
                            updateServerIPsInbackground(false,null, finalNCachedhitCnt, handler );
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        JDJRLog.i(TAGTEST, "getIPbyHost return: " + resultIP);
        return null;
    }

    /**
     * Parses the payload after the five-byte status into '%'-separated fields: [0] the target IP
     * followed by ip/speed pairs, [1] the hit type, [2] the hit count, [3] whose first 8
     * characters are the invalid count. Fewer fields, a shorter field 3 or a non-numeric value
     * throws; in the synchronous lookup that ends in the catch block and a null result.
     */
    private DnsCachedContent getCachedContent(String url, String urlContent) {

        if (!CommonTools.checkRegister(this.mContext)) {
            return null;
        }

        if (null == urlContent || 0 == urlContent.length()) {
            return null;
        }

        String ipTarget = null;
        String hitType = null;
        int nTargetSpeedTest = 0;
        int nCachedhitCnt = 0;
        int nInvalidTimes = 0;
        ArrayList<String> ipAddressCachedList = new ArrayList<>();
        ArrayList<Integer> speedTestList = new ArrayList<>();
        String[] strm = urlContent.split("%");

        if (null == strm || null == strm[0] || null == strm[1] || null == strm[2] || null == strm[3]) {
            return null;
        }

        hitType = strm[1];
        nCachedhitCnt = Integer.parseInt(strm[2]);
        nInvalidTimes = Integer.parseInt(strm[3].substring(0, 8));
        JDJRLog.i(TAGTEST, "nInvalidTimes=" + nInvalidTimes + ",strm[3]=" + strm[3].substring(0, 8) + "nCachedhitCnt=" + nCachedhitCnt + "strm[2]=" + strm[2]);

        String[] strm1 = strm[0].split("&");
        if (null == strm1 || 0 == strm1.length) {
            return null;
        }
        //切分IP地址及测速结果
        ipTarget = strm1[0];
        for (int i = 1; i < strm1.length; i = i+2) {
            ipAddressCachedList.add(strm1[i]);

            //得到目标IP的测速结果
            if (ipTarget.equals(strm1[i])) {
                nTargetSpeedTest = Integer.valueOf(strm1[i + 1]);
            }
            speedTestList.add(Integer.valueOf(strm1[i + 1]));
        }

        // Returns null unless at least one pair, a hit type and a target were found.
        if (0 == ipAddressCachedList.size() || 0 == speedTestList.size() || null == hitType || 0 == hitType.length() || null == ipTarget || 0 == ipTarget.length()) {
            return null;
        } else {
            return new DnsCachedContent(url, ipTarget, nTargetSpeedTest, ipAddressCachedList, speedTestList, hitType, nCachedhitCnt, nInvalidTimes);
        }
    }


    /**
     * Builds a fresh list each call with four entries in a fixed order; getDNSServerHost falls
     * back to index 0.
     */
    private List<String> getDefaultServerIp() {
        JDJRLog.i(TAG, "getDefaultServerIp: ");
        List<String> list = Collections.synchronizedList(new ArrayList<String>(SERVER_IP_COUNT));
        list.add(DEFAULT_DNS_SERVER_1);
        list.add(DEFAULT_DNS_SERVER_2);
        list.add(DEFAULT_DNS_SERVER_3);
        list.add(DNS_SERVER_DOMAIN_1);

        return list;
    }

    /**
     * Initialises the native cache at the jdjr_dns path and seeds it with the defaults only when
     * that file is missing, so stored server entries survive restarts.
     */
    private void initCacheWithDefaultServerIps() {
        cryptoUtils.initHttpDNS(getCacheFilePath());
        if (!isServerIPFileExist()) {
            httpDNSCache.saveIPPacks(DNS_SERVER, getDefaultServerIp(), null, "0", null);
        }
    }

    //core get IP |if need to update domain IP |if need to update server ip
    private void updateServerIPsInbackground(final boolean needgetIPByhost, final String domain, final int cacheHitCnt, final DnsHandler handler) {

        JDJRLog.i(TAGTEST, "updateServerIPsInbackground start");
        // Snapshot of the first stored server entry taken before the request, so it can be
        // compared with the address fetched.
        final String firstDnsServerIp = cryptoUtils.getDnsServerIp(0);
        // Passing DNS_SERVER makes fetchDNS take its server-address branch.
        this.fetchDNS(DNS_SERVER, 0, new DnsHandler() {
            public void onReceive(String url, String ip, String errorCode) {
                // After a success, the chained host fetch forwards its result to handler; without
                // the chain, handler gets the server IP directly.
                if (ip != null && ip.length() != 0) {
                    //如果需要更新该域名IP，则回调后更新，否则直接回调
                    if (needgetIPByhost) {
                        serverIPindex = 0;
                        JDJRLog.i(TAGTEST, "updateServerIPsInbackground success and need to update domain IP");
                        DnsManager.this.fetchDNS(domain, cacheHitCnt, new DnsHandler() {
                            public void onReceive(String url, String ip, String errorCode) {
                                handler.onReceive(url, ip, errorCode);
                            }
                        });
                    } else {
                        JDJRLog.i(TAGTEST, "updateServerIPsInbackground success");
                        //回调
                        handler.onReceive(url, ip, errorCode);
                        serverIPindex = 0;
                    }
                } else { //换下一个服务器IP重试，次数用完后重置为0
                    JDJRLog.i(TAGTEST, "updateServerIPsInbackground receive null " + " serverIPindex =" + serverIPindex);
                    // Synchronizing on the instance serialises index changes between concurrent
                    // refresh callbacks. Attempts use indices 0 through 5, six requests in all;
                    // after the failure at index 5 the index resets to 0 and handler receives
                    // null.
                    synchronized (DnsManager.this) {
                    if (serverIPindex < SERVER_IP_COUNT) {
                        serverIPindex++;
                        JDJRLog.i(TAGTEST, "serverIPindex update again  =   :" + serverIPindex);
                        updateServerIPsInbackground(needgetIPByhost, domain, cacheHitCnt, handler);
                    } else {
                        serverIPindex = 0;
                        handler.onReceive(url, null, errorCode);
                    }
                    }
                }

                // Runs after success and after failure alike. A null ip also differs from a
                // non-null snapshot, so a failed attempt sets flag 1 too.
                if (firstDnsServerIp != null && !firstDnsServerIp.equals(ip)) {
                    cryptoUtils.setCachedURLServerFlag(1);
                }
            }
        });
    }


    /**
     * Resolves to <cacheDir>/jdjr_dns, the same path isServerIPFileExist checks.
     */
    private String getCacheFilePath() {
        JDJRLog.i(TAGTEST, "getCacheFilePath: ");
        File f = new File(mContext.getCacheDir(), "jdjr_dns");
        return f.getAbsolutePath();
    }

    /**
     * Builds the request URL and hands the fetch to the pool, so handlers may run on another
     * thread.
     */
    private void fetchDNS(String urlAddress, int cacheHitCnt, DnsHandler handler) {
        JDJRLog.i(TAGTEST, "fetchDNS: " + " urlAddress=" + urlAddress);
        String url;
        String port = "";
        String protocal = "";
        if (urlAddress != null && urlAddress.equals(DNS_SERVER)) {
            JDJRLog.i(TAGTEST, "fetchDNS: " + " get server ip ");
            port = "80";
            protocal = "http";

            String val = null;
            // 首先获取本地存储的httpdns的ip或域名用于构造请求;如果没有则使用DNS_SERVER
            val = cryptoUtils.getDnsServerIp(serverIPindex);
            final String dnsServer = (val != null ? val : DNS_SERVER);
            url = String.format(urlFormat, dnsServer, DNS_SERVER, mUtil.getLocalAddress(), cryptoUtils.GetLibVersion());
            JDJRLog.i(TAGTEST, "fetchDNS get server ip  url = " + url);
        } else {
            // Other hosts are resolved through the current first server entry, and the cache hit
            // count is passed into the request.
            url = mUtil.parseURLAddress(urlAddress, getDNSServerHost(), cacheHitCnt, cryptoUtils.GetLibVersion());
            protocal = mUtil.getURLProtocal(urlAddress);
            port = mUtil.getURLPort(urlAddress);
        }

        FetchThread fetchThread = new FetchThread(mContext, handler, urlAddress, port, protocal, url);
        RealTimeThreadPool.getInstance().execute(fetchThread);
        JDJRLog.i(TAGTEST, "fetchDNS SUCCESS");
    }

    private boolean isServerIPFileExist() {
        File f = new File(mContext.getCacheDir(), "jdjr_dns");
        return f.exists();
    }

    /**
     * Returns stored entry 0, or the first default entry when that entry is null or empty.
     */
    private String getDNSServerHost() {
        JDJRLog.i(TAGTEST, "getDNSServerHost: ");
        String serverIps = cryptoUtils.getDnsServerIp(0);
        if (null == serverIps || 0 == serverIps.length()) {
            return this.getDefaultServerIp().get(0);
        }
        JDJRLog.i(TAGTEST, "getDNSServerHost: " + "=" + serverIps);
        return serverIps;
    }

    /**
     * Character 0 of func_list set to "0" restricts upload to Wi-Fi, and character 3 set to "1"
     * enables collection; any other character leaves its flag false. With "11111111" the result is
     * true. With "01101111", character 3 is "0", so the result is false. The string needs at least
     * four characters.
     */
    public boolean isCollectDnsData() {

        boolean isUploadOnlyWifi = false;
        boolean isDNSCollect = false;

        String funcList = CommonTools.getStringSharePreference(this.mContext, "func_list", "11111111");
        String uploadWifiStatus = funcList.substring(0, 1);
        String dnsStatus = funcList.substring(3, 4);
        if(uploadWifiStatus.equals("0")) {
            isUploadOnlyWifi = true;
        } else if(uploadWifiStatus.equals("1")) {
            isUploadOnlyWifi = false;
        }
        if(dnsStatus.equals("1")) {
            isDNSCollect = true;
        } else if(dnsStatus.equals("0")) {
            isDNSCollect = false;
        }

        JDJRLog.i(TAG, "isCollectDnsData() --> funcList = " + funcList);

        //DNS采集开关为“关”，直接return;  仅wifi上报时，判断当前wifi状态，未开启则return;  其余情况均正常上报
        if (!isDNSCollect) {
            return false;
        } else if(isUploadOnlyWifi){
            // The WifiManager is only checked for existence; the actual test is whether the active
            // network's type is TYPE_WIFI.
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(mContext.WIFI_SERVICE);
            if(wifiManager != null){
                ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
                if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }else {
                    return false;
                }
            } else{
                return false;
            }
        } else {
            return true;
        }
    }

}
