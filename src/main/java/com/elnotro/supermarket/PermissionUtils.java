/*
 * Wraps runtime permission checks and requests. It uses the framework call on Android M and later,
 * and the support-library call before that. A caller checks with checkPermission or
 * checkPermissions, requests with requestPermission or requestPermissions, and then forwards the
 * activity's result callback to onRequestPermissionsResult. That method reports each permission to
 * a PermissionListener. Checks use the context from MainActivity.GetContext, while requests and
 * rationale queries use the activity passed in.
 */
package com.elnotro.supermarket;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import java.lang.reflect.Field;

/**
 * 权限请求工具类
 */

public class PermissionUtils {
    /**
     * onRequestPermissionsResult handles only results that carry this code, so a request must pass
     * 666 for its outcome to reach the listener.
     */
    private static final int REQUEST_CODE_PERMISSION = 666;

    private PermissionUtils() {
    }

    private static Context getContext() {
        return MainActivity.GetContext();
    }

    public static boolean checkPermission(String per) {
        boolean hasSelfPermission;
        // 6.0  or   M
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M on, the Context's own check is used. Earlier versions go through the support
            // PermissionChecker.
            hasSelfPermission = getContext().checkSelfPermission(per) == PackageManager.PERMISSION_GRANTED;
        } else {
            hasSelfPermission = PermissionChecker.checkSelfPermission(getContext(), per) == PermissionChecker.PERMISSION_GRANTED;
        }

        // 进行权限的判断
        if (hasSelfPermission) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 适配OPPO 需要判断android.permission.CAMERA是否已经允许。
     */
    private static boolean checkCameraPermissions() {
        Boolean hasCamera = true;
        Camera mCamera = null;
        Camera.Parameters mParameters = null;
        try {
            // Opening the camera and setting its own parameters back is the probe. Any failure
            // releases the camera if it was opened and returns false.
            mCamera = Camera.open();
            mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            if (mCamera != null) {
                mCamera.release();
            }
            return false;
        }

        // On ColorOS or FuntouchOS from M on, the grant is read from the camera's private
        // mHasPermission field through reflection. Any failure there also gives false.
        if ((OSUtils.getRomType() == OSUtils.ROM.ColorOS || OSUtils.getRomType() == OSUtils.ROM.FuntouchOS)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (null == mCamera) {
                    mCamera = Camera.open();
                }
                Field field = mCamera.getClass().getDeclaredField("mHasPermission");
                field.setAccessible(true);
                hasCamera = (Boolean) field.get(mCamera);
                mCamera.release();
            } catch (Exception e) {
                hasCamera = false;
                if (mCamera != null) {
                    mCamera.release();
                }
            }
        } else {
            // On other systems a successful open counts as granted, and the camera is released
            // before returning.
            mCamera.release();
        }
        return hasCamera;
    }

    /**
     * Stops at the first permission not granted. An empty list returns true.
     */
    public static boolean checkPermissions(String... pers) {
        for (String per : pers) {
            if (!checkPermission(per)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, String per, int requestCode) {
        requestPermissions(activity, new String[]{per}, requestCode);
    }

    /**
     * requestCode is passed through unchanged, but only 666 is later handled by
     * onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity activity, String[] pers, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(pers, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, pers, requestCode);
        }
    }

    /**
     * 处理权限结果
     *
     * @param permission 需要监听的权限
     * @return 是否应向用户说明请求该权限的理由
     */
    public static boolean isPermissionNeverAsked(Activity activity, String permission) {
        // Returns true when the system says a rationale should be shown, typically after an
        // earlier denial without "don't ask again". Returns false otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理权限结果。
     */
    public static void onRequestPermissionsResult(Activity activity,
                                                  int requestCode,
                                                  @NonNull String[] permissions,
                                                  @NonNull int[] grantResults,
                                                  @NonNull PermissionListener listener) {
        // Other request codes are ignored. permissions and grantResults are matched by index, so
        // they must be the same length, as in the framework callback.
        if (REQUEST_CODE_PERMISSION == requestCode) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    listener.onGranted(permissions[i]);
                } else {
                    // A denial that still shows a rationale means the user can be asked again, so
                    // isRequestCheck is false. A denial with no rationale gives true, which tells
                    // the listener to send the user to the system permission screen.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        listener.onDenied(permissions[i], false);
                    } else {
                        listener.onDenied(permissions[i], true);
                    }
                }
            }
        }
    }

    /**
     * Each callback gets one permission at a time, in the order of the permissions array.
     */
    public interface PermissionListener {
        void onGranted(String permission);

        /**
         * 处理权限结果
         *
         * @param isRequestCheck 是否需要跳转的手机自带的权限界面
         */
        void onDenied(String permission, boolean isRequestCheck);

        void onBeforeAndroidM(String permission);
    }
}
