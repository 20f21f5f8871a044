/*
 * Lets the user share a fixed invitation text by SMS, Sina Weibo, WeChat friends or WeChat
 * moments, and asks the server to award share points. Each click stores the chosen channel in
 * mPointType and then starts that share. The point request is sent at once for SMS, from
 * onResponse when Weibo reports success, and from onResume for WeChat once the stored WeChat flag
 * is set. A granted reply stores the SMS or Sina flag in PreferencesManager, and onResume reads
 * these flags to hide the prompt under channels already rewarded.
 */
package com.evdazo.f3.android.corea.personalcentre;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.evdazo.f3.android.corea.manager.ClientConfig;
import com.evdazo.f3.android.corea.ui.UI;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.async_http.AsyncHttpResponseHandler;
import com.evdazo.f3.android.util.base.SmsUtil;
import com.evdazo.f3.android.util.share.sinaweibo.AccessTokenKeeper;
import com.evdazo.f3.android.util.share.weixin.WeiXinManager;
import com.evdazo.f3.ec606163.android.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享
 */
public class ShareUI extends UI implements WeiXinManager.WeiXinShareCallBack, IWeiboHandler.Response {

    /**
     * Labels under each channel, all given the same prompt; onResume hides the WeChat and Sina
     * ones once their stored share flags are true.
     */
    private TextView shareWeixinCircle, shareWeixin, shareSina, shareMsg;
    /**
     * Clickable channel rows handled by onClick; the Weibo and WeChat rows are hidden when their
     * client keys are empty.
     */
    private LinearLayout shareByMsgLayout, sinaShareLayout, weinShareToFriendLayout, weinShareToCircleLayout;
    /**
     * Dividers that are shown or hidden together with their rows.
     */
    private View sinaShareLayout_line, weinShareToFriendLayout_line, weinShareToCircleLayout_line;
    /**
     * Filled in onCreate from the share_url_new resource and reused as the SMS body, the WeChat
     * description and the Weibo text.
     */
    private String shareText = "";

    /**
     * Holds the user's phone and id sent with the point request, plus the per-channel share flags
     * that onResume reads.
     */
    private PreferencesManager manager;
    /**
     * Intent extra key under which goShareUI passes the point value shown in the prompt.
     */
    public static final String SHARETOGETPOINT = "sharetogetpoint";
    /**
     * Point value inserted into the prompt text; null when the extra is absent.
     */
    private String shareValue;

    /**
     * 微信分享类型 分享给朋友
     */
    private final static int SHARE_WEIXIN_FRIEND_TYPE = 7;
    /**
     * 微信分享类型 分享到朋友圈
     */
    private final static int SHARE_WEIXIN_TYPE = 6;
    /**
     * 分享类型 新浪微博
     */
    private final static int SHARE_SINA_TYPE = 5;
    /**
     * 分享类型 短信
     */
    private final static int SHARE_MSG_TYPE = 4;
    /**
     * 分享类型
     */
    int mPointType;

    //---新浪微语配置---
    private final String CONSUMER_KEY = ClientConfig.SINA_WEIBO_KEY;
    /**
     * Comma-separated permission scope handed to the Weibo AuthInfo in sendMessage.
     */
    private final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
    private final String REDIRECT_URL = ClientConfig.SINA_WEIBO_CALLBACK_URL;
    /**
     * Created and registered in onCreate, before any click can reach sendMessage or reqMsg.
     */
    private IWeiboShareAPI mWeiboShareAPI;

    /**
     * Starts this screen with pointValue stored under SHARETOGETPOINT, which getExtra reads back.
     */
    public static void goShareUI(Context mContext, String pointValue) {
        Intent intent = new Intent(mContext, ShareUI.class);
        intent.putExtra(SHARETOGETPOINT, pointValue);
        mContext.startActivity(intent);
    }

