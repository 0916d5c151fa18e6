/*
 * Shows a web page in a WebView under a toolbar whose title and page URL come from the launching
 * Intent. Page script calls into the app through a JavaScript bridge that reports channel,
 * versions, device IDs and network type, and can show toasts, copy text, check permissions or open
 * URLs. The page client keeps its own stack of finished URLs in historyUrl, and onBackPressed
 * walks that stack before closing the activity. The chrome client swaps the WebView for a
 * full-screen video container and back, and onDestroy tells the Unity side that the web view
 * closed.
 */
package com.elnotro.supermarket;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.commonsdk.utils.UMUtils;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

@SuppressLint("SourceLockedOrientationActivity")
public class WebViewActivity extends Activity implements View.OnClickListener {
	// UI相关
	private FrameLayout videoContainer = null;

	private WebView webView;
	private FrameLayout toolBarView = null;

	private WebChromeClient chromeClient = null;
	private android.webkit.WebChromeClient.CustomViewCallback myCallBack = null;
	/**
	 * True between onShowCustomView and onHideCustomView; onBackPressed checks it first, so Back
	 * leaves full-screen video before doing anything else.
	 */
	private boolean fullScreenPlaying = false;
	/**
	 * Set on the first onPageFinished and never reset; until then Back closes the activity at
	 * once.
	 */
	private boolean isFinishWebLoading = false;
	private String initUrl;
	/**
	 * URL of the last finished page, null until a page finishes; initUrl holds the Intent's URL
	 * for comparison in onBackPressed.
	 */
	private String currentUrl;
	/**
	 * Stack of earlier finished URLs, never holding currentUrl or about:blank; the last element is
	 * the page Back returns to.
	 */
	private ArrayList<String> historyUrl = new ArrayList<>();

	public class AndroidAndJSInterface extends  Activity {
		@JavascriptInterface
		public String GetCustomMsg(final String methodName) {
			// Names outside the switch fall to default and return an empty string, so
			// CheckPermission and the other non-string methods can only be called directly.
			String result = "";
			switch (methodName){
				case "GetChannel":
					result = GetChannel();
					break;
				case "GetAppVersion":
					result = GetAppVersion();
					break;
				case "GetSystemVersion":
					result = GetSystemVersion();
					break;
				case "GetUdid":
					result = GetUdid();
					break;
				case "GetDeviceid":
					result = GetDeviceid();
					break;
				case "GetSystemModel":
					result = GetSystemModel();
					break;
				default:
					break;
			}
			return result;
		}

