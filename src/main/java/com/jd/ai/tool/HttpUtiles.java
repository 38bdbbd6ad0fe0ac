/*
 * Posts a JSON request to a configurable auth endpoint and turns the reply into an AuthResponse
 * holding an error code, a license string and an expiry value. A reply status of 0 yields code 0
 * with data.license and data.expired; other statuses are mapped through errorCodeMapping. Network
 * and URL failures give code 1, and a non-200 HTTP status or an unparsable reply gives code 2,
 * both with an empty license and expiry 0.
 */
package com.jd.ai.tool;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtiles {

    private static final String TAG="AuthHttpUtiles";
    /**
     * Replaced by setURL; each post reads it when opening the connection.
     */
    private String srvURL = "https://auth-service.example/sdk/auth";

    public int setURL(String url) {
        srvURL = url;
        return 0;
    }

    public AuthResponse post(String request) {
        int rc = 0;
        // Starts as an empty string, so failure responses carry "" rather than null as the
        // license.
        String auth=(new StringBuilder()).append("").toString();
        long timeterm=0;


        try {
            URL url = new URL(srvURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            LogUtil.e(TAG, new String[]{"create conn on="+srvURL});
            if (null == connection) {
                return new AuthResponse(1);
            }
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("accept","application/json");
            connection.setRequestProperty("User-agent","Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            // Gives up after 1 second connecting or 2 seconds waiting for data; a timeout surfaces
            // as an IOException and so as code 1.
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(2000);


            OutputStream outwritestream = connection.getOutputStream();
            outwritestream.write(request.getBytes());
            outwritestream.flush();
            outwritestream.close();

            int httpCode = connection.getResponseCode();
            // Only an exact 200 proceeds; any other status, including other 2xx codes, returns
            // code 2 without reading the body.
            if (httpCode != 200) {
                LogUtil.e(TAG, new String[]{"recv error : " + httpCode});
                rc = 2;
                return new AuthResponse(rc,auth,timeterm);
            }
            int len=0;
            byte[] buff = new byte[1024];
            BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();


            // Copies the body in 1024-byte chunks until the end of the stream.
            while((len= inputStream.read(buff)) != -1){
                byteArrayOutputStream.write(buff,0,len);
                byteArrayOutputStream.flush();
            }
            byteArrayOutputStream.close();
            inputStream.close();
            connection.disconnect();

            LogUtil.d(TAG, new String[]{"time "+System.currentTimeMillis()});
            LogUtil.d(TAG, new String[]{"get response length : " + byteArrayOutputStream.size()});
            // toString decodes with the platform default charset; a missing status field throws
            // JSONException and ends as code 2.
            JSONObject jsonObject=new JSONObject(byteArrayOutputStream.toString());
            int code=jsonObject.getInt("status");
            if (code == 0) {
                //get data
                JSONObject AuthObject=jsonObject.getJSONObject("data");
                auth = AuthObject.getString("license");
                timeterm = AuthObject.getLong("expired");
                return new AuthResponse(rc,auth,timeterm);
            }else {
                // A non-zero status such as -9 maps to 5, and the license stays empty.
                rc = errorCodeMapping(code);
                return new AuthResponse(rc,auth,timeterm);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            LogUtil.e(TAG, new String[]{"recv error 1=" + e.toString()});
            rc = 1;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, new String[]{"recv error 2=" + e.toString()});
            rc=1;
        } catch (JSONException e) {
            e.printStackTrace();
            rc=2;
            new AuthResponse(rc);
        }


        return new AuthResponse(rc,auth,timeterm);
    }

    private int errorCodeMapping(int code) {
        // Groups server statuses into client codes: -8, -9 and -10 give 5; -7 and -2 give 6; -20
        // gives 2; -11 and -12 give 9; anything else, such as -1, gives 7.
        switch(code){
            case -8:
            case -9:
            case -10:
                return 5;
            case -7:
            case -2:
                return 6;
            case -20:
                return 2;
            case -11:
            case -12:
                return 9;
            default:
                return 7;
        }
    }

    /**
     * As an inner class, each instance belongs to the HttpUtiles that created it. The one-argument
     * constructor leaves authCode null and termDate 0.
     */
    public class AuthResponse {
        int errCode;
        String authCode;
        long termDate;

        public AuthResponse(int errCode, String authCode,long termDate) {
            this.errCode=errCode;
            this.authCode=authCode;
            this.termDate=termDate;
        }

        public AuthResponse(int errCode) {
            this.errCode=errCode;
        }

        public int getErrCode() {
            return errCode;
        }

        public String getAuthCode() {
            return authCode;
        }

        public long getTermDate() {
            return termDate;
        }
    }
}