    /**
     * Shared by the exit button and the back key, so a caller waiting for a result always gets
     * RESULT_OK.
     */
    private void setBack() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framework_usercentre_shareui);
        tbSetBarTitleText(R.string.usercenre_main_account_share);
        manager = new PreferencesManager(this);
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(ShareUI.this, CONSUMER_KEY);
        mWeiboShareAPI.registerApp();
        // Must run before initViews, because initViews concatenates shareValue into the prompt
        // text.
        getExtra();
        initViews();
        // Runs after initViews, because it changes the row and divider views that initViews looks
        // up.
        setStatueWithClientParames();
        shareText = getString(R.string.share_url_new, getString(R.string.Global_AppName), "606163");
    }

    /**
     * 分享积分
     */
    private void shareGetPonit() {
        // The platform is always sent as 5, while pointType carries the channel: 4 for SMS, 5 for
        // Sina, 6 for moments and 7 for friends.
        InUpdatePoint updatePoint = new InUpdatePoint();
        updatePoint.setECID("606163");
        updatePoint.setMsisdn(manager.getUserNewPhone());
        updatePoint.setPlatform(SHARE_SINA_TYPE);
        updatePoint.setPointType(mPointType);
        updatePoint.setUserId(manager.getUserNewId());
        // Asynchronous call; onStart and onFinish wrap it with the loading indicator.
        APIClient.post("app/point!updatePoint.action", updatePoint, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(int code, String content) {
                super.onSuccess(code, content);
                try {
                    JSONObject js = new JSONObject(content);
                    // A reply code of 1 or 2 counts as granted; any other code leaves every stored
                    // flag unchanged.
                    if (js.getInt("code") == 1 || js.getInt("code") == 2) {
                        // mPointType is read when the reply arrives, not when the request went
                        // out. After a WeChat request onResume has already reset it to 0, so the
                        // default branch runs, and only the SMS and Sina flags are ever written
                        // here.
                        switch (mPointType) {
                            case SHARE_MSG_TYPE:
                                manager.setMsgShareStatue(true);
                                break;
                            case SHARE_SINA_TYPE:
                                manager.setSinaShareStatue(true);
                                break;
                            default:
                                break;
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply or one with no code is only logged, with no toast and no
                    // flag change.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // On a network or HTTP failure the flags stay unset, so the prompt remains
                // visible.
                showToast(R.string.loading_server_failure);
            }
        });
    }

    /**
     * 获取其他界面传递的参数
     */
    private void getExtra() {
        // Any exception is ignored and shareValue stays null.
        try {
            shareValue = getIntent().getStringExtra(SHARETOGETPOINT);
        } catch (Exception e) {
        }
    }

    /**
     * 设置显示 由客户端配置情况
     */
    private void setStatueWithClientParames() {
        // 根据配置决定是否显示
        if (TextUtils.isEmpty(ClientConfig.SINA_WEIBO_KEY)) {
            // An empty Weibo key hides the row and its divider, so sendMessage cannot be reached
            // from the screen.
            sinaShareLayout_line.setVisibility(View.GONE);
            sinaShareLayout.setVisibility(View.GONE);
        } else {
            sinaShareLayout_line.setVisibility(View.VISIBLE);
            sinaShareLayout.setVisibility(View.VISIBLE);
        }
        // An empty WeChat app id hides both WeChat rows and their dividers together.
        if (TextUtils.isEmpty(ClientConfig.WEIXIN_APP_ID)) {
            weinShareToFriendLayout_line.setVisibility(View.GONE);
            weinShareToCircleLayout_line.setVisibility(View.GONE);
            weinShareToCircleLayout.setVisibility(View.GONE);
            weinShareToFriendLayout.setVisibility(View.GONE);
        } else {
            weinShareToFriendLayout_line.setVisibility(View.VISIBLE);
            weinShareToCircleLayout_line.setVisibility(View.VISIBLE);
            weinShareToCircleLayout.setVisibility(View.VISIBLE);
            weinShareToFriendLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        shareByMsgLayout = (LinearLayout) findViewById(R.id.shareByMsgLayout);
        sinaShareLayout = (LinearLayout) findViewById(R.id.sinaShareLayout);
        weinShareToFriendLayout = (LinearLayout) findViewById(R.id.weinShareToFriendLayout);
        weinShareToCircleLayout = (LinearLayout) findViewById(R.id.weinShareToCircleLayout);
        sinaShareLayout_line = findViewById(R.id.sinaShareLayout_line);
        weinShareToFriendLayout_line = findViewById(R.id.weinShareToFriendLayout_line);
        weinShareToCircleLayout_line = findViewById(R.id.weinShareToCircleLayout_line);
        shareWeixinCircle = (TextView) findViewById(R.id.shareWeixinCircle);
        shareWeixin = (TextView) findViewById(R.id.shareWeixin);
        shareSina = (TextView) findViewById(R.id.shareSina);
        shareMsg = (TextView) findViewById(R.id.shareMsg);
        // 文案赋值
        String value = getString(R.string.usercenre_main_account_share_tips_start) + shareValue
                + getString(R.string.usercenre_main_account_share_tips_end);
        // All four labels show the same prompt, built as start text, then shareValue, then end
        // text.
        shareWeixinCircle.setText(value);
        shareWeixin.setText(value);
        shareSina.setText(value);
        shareMsg.setText(value);
        // 事件
        shareByMsgLayout.setOnClickListener(this);
        // The activity itself is the listener; onClick tells the rows apart by view id.
        sinaShareLayout.setOnClickListener(this);
        weinShareToFriendLayout.setOnClickListener(this);
        weinShareToCircleLayout.setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the WeChat or Weibo app, so the labels
        // reflect the latest stored flags.
        if (manager != null) {
            if (manager.getSinaShareStatue()) {
                shareSina.setVisibility(View.GONE);
            } else {
                shareSina.setVisibility(View.VISIBLE);
            }
            if (manager.getWeiXinShareStatue()) {
                // The point request goes out once, on the resume that follows a share to friends
                // from this screen; mPointType is cleared so later resumes send nothing.
                if (mPointType == SHARE_WEIXIN_FRIEND_TYPE) {
                    shareGetPonit();
                    mPointType = 0;
                }
                shareWeixin.setVisibility(View.GONE);
            } else {
                shareWeixin.setVisibility(View.VISIBLE);
            }
            if (manager.getWeiXinCircleShareStatue()) {
                // Same as above for a share to moments.
                if (mPointType == SHARE_WEIXIN_TYPE) {
                    shareGetPonit();
                    mPointType = 0;
                }
                shareWeixinCircle.setVisibility(View.GONE);
            } else {
                shareWeixinCircle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each share branch sets mPointType first, so the point request and the later callbacks
        // know which channel was used.
        switch (v.getId()) {
            case R.id.btn_exit:// 返回
                setBack();
                break;
            case R.id.shareByMsgLayout:// 短信分享
                // The SMS point request goes out before the editor opens, so it does not wait for
                // the message to be sent.
                mPointType = SHARE_MSG_TYPE;
                shareGetPonit();
                SmsUtil.openSmsEdit(this, shareText);
                break;
            case R.id.sinaShareLayout:// 新浪微博
                mPointType = SHARE_SINA_TYPE;
                share();
                break;
            case R.id.weinShareToFriendLayout:// 微信给朋友
                mPointType = SHARE_WEIXIN_FRIEND_TYPE;
                // The stored WeChat type is -1 for friends and 0 for moments, while shareWeiXin
                // receives 0 and 1 for the same two cases.
                manager.setCurWeChatType(-1);
                shareWeiXin(0);
                break;
            case R.id.weinShareToCircleLayout:// 微信朋友圈
                manager.setCurWeChatType(0);
                mPointType = SHARE_WEIXIN_TYPE;
                shareWeiXin(1);
                break;
            default:
                break;
        }
    }

    /**
     * 微信分享
     *
     * @param curShareState
     */
    private void shareWeiXin(int curShareState) {
        // Sends a link card titled with the app name, with shareText as its description, the
        // share_url link built with 606163 and the decoded icon; curShareState is 0 from the
        // friends row and 1 from the moments row.
        new WeiXinManager(this).share2Weixin(this, getString(R.string.Global_AppName), shareText,
                getString(R.string.share_url, "606163"), BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon), WeiXinManager.ShareType.LINK, curShareState);
    }

    /**
     * 新浪微博分享
     */
    private void share() {
        // share and share2SinaWb only forward to sendMessage.
        share2SinaWb();
    }

    /**
     * 新浪微博分享
     */
    private void share2SinaWb() {
        sendMessage();
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void sendMessage() {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = shareText;
        // 用transaction唯一标识一个请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds, as a string, marks this request as its own
        // transaction.
        request.transaction = String.valueOf(System.currentTimeMillis());
        weiboMessage.textObject = textObject;
        weiboMessage.imageObject = getImageObj();
        request.multiMessage = weiboMessage;
        // The AuthInfo lets the SDK authorize when no token is saved; in that case an empty token
        // string is passed.
        AuthInfo authInfo = new AuthInfo(this, CONSUMER_KEY, REDIRECT_URL, SCOPE);
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
        String token = accessToken != null ? accessToken.getToken() : "";
        // Only onComplete acts: it stores the new token so the next share can reuse it. Errors and
        // cancellation are ignored, with no message and no point request.
        mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException exception) {
            }

            @Override
            public void onComplete(Bundle bundle) {
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(getApplicationContext(), newToken);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Decodes the app icon on each call and wraps it as the image attached to the Weibo message.
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        return imageObject;
    }

    /**
     * Builds the same text message and sends it with only the request, without AuthInfo or token;
     * the image is attached only when imgObj is non-null.
     */
    public void reqMsg(ImageObject imgObj) {
        WeiboMultiMessage msg = new WeiboMultiMessage();
        TextObject txtObj = new TextObject();
        txtObj.text = shareText;
        msg.textObject = txtObj;
        if (imgObj != null) {
            msg.imageObject = imgObj;
        }

        SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
        req.multiMessage = msg;
        req.transaction = String.valueOf(System.currentTimeMillis());
        mWeiboShareAPI.sendRequest(this, req);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        // 来接收微博客户端返回的数据；执行成功，返回 true，并调用
        // {@link IWeiboHandler.Response#onResponse}；失败返回 false，不调用上述回调
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Only error code 0 triggers the point request and the toast; every other code is silently
        // ignored.
        switch (baseResp.errCode) {
            case 0:// 分享成功
                // The Sina flag is stored by the point request's reply, once the server grants
                // the points (code 1 or 2).
                shareGetPonit();
                // The toast appears right away, before the server has answered the point request.
                Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * The WeChat success callback does nothing; WeChat points come from onResume once the stored
     * WeChat flags are set.
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through setBack so the caller still gets RESULT_OK; returning true
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