		@JavascriptInterface
		public String GetChannel() {
			// Returned unchanged if the channel lookup throws.
			String result = "default";
			try {
				result = UMUtils.getChannel(MainActivity.GetContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.d("GetChannel", "渠道: " + result);
			return result;
		}

		@JavascriptInterface
		public String GetAppVersion() {
			String result = "1.0.0";
			try {
				// Reads versionName of the package owning Unity's current activity; any exception
				// keeps the 1.0.0 fallback.
				result = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0).versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@JavascriptInterface
		public String GetSystemVersion(){
			return Build.VERSION.RELEASE;
		}


		@JavascriptInterface
		public String GetUdid(){
			return DeviceUtil.GetDeviceUuid();
		}

		@JavascriptInterface
		public boolean CheckPermission(final String permissionName){
			return PermissionUtils.checkPermission(permissionName);
		}

		@JavascriptInterface
		public String GetSystemModel(){
			return Build.MODEL;
		}

		@JavascriptInterface
		public String GetDeviceid(){
			String result = null;
			Context context = MainActivity.GetContext();
			// From Android Q on, the device ID is refused to apps, so it is read only before.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && PermissionUtils.checkPermission(Manifest.permission.READ_PHONE_STATE)) {
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				result = telephonyManager.getDeviceId();
			}

			// When the telephony ID is missing, for example on Android Q or without the
			// permission, the hardware serial is used, and an empty string if that is empty too.
			if (result == null || "".equals(result)) {
				result = Build.SERIAL;
				if ("".equals(result) || result == null) {
					return "";
				}
			}
			return result;
		}

		@JavascriptInterface
		public boolean IsInstalledPackage(final String packageName) {
			return DeviceUtil.IsInstalledPackage(packageName);
		}

		@JavascriptInterface
		public boolean CopyTextToClipboard(String text){
			return DeviceUtil.CopyTextToClipboard(AndroidAndJSInterface.this, text);
		}

		@JavascriptInterface
		public void MakeToast(String message) {
			Context context = MainActivity.GetContext();
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public int GetNetworkType() {
			return NetworkUtils.GetNetWorkType(WebViewActivity.this);
		}

		@JavascriptInterface
		public void StartActionView(String url) {
			//跳转系统应用活动界面
			Uri uri = Uri.parse(url);
			Intent intent= new Intent(Intent.ACTION_VIEW, uri);
			WebViewActivity.this.startActivity(intent);
		}

		@Override
		public void onPointerCaptureChanged(boolean hasCapture) {}
	}

	private class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Acts only while the container is hidden, so a second show request during full screen
			// is ignored.
			if (videoContainer.getVisibility() == View.GONE){
				fullScreenPlaying = true;
				videoContainer.setVisibility(View.VISIBLE);
				videoContainer.addView(view);
				webView.setVisibility(View.GONE);
				// Kept so onHideCustomView can tell the WebView its custom view was dismissed.
				myCallBack = callback;
				SwitchVideoFullScreen(true);
				// Rotates to landscape only when currently portrait.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				super.onShowCustomView(view, callback);
			}
		}

		@Override
		public void onHideCustomView() {
			// The guard makes repeat calls harmless; onBackPressed also calls this directly.
			if (videoContainer.getVisibility() == View.VISIBLE){

				fullScreenPlaying = false;
				// Pauses the page's first video element before the custom view is dismissed.
				webView.loadUrl("javascript: var v=document.getElementsByTagName('video')[0]; v.pause();");
				if(myCallBack != null){
					myCallBack.onCustomViewHidden();
				}
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				SwitchVideoFullScreen(false);
				webView.setVisibility(View.VISIBLE);
				// Emptied so the next onShowCustomView adds its view to a clean container.
				videoContainer.removeAllViews();
				videoContainer.setVisibility(View.GONE);
				super.onHideCustomView();
			}
		}
	}

	private class WebViewClient extends android.webkit.WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 是否有apk下载链接
			if (url.endsWith(".apk")) {
				//跳转系统应用活动界面
				Uri uri = Uri.parse(url);
				Intent intent= new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				// Returning true stops the WebView from loading the .apk URL itself; every other
				// URL gets default handling.
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 证书无效时不继续加载
			handler.cancel();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Example: history [A, B] with current C, and Back loads B: B is found at index 1, the
			// sublist from 1 is cleared to leave [A], and B becomes current. Following a link from
			// C to D instead pushes C, giving [A, B, C].
			if (historyUrl.contains(url))
			{
				// 回到历史中的页面时，删除该页面及其之后的记录
				int idx = historyUrl.indexOf(url);
				historyUrl.subList(idx, historyUrl.size()).clear();
			}
			else
			{
				// Skips null on the first finish and the about:blank page that onCreate loads
				// before the real URL.
				if(currentUrl != null && !currentUrl.equals("about:blank"))
					historyUrl.add(currentUrl);
			}
			currentUrl = url;
			isFinishWebLoading = true;
			// 页面加载完成后自动播放视频
			view.loadUrl("javascript: var v=document.getElementsByTagName('video')[0]; v.play();");
		}
	}


	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below.
		super.setContentView(R.layout.webview_layout);
		HideBottomUIMenu();

		// Starts in portrait; only video playback switches to landscape.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		toolBarView = (FrameLayout)findViewById(R.id.webview_toolbar);

		videoContainer = (FrameLayout)findViewById(R.id.videoContainer);
		// Hidden so the visibility guard in onShowCustomView passes on the first video.
		videoContainer.setVisibility(View.GONE);

		Button backBtn = (Button)findViewById(R.id.webview_toolbar_backBtn);
		backBtn.setOnClickListener(this);

		Intent intent = getIntent();
		String title = intent.getStringExtra(CommonUtil.ENUM_PARAM.eParma_Title.toString());
		TextView titleView = (TextView)findViewById(R.id.webview_toolbar_title);
		titleView.getPaint().setFakeBoldText(true);
		if (title != null && title.length() > 0){
			titleView.setText(title);
		}
		else titleView.setText("");
		String url = intent.getStringExtra(CommonUtil.ENUM_PARAM.eParam_WebviewUrl.toString());

		webView = (WebView)findViewById(R.id.web_view);

