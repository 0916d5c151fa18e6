/*
 * Exercises the game screen methods that Unity calls: device facts, network type, root and
 * debugger checks, the persistent device ID, runtime permissions and their reports, clipboard and
 * toasts, other apps, and APK installation. Each test starts from a fresh game screen, reached
 * through the launcher with consent stored. Device state is faked through Robolectric shadows:
 * Build fields, system properties, network info, granted permissions and resolvable intents.
 * Results sent to Unity rather than returned are read as the last Unity log line, in the form
 * object.method: message. The helpers at the end grant permissions and play the system's
 * permission callback.
 */
package com.elnotro.supermarket;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static com.elnotro.supermarket.AppDriver.app;
import static com.elnotro.supermarket.AppDriver.lastUnity;
import static com.elnotro.supermarket.AppDriver.read;
import static com.elnotro.supermarket.AppDriver.startGame;
import static com.elnotro.supermarket.AppDriver.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 to 12: what Unity asks the game screen about the device, permissions and other apps. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    private MainActivity game;

    @Before
    public void start() {
        game = startGame();
    }

    // Job 5: system info

    @Test
    public void systemInfoComesFromBuild() {
        // The three getters return Build.VERSION.RELEASE, Build.MODEL and Build.BRAND as set here.
        ShadowBuild.setVersionRelease("9.0");
        ShadowBuild.setModel("SNE-AL00");
        ShadowBuild.setBrand("HUAWEI");
        assertEquals("9.0", game.GetSystemVersion());
        assertEquals("SNE-AL00", game.GetSystemModel());
        assertEquals("HUAWEI", game.GetDeviceBrand());
    }

    @Test
    public void totalRamIsFirstMeminfoLineInMbRoundedUp() throws Exception {
        String kb;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // Reads the same file as the code, on the machine running the test. The first line
            // looks like "MemTotal: 3000000 kB", and field 1 after splitting on whitespace is the
            // number; 3000000 / 1024 = 2929.69, rounded up to 2930 MB.
            kb = reader.readLine().split("\\s+")[1];
        }
        assertEquals((int) Math.ceil(Long.parseLong(kb) / 1024.0), game.GetTotalRam());
    }

    @Test
    public void maxCpuFreqIsCpu0sOrZero() throws Exception {
        File max = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        // With no cpufreq file the expected value is 0; otherwise it is the file's trimmed text, a
        // frequency in kHz.
        int expected = max.exists() ? Integer.parseInt(new String(Files.readAllBytes(max.toPath())).trim()) : 0;
        assertEquals(expected, game.GetMaxCPUFreq());
    }

    @Test
    public void romTypeFromSystemProperties() {
        // With no vendor property the result is Other; once both are set, the opporom one wins
        // because it is checked first.
        assertEquals("Other", game.GetRomType());
        ShadowSystemProperties.override("ro.vivo.os.version", "3.0");
        assertEquals("FuntouchOS", game.GetRomType());
        ShadowSystemProperties.override("ro.build.version.opporom", "V7.0");
        assertEquals("ColorOS", game.GetRomType());
    }

    // Job 6: network type

    @Test
    public void networkTypeCodes() {
        // Each call installs a connected network of the given type and subtype: mobile with LTE
        // gives 4, and Ethernet gives 6 before any subtype is read.
        assertEquals(1, networkType(ConnectivityManager.TYPE_WIFI, 0));
        assertEquals(2, networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals(3, networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA));
        assertEquals(4, networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals(5, networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR));
        assertEquals(6, networkType(ConnectivityManager.TYPE_ETHERNET, 0));
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        assertEquals(0, game.GetNetworkType());
        // A disconnected Wi-Fi network gives 0, not 1, because the connection check comes before
        // the type check.
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(0, game.GetNetworkType());
    }

    private int networkType(int type, int subtype) {
        // The arguments are detailed state, type, subtype, availability and state; both states are
        // CONNECTED, so isConnected() is true.
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
        return game.GetNetworkType();
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // Job 7: safety checks

    @Test
    public void commandOutputIsReadWhole() throws Exception {
        // More output than a pipe holds, on stdout and on stderr.
        FutureTask<String> run = new FutureTask<>(() -> CommandUtil.getSingleInstance()
                .exec("head -c 200000 /dev/zero | tr '\\0' x; head -c 200000 /dev/zero >&2"));
        // A separate thread with a 30-second limit turns a hang, such as one on a full pipe, into
        // a failure instead of a stalled build.
        new Thread(run).start();
        // Only stdout's 200000 x characters make up the result; the 200000 bytes written to stderr
        // are not part of it.
        assertEquals(200000, run.get(30, TimeUnit.SECONDS).length());
    }

    @Test
    public void rootedOnlyWithTestKeys() {
        // Release-keys tags alone must not count as rooted on the test machine; test-keys turns
        // the result true through the first check.
        ShadowBuild.setTags("release-keys");
        assertFalse(game.IsDeviceRooted());
        ShadowBuild.setTags("test-keys");
        assertTrue(game.IsDeviceRooted());
        // This expects no debugger attached to the test run.
        assertFalse(game.IsDebuggerConnected());
    }

    // Job 8: device id

    @Test
    public void deviceUuidAskedThenSentToUnityAndKept() throws Exception {
        // Without READ_PHONE_STATE the call returns an empty string at once and asks for the
        // permission with request code 1002.
        assertEquals("", game.GetDeviceUuid());
        assertRequested(Manifest.permission.READ_PHONE_STATE, 1002);
        // After the grant the ID arrives in a ReceiveDeviceUuid message rather than as a return
        // value, and it must parse as a UUID.
        grantAndAnswer(1002, Manifest.permission.READ_PHONE_STATE);
        String sent = lastUnity();
        assertTrue(sent, sent.startsWith("DeviceEventHandle.ReceiveDeviceUuid: "));
        String uuid = sent.substring(sent.indexOf(": ") + 2);
        UUID.fromString(uuid);
        String stored = read(sdFile());
        // The shared-storage file holds the ID encrypted under DeviceUtil.DECODEKEY and
        // Base64-encoded, not the plain text.
        assertNotEquals(uuid, stored);
        assertEquals(uuid, EncryptUtils.decryptDES(stored, DeviceUtil.DECODEKEY));
        // Once stored, a later call returns the kept ID directly.
        assertEquals(uuid, game.GetDeviceUuid());
    }

    @Test
    public void deviceUuidDeniedSendsEmptyAndToasts() {
        game.GetDeviceUuid();
        // A denial still answers Unity, with an empty ID, and shows the settings toast.
        game.onRequestPermissionsResult(1002, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{DENIED});
        assertEquals("DeviceEventHandle.ReceiveDeviceUuid: ", lastUnity());
        assertEquals("请在【设置】中开启权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceUuidFromPackageFolderIsWrittenBack() throws Exception {
        grant(Manifest.permission.READ_PHONE_STATE);
        String uuid = UUID.randomUUID().toString();
        // A copy in the app's external files folder is used when the shared-storage copy is
        // absent, and is then written to the shared location as well.
        File packageCopy = new File(app().getExternalFilesDir(DeviceUtil.PackageDirFolderName), DeviceUtil.DEVICE_UUID_FILE_NAME);
        write(packageCopy, EncryptUtils.encryptDES(uuid, DeviceUtil.DECODEKEY));
        assertEquals(uuid, game.GetDeviceUuid());
        assertEquals(uuid, EncryptUtils.decryptDES(read(sdFile()), DeviceUtil.DECODEKEY));
    }

    @Test
    public void deviceUuidFileThatDoesNotDecryptCountsAsAbsent() throws Exception {
        grant(Manifest.permission.READ_PHONE_STATE);
        sdFile().getParentFile().mkdirs();
        // The file holds Base64 text that does not decrypt under the key; the code treats it as no
        // file, makes a fresh UUID and overwrites the file with its encrypted form.
        write(sdFile(), "bm90IGFuIGlk");
        String uuid = game.GetDeviceUuid();
        UUID.fromString(uuid);
        assertEquals(uuid, EncryptUtils.decryptDES(read(sdFile()), DeviceUtil.DECODEKEY));
        // Text that decrypts but is no ID counts as absent too.
        write(sdFile(), EncryptUtils.encryptDES("not an id", DeviceUtil.DECODEKEY));
        // This call replaces that text with a newly made encrypted UUID.
        uuid = game.GetDeviceUuid();
        assertEquals(uuid, EncryptUtils.decryptDES(read(sdFile()), DeviceUtil.DECODEKEY));
    }

    @Test
    public void deviceUuidIsMadeWithoutDeviceIdOrStorage() throws Exception {
        grant(Manifest.permission.READ_PHONE_STATE);
        // Since Android Q the device id is refused even with the permission.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // A file stands where the folder goes, and the app's external folder is unavailable.
        write(sdFile().getParentFile(), "");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        // Even with no device id and nowhere to store it, the call must still return a well-formed
        // UUID.
        UUID.fromString(game.GetDeviceUuid());
    }

    @Test
    public void desRoundTripsOnlyWithItsKey() throws Exception {
        String secret = EncryptUtils.encryptDES("ab3e-uuid", "MXSSGPP_");
        assertEquals("ab3e-uuid", EncryptUtils.decryptDES(secret, "MXSSGPP_"));
        try {
            // Under a different key, decryption fails, normally at the padding check, and throws.
            EncryptUtils.decryptDES(secret, "OTHERKEY");
            fail("decrypted with another key");
        } catch (Exception expected) {
        }
    }

    private static File sdFile() {
        // The shared copy lives under the external storage root joined to
        // DeviceUtil.ElnotroFolderRoot by plain string concatenation.
        return new File(Environment.getExternalStorageDirectory() + DeviceUtil.ElnotroFolderRoot, DeviceUtil.DEVICE_UUID_FILE_NAME);
    }

    // Job 9: permissions

    @Test
    public void permissionChecksAndRequests() {
        // Nothing is granted yet, so both checks are false.
        assertFalse(game.CheckPermission(Manifest.permission.CAMERA));
        assertFalse(game.IsDownLoadGranted());
        // RequestPermission passes the given request code through unchanged.
        game.RequestPermission(Manifest.permission.CAMERA, 7);
        assertRequested(Manifest.permission.CAMERA, 7);
        game.RequestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 8);
        assertEquals(2, shadowOf(game).getLastRequestedPermission().requestedPermissions.length);
        // While the camera is not granted, requestCameraPermission asks for CAMERA under its own
        // code, 1004.
        game.requestCameraPermission();
        assertRequested(Manifest.permission.CAMERA, 1004);

        // With CAMERA and WRITE_EXTERNAL_STORAGE granted, IsDownLoadGranted turns true.
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(game.CheckPermission(Manifest.permission.CAMERA));
        assertTrue(game.IsDownLoadGranted());
        game.RequestPermission(Manifest.permission.READ_PHONE_STATE, 9);
        // Now that CAMERA is granted, requestCameraPermission asks for nothing, so the last
        // request stays the phone-state one with code 9.
        game.requestCameraPermission();
        assertRequested(Manifest.permission.READ_PHONE_STATE, 9);
    }

    @Test
    public void neverAskedFollowsTheRationale() {
        // isPermissionNeverAsked returns the value of shouldShowRequestPermissionRationale: false
        // until the rationale flag is set, then true.
        assertFalse(game.isPermissionNeverAsked(Manifest.permission.CAMERA));
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        assertTrue(game.isPermissionNeverAsked(Manifest.permission.CAMERA));
    }

    @Test
    public void permissionSettingOpensAppDetails() {
        // Opens the app-details settings screen for this package through a package: URI.
        game.goPermissionSetting();
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.elnotro.supermarket", settings.getDataString());
    }

    @Test
    public void everyPermissionResultIsReportedToUnity() throws Exception {
        // Three permissions but only two results: the third, which has no result, is still
        // reported, as not granted.
        game.onRequestPermissionsResult(8, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO}, new int[]{GRANTED, DENIED});
        String sent = lastUnity();
        assertTrue(sent, sent.startsWith("DeviceEventHandle.ReceiveMessage: "));
        JSONObject report = new JSONObject(sent.substring(sent.indexOf(": ") + 2));
        assertEquals("request_permission", report.getString("msg_type"));
        // result_list is a JSON array encoded as a string inside the report, so it is parsed a
        // second time.
        JSONArray results = new JSONArray(report.getString("result_list"));
        assertEquals(3, results.length());
        assertEquals(Manifest.permission.CAMERA, results.getJSONObject(0).getString("permission"));
        assertTrue(results.getJSONObject(0).getBoolean("isget"));
        assertFalse(results.getJSONObject(1).getBoolean("isget"));
        assertFalse(results.getJSONObject(2).getBoolean("isget"));
    }

    @Test
    public void waitingPickersStartOnGrantOnly() {
        // Open type 2 needs READ_EXTERNAL_STORAGE and asks with code 1000; the picker waits until
        // that grant arrives.
        game.SettingAvaterFormMobile("Avatar", "OnPicked", "head.png", "2");
        assertRequested(Manifest.permission.READ_EXTERNAL_STORAGE, 1000);
        grantAndAnswer(1000, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent picker = shadowOf(game).getNextStartedActivity();
        // The picker is PicUtils, and the open type is passed on in the eParam_OpenType extra.
        assertEquals(PicUtils.class.getName(), picker.getComponent().getClassName());
        assertEquals("2", picker.getStringExtra("eParam_OpenType"));

        // Open type 1 needs CAMERA instead, asked with code 1001.
        game.SettingAvaterFormMobile("Avatar", "OnPicked", "head.png", "1");
        assertRequested(Manifest.permission.CAMERA, 1001);
        game.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA}, new int[]{DENIED});
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("请在【设置】中开启权限", ShadowToast.getTextOfLatestToast());
        // The denied request is dropped: a later grant for the same code opens nothing.
        grantAndAnswer(1001, Manifest.permission.CAMERA);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void installPermissionDeniedToasts() {
        // A denial under request code 1003, the install permission, shows the settings toast.
        game.onRequestPermissionsResult(1003, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, new int[]{DENIED});
        assertEquals("请在【设置】中开启权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionHelperHandsEachResultToItsListener() {
        // With a rationale flagged for CAMERA only, a denied CAMERA reports isRequestCheck false
        // and a denied RECORD_AUDIO reports true.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        final List<String> heard = new ArrayList<>();
        PermissionUtils.PermissionListener listener = new PermissionUtils.PermissionListener() {
            @Override
            public void onGranted(String permission) {
                heard.add("granted " + permission);
            }

            @Override
            public void onDenied(String permission, boolean isRequestCheck) {
                heard.add("denied " + permission + " " + isRequestCheck);
            }

            @Override
            public void onBeforeAndroidM(String permission) {
                heard.add("before M " + permission);
            }
        };
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        PermissionUtils.onRequestPermissionsResult(game, 666, asked, new int[]{GRANTED, DENIED, DENIED}, listener);
        // This call, under code 667, adds nothing to what the listener heard, so results under
        // that code are not passed on.
        PermissionUtils.onRequestPermissionsResult(game, 667, asked, new int[]{GRANTED, GRANTED, GRANTED}, listener);
        assertEquals("[granted android.permission.READ_PHONE_STATE, denied android.permission.CAMERA false, "
                + "denied android.permission.RECORD_AUDIO true]", heard.toString());
    }

    // Job 10: clipboard and messages

    @Test
    public void copyTextToClipboard() {
        // The copy returns true at once; the clip is read only after the looper runs, since the
        // copy may be posted.
        assertTrue(game.CopyTextToClipboard("MXS-2024"));
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MXS-2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Empty text is refused with false and a toast.
        assertFalse(game.CopyTextToClipboard(""));
        assertEquals("复制不成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void makeToastShowsText() {
        game.MakeToast("欢迎");
        assertEquals("欢迎", ShadowToast.getTextOfLatestToast());
    }

    // Job 11: other apps

    @Test
    public void otherAppsAreFoundAndOpened() {
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The fake package is installed and given a launcher activity that resolves, which
        // JumpToOtherPackage needs in order to start it.
        packages.installPackage(qq);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(qq.packageName);
        packages.addResolveInfoForIntent(launcher, resolveInfo(qq.packageName, "com.tencent.mobileqq.SplashActivity"));

        assertTrue(game.IsInstalledPackage("com.tencent.mobileqq"));
        assertFalse(game.IsInstalledPackage("com.example.none"));
        game.JumpToOtherPackage("com.tencent.mobileqq");
        assertEquals("com.tencent.mobileqq.SplashActivity", shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // An unknown package starts nothing and shows the not-installed toast.
        game.JumpToOtherPackage("com.example.none");
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("没有安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appStoreOpensMarketElseWebPage() {
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.elnotro.other"));
        // With only a web handler the store call falls back to the web details page; once a
        // market: handler exists, the market URI is used.
        packages.addResolveInfoForIntent(web, resolveInfo("com.android.browser", "BrowserActivity"));
        game.GoAPPStore("com.elnotro.other");
        assertEquals(web.getData(), shadowOf(game).getNextStartedActivity().getData());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.elnotro.other"));
        packages.addResolveInfoForIntent(market, resolveInfo("com.android.vending", "StoreActivity"));
        game.GoAPPStore("com.elnotro.other");
        assertEquals(market.getData(), shadowOf(game).getNextStartedActivity().getData());
    }

    private static ResolveInfo resolveInfo(String packageName, String activity) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activity;
        return info;
    }

    // Job 12: APK install

    @Test
    public void installApkSharesFileThroughProvider() throws Exception {
        File apk = new File(app().getExternalFilesDir("download"), "game.apk");
        write(apk, "apk");
        // The APK is shared through the app's FileProvider with a read grant; the content path
        // starts with the provider's external_files root name, then the folder and file names.
        game.InstallApk(apk.getPath());
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.elnotro.supermarket.android7.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("/external_files/download/game.apk", install.getData().getPath());
    }

    // helpers

    private void assertRequested(String permission, int requestCode) {
        // Checks the first permission and the code of the latest request, then empties the
        // started-activities queue, so later checks see only starts that follow.
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        assertEquals(requestCode, request.requestCode);
        shadowOf(game).clearNextStartedActivities();
    }

    private static void grant(String... permissions) {
        // Grants at the application level, which the activity's permission checks read.
        shadowOf(app()).grantPermissions(permissions);
    }

    private void grantAndAnswer(int requestCode, String permission) {
        grant(permission);
        // Plays the system's callback as if the user had accepted.
        game.onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{GRANTED});
    }
}
