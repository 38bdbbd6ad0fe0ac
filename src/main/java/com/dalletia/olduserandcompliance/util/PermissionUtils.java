/*
 * Runs a runtime permission request as a builder chain: permission() or permissionSingle() picks
 * the permissions, callback() sets the listener, and request() sorts them into already granted and
 * still to ask. Still-missing permissions are asked through a retained headless fragment, created
 * lazily, or through PermissionActivity when no fragment is available. Both route their results
 * back through the static sInstance, the most recently constructed PermissionUtils, which sorts
 * what is still missing into denied and denied-forever. It then calls exactly one of onGranted or
 * onDenied, then onFinish. A permission selector must run before request(), because request()
 * iterates mPermissions, which stays null until then.
 */
package com.dalletia.olduserandcompliance.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.bean.PrivacyFinishEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyGrantEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyPermissionErrorEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PermissionUtils {

    /**
     * Also the fragment tag, so a retained fragment can be found again by findFragmentByTag.
     */
    static final String TAG = PermissionUtils.class.getSimpleName();
    Lazy<PermissionFragment> mPermissionsFragment; //需要权限活动的延迟获取
    private Activity mActivity;
    /**
     * Shared with the fragment and the activity so their result callbacks can reach the requesting
     * object; each new constructor call replaces it.
     */
    private static PermissionUtils sInstance;
    private FullCallback mFullCallback;
    /**
     * After results arrive this list keeps only the permissions still not granted.
     */
    private List<String> mPermissionsRequest = new ArrayList<>(); //真正请求的权限
    private List<String> mPermissionsGranted = new ArrayList<>(); //已经拥有通过的权限
    private List<String> mPermissionsDenied = new ArrayList<>(); //请求时被拒绝的权限
    private List<String> mPermissionsDeniedForever = new ArrayList<>(); //请求时被拒绝并不再询问的权限
    private Set<String> mPermissions; //需要请求的权限

    /**
     * Filled once when the class loads, so the SDK's application must already be available before
     * this class is first used.
     */
    private static final List<String> PERMISSIONS = getPermissions();

    //获取程序声明的权限数组
    public static List<String> getPermissions() {
        return getPermissions(XCSUPrivacySDK.instance().getApplication().getPackageName());
    }

    public static List<String> getPermissions(final String packageName) {
        PackageManager pm = XCSUPrivacySDK.instance().getApplication().getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // The list comes from the manifest's requested-permissions array; an unknown package
            // name is caught and gives an empty list.
            return Arrays.asList(packageInfo.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    //判断是否拥有权限
    public static boolean isGranted(@NonNull final String... permissions) {
        // Fails on the first permission not held; an empty argument list returns true.
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    //判断是否拥有这个权限
    private static boolean isGranted(@NonNull final String permission) {
        // Below Android M, permissions are granted at install time, so everything counts as held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(XCSUPrivacySDK.instance().getApplication(),
                permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + XCSUPrivacySDK.instance().getApplication().getPackageName()));
        // The application context is not an activity, so NEW_TASK is needed to start the settings
        // screen from it.
        XCSUPrivacySDK.instance().getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public PermissionUtils(Activity activity, FragmentManager fragmentManager) {
        // With no FragmentManager the lazy fragment stays null and startPermissionGrant falls back
        // to PermissionActivity.
        if (fragmentManager != null) {
            //初始化权限处理方案
            this.mPermissionsFragment = getLazySingleton(fragmentManager);
        }
        sInstance = this;
        this.mActivity = activity;
    }

    //设置请求的权限
    public PermissionUtils permission(@NonNull final String... permissions) {
        mPermissions = new LinkedHashSet<>(); //初始化
        //添加需要请求的权限
        for (String permission : permissions) {
            int permissionGranted = ContextCompat.checkSelfPermission(mActivity, permission);
            // Keeps a permission only if it is missing and no rationale would be shown, that is,
            // never asked yet or denied with "don't ask again". One denied once before is skipped
            // and is treated as not part of this request.
            if (permissionGranted != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                //如果权限没有被授权,就可以继续添加权限
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public PermissionUtils permissionSingle(@NonNull final String... permissions) {
        mPermissions = new LinkedHashSet<>(); //初始化
        //添加需要请求的权限
        for (String permission : permissions) {
            int permissionGranted = ContextCompat.checkSelfPermission(mActivity, permission);
            // Unlike permission(), this keeps every missing permission regardless of rationale
            // state.
            if (permissionGranted != PackageManager.PERMISSION_GRANTED) {
                //如果权限没有被授权,就可以继续添加权限
                mPermissions.add(permission);
            }
        }
        return this;
    }

    //初始化权限分支
    private Lazy<PermissionFragment> getLazySingleton(@NonNull final FragmentManager fragmentManager) {
        return new Lazy<PermissionFragment>() {
            private PermissionFragment permissionsFragment; //需要权限活动

            @Override
            public synchronized PermissionFragment get() {
                if (permissionsFragment == null) { //延迟加载获取
                    permissionsFragment = getPermissionsFragment(fragmentManager); //获取需要权限活动
                }
                return permissionsFragment;
            }
        };
    }

    //获取需要权限活动
    private PermissionFragment getPermissionsFragment(@NonNull final FragmentManager fragmentManager) {
        PermissionFragment permissionsFragment = findPermissionsFragment(fragmentManager); //寻找是否有保留的需要权限活动
        boolean isNewInstance = permissionsFragment == null; //判断是否没有保留需要权限活动
        if (isNewInstance) { //如果没有保留需要权限活动
            try {
                permissionsFragment = new PermissionFragment(); //初始化需要权限活动
                // commitNow attaches the fragment right away, so requestPermissions can be called
                // on it in the same pass.
                fragmentManager.beginTransaction().add(permissionsFragment, TAG).commitNow(); //提交初始化的需要权限活动
            } catch (Exception e) {
                e.printStackTrace();
                // A failed transaction returns null, which sends the request down the
                // PermissionActivity path.
                permissionsFragment = null;
            }
        }
        return permissionsFragment;
    }

    //寻找保留的需要权限活动
    private PermissionFragment findPermissionsFragment(@NonNull final FragmentManager fragmentManager) {
        return (PermissionFragment) fragmentManager.findFragmentByTag(TAG); //实际就是通过Tag寻找具体创建的需要权限活动
    }

    public PermissionUtils callback(FullCallback callback) {
        this.mFullCallback = callback;
        return this;
    }

    public interface OnPermissionDeniedListener {

        void onDenied(List<String> permissionsForever,
                      List<String> permissionsDenied,
                      List<String> permissionsGranted);
    }

    public void request() {
        mPermissionsGranted = new ArrayList<>();  //初始化已经拥有权限
        mPermissionsRequest = new ArrayList<>(); //初始化需要请求权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { //如果SDK小于23
            // On old platforms the chosen permissions count as granted without asking, so the
            // callback reports success at once.
            mPermissionsGranted.addAll(mPermissions); //添加给定的权限到已拥有权限
            requestCallBack(); //权限请求成功
        } else { //如果SDK大于等于23
            //将需要进行授权的权限拆分
            for (String permission : mPermissions) {
                if (isGranted(permission)) { //判断权限是否已经拥有
                    mPermissionsGranted.add(permission); //添加已经拥有的权限
                } else {
                    mPermissionsRequest.add(permission); //添加需要请求的权限
                }
            }
            // Empty when every chosen permission is already held, or when permission() filtered
            // them all out; then granted size equals mPermissions size, including 0 == 0, and
            // onGranted fires without a dialog.
            if (mPermissionsRequest.isEmpty()) { //如果请求的权限为空
                //有某些特殊情况
                requestCallBack(); //权限请求成功
            } else {
                //代码会走这里
                startPermissionGrant();
            }
        }
    }

    private void startPermissionGrant() {
        // Cleared here because getPermissionsStatus only appends to them.
        mPermissionsDenied = new ArrayList<>(); //初始化被拒绝的权限
        mPermissionsDeniedForever = new ArrayList<>(); //初始化被拒绝且不在询问的权限
        // The fragment path needs an attached fragment and a non-empty pending list; otherwise a
        // separate activity is started from the application context, and it reads the pending list
        // from sInstance.
        if (mPermissionsFragment != null
                && mPermissionsFragment.get() != null
                && sInstance != null
                && sInstance.mPermissionsRequest != null
                && mPermissionsRequest.size()>0) { //如果权限活动不为空
            //权限活动不为空时才可以请求权限
            mPermissionsFragment.get().requestPermissions(sInstance.mPermissionsRequest.toArray(new String[mPermissionsRequest.size()])); //权限活动请求需要的权限
        } else {
            PermissionActivity.start(XCSUPrivacySDK.instance().getApplication());
        }
    }

    //权限请求后返回
    private void onRequestPermissionsResult(FragmentActivity fragment) {
        //判断被拒绝且不在询问的权限,和被拒绝的权限
        getPermissionsStatus(fragment);
        requestCallBack(); //权限请求成功
    }

    //判断被拒绝且不在询问的权限,和被拒绝的权限
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void getPermissionsStatus(FragmentActivity activity) {
        //判断有没有无权限的权限项
        if (mPermissionsRequest == null) {
            return;
        }
        // The iterator is used so granted items can be removed during the loop. What remains is
        // the set still missing, which decides success in requestCallBack.
        Iterator<String> iterator = mPermissionsRequest.iterator();
        while (iterator.hasNext()) {
            String permission = iterator.next();
            if (isGranted(permission)) { //如果拥有权限
                mPermissionsGranted.add(permission); //添加已经拥有的权限
                iterator.remove(); //移除已经有权限的权限项
            } else if (activity.shouldShowRequestPermissionRationale(permission)) { //如果没有权限,但之后继续提示
                mPermissionsDenied.add(permission); //添加被拒绝的权限
            } else { //其他情况，即不提示权限
                mPermissionsDeniedForever.add(permission); //添加被拒绝并且不在提示的权限
            }
        }
    }

    private void requestCallBack() {
        if (mFullCallback != null) { //如果请求的结果处理不为空
            //权限请求成功
            if (mPermissionsRequest.size() == 0 //已经没有可请求的权限
                    && mPermissionsGranted.size() == mPermissions.size()) { //请求的权限已经全部授予
                mFullCallback.onGranted(mPermissionsGranted); //授予全部权限
            } else {
                //权限请求失败
                mFullCallback.onDenied(mPermissionsDeniedForever, mPermissionsDenied, mPermissionsGranted);
            }
            mFullCallback.onFinish();
            // Clearing the callback makes any later result call a no-op, so each request reports
            // at most once.
            mFullCallback = null; //移除引用
        }
    }

    public static class PermissionFragment extends Fragment {
        /**
         * The code is not checked in onRequestPermissionsResult; any result on this fragment is
         * forwarded.
         */
        private static final int PERMISSIONS_REQUEST_CODE = 42;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            //保留实例,那么在activity销毁重建的时候就不会再重新创建了
            setRetainInstance(true);
        }

        public void requestPermissions(@NonNull String[] permissions) {
            requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // The result arrays are ignored; the current grant state is read again in
            // getPermissionsStatus.
            if (sInstance != null) { //权限已初始化
                sInstance.onRequestPermissionsResult(getActivity()); //向权限请求返回权限结果
            }
        }
    }

    public static class PermissionActivity extends FragmentActivity {

        public static void start(Context context) {
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Asks for whatever is pending on sInstance at creation time, with request code 1.
            if (sInstance != null && sInstance.mPermissionsRequest != null) {
                int len = sInstance.mPermissionsRequest.size();
                requestPermissions(sInstance.mPermissionsRequest.toArray(new String[len]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (sInstance != null) { //权限已初始化
                sInstance.onRequestPermissionsResult(this); //向权限请求返回权限结果
            }
            // Closed after forwarding, since it exists only to host the system dialog.
            finish();
        }
    }

    /**
     * 全权限请求结果
     */
    public interface FullCallback {
        //全部授权
        void onGranted(List<String> permissionGranted);

        // 无论授权失败或者成功 都是 FullCallback.onFinish 作为结束
        // 如果有需要区分 onGranted与onDenied 的,可以监听 onFinish 进行 onGranted与onDenied 的推断
        //禁止授权失败,和允许授权失败,需要这么做
        void onDenied(List<String> permissionDeniedForever,
                      List<String> permissionDenied,
                      List<String> permissionGranted);

        void onFinish();
    }

    @FunctionalInterface
    public interface Lazy<V> {
        V get();
    }

    /**
     * 请求权限并通过回调返回结果,已请求过时直接返回结束事件
     */
    public void requestPer(XCSUPrivacySDK.OnPrivacyCallBack callBack, String... args) {
        // Once the flag is set, later calls skip asking and only send the finish event.
        if (SPUtils.isRequestPermission()) {
            if (callBack != null) {
                callBack.onEvent(new PrivacyFinishEvent());
            }
            return;
        }

        // Event order to the caller is a grant event or an error event, then a finish event;
        // onFinish sets the flag whether or not the permissions were granted.
        permission(args)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionGranted) {
                        if (callBack != null) {
                            callBack.onEvent(new PrivacyGrantEvent(permissionGranted));
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionDeniedForever, List<String> permissionDenied, List<String> permissionGranted) {
                        if (callBack != null) {
                            callBack.onEvent(new PrivacyPermissionErrorEvent(permissionDeniedForever, permissionDenied, permissionGranted));
                        }
                    }

                    @Override
                    public void onFinish() {
                        SPUtils.setRequestPermission(true);
                        if (callBack != null) {
                            callBack.onEvent(new PrivacyFinishEvent());
                        }
                    }
                }).request();
    }
}
