package com.zenvitra.tchengitem.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.tchengitem.AppApplication;
import com.zenvitra.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback screen for login (OAuth) and share results. WeChat starts it with its own
 * intent; it reads the result, passes it on through EventBus and closes at once:
 * an authorised login posts "eventmsg_auth_wx_success" with the OAuth code (the wallet binds
 * WeChat with it), a successful share posts "eventmsg_share_wx_success".
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppApplication.WX_APP_ID, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        try {
            if (!api.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
                String code = ((SendAuth.Resp) resp).code;
                EventBus.getDefault().post(new BaseEventMsg<String>("eventmsg_auth_wx_success", code));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.show("已取消微信授权");
            } else {
                ToastUtil.show("微信授权失败");
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new BaseEventMsg("eventmsg_share_wx_success"));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.show("已取消分享");
            } else {
                ToastUtil.show("分享失败");
            }
        }
        finish();
    }
}
