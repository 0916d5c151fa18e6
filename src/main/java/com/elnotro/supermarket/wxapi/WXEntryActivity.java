package com.elnotro.supermarket.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.elnotro.supermarket.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调: 把分享结果通知Unity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mWeixin is made once consent is given; a fresh process has none to hand the result to.
        if (MainActivity.mWeixin != null) {
            MainActivity.mWeixin.handleIntent(getIntent(), this);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        MainActivity.WinxinShareCallback(resp.errCode == BaseResp.ErrCode.ERR_OK ? "1" : "0");
    }
}
