/*
 * Checks the start-up path under Robolectric: first-time users reach the consent screen and
 * consenting users the game screen. It also covers the consent screen's buttons and links, and the
 * splash overlay the game screen lays over the Unity view. Tests go through AppDriver, which
 * builds each next screen from the intent the last one started, and read Unity messages from the
 * log. Static fields on MainActivity outlive a single test, so the after-method clears the two
 * that the launch path sets and reads.
 */
package com.elnotro.supermarket;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static com.elnotro.supermarket.AppDriver.app;
import static com.elnotro.supermarket.AppDriver.follow;
import static com.elnotro.supermarket.AppDriver.launch;
import static com.elnotro.supermarket.AppDriver.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 3: the start, the consent screen and the game screen's splash. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @After
    public void reset() {
        MainActivity.EnterUnityDone = false;
        MainActivity.LaunchAct = null;
    }

    @Test
    public void firstLaunchOpensConsentScreen() {
        LaunchActivity launcher = launch();
        // The first line under the UMConfigure log tag shows that pre-initialisation ran with an
        // empty app key and channel.
        assertEquals("preInit appKey= channel=", ShadowLog.getLogsForTag("UMConfigure").get(0).msg);
        follow(launcher, PrivacyActivity.class);
        // The launcher records itself in MainActivity.LaunchAct and stays open beneath the consent
        // screen.
        assertSame(launcher, MainActivity.LaunchAct);
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void launchWithConsentOpensGame() {
        MainActivity game = startGame();
        assertFalse(game.isFinishing());
    }

    @Test
    public void launchAfterUnityEnteredJustCloses() {
        // Once Unity has been entered, a new launch only finishes the launcher and starts no
        // screen.
        MainActivity.EnterUnityDone = true;
        LaunchActivity launcher = launch();
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void agreeStoresConsentAndOpensGame() {
        PrivacyActivity consent = follow(launch(), PrivacyActivity.class);
        consent.findViewById(R.id.btn_agree).performClick();
        // Consent is a boolean kept in a preferences file named by the same constant that serves
        // as its key.
        assertTrue(app().getSharedPreferences(Constants.PRIVACY_SAVE_KEY, Context.MODE_PRIVATE)
                .getBoolean(Constants.PRIVACY_SAVE_KEY, false));
        assertTrue(consent.isFinishing());
        follow(consent, MainActivity.class);
        // The next launch goes straight to the game.
        follow(launch(), MainActivity.class);
    }

    @Test
    public void consentLinksOpenPagesInBrowser() {
        PrivacyActivity consent = follow(launch(), PrivacyActivity.class);
        consent.findViewById(R.id.txt_use).performClick();
        // Each link is a VIEW intent that carries its page's address, left for whatever browser
        // resolves it.
        Intent terms = shadowOf(consent).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://app-server.example/udc/app/agreement/", terms.getDataString());
        consent.findViewById(R.id.txt_privacy).performClick();
        assertEquals("https://app-server.example/html5/wap/20240130032235.html",
                shadowOf(consent).getNextStartedActivity().getDataString());
        // With no browser on the device, a tap does nothing.
        shadowOf(app()).checkActivities(true);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves, so this click passes only if the screen catches that and stays open.
        consent.findViewById(R.id.txt_use).performClick();
        assertFalse(consent.isFinishing());
    }

    @Test
    public void consentScreenIgnoresBackAndShowsAgeLabel() {
        PrivacyActivity consent = follow(launch(), PrivacyActivity.class);
        ShadowLooper.idleMainLooper();
        // Back is swallowed and the screen stays open.
        consent.onBackPressed();
        assertFalse(consent.isFinishing());
        // The layout is scaled so the screen's height is 360 density-independent pixels.
        DisplayMetrics metrics = consent.getResources().getDisplayMetrics();
        // For example, a display 1080 pixels tall gives a density of 3.0.
        assertEquals(metrics.heightPixels / 360f, metrics.density, 0.001f);
        ViewGroup layout = consent.findViewById(R.id.privacyLayout);
        // The age label is the layout's last child.
        TextView label = (TextView) layout.getChildAt(layout.getChildCount() - 1);
        assertEquals("建议年龄：6+", label.getText().toString());
    }

    @Test
    @SuppressWarnings("removal")
    public void quitClosesEverythingAndEndsProcess() {
        PrivacyActivity consent = follow(launch(), PrivacyActivity.class);
        SecurityManager previous = System.getSecurityManager();
        // Intercepts System.exit: checkPermission allows everything, so installing the manager and
        // the rest of the test work, while checkExit throws, so the JVM survives and the exit
        // status can be read from the message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            consent.findViewById(R.id.btn_quit).performClick();
            fail("quit did not end the process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally so later tests run without the override, pass or fail.
            System.setSecurityManager(previous);
        }
        // The screen was finished before the exit call.
        assertTrue(consent.isFinishing());
    }

    @Test
    public void gameShowsSplashOverUnityView() {
        MainActivity game = startGame();
        ShadowLooper.idleMainLooper();
        // The game screen sets UnityPlayer.currentActivity to itself.
        assertSame(game, UnityPlayer.currentActivity);
        RelativeLayout splash = splash(game);
        // Without a channel logo the splash holds only the splash image and the age label.
        assertEquals(2, splash.getChildCount());
        assertEquals(R.drawable.splashpic, shadowOf(((ImageView) splash.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals("建议年龄：6+", ((TextView) splash.getChildAt(1)).getText().toString());
        // _u3dCallback sends to the fixed DeviceEventHandle object and ReceiveMessage method,
        // which show up in the Unity log line.
        MainActivity._u3dCallback.SendMessage("hello");
        assertEquals("DeviceEventHandle.ReceiveMessage: hello", AppDriver.lastUnity());
    }

    @Test
    public void firstReleaseChannelShowsItsLogo() throws Exception {
        ApplicationInfo info = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo;
        // The channel meta-data is changed in the installed package info before the game starts,
        // so the splash reads the new value and puts the logo at index 1, between image and label.
        info.metaData.putString("UMENG_CHANNEL", "shoufa_360");
        RelativeLayout splash = splash(startGame());
        assertEquals(3, splash.getChildCount());
        assertEquals(R.drawable.logo_360, shadowOf(((ImageView) splash.getChildAt(1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void hideSplashRemovesOverlay() {
        MainActivity game = startGame();
        game.HideSplash();
        // The looper is idled before counting, since the removal may run as posted work.
        ShadowLooper.idleMainLooper();
        assertEquals(0, unityView(game).getChildCount());
    }

    private static UnityPlayer unityView(MainActivity game) {
        // The UnityPlayer view is the content frame's first child, and while the splash is shown
        // it is the UnityPlayer's first child.
        return (UnityPlayer) game.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
    }

    private static RelativeLayout splash(MainActivity game) {
        return (RelativeLayout) unityView(game).getChildAt(0);
    }
}
