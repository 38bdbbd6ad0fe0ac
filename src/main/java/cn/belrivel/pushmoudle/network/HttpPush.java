/*
 * Reports push events to a statistics server as JSON POSTs. pushClick sends a click record built
 * from the in-memory machine id; sendPushDeviceInfo sends the saved machine id, the IMSI and each
 * channel's stored token. Both go through request, which opens a fresh HttpURLConnection for each
 * call and reads the body only on HTTP 200. Calls block on the network, so they must run off the
 * main thread, as PushModuleService does with its Timer.
 */
package cn.belrivel.pushmoudle.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.belrivel.pushmoudle.common.AdverUtils;
import cn.belrivel.pushmoudle.common.PushConstant;
import cn.belrivel.pushmoudle.common.PushSharePreferencesUtil;
import cn.belrivel.pushmoudle.common.PushStrUtil;
import cn.belrivel.pushmoudle.config.PushModuleService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HttpPush {

    /** The push statistics server: the stand-in on this machine (standin.push.PushServer). */
    private static String HOST = "http://127.0.0.1:18082";
    /**
     * Both endpoints are built from HOST, so changing HOST moves both of them.
     */
    private static String BASE_URL = HOST + "/push/pushClick.json";
    private static String BASE_INFO_URL = HOST + "/push/pushBaseInfo.json";

    public static void pushClick(int type , String msgId){

        try {
            // Uses the value that PushModuleService.init set in this process, not the saved copy,
            // so clicks reported before init are dropped with a log line.
            String machineId =  PushModuleService.getInstance().getMachineId();
            if(PushStrUtil.isEmpty(machineId)){

                Log.e("pushmoduleservice","machine is null");
                return;
            }
            JSONObject object = new JSONObject();
            object.put("machineId",machineId);
            object.put("type",type);
            object.put("msgId",msgId);
            String data = object.toString();
            Log.d("pushmoduleservice","object ="+object.toString());
            // Network and JSON errors from request are caught below and only logged, so a failed
            // report is not retried.
            request(BASE_URL,data);
        }catch (Exception e){
            Log.d("pushmoduleservice","object  error="+e.toString());
        }

    }

    public  static void sendPushDeviceInfo(Context context){
        // Builds its own wrapper instead of using the shared instance; both read the same
        // preferences file.
        PushSharePreferencesUtil preferencesUtil = new PushSharePreferencesUtil(context);
        String machineId =  preferencesUtil.getStringData(PushConstant.MCHINE_ID);
        if(PushStrUtil.isEmpty(machineId)){
            Log.d("pushmoduleservice","machine is null");
            return ;
        }

        JSONObject object = new JSONObject();
        try{
            object.put("machineId",machineId);
            // A channel with no saved token is sent as an empty string, since getStringData
            // defaults to "".
            object.put("imsi", AdverUtils.getImsi(context));
            object.put("xiaoMi",preferencesUtil.getStringData(PushConstant.XIAOMI_PUSH_TOKEN_KEY));
            object.put("baiDu",preferencesUtil.getStringData(PushConstant.BAIDU_PUSH_TOKEN_KEY));
            object.put("aLi",preferencesUtil.getStringData(PushConstant.ALI_PUSH_TOKEN_KEY));
            object.put("geTui",preferencesUtil.getStringData(PushConstant.GETUI_PUSH_TOKEN_KEY));
            object.put("jiGuang",preferencesUtil.getStringData(PushConstant.JIGUANG_PUSH_TOKEN_KEY));
            object.put("meiZu",preferencesUtil.getStringData(PushConstant.MEIZU_PUSH_TOKEN_KEY));
            object.put("huaWei",preferencesUtil.getStringData(PushConstant.HUAWEI_PUSH_TOKEN_KEY));
            object.put("tencen",preferencesUtil.getStringData(PushConstant.TENCEN_PUSH_TOKEN_KEY));
            object.put("packageName",context.getPackageName());
            object.put("baseStatus",10);




            Log.d("pushmoduleservice","json === "+object.toString());
            String data = object.toString();
            request(BASE_INFO_URL,data);
        }catch (Exception e){
            // Failures only print a stack trace, and nothing is retried.
            e.printStackTrace();
        }
    }



    /**
     * 执行 POST请求
     * */
    private static void request(String url, String content) throws Exception {
        URL realUrl = new URL(url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) realUrl.openConnection();
        //设置连接超时时间
        httpURLConnection.setConnectTimeout(5000);
        //设置请求方式
        httpURLConnection.setRequestMethod("POST");
        //设置请求参数类型
        httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        //设置允许输入输出
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setDoInput(true);
        //post方式不能缓存,需手动设置为false
        httpURLConnection.setUseCaches(false);
        // An empty body skips connect and the write. getResponseCode below then opens the
        // connection itself and sends the POST without a body.
        if (null != content && !TextUtils.isEmpty(content)) {
            //连接
            httpURLConnection.connect();
            //获取输出流
            OutputStream os = httpURLConnection.getOutputStream();
            //上传参数
            os.write(content.getBytes());
            os.flush();
            os.close();
        }

        //获取响应状态码
        try {
            // Any status other than 200 is ignored without notice. Exceptions from here propagate
            // to the caller, and the finally block still disconnects.
            int responseCode = httpURLConnection.getResponseCode();
            //连接成功
            if (responseCode == 200) {
                //请求成功后 获取返回数据（输入流读取--》字符串表示）
                InputStream inputStream = httpURLConnection.getInputStream();
                String sendresult = getStringFromStream(inputStream);
                inputStream.close();
                Log.d("pushmoduleservice","sendresult ="+sendresult);



            }


        } finally {
            httpURLConnection.disconnect();
        }
    }
    /**
     * @param inputStream 传入流对象
     * @return 将流解析成字符串返回,出错时返回null
     *
     */
    public static String getStringFromStream(InputStream inputStream){
        try{
            //二进制处理
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            // Copies the stream in chunks of up to 1024 bytes until read returns -1. For example,
            // a 2500-byte body may arrive as reads of 1024, 1024 and 452.
            byte[] buff = new byte[1024];
            int len = 0;
            //流到缓冲
            while ((len = inputStream.read(buff)) != -1) {
                byteArrayOutputStream.write(buff, 0, len);
            }
            // Decodes with the platform default charset; any read error returns null instead of
            // throwing.
            return new String(byteArrayOutputStream.toByteArray());

        }catch (Exception e){
            return null;
        }
    }

}
