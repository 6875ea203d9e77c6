/*
 * Receives callbacks from the WeChat Open SDK and then closes itself. onCreate builds an IWXAPI
 * with Constants.APP_ID, registers it, and passes the launching intent to handleIntent with this
 * activity as the handler. onNewIntent does the same for later intents. The SDK reports incoming
 * requests to onReq and results of earlier requests to onResp, and every branch of both ends by
 * calling finish.
 */
package com.talviria.app.picaddtext.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.share.cool.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;
	private Button gotoBtn, regBtn, launchBtn,checkBtn;
	
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
		api.registerApp(Constants.APP_ID);
		// handleIntent reads the SDK's data from the intent and calls onReq or onResp on this
		// object before the next line runs.
		api.handleIntent(getIntent(), this);
		// finish follows straight after the intent is handled, and no layout is ever set, so the
		// activity shows no screen of its own.
		finish();
	
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent rather than the one that
		// first started the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
		    finish();
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
		    finish();
			
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = "";

		// errCode decides the branch, but each case still closes the activity. Only the text in
		// result differs.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
		finish();
		break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "";
			finish();
			finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "";
			finish();
			break;
		default:
			
			finish();
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();	
	}

	/**
	 * The cast assumes the message's mediaObject is a WXAppExtendObject; any other media type
	 * throws ClassCastException here.
	 */
	private void goToShowMsg(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wxMsg = showReq.message;		
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
		System.out.println("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
		String description = wxMsg.description;
		String extInfo = obj.extInfo;
		String filePath = obj.filePath;
		finish();
	}
}
