package cn.ixdania.admobgensdk.mobvsita;

/**
 * Whether the Mintegral SDK has been started; a request made before that waits for the listener.
 */
public class MobvistaInitManager {
    private static final MobvistaInitManager INSTANCE = new MobvistaInitManager();
    private boolean initSuccess;
    private MobvistaInitListener initListener;

    public static MobvistaInitManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitListener(MobvistaInitListener initListener) {
        this.initListener = initListener;
    }

    public interface MobvistaInitListener {
        void onInitSuccess();
    }
}
