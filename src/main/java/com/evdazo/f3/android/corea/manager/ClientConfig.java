/*
 * Mutable public statics for share keys, a callback URL and the fallback module and central
 * servers; since they are not final, any code can reassign them at run time and every later reader
 * sees the new value.
 */
package com.evdazo.f3.android.corea.manager;

/**
 * Per-client settings. An empty share key hides that share row in ShareUI.
 */
public class ClientConfig {

    public static String SINA_WEIBO_KEY = "2045436852";
    public static String SINA_WEIBO_CALLBACK_URL = "http://wap.shop.example/weibo/callback";
    public static String WEIXIN_APP_ID = "wx606163f3example";

    /** 模块服务器，getModuleInterfaceServer 在没有保存的服务器时使用 */
    public static String ModuleServer = "http://module.shop.example";
    /** 中心服务器，getCentralInterfaceServer 在没有保存的服务器时使用 */
    public static String Global_ServerDomain = "http://central.shop.example";
}