		// Loaded before the real URL; onPageFinished keeps it out of history.
		webView.loadUrl("about:blank");
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);  //设置可以支持js
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setGeolocationEnabled(true);

		webView.setWebViewClient(new WebViewClient());
		chromeClient = new WebChromeClient();
		webView.setWebChromeClient(chromeClient);
		webView.addJavascriptInterface(new AndroidAndJSInterface(), "AndroidAndJSInterface");
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);    //不读取缓存
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setHorizontalScrollBarEnabled(false);//水平不显示
		webView.setVerticalScrollBarEnabled(false); // 垂直不显示
		// Appends a marker token to the default user agent string.
		webSettings.setUserAgentString(webView.getSettings().getUserAgentString() + " Rong/2.0");
		webSettings.setSupportZoom(false);    //关闭缩放
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setLoadWithOverviewMode(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			// Pages loaded from file URLs cannot read other files or other origins.
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}
		initUrl = url;
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// Order matters: leave full-screen video, then close if on the start page, then step back
		// through history, else close.
		if(fullScreenPlaying)
		{
			chromeClient.onHideCustomView();
		}
		else if(isFinishWebLoading)
		{
			// currentUrl is non-null here because isFinishWebLoading is set only after it is
			// assigned; at the start page Back closes even if history is not empty.
			if(currentUrl.equals(initUrl))
			{
				PushBackBtn();
			}
			else if(!historyUrl.isEmpty())
			{
				String url = historyUrl.get(historyUrl.size() - 1);
				// Loading the last entry lets onPageFinished find it in history and trim it and
				// anything after.
				webView.loadUrl(url);
			}
			else
			{
				PushBackBtn();
			}
		}
		else
			PushBackBtn();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the first video whenever the activity leaves the foreground.
		webView.loadUrl("javascript: var v=document.getElementsByTagName('video')[0]; v.pause();");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calls method DeviceWebViewClosed on the Unity object DeviceEventHandle with an empty
		// argument.
		UnityPlayer.UnitySendMessage("DeviceEventHandle", "DeviceWebViewClosed","");
		historyUrl.clear();
		webView.loadUrl("javascript: var v=document.getElementsByTagName('video')[0]; v.pause();");
		// Destroyed last, after the pause script has been sent.
		webView.destroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void SetToast(String text)
	{
		Toast.makeText(WebViewActivity.this, text, Toast.LENGTH_SHORT).show();
	}


	//响应各种类型的view的点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.webview_toolbar_backBtn:
				PushBackBtn();
				break;
		}
	}

	private void PushBackBtn(){
		// History is cleared before the default Back handling closes the activity.
		historyUrl.clear();
		super.onBackPressed();
	}

	private void SwitchVideoFullScreen(boolean trigger){
		// The toolbar is hidden only while video plays full screen.
		if (trigger) toolBarView.setVisibility(View.GONE);
		else toolBarView.setVisibility(View.VISIBLE);
	}

	protected void HideBottomUIMenu()
	{

		//语句隐藏了底部虚拟按键，同时也禁用了状态栏。所以，使上面的toolbar被挤压至顶部，影响正常使用。
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
		{
			View v = this.getWindow().getDecorView();
			// From API 12 to 18 only the navigation bar is hidden.
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			View decorView = getWindow().getDecorView();
			// From KitKat on, the status bar is hidden as well, and sticky immersive mode shows
			// the bars only briefly after a swipe.
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	//根据容器大小调整字号
	private void AdjustTvTextSize(TextView textView, int containerWidth, String text){
		// Width left after padding and a 10-pixel margin; if none is left, the text size stays
		// unchanged.
		int availableWidth = containerWidth - textView.getPaddingLeft() - textView.getPaddingRight() - 10;
		if (availableWidth <= 0){
			return;
		}
		// Measures with a copy of the paint so the view keeps its size until the final value is
		// set.
		TextPaint tvPaint = new TextPaint(textView.getPaint());
		float textSize  = tvPaint.getTextSize();

		// Shrinks by one pixel per step until the whole string fits the available width.
		while(tvPaint.measureText(text) > availableWidth){
			textSize = textSize-1;
			tvPaint.setTextSize(textSize);
		}
		// Applied in pixels because paint text sizes are pixel values.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	//切换横竖屏
	private void fullScreen() {
		// Toggles between portrait and landscape based on the current orientation.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
