/*
 * Hosts the Unity player and provides the Android-side services that Unity calls by method name: a
 * splash and age-rating overlay, permission requests, avatar and photo capture, device queries, QQ
 * and WeChat sharing, and ad loading. Most results go back to Unity as JSON strings with a
 * "msg_type" field, sent through the static _u3dCallback; the device id is the exception and goes
 * straight to UnityPlayer.UnitySendMessage. Work that needs a permission is parked in fields
 * (avaterIntent, SavePhotoPath and SavePhotoName). It is resumed in onRequestPermissionsResult,
 * keyed by the ASK_FOR_ request codes. OnPrivacyGranted must run before any share method, because
 * they use the static mWeixin and mTencent without null checks, and InitAD must run before the ad
 * load calls.
 */
package com.elnotro.supermarket;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the MediaPlayer prepared and completion callbacks so the activity can be registered
 * as a player listener; only onPrepared does any work, removing the splash once video frames start
 * rendering.
 */
public class MainActivity extends UnityPlayerActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    /**
     * Application context, captured in onCreate and set again in IsDownLoadGranted. It is static
     * so static helpers such as ShowAgeLimitTxt and GetContext can build views and query packages
     * without an activity reference.
     */
    private static Context context;

    /**
     * Request codes handed to requestPermission; the switch in onRequestPermissionsResult uses
     * them to pick which parked action to resume. ASK_FOR_CAMERA_ONLY and
     * ASK_FOR_RECEIVE_BOOT_COMPLETED have no case there, so their results reach Unity only through
     * the JSON report.
     */
    private static final int ASK_FOR_PHOTO = 1000;
    private static final int ASK_FOR_INSTALL_PACKAGES = 1003;
    private static final int ASK_FOR_CAMERA = 1001;
    private static final int ASK_FOR_CAMERA_ONLY = 1004;
    private static final int ASK_FOR_READ_PHONE_STATE = 1002;
    private static final int ASK_FOR_SAVE_PHOTO = 1005;
    private static final int ASK_FOR_RECEIVE_BOOT_COMPLETED = 1006;

    //字符串
    String SavePhotoPath;
    /**
     * Target of a photo save that is waiting for storage permission: SavePhoto fills these before
     * asking, and the ASK_FOR_SAVE_PHOTO branch passes them back to SavePhoto once the permission
     * is granted.
     */
    String SavePhotoName;

    //头像
    Intent avaterIntent = null;

    //安装APK
    Intent _installIntent = null;
    // Unity回调
    public static U3DCallback _u3dCallback;

    private boolean _logoVideoShowing;
    /**
     * Starts false while a channel logo is on screen and becomes true after 3000 ms, written from
     * the Timer's background thread; without a channel logo it is true at once.
     */
    private boolean _logoImageShowed;
    /**
     * Splash overlay on top of the Unity view. It becomes null once removed, either by HideSplash
     * or by the info listener set in onPrepared, and both check for null first so the view is
     * removed only once.
     */
    private RelativeLayout logoLayout;
    private Timer _logoImageTimer;

    //原来unity生命周期的Activity
    static public Activity LaunchAct;
    //unity的OnResume是否运行完成
    static public boolean EnterUnityDone = false;

    /**
     * Share SDK handles, created once in OnPrivacyGranted and released in onDestroy; being static,
     * the static share helpers and every instance see the same handles.
     */
    public static IWXAPI mWeixin = null;
    public static Tencent mTencent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static context must be set before ShowLogo, which builds every splash view from it.
        context = getApplicationContext();

        // Created before anything else can run, so any later permission, share or ad result has a
        // Unity object and function to go to; both names come from CommonUtil.
        _u3dCallback = new U3DCallback(CommonUtil.U3DObjName, CommonUtil.U3DFuncName);
        //显示logo
        ShowLogo();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WeChat registration and the QQ session before the process ends.
        if (mWeixin != null)
            mWeixin.unregisterApp();
        if (mTencent != null)
            mTencent.logout(this);

        // Finishes the separately tracked LaunchAct activity and resets EnterUnityDone so the pair
        // stays consistent.
        if (LaunchAct != null) {
            LaunchAct.finish();
            LaunchAct = null;
            EnterUnityDone = false;
        }

        // Ends the whole process, so no statics survive into the next launch and nothing after
        // this call runs.
        System.exit(0);
    }

    /**
     * 隐藏底部虚拟按键
     *
     * @param activity
     */
    public static void HideBottomUIMenu(Activity activity) {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            // Reached only on API 18 (above 17 and below 19), where only the navigation bar is
            // hidden; API 19 and up also gets fullscreen and sticky immersive mode, so the bars
            // come back only briefly after a swipe, and API 17 and below is left unchanged.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Returns the static context, which is null until onCreate has run.
     */
    public static Context GetContext() {
        return context;
    }

    /**
     * 隐私政策勾选并且同意
     */
    public void OnPrivacyGranted() {
        // Each handle is created only when still null, so repeated calls leave existing handles in
        // place. The QQ permission flag is set before createInstance, and the file provider
        // authority is built from this package's name.
        if (mTencent == null) {
            //初始化分享sdk
            Tencent.setIsPermissionGranted(true);
            mTencent = Tencent.createInstance(Constants.QQ_APP_ID, getApplicationContext(), context.getPackageName() + ".android7.fileprovider");
        }

        if (mWeixin == null) {
            // The same WeChat app id is used to create the API object and to register it.
            mWeixin = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APP_ID, true);
            mWeixin.registerApp(Constants.WECHAT_APP_ID);
        }
    }

    /**
     * 显示Logo
     */
    public void ShowLogo() {
        // Full-screen layout with a solid light-blue background, added over the Unity view; the
        // splash picture sits centered inside it without being enlarged past its bounds.
        logoLayout = new RelativeLayout(context);
        logoLayout.setBackgroundColor(Color.rgb(168, 235, 251));
        mUnityPlayer.addView(logoLayout);

        ImageView img = new ImageView(MainActivity.GetContext());
        img.setImageResource(R.drawable.splashpic);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        logoLayout.addView(img);

        //首发渠道显示渠道logo，3秒后标记为已显示
        String channel = UMUtils.getChannel(context);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // Scale is the screen width relative to 1920 pixels: a 1080-pixel-wide screen gives
        // 0.5625, so the 280×52 logo box becomes 157×29.
        float scale = size.x / 1920.0f;
        // Any channel containing "shoufa" gets a logo view, but only a channel that also contains
        // "360" gets a drawable; for the others the box stays empty.
        if (channel.contains("shoufa")) { //shoufa_360/shoufa_bili,等等
            ImageView imgLogo = new ImageView(context);
            if (channel.contains("360")) {
                imgLogo.setImageResource(R.drawable.logo_360);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (280 * scale), (int) (52 * scale));

            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(params);
            // The margins pin the box to the top-left corner, 15 pixels in. On a 1920×1080 screen
            // with scale 1, the box is 280×52, so the right margin is 1920−280−15 = 1625 and the
            // bottom margin is 1080−52−15 = 1013.
            margin.leftMargin = 15;
            margin.topMargin = 15;
            margin.rightMargin = size.x - params.width - margin.leftMargin;
            margin.bottomMargin = size.y - params.height - margin.topMargin;
            params = new RelativeLayout.LayoutParams(margin);

            imgLogo.setLayoutParams(params);
            imgLogo.setScaleType(ImageView.ScaleType.FIT_START);
            logoLayout.addView(imgLogo);

            _logoImageShowed = false;
            // A one-shot timer that marks the channel logo as shown after 3000 ms.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    _logoImageShowed = true;
                }
            }, 3000);
        } else {
            _logoImageShowed = true;
        }
        // The age text goes into the same layout, so it disappears together with the splash.
        ShowAgeLimitTxt(logoLayout, size);
    }

    /**
     * 屏幕右下角显示 建议 年龄： 6+
     *
     * @param layout
     */
    public static void ShowAgeLimitTxt(RelativeLayout layout, final Point windowSize) {
        // The text scale follows screen width but is clamped to 1.0–1.5: a 1280-wide screen
        // (0.667) becomes 1.0, giving 12 dip, and a 2560-wide screen (1.333) gives 16 dip.
        float scale = windowSize.x / 1920.0f;
        if (scale < 1.0f)
            scale = 1.0f;
        else if (scale > 1.5f)
            scale = 1.5f;

        final TextView tValue = new TextView(context);
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tValue.setLayoutParams(txtParams);
        tValue.setText("建议年龄：6+");
        tValue.setTextColor(Color.WHITE);
        tValue.getPaint().setFakeBoldText(true);

        tValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * scale);

        // Positioning is deferred until the view is attached; it is then measured with UNSPECIFIED
        // specs to get its natural text size, which the margins need.
        tValue.post(new Runnable() {
            @Override
            public void run() {
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tValue.measure(w, h);
                int width = tValue.getMeasuredWidth();
                int height = tValue.getMeasuredHeight();
                //使用LayoutParams设置TextView在父容器中的位置
                LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(width, height);
                // Places the text 40 pixels from the bottom-right corner: on a 1920×1080 window
                // with a 120×40 text, the left margin is 1920−120−40 = 1760 and the top margin is
                // 1080−40−40 = 1000.
                txtParams.setMargins(windowSize.x - width - 40, windowSize.y - height - 40, 40, 40);
                tValue.setLayoutParams(txtParams);
                // The view is removed and added again so the parent lays it out with the new
                // params.
                layout.removeView(tValue);
                layout.addView(tValue);
            }
        });

        // Added at once with wrap-content params so the view is attached and the posted runnable
        // can run.
        layout.addView(tValue);
    }

    /**
     * 开始屏幕有冒泡,需要移除掉
     */
    public void HideSplash() {
        // The outer check avoids posting when there is nothing to remove. The inner check is
        // repeated because the onPrepared listener may already have removed and nulled logoLayout
        // before the runnable runs. Going through UnityPlayer.currentActivity lets this work when
        // it is invoked off the UI thread.
        if (logoLayout != null) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (logoLayout != null) {
                        logoLayout.setVisibility(View.GONE);

                        mUnityPlayer.removeView(logoLayout);
                        logoLayout = null;
                    }
                }
            });
        }
    }

    /**
     * 弹出提示
     *
     * @param msg
     */
    public void MakeToast(String msg) {
        // Short toast shown against this activity; noPermission uses it for every denial message.
        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置头像
     *
     * @param strObjectName
     * @param strFuncName
     * @param strFileName
     * @param strTypeName
     */
    public void SettingAvaterFormMobile(String strObjectName, String strFuncName, String strFileName, String strTypeName) {
        //校验参数
        if (strFileName == null || strObjectName == null || strFuncName == null || strTypeName == null) {
            // All four arguments are required; if any is null the values are logged and nothing
            // opens.
            PicUtils.Log("at  [SettingAvaterFormMobile],some string is null!");
            PicUtils.Log("strObjectName = " + strObjectName);
            PicUtils.Log("strFuncName = " + strFuncName);
            PicUtils.Log("strFileName = " + strFileName);
            PicUtils.Log("strTypeName = " + strTypeName);
            return;
        }

        //设置Intent中全部信息
        avaterIntent = new Intent(this, PicUtils.class);

        avaterIntent.putExtra(CommonUtil.ENUM_PARAM.eParam_ObjectName.toString(), strObjectName);
        avaterIntent.putExtra(CommonUtil.ENUM_PARAM.eParam_FuncName.toString(), strFuncName);
        avaterIntent.putExtra(CommonUtil.ENUM_PARAM.eParam_FileName.toString(), strFileName);
        avaterIntent.putExtra(CommonUtil.ENUM_PARAM.eParam_OpenType.toString(), strTypeName);


        // Type "1" opens the camera and "2" the album; any other value builds the intent but
        // starts nothing, and the intent stays in avaterIntent.
        if (strTypeName.equals("1")) //判断打开类型, 1为摄像头 2为相册
        {
            // Only one permission is asked for per call. The ASK_FOR_CAMERA branch of
            // onRequestPermissionsResult starts the parked intent as soon as that single grant
            // arrives.
            if (!PermissionUtils.checkPermission(Manifest.permission.CAMERA)) {
                PermissionUtils.requestPermission(MainActivity.this, Manifest.permission.CAMERA, ASK_FOR_CAMERA);
                return;

            }

            if (!PermissionUtils.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The storage request reuses ASK_FOR_CAMERA, so its result is handled by the same
                // camera branch.
                PermissionUtils.requestPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, ASK_FOR_CAMERA);
                return;
            }

            //相机和读写权限都已具备，立即打开
            startActivity(avaterIntent);
            // Cleared once started, so a later permission result cannot reopen the picker.
            avaterIntent = null;

        } else if (strTypeName.equals("2")) {
            // The album needs only read access to storage; its result is handled under
            // ASK_FOR_PHOTO.
            if (!PermissionUtils.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, ASK_FOR_PHOTO);
                return;
            }
            //读取权限已具备,立即打开
            startActivity(avaterIntent);
            avaterIntent = null;
        }
    }

    /**
     * 是否罗列过内存读写权限
     *
     * @return
     */
    public boolean IsDownLoadGranted() {
        // Refreshes the static context as a side effect.
        context = getApplicationContext();
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Returns true exactly when WRITE_EXTERNAL_STORAGE is held; this check never asks the
        // user.
        if (!PermissionUtils.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }

        return true;
    }

    /**
     * 保存到沙盒
     * @param fileName
     */
    public void SavePhoto(String filePath,String fileName) {

        // Without storage permission the arguments are parked and a request is made; the
        // ASK_FOR_SAVE_PHOTO result calls this method again, which checks the permission a second
        // time.
        if (!PermissionUtils.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            SavePhotoPath = filePath;
            SavePhotoName = fileName;
            PermissionUtils.requestPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, ASK_FOR_SAVE_PHOTO);
            return;
        }

        // The parked values are cleared once the save actually goes ahead.
        SavePhotoName = "";
        SavePhotoPath = "";

        //存储卡可用
        PicUtils.SavePhoto(this,filePath, fileName);
    }

    /**
     * 显示自定义网页
     *
     * @param strUrl
     * @param strTitle
     */
    public void ShowWebView(String strUrl, String strTitle) {
        // URL and title reach WebViewActivity as extras under CommonUtil keys.
        Intent openWeb = new Intent(MainActivity.this, WebViewActivity.class);
        openWeb.putExtra(CommonUtil.ENUM_PARAM.eParam_WebviewUrl.toString(), strUrl);
        openWeb.putExtra(CommonUtil.ENUM_PARAM.eParma_Title.toString(), strTitle);
        startActivity(openWeb);

    }

    /**
     * 打开App开源市场
     *
     * @param packageName
     */
    public void GoAPPStore(String packageName) {
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        // Tries a market: URI first; if no app handles it, the web store page for the same package
        // is tried instead, and if neither resolves, nothing happens.
        myIntent.setData(Uri.parse("market://details?id=" + packageName));
        if (myIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(myIntent);
        } else {
            // See if there is a browser we can use instead
            myIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            if (myIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(myIntent);
            }
        }
    }

    /**
     * 跳转到权限设置界面
     */
    public void goPermissionSetting() {
        Log.d("goPermissionSetting", "goPermissionSetting: 跳往权限设置界面");
        // Opens this app's details page in system settings, where the user can change denied
        // permissions; a failure to launch is only logged.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取网络类型
     * @return
     */
    public int GetNetworkType()
    {
        // Delegates to NetworkUtils with this activity as context.
        return NetworkUtils.GetNetWorkType(this);
    }

    /**
     * 拷贝字符串到剪切板
     * @param s
     * @return
     */
    public boolean CopyTextToClipboard(String s) {
        // Delegates to DeviceUtil, which receives the activity for clipboard access.
        return DeviceUtil.CopyTextToClipboard(this,s);
    }

    /**
     * 是否安装相应邦定
     * @param packageName
     * @return
     */
    public boolean IsInstalledPackage(String packageName) {
        // Delegates the installed-package check to DeviceUtil.
        return DeviceUtil.IsInstalledPackage(packageName);
    }

    /**
     * 跳转到其他App
     *
     * @param packageName
     */
    public void JumpToOtherPackage(String packageName) {
        // Null or empty package names are ignored.
        if (packageName == null || packageName.length() == 0) {
            return;
        }

        try {
            // If the package has no launch intent, startActivity fails and the catch shows the
            // "not installed" toast.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "没有安装", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取设备的indentify
     *
     * @return
     */
    public String GetDeviceUuid() {
        // Returns the id only when READ_PHONE_STATE is already held. Otherwise it asks and returns
        // an empty string; after a grant, the ASK_FOR_READ_PHONE_STATE branch delivers the id to
        // Unity directly.
        if (PermissionUtils.checkPermission(Manifest.permission.READ_PHONE_STATE)) {
            return DeviceUtil.GetDeviceUuid();
        } else {
            PermissionUtils.requestPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE, ASK_FOR_READ_PHONE_STATE);
        }

        return "";
    }

    /**
     * 友盟sdk
     */
    public void UmengInit() {
        // Initializes the analytics SDK for a phone device with a fixed app key string.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
    }

    /**
     * 获取系统版本
     *
     * @return 返回系统版本号，例如：9.0
     */
    public String GetSystemVersion() {
        // Release string of the running Android system.
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机总内存
     *
     * @return 内存大小
     */
    public int GetTotalRam() {
        return DeviceUtil.GetTotalRam();
    }

    /**
     * 获取CPU MaxFreq
     *
     * @return int CPU最大频率
     */
    public int GetMaxCPUFreq() {
        return DeviceUtil.GetMaxCpuFreq();
    }

    /**
     * 获取ROM 类型
     *
     * @return
     */
    public String GetRomType() {
        // Converts the ROM type returned by OSUtils to its string form for Unity.
        return OSUtils.getRomType().toString();
    }

    /**
     * 获取手机型号
     *
     * @return 例如：SNE-AL00
     */
    public String GetSystemModel() {
        return Build.MODEL;
    }

    /**
     * 设备生产商
     *
     * @return 例如华为：Huawei
     */
    public String GetDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 安装APK
     *
     * @param strFilePath
     */
    public void InstallApk(String strFilePath) {
        // Builds an install-package intent for the file at strFilePath; FileProvider7 attaches the
        // file and the APK MIME type before launch.
        Intent mIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        File file = new File(strFilePath);

        FileProvider7.setIntentDataAndType(MainActivity.this,
                mIntent, "application/vnd.android.package-archive", file, true);

        startActivity(mIntent);
    }

    private String GetApkChannel() {
        // The same channel source ShowLogo uses to pick a channel logo.
        return UMUtils.getChannel(context);
    }

    private void requestReceiveBootCompletedPermission() {
        // Asks only when the permission is not held; the result is reported to Unity as JSON only.
        boolean result = PermissionUtils.checkPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED);
        if (!result)
            PermissionUtils.requestPermission(MainActivity.this, Manifest.permission.RECEIVE_BOOT_COMPLETED, ASK_FOR_RECEIVE_BOOT_COMPLETED);
    }

    private void requestPhoneStatePermission() {
        // Asks only when needed; a grant later sends the device id to Unity.
        boolean result = PermissionUtils.checkPermission(Manifest.permission.READ_PHONE_STATE);
        if (!result)
            PermissionUtils.requestPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE, ASK_FOR_READ_PHONE_STATE);
    }

    public void requestCameraPermission() {
        // Uses ASK_FOR_CAMERA_ONLY, so the result does not start the parked avatar intent.
        boolean result = PermissionUtils.checkPermission(Manifest.permission.CAMERA);
        if (!result)
            PermissionUtils.requestPermission(MainActivity.this, Manifest.permission.CAMERA, ASK_FOR_CAMERA_ONLY);
    }

    /**
     * 设备是否已root
     *
     * @return
     */
    public boolean IsDeviceRooted() {
        // Root and debugger checks are delegated and returned to Unity as booleans.
        return RootUtil.isDeviceRooted();
    }

    /**
     * 是否连接了调试器
     *
     * @return
     */
    public boolean IsDebuggerConnected() {
        return Debug.isDebuggerConnected();
    }
    /**
     * 检查指定的权限是否已经被禁止
     *
     * @param permission String, 表明权限的常量
     * @return 是否禁止弹出权限申请对话框
     */
    public boolean isPermissionNeverAsked(String permission) {
        // Delegates to PermissionUtils with this activity.
        return PermissionUtils.isPermissionNeverAsked(this, permission);
    }

    /**
     * 检查指定的权限是否授权
     *
     * @param permission String, 表明权限的常量
     * @return 是否已授权 true已经授权; false 没有授权
     */
    public boolean CheckPermission(String permission) {
        return PermissionUtils.checkPermission(permission);
    }

    public void RequestPermission(String permission, int requestCode) {
        // The caller picks the request code; if it equals one of the ASK_FOR_ codes, the matching
        // branch in onRequestPermissionsResult also runs, otherwise only the JSON report is sent.
        PermissionUtils.requestPermission(this, permission, requestCode);
    }

    public void RequestPermissions(String[] permissions, int requestCode) {
        PermissionUtils.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Every permission result is first reported to Unity as JSON, e.g.
     * {"msg_type":"request_permission","result_list":"[{\"permission\":\"android.permission.CAMERA\",\"isget\":true}]"}.
     * result_list holds the array as a string, not as a nested array, because it is built from
     * resultList.toString(), so Unity has to parse it a second time.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {

        try
        {

            JSONObject mjs = new JSONObject();
            mjs.put("msg_type","request_permission");

            ArrayList<JSONObject> resultList = new ArrayList<>();

            Boolean isGranted;
            for(int i=0;i<permissions.length;i++)
            {
                isGranted = false;
                JSONObject json = new JSONObject();
                // If grantResults is shorter than permissions, the missing entries are reported as
                // not granted.
                if(grantResults.length > i)
                {
                    if(grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    {
                        isGranted = true;
                    }
                }
                json.put("permission",permissions[i]);
                json.put("isget",isGranted);
                resultList.add(json);
            }
            mjs.put("result_list",resultList.toString());

            _u3dCallback.SendMessage( mjs.toString());

        }catch (Exception e){}
        // Any failure while building or sending the report is swallowed, so this switch still
        // runs. Each branch looks only at grantResults[0].
        switch (requestCode) {
            case ASK_FOR_PHOTO:
                // Starts the parked album intent if there is one; on denial only a hint toast is
                // shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    /**
                     * 打开相册
                     */
                    if (avaterIntent != null)
                        startActivity(avaterIntent);
                } else {
                    noPermission("请在【设置】中开启权限", Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                // Cleared whether the permission was granted or denied, so the next avatar request
                // starts fresh.
                avaterIntent = null;
                return;

            case ASK_FOR_CAMERA:
                // Same pattern for the camera flow, including a storage request made under this
                // code.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    /**
                     * 开启相机
                     */
                    if (avaterIntent != null)
                        startActivity(avaterIntent);
                } else {
                    noPermission("请在【设置】中开启权限",  Manifest.permission.CAMERA);
                }
                avaterIntent = null;
                return;

            case ASK_FOR_READ_PHONE_STATE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Completes the GetDeviceUuid round trip by sending to the Unity object
                    // DeviceEventHandle; a denial sends an empty string there, followed by a
                    // toast.
                    UnityPlayer.UnitySendMessage("DeviceEventHandle", "ReceiveDeviceUuid", DeviceUtil.GetDeviceUuid());
                } else {
                    UnityPlayer.UnitySendMessage("DeviceEventHandle", "ReceiveDeviceUuid", "");
                    noPermission("请在【设置】中开启权限", Manifest.permission.READ_PHONE_STATE);
                }
                return;

            case ASK_FOR_INSTALL_PACKAGES://安装APK,进入设置界面去设置
                // Starts _installIntent if it is set and then always clears it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (_installIntent != null)
                        startActivity(_installIntent);
                } else {
                    Toast.makeText(MainActivity.this, "请在【设置】中开启权限", Toast.LENGTH_SHORT).show();
                }
                _installIntent = null;
                return;
            case ASK_FOR_SAVE_PHOTO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Replays the parked save; SavePhoto checks the permission again and then
                    // clears the parked values.
                    SavePhoto(SavePhotoPath,SavePhotoName);
                } else {
                    noPermission("请在【设置】中开启读写手机内存权限", Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                return;

        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // When the player reports that video rendering has started, the splash layout is removed,
        // so the overlay stays up until the first frame is visible.
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    if (logoLayout != null) {
                        mUnityPlayer.removeView(logoLayout);
                        logoLayout = null;
                    }
                }
                // Reports every info event as handled.
                return true;
            }
        });
    }


    /**
     * Base for QQ share listeners. onComplete drops null responses and empty JSON objects and
     * passes everything else to doComplete; a response that is not a JSONObject would fail the
     * cast.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            doComplete(jsonResponse);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int code) {

        }
    }

    public void noPermission(String hint, String permission) {
        // Shows the hint as a toast.
        MakeToast(hint);
    }

    public void Share(String channel, String content) {
        // Dispatches on the exact channel name and records which platform name to report.
        Log.d("Share", "Share: " + channel);

        String platform;
        if (channel.equals("QQ")) {
            ShareToQQ(content);
            platform = "qq";
        } else if (channel.equals("QQZone")) {
            ShareToQZone(content);
            platform = "qq";
        } else if (channel.equals("WeChat")) {
            ShareToWeChat(SendMessageToWX.Req.WXSceneSession, content);
            platform = "wechat";
        } else if (channel.equals("WeChatMoments")) {
            ShareToWeChat(SendMessageToWX.Req.WXSceneTimeline, content);
            platform = "wechat";
        } else {
            // An unrecognized channel shares nothing but still reports platform "qq".
            platform = "qq";
        }
        // Reports share_state "1" as soon as the request has been issued, before the outcome of
        // the share is known.
        String msg = ShareInfoPack("1", platform);
        _u3dCallback.SendMessage(msg);
    }

    public void ShareToWeChat(int scene, String content) {

        try {
            // Expects JSON with share_type ("web_page" or "image"), url, image_path, title, des
            // and image_url; malformed JSON is silently ignored.
            JSONObject json = new JSONObject(content);
            String shareType = json.optString("share_type");

            WXMediaMessage.IMediaObject media = null;


            if (shareType.equals("web_page")) {
                media = new WXWebpageObject();
                ((WXWebpageObject) media).webpageUrl = json.optString("url");
            } else if (shareType.equals("image")) {
                media = new WXImageObject();

                String filePath = json.optString("image_path");

                //如果微信版本不低于654314752且安卓系统大于等于24，转换一下uri
                if (checkWXVersionValid() && checkAndroidNotBelowN()) {
                    File file = new File(filePath);
                    filePath = FileProvider7.getFileUri("com.tencent.mm", MainActivity.context, file);
                }
                ((WXImageObject) media).imagePath = filePath;
            }

            // If share_type matches neither branch, media stays null and the message is built
            // without a media object.
            WXMediaMessage msg = new WXMediaMessage(media);

            msg.title = json.optString("title");
            msg.description = json.optString("des");
            Bitmap thumb = null;
            // The thumbnail is downloaded on the calling thread. If the address does not parse or
            // the download fails, thumb stays null and the message is sent without a thumbnail.
            String imageUrl = json.optString("image_url");
            if (imageUrl != null && !imageUrl.equals("")) {
                URL url = null;
                try {
                    url = new URL(imageUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                if (url != null) {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        thumb = BitmapFactory.decodeStream(is);
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (thumb != null) {
                    msg.setThumbImage(thumb);
                }
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is the share type followed by the current time in milliseconds,
            // for example "image" plus the millis value.
            req.transaction = shareType + System.currentTimeMillis();
            req.message = msg;
            req.scene = scene;
            // Requires mWeixin from OnPrivacyGranted.
            mWeixin.sendReq(req);
        } catch (JSONException e) {
        }
    }

    /**
     * Static, so it can be called without an activity instance; it forwards a share state for
     * platform "wechat" to Unity in the same JSON format that Share uses.
     */
    public static void WinxinShareCallback(String shareState) {
        String msg = ShareInfoPack(shareState, "wechat");
        _u3dCallback.SendMessage(msg);
    }

    public boolean checkWXVersionValid() {
        // Compares WeChat's reported API level with a fixed threshold; needs mWeixin to exist.
        return mWeixin.getWXAppSupportAPI() >= 0x27000D00;
    }

    public boolean checkAndroidNotBelowN() {
        // True on API 24 and up.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }


    public void ShareToQQ(String content) {
        try {
            JSONObject json = new JSONObject(content);
            Bundle shareParams = new Bundle();

            String shareType = json.optString("share_type");

            // A web page share sends title, summary, image URL and target URL with the default
            // share type; an image share sends only the local image path. Any other share_type
            // does nothing.
            if (shareType.equals("web_page")) {
                shareParams.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                shareParams.putString(QQShare.SHARE_TO_QQ_TITLE, json.optString("title"));
                shareParams.putString(QQShare.SHARE_TO_QQ_SUMMARY, json.optString("des"));
                shareParams.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, json.optString("image_url"));
                shareParams.putString(QQShare.SHARE_TO_QQ_TARGET_URL, json.optString("url"));

                // Uses Unity's current activity and the shared shareListener; requires mTencent
                // from OnPrivacyGranted.
                mTencent.shareToQQ(UnityPlayer.currentActivity, shareParams, shareListener);
            } else if (shareType.equals("image")) {
                shareParams.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                shareParams.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, json.optString("image_path"));

                mTencent.shareToQQ(UnityPlayer.currentActivity, shareParams, shareListener);
            }
        } catch (JSONException e) {

        }
    }


    /**
     * Listener for every QQ and QZone share; all its overrides are empty, so share results are not
     * reported from here.
     */
    IUiListener shareListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    };

    public void ShareToQZone(String content) {
        try {
            JSONObject json = new JSONObject(content);

            Bundle params = new Bundle();

            String shareType = json.optString("share_type");

            // A web page share uses req_type 1 and a one-element image list from image_url, sent
            // through shareToQzone.
            if (shareType.equals("web_page")) {
                params.putInt("req_type", 1);
                params.putString("title", json.optString("title"));
                params.putString("summary", json.optString("des"));
                params.putString("targetUrl", json.optString("url"));

                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(json.optString("image_url"));
                params.putStringArrayList("imageUrl", imageUrls);

                mTencent.shareToQzone(UnityPlayer.currentActivity, params, shareListener);
            } else if (shareType.equals("image")) {
                // An image share uses req_type 3 with the local path as the only list entry and
                // goes through publishToQzone instead of shareToQzone.
                params.putInt("req_type", 3);

                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(json.optString("image_path"));
                params.putStringArrayList("imageUrl", imageUrls);

                mTencent.publishToQzone(UnityPlayer.currentActivity, params, shareListener);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * 分享信息包装为Json格式
     *
     * @param shareState 分享后状态，1已分享,0未分享
     * @param platform   平台类型,wechat/qq
     * @return
     */
    static String ShareInfoPack(String shareState, String platform) {

        // Produces, for example, {"msg_type":"share","share_state":"1","platform":"qq"}; if JSON
        // building fails, an empty string is returned.
        try {
            JSONObject json = new JSONObject();
            json.put("msg_type", "share");
            json.put("share_state", shareState);
            json.put("platform", platform);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    // 广告相关
    static final String CSJ_APPID = "YOUR_CSJ_APP_ID";
    /**
     * Slot ids passed to the AdSlot builders; CSJ_APPID goes to the ad SDK configuration in
     * InitAD.
     */
    static final String CSJ_BANNER_CODE = "YOUR_CSJ_BANNER_CODE";
    static final String CSJ_FULLSCREENVIDEO_CODE = "YOUR_CSJ_FULLSCREENVIDEO_CODE";
    static final String CSJ_REWARDVIDEO_CODE = "YOUR_CSJ_REWARDVIDEO_CODE";


    static final String CSJ_APPNAME = "猫小帅超市";
    static final String LOG_TAG = "===MXS===";

    /**
     * mTTAdNative is created by the first load call and reused afterwards; the banner fields hold
     * the current ad, its inflated host view and the container inside it.
     */
    TTAdNative mTTAdNative;
    RelativeLayout mExpressContainer;
    View mBannerView; //banner视图
    TTNativeExpressAd mTTBannerAd;
    TTFullScreenVideoAd mTTFullScreenVideoAd;


    void InitAD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Initializes the ad SDK on the UI thread with texture-view rendering,
                // notifications allowed, a single process and debug logging on.
                boolean initsdk = TTAdSdk.init(MainActivity.context, new TTAdConfig.Builder()
                        .appId(CSJ_APPID)
                        .useTextureView(true)
                        .appName(CSJ_APPNAME)
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .directDownloadNetworkType(4)
                        .supportMultiProcess(false)
                        .debug(true)
                        .build());
                Log.d(LOG_TAG, "init ad = " + initsdk);
                // Start is a separate step after init; its outcome is only logged, and
                // LoadBannerAD later checks isSdkReady.
                TTAdSdk.start(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        Log.d(LOG_TAG, "start success!");
                    }

                    @Override
                    public void fail(int code, String message) {
                        Log.e(LOG_TAG, "start adsdk error,code=" + code + ";message=" + message);
                    }
                });

            }
        });
    }

    void LoadBannerAD() {
        Log.d(LOG_TAG, "start LoadBannerAD");
        // Banner loading is skipped entirely until the SDK reports ready.
        if (!TTAdSdk.isSdkReady()) {
            Log.d(LOG_TAG, "TTAdSdk.isSdkReady()=false");
            return;
        }

        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        }

        // Requests one express banner with an accepted size of 320×50 and the PRELOAD load type.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CSJ_BANNER_CODE)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(320, 50)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(LOG_TAG, "load banner error,code=" + code + ";message=" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d(LOG_TAG, "onNativeExpressAdLoad");
                if (ads == null) {
                    Log.d(LOG_TAG, "ads=null");
                    return;
                }

                if (ads.size() == 0) {
                    Log.d(LOG_TAG, "ads.size()=0");
                    return;
                }

                // The previous banner ad is destroyed before its field is replaced, so only one
                // banner ad is held at a time.
                if (mTTBannerAd != null) {
                    mTTBannerAd.destroy();
                }

                mTTBannerAd = ads.get(0);
                // The SDK rotates the banner every 30 seconds.
                mTTBannerAd.setSlideIntervalTime(30 * 1000); //间隔30秒刷新一次
                ShowBannerAD();
            }
        });
    }

    void ShowBannerAD() {
        // Renders the held banner on the UI thread; the host view is built only after a render
        // succeeds.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTTBannerAd != null) {
                    Log.d(LOG_TAG, "show banner");
                    //设置广告互动监听回调
                    mTTBannerAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdDismiss() {
                            Log.d(LOG_TAG, "onBannerAdDismiss");
                        }

                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.d(LOG_TAG, "onBannerAdClicked " + type);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.d(LOG_TAG, "onBannerAdShow " + type);
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Log.d(LOG_TAG, "onBannerAdRenderFail code=" + code + ";message=" + msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            Log.d(LOG_TAG, "onBannerAdRenderSuccess " + width + ";" + height);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Any previously shown banner view and its container are torn
                                    // down first, so repeated renders never stack.
                                    if (mBannerView != null) {
                                        mExpressContainer.removeAllViews();
                                        mExpressContainer = null;

                                        mBannerView.setVisibility(View.GONE);
                                        mUnityPlayer.removeView(mBannerView);
                                        mBannerView = null;
                                    }

                                    // The layout is inflated without a parent and added to the
                                    // Unity player; findViewById on the activity can then find
                                    // express_container because the view is now in the window
                                    // hierarchy.
                                    mBannerView = LayoutInflater.from(MainActivity.context).inflate(R.layout.activity_native_express, null);
                                    mUnityPlayer.addView(mBannerView);
                                    mExpressContainer = (RelativeLayout) findViewById(R.id.express_container);

                                    mExpressContainer.addView(view);
                                }
                            });
                        }
                    });
                    // Rendering reports back through onRenderSuccess or onRenderFail on the
                    // listener set above.
                    mTTBannerAd.render();
                } else {
                    Log.e(LOG_TAG, "banner未加载");
                }
            }
        });
    }

    void CloseBannerAD() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removes the banner view and container the same way ShowBannerAD does, leaving
                // mTTBannerAd in place.
                if (mBannerView != null) {
                    mExpressContainer.removeAllViews();
                    mExpressContainer = null;

                    mBannerView.setVisibility(View.GONE);
                    mUnityPlayer.removeView(mBannerView);
                    mBannerView = null;
                }
            }
        });
    }

    void LoadFullScreenVideoAD()    {
        Log.d(LOG_TAG, "start LoadFullScreenVideoAD");
        // Unlike LoadBannerAD, this does not check isSdkReady before creating mTTAdNative.
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CSJ_FULLSCREENVIDEO_CODE)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(LOG_TAG, "加载新插屏出错,code=" + code + ";message=" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d(LOG_TAG, "onFullScreenVideoAdLoad");
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(LOG_TAG, "onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d(LOG_TAG, "onFullScreenVideoCached--");
                // The ad is shown as soon as its video is cached; onFullScreenVideoAdLoad only
                // logs.
                mTTFullScreenVideoAd = ad;
                ShowFullScreenVideoAD();
            }
        });
    }

    void ShowFullScreenVideoAD()    {
        // Logs and does nothing if no full-screen ad has been cached yet.
        if (mTTFullScreenVideoAd != null) {
            mTTFullScreenVideoAd.showFullScreenVideoAd(this);
        } else {
            Log.e(LOG_TAG, "新插屏广告未加载");
        }
    }

    void LoadRewardVideoAD() {

        Log.d(LOG_TAG, "start LoadRewardVideoAD");
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        }

        // Uses the LOAD type instead of PRELOAD and sets no deep-link or size options.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CSJ_REWARDVIDEO_CODE)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(LOG_TAG, "load rewardvideo error,code=" + code + ";message=" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d(LOG_TAG, "onRewardVideoAdLoad");
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(LOG_TAG, "onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.d(LOG_TAG, "onRewardVideoCached--");

                if (ad != null) {
                    ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d(LOG_TAG, "onRewardAd Show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d(LOG_TAG, "onRewardAd barclick");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d(LOG_TAG, "onRewardAd 整体关闭");

                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d(LOG_TAG, "onRewardAd 播放完成");
                        }

                        @Override
                        public void onVideoError() {
                            Log.d(LOG_TAG, "onRewardAd 展示时出错");
                        }

                        @Override
                        public void onRewardVerify(boolean result, int amount, String name, int codeId, String msg) {
                            Log.d(LOG_TAG, "onRewardVerify " + result + " " + amount + " " + name + " " + codeId + " " + msg);
                        }

                        @Override
                        public void onRewardArrived(boolean result, int type, Bundle extraInfo) {

                            Log.d(LOG_TAG, "onRewardArrived 奖励是否有效=" + result + ";奖励类型=" + type + ";" + extraInfo);
                            // Sends the reward outcome to Unity as {"msg_type":"ad","state":"1"}
                            // when valid or "0" when not; the other callbacks only log.
                            String msg = ADInfoPack(result ? "1":"0");
                            _u3dCallback.SendMessage(msg);
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d(LOG_TAG, "onRewardAd 观看广告时点跳过");
                        }
                    });

                    // The reward video is shown immediately once it is cached.
                    ad.showRewardVideoAd(MainActivity.this);
                } else {
                    Log.e(LOG_TAG, "激励视频为空");
                }
            }
        });
    }

    /**
     * Produces, for example, {"msg_type":"ad","state":"1"}; if JSON building fails, an empty
     * string is returned.
     */
    static String ADInfoPack(String adState)
    {
        try {
            JSONObject object = new JSONObject();
            object.put("msg_type", "ad");
            object.put("state", adState);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";

    }

    /**
     * Playback completion requires no action; the splash is removed when rendering starts.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
    }
}
