/*
 * Plays the bundled logo clip full screen over a splash image and tells a Unity object, through an
 * optional U3DCallback, when the screen closes. onCreate reads the intent extras, starts playback
 * when the open type contains "logo", and builds the callback when an object name is given.
 * onPrepared starts playback again and clears the splash background once frames render.
 * onCompletion and onPause both finish the activity, and these and onDestroy each send an empty
 * message whenever a callback exists.
 */
package com.elnotro.supermarket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class VideoPlayActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private FrameLayout videoLayout = null;
    private VideoView videoView = null;
    private U3DCallback u3DCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.HideBottomUIMenu(this);
        setContentView(R.layout.videoplay_layout);
        this.videoLayout = (FrameLayout) findViewById(R.id.videoLayout);
        this.videoView = (VideoView) findViewById(R.id.video_view);
        this.videoView.setBackgroundResource(R.drawable.splashpic);
        this.videoView.setOnPreparedListener(this);
        this.videoView.setOnCompletionListener(this);
        Intent intent = getIntent();
        String strCat = intent.getStringExtra(CommonUtil.ENUM_PARAM.eParam_OpenType.toString());
        if (strCat != null && strCat.contains("logo")) {
            PlayVideo("file:///android_asset/", strCat);
        }
        String strObject = intent.getStringExtra(CommonUtil.ENUM_PARAM.eParam_ObjectName.toString());
        // The callback exists only for a non-empty object name; the function name extra is passed
        // on unchecked.
        if (strObject != null && strObject.length() > 0) {
            String strFunc = intent.getStringExtra(CommonUtil.ENUM_PARAM.eParam_FuncName.toString());
            this.u3DCallback = new U3DCallback(strObject, strFunc);
        }
    }

    private void PlayVideo(String path, String fileName) {
        if (path.contains("file:///android_asset/")) {
            int nID = 0;
            if (fileName.equals("logo")) {
                nID = R.raw.logo;
            }
            String uriStr = "android.resource://" + getPackageName() + "/" + nID;
            this.videoView.setVideoURI(Uri.parse(uriStr));
            this.videoView.start();
        }
    }

    @Override
    protected void onPause() {
        // Passing 0 for both animations removes the transition when the activity leaves.
        overridePendingTransition(0, 0);
        super.onPause();
        if (this.u3DCallback != null) {
            this.u3DCallback.SendMessage("");
        }
        // Leaving the screen ends the activity rather than letting playback resume later.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.u3DCallback != null) {
            this.u3DCallback.SendMessage("");
        }
        if (this.videoView != null) {
            // suspend releases the player's resources when the activity is torn down.
            this.videoView.suspend();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Pausing first stops playback before the Unity side is told and the activity closes.
        this.videoView.pause();
        if (this.u3DCallback != null) {
            this.u3DCallback.SendMessage("");
        }
        finish();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        this.videoView.start();
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // Drops the splash background once frames show.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    VideoPlayActivity.this.videoView.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            }
        });
    }
}
