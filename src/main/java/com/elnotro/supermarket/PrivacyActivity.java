/*
 * Shows the privacy consent screen before the game starts. It first replaces the display density
 * so the layout scales from screen height against a 360-unit design size, then wires two link
 * texts and two buttons to one click handler and adds an age-limit label in the bottom-right
 * corner. Agreeing stores a flag in shared preferences and opens MainActivity; quitting ends the
 * process. The static density fields are captured once and shared by setCustomDensity and
 * ShowAgeLimitTxt.
 */
package com.elnotro.supermarket;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PrivacyActivity extends Activity implements View.OnClickListener
{
    /**
     * Ensures the original system densities are captured only on the first call, before any
     * override.
     */
    private static boolean inited;
    /**
     * The system density as it was before this class changed the metrics; ShowAgeLimitTxt uses it
     * to undo the override.
     */
    private static float sComponentDensity;
    private static float sComponentScaleDensity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 设置系统像素密度
        setCustomDensity(this, 360);

        // 隐藏底部导航栏
        MainActivity.HideBottomUIMenu(this);

        // The density override must already be in place here, because dp sizes are turned into
        // pixels when the layout is inflated.
        setContentView(R.layout.privacy_layout);

        TextView theTxt_use = (TextView) findViewById(R.id.txt_use);
        // All four views share this activity as their listener; onClick tells them apart by id.
        theTxt_use.setOnClickListener(this);

        TextView theTxtPrivacy  = (TextView) findViewById(R.id.txt_privacy);
        theTxtPrivacy.setOnClickListener(this);

        Button theBtnQuit = (Button)findViewById(R.id.btn_quit);
        theBtnQuit.setOnClickListener(this);

        Button theBtnAgree = (Button)findViewById(R.id.btn_agree);
        theBtnAgree.setOnClickListener(this);

        // 设置右下角文字
        ShowAgeLimitTxt();
    }

    @Override
    public void onClick(View v)
    {
        int vID = v.getId();

        switch (vID)
        {
            case R.id.btn_agree:
            {
                // 同意， 写入同意属性到 sharedPreferences
                SharedPreferences sharedPreferences = getSharedPreferences(Constants.PRIVACY_SAVE_KEY, Context.MODE_PRIVATE);
                // Both the preferences file and the key are named by Constants.PRIVACY_SAVE_KEY.
                // commit writes to disk synchronously, before MainActivity starts.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(Constants.PRIVACY_SAVE_KEY, true);
                editor.commit();

                // 打开游戏UI
                Intent startGame =  new Intent(PrivacyActivity.this, MainActivity.class);
                startActivity(startGame);
                // Finishing removes the consent screen, so going back from the game does not
                // return here.
                finish();
                break;
            }

            case R.id.btn_quit:
            {
                // 退出游戏
                finishAffinity();
                // finishAffinity closes the task's activities, then System.exit ends the process.
                System.exit(0);
                break;
            }

            case R.id.txt_use:
            {
                // 打开网页
                StartActionView("https://app-server.example/udc/app/agreement/");
                break;
            }

            case R.id.txt_privacy:
            {
                // 打开网页
                StartActionView("https://app-server.example/html5/wap/20240130032235.html");
                break;
            }

            default:
            {
                break;
            }
        }
    }

    public void StartActionView(String url)
    {
        Intent action = new Intent();
        action.setAction(Intent.ACTION_VIEW);
        // Opens the link in whatever app handles ACTION_VIEW for web URLs.
        action.setData(Uri.parse(url));
        // With no app that can open the URL, the tap does nothing.
        try {
            startActivity(action);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /****
     * 设置屏幕
     * @param activity
     * @param designWidth
     */
    public static void setCustomDensity(Activity activity, final int designWidth) {
        // This metrics object is the live one held by the resources, and it is changed in place
        // below.
        final DisplayMetrics appDisplayMetrics = activity.getResources().getDisplayMetrics();

        // Later calls reuse the captured values, so an already overridden density is never taken
        // as the original.
        if (!inited) {
            inited = true;
            sComponentDensity = appDisplayMetrics.density;
            sComponentScaleDensity = appDisplayMetrics.scaledDensity;

            // Held by the application and reading its resources, so no activity is kept alive.
            final Context appContext = activity.getApplicationContext();
            appContext.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(@NonNull Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // When the font scale changes, the new system scaled density is read again
                        // from the app's resources.
                        sComponentScaleDensity = appContext.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }

        // Uses heightPixels despite the parameter name. For example, 1080 / 360 gives 3.0, the
        // font-scale ratio keeps user text scaling, and densityDpi becomes 160 × 3 = 480.
        final float targetDensity = (appDisplayMetrics.heightPixels) / (float) designWidth;
        final float targetScaleDensity = targetDensity * (sComponentScaleDensity / sComponentDensity);
        final int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        // Large screens keep their system metrics. For example, a height of 1800 gives 5.0, which
        // skips the override.
        if(targetDensity < 4.7f)
        {
            appDisplayMetrics.density = targetDensity;
            appDisplayMetrics.scaledDensity = targetScaleDensity;
            appDisplayMetrics.densityDpi = targetDensityDpi;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back is ignored, so the user must tap agree or quit.
        return;
    }

    /***
     * 右下角年龄限制
     */
    private void ShowAgeLimitTxt()
    {
        final FrameLayout parentLayout = (FrameLayout) findViewById(R.id.privacyLayout);
        Point windowSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(windowSize);

        // 屏幕倍数，以1920宽度为基准，限制在1到1.5之间
        float pRatio = windowSize.x/(float)1920;
        // For example, width 1280 gives 0.667, raised to 1; 2560 gives 1.333 and is kept; 3200
        // gives 1.667, cut to 1.5.
        if(pRatio < 1)
        {
            pRatio = 1;
        }
        else if(pRatio > 1.5)
        {
            pRatio = 1.5f;
        }

        // 按原始像素密度修正缩放
        DisplayMetrics appDisplayMetrics = getResources().getDisplayMetrics();
        // Original density over current density cancels the override. For example, 2.75 / 3.0 ≈
        // 0.917, so the text keeps its size in original dp.
        float sDensity = sComponentDensity / appDisplayMetrics.density;
        pRatio *= sDensity;

        final TextView ageLimitTextView = new TextView(this);
        LinearLayout.LayoutParams ageLimitParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ageLimitTextView.setLayoutParams(ageLimitParam);

        ageLimitTextView.setText("建议年龄：6+");
        ageLimitTextView.setTextColor(Color.WHITE);
        ageLimitTextView.getPaint().setFakeBoldText(true);
        ageLimitTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12*pRatio);
        // The posted code runs after the view is attached, once it can be measured.
        ageLimitTextView.post(new Runnable() {
            public void run() {
                // 测量控件尺寸
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);

                // UNSPECIFIED specs let the text take its natural width and height.
                ageLimitTextView.measure(w, h);

                int s_width = ageLimitTextView.getMeasuredWidth();
                int s_height = ageLimitTextView.getMeasuredHeight();

                LinearLayout.LayoutParams ageLimitParam = new LinearLayout.LayoutParams(s_width, s_height);
                // Positions the label 40 px from the window's right and bottom edges. For example,
                // a 1920 by 1080 window with 150 by 40 text gives a left margin of 1730 and a top
                // margin of 1000.
                ageLimitParam.setMargins(windowSize.x - s_width -40, windowSize.y - s_height -40, 40, 40);
                ageLimitTextView.setLayoutParams(ageLimitParam);

                // 把控件添加在最前面
                parentLayout.removeView(ageLimitTextView);
                // Removing the label and adding it back makes it the last child, so it is drawn
                // above the rest of the layout.
                parentLayout.addView(ageLimitTextView);
            }
        });

        // Adding it now attaches the label, so the posted sizing code can run.
        parentLayout.addView(ageLimitTextView);
    }
}
