/*
 * Checks the third-party SDK work the game activity does for the engine: set-up after privacy
 * consent, analytics init, QQ and WeChat sharing, and ads. Each test builds MainActivity, calls
 * the public method the engine calls, and reads outcomes from started intents, log tags, the view
 * tree and the last engine message. unityPayload strips that message down to its JSON payload. The
 * share clients sit in static MainActivity fields, so forgetSdks clears them after each test, and
 * the ad SDK is initialised again before each one.
 */
package com.elnotro.supermarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elnotro.supermarket.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static com.elnotro.supermarket.AppDriver.app;
import static com.elnotro.supermarket.AppDriver.lastUnity;
import static com.elnotro.supermarket.AppDriver.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 17 and 18: SDK set-up, sharing and ads, as Unity calls them. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    /**
     * A web-page share with an empty image address, used by the QQ, Qzone and WeChat tests.
     */
    private static final String WEB_PAGE = "{\"share_type\":\"web_page\",\"title\":\"超市\",\"des\":\"来玩\","
            + "\"url\":\"https://app-server.example/share\",\"image_url\":\"\"}";
    // The thumbnail address does not parse, so the picture goes without a thumbnail.
    private static final String IMAGE = "{\"share_type\":\"image\",\"image_path\":\"/sdcard/share.png\",\"image_url\":\"share.png\"}";

    private MainActivity game;

    @Before
    public void start() {
        game = startGame();
        // The ad SDK's state outlives a test: a new init leaves it not started.
        TTAdSdk.init(app(), new TTAdConfig.Builder().build());
    }

    @After
    public void forgetSdks() {
        // Static fields outlive a test; clearing them lets each test's OnPrivacyGranted build
        // fresh clients.
        MainActivity.mTencent = null;
        MainActivity.mWeixin = null;
    }

    // Job 4: SDK set-up

    @Test
    public void privacyGrantMakesShareSdksOnce() {
        game.OnPrivacyGranted();
        Tencent qq = MainActivity.mTencent;
        IWXAPI weixin = MainActivity.mWeixin;
        assertNotNull(qq);
        assertNotNull(weixin);
        // A second grant keeps both existing instances instead of building new ones.
        game.OnPrivacyGranted();
        assertSame(qq, MainActivity.mTencent);
        assertSame(weixin, MainActivity.mWeixin);
    }

    @Test
    public void umengInitReachesAnalytics() {
        game.UmengInit();
        // The init line is the second entry logged under this tag.
        assertEquals("init deviceType=1 pushSecret=YOUR_UMENG_APP_KEY", ShadowLog.getLogsForTag("UMConfigure").get(1).msg);
    }

    // Job 17: share

    @Test
    public void shareWebPageToQq() {
        game.OnPrivacyGranted();
        game.Share("QQ", WEB_PAGE);
        Bundle sent = qqShare().getExtras();
        // Web-page shares use req_type 1, while the image share in the Qzone test uses 3.
        assertEquals(1, sent.getInt("req_type"));
        assertEquals("超市", sent.getString("title"));
        assertEquals("来玩", sent.getString("summary"));
        assertEquals("https://app-server.example/share", sent.getString("targetUrl"));
        // share_state 1 reaches the engine as soon as the request is started, before QQ answers.
        assertEquals("{\"msg_type\":\"share\",\"share_state\":\"1\",\"platform\":\"qq\"}", unityPayload());
    }

    @Test
    public void shareToQzone() {
        game.OnPrivacyGranted();
        game.Share("QQZone", WEB_PAGE);
        Bundle page = qqShare().getExtras();
        assertEquals(1, page.getInt("req_type"));
        // The empty image_url becomes a one-item list holding an empty string.
        assertEquals(Arrays.asList(""), page.getStringArrayList("imageUrl"));
        game.Share("QQZone", IMAGE);
        Bundle image = qqShare().getExtras();
        assertEquals(3, image.getInt("req_type"));
        // The image share sends the local image_path, not image_url.
        assertEquals(Arrays.asList("/sdcard/share.png"), image.getStringArrayList("imageUrl"));
        assertEquals("{\"msg_type\":\"share\",\"share_state\":\"1\",\"platform\":\"qq\"}", unityPayload());
    }

    @Test
    public void shareToWeChatGoesToSdk() {
        game.OnPrivacyGranted();
        game.Share("WeChat", WEB_PAGE);
        assertEquals("{\"msg_type\":\"share\",\"share_state\":\"1\",\"platform\":\"wechat\"}", unityPayload());
        game.Share("WeChatMoments", IMAGE);
        assertEquals("{\"msg_type\":\"share\",\"share_state\":\"1\",\"platform\":\"wechat\"}", unityPayload());
        // Both requests reached the SDK, which sends nothing without the WeChat app.
        assertEquals(2, ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(l -> l.msg.startsWith("sendReq failed")).count());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void unknownChannelOrBadContentSharesNothing() {
        game.OnPrivacyGranted();
        game.Share("Weibo", WEB_PAGE);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("{\"msg_type\":\"share\",\"share_state\":\"1\",\"platform\":\"qq\"}", unityPayload());
        // Content that is not JSON starts nothing.
        game.Share("QQ", "not json");
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void weChatResultReachesUnity() {
        game.OnPrivacyGranted();
        // ERR_OK maps to share_state 1 and user cancel to 0; the entry activity finishes after
        // passing the result on.
        WXEntryActivity entry = deliverWeChatResult(BaseResp.ErrCode.ERR_OK);
        assertEquals("{\"msg_type\":\"share\",\"share_state\":\"1\",\"platform\":\"wechat\"}", unityPayload());
        assertTrue(entry.isFinishing());
        deliverWeChatResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("{\"msg_type\":\"share\",\"share_state\":\"0\",\"platform\":\"wechat\"}", unityPayload());
    }

    /** Sends a share result the way the WeChat app does, through the SDK's own channel. */
    private static WXEntryActivity deliverWeChatResult(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response is flattened to a bundle and sent with MMessageActV2, as the WeChat app
        // would send it, so WXEntryActivity gets it through a real started intent.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app(), args);
        Intent delivered = shadowOf(app()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), delivered.getComponent().getClassName());
        return Robolectric.buildActivity(WXEntryActivity.class, delivered).setup().get();
    }

    private Intent qqShare() {
        Intent share = shadowOf(game).getNextStartedActivity();
        // QQ share intents are aimed at the QQ package.
        assertEquals("com.tencent.mobileqq", share.getPackage());
        return share;
    }

    private static String unityPayload() {
        String last = lastUnity();
        // Fails with the full message when it is not a ReceiveMessage call; otherwise returns the
        // text after the first ': '.
        assertTrue(last, last.startsWith("DeviceEventHandle.ReceiveMessage: "));
        return last.substring(last.indexOf(": ") + 2);
    }

    // Job 18: ads

    @Test
    public void bannerShowsOverUnityAndCloses() {
        // InitAD must come first; without it the banner never appears, as bannerWaitsForSdk shows.
        game.InitAD();
        game.LoadBannerAD();
        // The banner is attached only when the main looper runs.
        ShadowLooper.idleMainLooper();
        ViewGroup container = game.findViewById(R.id.express_container);
        assertEquals(1, container.getChildCount());
        float density = game.getResources().getDisplayMetrics().density;
        // The banner is 320 dp wide in pixels; at density 2 that is 640.
        assertEquals((int) (320 * density), container.getChildAt(0).getLayoutParams().width);
        game.CloseBannerAD();
        ShadowLooper.idleMainLooper();
        // Closing removes the whole container, not just the banner inside it.
        assertNull(game.findViewById(R.id.express_container));
    }

    @Test
    public void bannerWaitsForSdk() {
        game.LoadBannerAD();
        ShadowLooper.idleMainLooper();
        assertNull(game.findViewById(R.id.express_container));
    }

    @Test
    public void fullScreenVideoShowsOnceCached() {
        game.InitAD();
        game.LoadFullScreenVideoAD();
        assertEquals("full screen video YOUR_CSJ_FULLSCREENVIDEO_CODE shown", ShadowLog.getLogsForTag("TTAdSdk").get(0).msg);
    }

    @Test
    public void rewardVideoTellsUnityRewardArrived() {
        game.InitAD();
        game.LoadRewardVideoAD();
        // A reward video sends an ad message with state 1.
        assertEquals("{\"msg_type\":\"ad\",\"state\":\"1\"}", unityPayload());
    }

    @Test
    public void loadErrorIsLoggedAndNothingShows() {
        // Without InitAD both loads fail: no engine message, nothing under the ad SDK's tag, and
        // one error per call under the activity's own tag.
        game.LoadRewardVideoAD();
        game.LoadFullScreenVideoAD();
        assertNull(lastUnity());
        assertTrue(ShadowLog.getLogsForTag("TTAdSdk").isEmpty());
        assertEquals(2, ShadowLog.getLogsForTag(MainActivity.LOG_TAG).stream().filter(l -> l.type == android.util.Log.ERROR).count());
    }
}
