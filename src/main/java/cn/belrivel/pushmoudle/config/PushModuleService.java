/*
 * Holds process-wide push state in a lazily created singleton: the machine id and a Context. It
 * saves the id and each channel's token to SharedPreferences, and after init it schedules a
 * delayed device-info upload through HttpPush. Call init first: HttpPush.pushClick reads the
 * in-memory id, which stays null until init sets it, while the upload reads the saved copy.
 */
package cn.belrivel.pushmoudle.config;

import android.content.Context;
import android.util.Log;

import cn.belrivel.pushmoudle.common.PushConstant;
import cn.belrivel.pushmoudle.common.PushSharePreferencesUtil;
import cn.belrivel.pushmoudle.common.PushStrUtil;
import cn.belrivel.pushmoudle.network.HttpPush;

import java.util.Timer;
import java.util.TimerTask;

public class PushModuleService {
    private static PushModuleService instance = null;


    private Context mContext;
    private  String machineId ;
    private PushModuleService(){}

    public static PushModuleService getInstance() {
        if(instance==null){     //判断instance是否已被初始化
            synchronized (PushModuleService.class){
                if (instance==null){        // 进入同步代码块后再次判断,生成唯一实例
                    instance=new PushModuleService();
                }
            }
        }
        return instance;            // 返回已经初始化的instance
    }

    /**
     * An empty id returns at once, keeping the earlier state and scheduling nothing. The id is
     * saved before the upload is scheduled because the upload reads it back from preferences.
     */
    public void init(Context context,String machineId){
        if (PushStrUtil.isEmpty(machineId))
            return;
        Log.e("pushinit","machineId:"+machineId);
        setMachineId(machineId);
        setContext(context);
        PushSharePreferencesUtil.getInstance(context).saveStringData(PushConstant.MCHINE_ID,machineId);
        sendPushBaseInfo(context);

    }

    private void setMachineId( String machineId){
        this.machineId  = machineId;
    }

    /**
     * Reads the saved copy, which is still there after a restart; gives an empty string if no id
     * was ever saved.
     */
    public String getMachineId(Context context){
        return PushSharePreferencesUtil.getInstance(context).getStringData(PushConstant.MCHINE_ID);
    }

    public String getMachineId(){
        return machineId;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setTokenId(Context context, String pushType, String tokenId){
        if (context ==null ){
            Log.e("ttttttt", pushType+"   context is null");
            return;
        }
        // Writes only when the stored value for this channel key differs; a missing key reads as
        // an empty string.
        String token = PushSharePreferencesUtil.getInstance(context).getStringData(pushType);
        if(token.equals(tokenId)){
        }else {
            PushSharePreferencesUtil.getInstance(context).saveStringData(pushType, tokenId);
        }
    }

    public void sendPushBaseInfo(Context context){
        /**
         * 30秒后上传基本信息
         */
        Timer timer = new Timer() ;
        // Each call starts its own Timer thread. The task runs once after 30 000 ms and cancels
        // the timer in finally, so the thread ends even if the upload throws.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    HttpPush.sendPushDeviceInfo(context);
                } finally {
                    timer.cancel();
                }
            }
        } ,30 *1000L) ;

    }

    @Override
    public void finalize() throws Throwable {
        instance=this;
    }


}
