/*
 * Drives the game activity through Robolectric for the avatar picker, photo saving, the in-app web
 * page and the logo video, and checks what each feature reports back to the game engine. Each test
 * starts from the MainActivity built in start() and calls a method the engine would call. It then
 * plays the system's part: it answers activities started for a result with receiveResult, grants
 * permissions, runs the main looper or calls the WebView's client callbacks directly. Outcomes are
 * read from AppDriver.lastUnity as object.method: argument, and from toasts, files and started
 * intents. The nested MediaRows provider answers media-store queries so the camera path can find
 * its picture's row.
 */
package com.elnotro.supermarket;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

import static com.elnotro.supermarket.AppDriver.app;
import static com.elnotro.supermarket.AppDriver.follow;
import static com.elnotro.supermarket.AppDriver.lastUnity;
import static com.elnotro.supermarket.AppDriver.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 to 16 and 19: avatar, saving a photo, the in-app web page and the logo video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaJobsTest {
    /**
     * Assigned before every test; each test issues its calls on this activity or on activities it
     * starts.
     */
    private MainActivity game;

    @Before
    public void start() {
        game = startGame();
    }

    // Job 13: avatar

    @Test
    public void albumAvatarIsPickedCroppedAndReported() {
        // The album path needs only read access, and granting it first lets the picker go straight
        // to the pick intent.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The last argument picks the source: "2" is the album here and "1" is the camera in the
        // next test; head.png names the cropped output.
        game.SettingAvaterFormMobile("Avatar", "OnPicked", "head.png", "2");
        // The rest of the test drives PicUtils, the activity this call leads to, rather than game.
        PicUtils picker = follow(game, PicUtils.class);
        // The request code of each step equals the ordinal of the matching ENUM_RESULT value, and
        // next checks that before handing back the intent.
        Intent album = next(picker, CommonUtil.ENUM_RESULT.eResult_Picture);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Answering the pick with a content URI makes the picker go on to crop that same URI.
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = next(picker, CommonUtil.ENUM_RESULT.eResult_Success);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        // The crop result goes to a file URI in the app's external files folder, named with the
        // name the engine passed.
        assertEquals(Uri.fromFile(new File(app().getExternalFilesDir(""), "head.png")), crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // With RESULT_OK the crop step reports success even though no data intent comes back.
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals("Avatar.OnPicked: eResult_Success", lastUnity());
        // The picker closes itself once it has reported.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void cameraAvatarSharesCaptureFileAndCleansUp() throws Exception {
        // The camera path needs both camera and write access.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game.SettingAvaterFormMobile("Avatar", "OnPicked", "head.png", "1");
        PicUtils picker = follow(game, PicUtils.class);
        Intent camera = next(picker, CommonUtil.ENUM_RESULT.eResult_Camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture file, AvatarCache/head.png_Cam under the external files folder, is shared
        // through the FileProvider authority rather than as a file URI.
        assertEquals("content://com.elnotro.supermarket.android7.fileprovider/external_files/AvatarCache/head.png_Cam", output.toString());
        File capture = new File(app().getExternalFilesDir("AvatarCache"), "head.png_Cam");
        // The file must exist before the camera result arrives, and MediaRows.path is set to it so
        // the picker's media-store lookup by path finds row 42.
        AppDriver.write(capture, "jpeg");
        MediaRows.path = capture.getPath();
        // Registering under MediaStore.AUTHORITY routes the picker's media queries to MediaRows.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = next(picker, CommonUtil.ENUM_RESULT.eResult_Success);
        // The crop input is the media-store URI for row 42, not the FileProvider URI used for the
        // capture.
        assertEquals("content://media/external/images/media/42", crop.getDataString());
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals("Avatar.OnPicked: eResult_Success", lastUnity());
        // After a successful crop the temporary capture file is deleted.
        assertFalse(capture.exists());
    }

    @Test
    public void cancelledAvatarStepReportsFailure() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        game.SettingAvaterFormMobile("Avatar", "OnPicked", "head.png", "2");
        PicUtils picker = follow(game, PicUtils.class);
        // A cancelled pick ends the flow at once: no crop is started and eResult_Failed goes to
        // the engine.
        shadowOf(picker).receiveResult(next(picker, CommonUtil.ENUM_RESULT.eResult_Picture), Activity.RESULT_CANCELED, null);
        assertEquals("Avatar.OnPicked: eResult_Failed", lastUnity());
        assertTrue(picker.isFinishing());
    }

    /** The device's media store, holding the camera's picture as row 42. */
    public static class MediaRows extends ContentProvider {
        /**
         * Static because setupContentProvider builds the provider itself; tests set it before any
         * query can reach the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the _ID column is returned, whatever projection is asked for.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            // A row appears only when the first selection argument equals path exactly; any other
            // path gives an empty cursor.
            if (path.equals(selectionArgs[0])) {
                rows.addRow(new Object[]{42});
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Takes the next activity the picker started for a result and returns its intent, failing the
     * test when the request code does not match the step.
     */
    private static Intent next(Activity picker, CommonUtil.ENUM_RESULT step) {
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(step.ordinal(), started.requestCode);
        return started.intent;
    }

    // Job 14: save a photo

    /** Writes a picture at a path under external storage, where Unity's paths start. */
    private static void picture(String path) throws Exception {
        // path is appended as text, so it must begin with a slash: /Pictures/shot.png becomes the
        // external storage root followed by /Pictures/shot.png.
        File file = new File(Environment.getExternalStorageDirectory() + path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 PNG gives the save a picture it can decode; the save itself writes a
            // JPEG.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void savePhotoAsksThenWritesJpegToCameraFolder() throws Exception {
        // DCIM is made first because the saved copy is expected under DCIM/Camera.
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        picture("/Pictures/shot.png");
        game.SavePhoto("/Pictures/", "shot");
        // Without write access the call only asks for it, with request code 1005.
        assertEquals(1005, shadowOf(game).getLastRequestedPermission().requestCode);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission answer is delivered by hand, as the system would deliver it, and the
        // pending save then goes ahead.
        game.onRequestPermissionsResult(1005, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        // The save finishes on the main looper, so the looper must run before the file and
        // messages are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(new File(dcim, "Camera/shot.jpg").length() > 0);
        // The engine is told the source name with its .png ending, while the gallery copy is named
        // shot.jpg.
        assertEquals("DeviceEventHandle.ReceiveSavedPicKey: shot.png", lastUnity());
        assertEquals("照片已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savePhotoReportsNoSuccessWithoutPictureOrGalleryFile() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Nothing exists under /nowhere/, so this call only shows the toast checked next.
        game.SavePhoto("/nowhere/", "none");
        assertEquals("没找到图片", ShadowToast.getTextOfLatestToast());
        // A folder stands where the gallery file goes, so it cannot be written.
        picture("/Pictures/shot.png");
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/shot.jpg").mkdirs();
        game.SavePhoto("/Pictures/shot.png", "shot");
        ShadowLooper.idleMainLooper();
        // Neither call sends the engine a message, and the single toast shown belongs to the first
        // call.
        assertNull(lastUnity());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    // Jobs 15 and 16: the in-app web page and its JavaScript bridge

    private ActivityController<WebViewActivity> openWebPage(String url) {
        // The engine passes the URL and the toolbar title; the game starts WebViewActivity with
        // them.
        game.ShowWebView(url, "活动");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the started intent keeps its extras; setup runs create, start and resume,
        // so the views and WebView clients exist.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static WebView webView(Activity page) {
        return page.findViewById(R.id.web_view);
    }

    @Test
    public void webPageShowsTitleLoadsUrlAndTellsUnityOnClose() {
        ActivityController<WebViewActivity> controller = openWebPage("https://app-server.example/event");
        WebViewActivity page = controller.get();
        // The toolbar title comes from the second ShowWebView argument.
        assertEquals("活动", ((TextView) page.findViewById(R.id.webview_toolbar_title)).getText().toString());
        assertEquals("https://app-server.example/event", shadowOf(webView(page)).getLastLoadedUrl());
        page.findViewById(R.id.webview_toolbar_backBtn).performClick();
        assertTrue(page.isFinishing());
        // The check comes only after the lifecycle reaches destroy, and the closed message carries
        // an empty argument.
        controller.pause().stop().destroy();
        assertEquals("DeviceEventHandle.DeviceWebViewClosed: ", lastUnity());
    }

    @Test
    public void backWalksHistoryThenCloses() {
        WebViewActivity page = openWebPage("https://a.example/").get();
        WebView view = webView(page);
        ShadowWebView shadow = shadowOf(view);
        WebViewClient client = shadow.getWebViewClient();
        // Each reported finish adds to the history the activity keeps; about:blank is reported
        // first but is never loaded as a back target.
        client.onPageFinished(view, "about:blank");
        client.onPageFinished(view, "https://a.example/");
        client.onPageFinished(view, "https://a.example/b");
        client.onPageFinished(view, "https://a.example/c");
        // From c, back loads the entry before it, b; the test then reports b finished, as a real
        // load would.
        page.onBackPressed();
        assertEquals("https://a.example/b", shadow.getLastLoadedUrl());
        client.onPageFinished(view, "https://a.example/b");
        page.onBackPressed();
        assertEquals("https://a.example/", shadow.getLastLoadedUrl());
        client.onPageFinished(view, "https://a.example/");
        // With only the first real page left, the next back closes the page instead of loading
        // about:blank.
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void backBeforeFirstPageCloses() {
        WebViewActivity page = openWebPage("https://a.example/").get();
        // No page has finished yet, so history is empty and back closes the page at once.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void apkLinksGoToSystemAndSslErrorsCancel() {
        WebViewActivity page = openWebPage("https://a.example/").get();
        WebView view = webView(page);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // An .apk link is handled outside the WebView: the client returns true and starts an
        // ACTION_VIEW intent for it.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://a.example/game.apk"));
        Intent download = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://a.example/game.apk", download.getDataString());
        // Other links return false, so the WebView loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://a.example/next"));

        // SslErrorHandler has no public constructor, so a shadow-backed instance is made to record
        // the cancel.
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        client.onReceivedSslError(view, handler, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://a.example/"));
        assertTrue(shadowOf(handler).wasCancelCalled());
    }

    @Test
    public void fullScreenVideoTakesOverAndBackReturns() {
        WebViewActivity page = openWebPage("https://a.example/").get();
        WebView view = webView(page);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        View video = new View(page);
        final boolean[] hidden = {false};
        // The callback records whether the page asked for the custom view to be hidden.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(View.VISIBLE, page.findViewById(R.id.videoContainer).getVisibility());
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.webview_toolbar).getVisibility());
        // Back during full-screen video leaves full screen first: the hide callback fires, the
        // page stays open and the WebView shows again.
        page.onBackPressed();
        assertTrue(hidden[0]);
        assertFalse(page.isFinishing());
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.videoContainer).getVisibility());
    }

    @Test
    public void javaScriptBridgeAnswers() throws Exception {
        WebViewActivity page = openWebPage("https://a.example/").get();
        // Page scripts reach the bridge under this name.
        Object registered = shadowOf(webView(page)).getJavascriptInterface("AndroidAndJSInterface");
        WebViewActivity.AndroidAndJSInterface bridge = (WebViewActivity.AndroidAndJSInterface) registered;
        assertEquals("default", bridge.GetCustomMsg("GetChannel"));
        assertEquals("1.0", bridge.GetCustomMsg("GetAppVersion"));
        assertEquals(Build.VERSION.RELEASE, bridge.GetCustomMsg("GetSystemVersion"));
        assertEquals(Build.MODEL, bridge.GetCustomMsg("GetSystemModel"));
        // Without READ_PHONE_STATE the device id falls back to Build.SERIAL.
        assertEquals(Build.SERIAL, bridge.GetCustomMsg("GetDeviceid"));
        // Since Android Q the device id is refused even with the permission.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertEquals(Build.SERIAL, bridge.GetCustomMsg("GetDeviceid"));
        // The UDID is also stored DES-encrypted in a file under external storage; decrypting that
        // file with DECODEKEY must give back the returned value.
        String udid = bridge.GetCustomMsg("GetUdid");
        assertEquals(udid, EncryptUtils.decryptDES(AppDriver.read(new File(Environment.getExternalStorageDirectory()
                + DeviceUtil.ElnotroFolderRoot, DeviceUtil.DEVICE_UUID_FILE_NAME)), DeviceUtil.DECODEKEY));
        // Unknown keys give an empty string.
        assertEquals("", bridge.GetCustomMsg("GetNothing"));

        // Camera access was never granted in this test, so the check answers false.
        assertFalse(bridge.CheckPermission(Manifest.permission.CAMERA));
        assertFalse(bridge.IsInstalledPackage("com.example.none"));
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        // A connected Wi-Fi network as the active network makes the bridge answer 1.
        assertEquals(1, bridge.GetNetworkType());
        assertTrue(bridge.CopyTextToClipboard("code"));
        // The clipboard is read only after the main looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals("code", ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        bridge.MakeToast("网页");
        assertEquals("网页", ShadowToast.getTextOfLatestToast());
        bridge.StartActionView("weixin://");
        // StartActionView starts an activity whose data is the given URI.
        assertEquals("weixin://", shadowOf(page).getNextStartedActivity().getDataString());
    }

    // Job 19: logo video

    private static Intent logoIntent(String openType) {
        // Extras are keyed by enum names: the open type picks what plays, and the object and
        // function names are where the end message goes.
        return new Intent(app(), VideoPlayActivity.class)
                .putExtra(CommonUtil.ENUM_PARAM.eParam_OpenType.toString(), openType)
                .putExtra(CommonUtil.ENUM_PARAM.eParam_ObjectName.toString(), "Logo")
                .putExtra(CommonUtil.ENUM_PARAM.eParam_FuncName.toString(), "OnLogoEnd");
    }

    @Test
    public void logoVideoPlaysAndTellsUnityWhenDone() {
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, logoIntent("logo")).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        // The logo open type plays the raw logo resource, addressed by package name and resource
        // id, and starts it.
        assertEquals("android.resource://com.elnotro.supermarket/" + R.raw.logo, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The activity listens for completion itself.
        assertSame(player, video.getOnCompletionListener());
        // Completion with a null player is enough: the activity sends Logo.OnLogoEnd with an empty
        // argument and finishes.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals("Logo.OnLogoEnd: ", lastUnity());
        assertTrue(player.isFinishing());
    }

    @Test
    public void otherOpenTypePlaysNothing() {
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, logoIntent("intro")).setup().get();
        // Any other open type leaves the video view with no URI.
        assertNull(shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
    }
}
