/*
 * Holds the client's protocol codes, broadcast action names, message status values, server
 * endpoint paths and storage folders, plus a little mutable runtime state. Many endpoint strings
 * are built when the class initializes, from ClientConfig.ModuleServer (through domainUrl) or the
 * external storage root, and are fixed once the class has loaded. The non-final fields start with
 * defaults and are filled from PreferencesManager: server hosts, credentials, UDP host and port,
 * and registration numbers. InitValue and the two lazy server getters do this filling. A string
 * list records which activity/module pairs are flagged for update; setUpdateStats writes it and
 * hasUpdate reads it. Nested classes and interfaces group endpoint strings by module.
 */
package com.evdazo.f3.android.corea.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.base.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, and the non-final fields are process-wide state that callers read and
 * write directly, with no locking in this class.
 */
public class Constants {

    //
    public static final int TT_UDPCOMMAND_BIND = 1; //BIND
    /**
     * Request command codes; each reply code below is the request code with the top bit set, e.g.
     * BIND 1 | 0x80000000 = 0x80000001.
     */
    public static final int TT_UDPCOMMAND_UNBIND = 2; //UNBIND
    /**
     * The top bit is the int sign bit, so every reply code is a negative int (0x80000001 is
     * -2147483647), while request codes stay positive.
     */
    public static final int TT_UDPCOMMAND_BIND_RESP = 0x80000001;
    public static final int TT_UDPCOMMAND_UNBIND_RESP = 0x80000002;
    /**
     * RECEIVE_MSG is 3 and ACTIVE is 5, with 4 unassigned; their replies follow the same high-bit
     * rule (3 → 0x80000003, 5 → 0x80000005).
     */
    public static final int TT_UDPCOMMAND_RECEIVE_MSG = 3; //RECEIVE_MSG
    public static final int TT_UDPCOMMAND_RECEIVE_MSG_RESP = 0x80000003;
    public static final int TT_UDPCOMMAND_ACTIVE = 5; //ACTIVE
    public static final int TT_UDPCOMMAND_ACTIVE_RESP = 0x80000005;
    public static final String TT_DOWNLOADTHREADNAME = "download_ttmessage_thread";
    /**
     * Format codes 2 and 3 match the command codes UNBIND and RECEIVE_MSG numerically, so a number
     * means a format or a command only by the field it was read from.
     */
    public static final int TT_UDPMSG_FORMAT_MESGRES = 2; //MESGRES
    public static final int TT_UDPMSG_FORMAT_IPPUSH = 3; //IPPUSH
    /**
     * Plain ints with no unit attached in this class; whichever code reads each value decides its
     * unit.
     */
    public static final int TT_CHECK_RECEIVE_MESSAGE_INTERVAL = 150;
    public static final int TT_UDP_DELAYTIME = 10;
    public static final int TT_UDP_DETECT_INNERVAL = 30;
    //UDP协议命令相关字符串
    public static final String UDP_BROADCAST_ACTION_BIND = "com.evdazo.tt.ec606163.udp_braodcast_action_bind";
    /**
     * Intent action strings match only on exact text, so sender and receiver must both use these
     * constants; editing a value disconnects any filter still registered with the old text.
     */
    public static final String UDP_BROADCAST_ACTION_BIND_RESP = "com.evdazo.tt.ec606163.udp_braodcast_action_bind_resp";
    public static final String UDP_BROADCAST_ACTION_ACTIVE_ESP = "com.evdazo.tt.ec606163.udp_braodcast_action_active_resp";
    public static final String UDP_BROADCAST_ACTION_RECEIVENMS = "com.evdazo.tt.ec606163.udp_braodcast_action_receivenms";
    //共通协定相关字符串
    public static final String TT_BROADCAST_ACTION_RECEIVENMS = "com.evdazo.tt.ec606163.android.braodcast_action_receive_msg";
    /**
     * Each of these is a separate action, so a receiver that wants receive, done and fail events
     * must add all three to its IntentFilter.
     */
    public static final String TT_BROADCAST_ACTION_SEND_MSG_DONE = "com.evdazo.tt.ec606163.android.braodcast_action_send_msg_done";
    public static final String TT_BROADCAST_ACTION_SEND_MSG_FAIL = "com.evdazo.tt.ec606163.android.braodcast_action_send_msg_fail";
    //广播相关字符串
    public static final String BROADCAST_APPWIDGET_DOWNWARD = "com.evdazo.tt.ec606163.android.service.DownwardService";
    /**
     * Although these look like class names, here they are only action text; nothing in this class
     * ties them to a service.
     */
    public static final String BROADCAST_APPWIDGET_UPWARD = "com.evdazo.tt.ec606163.android.service.UpwardService";
    public static final String BROADCAST_ASYNC_SERVERINFO_SUCCESS = "com.evdazo.tt.ec606163.broadcast_async_serverinfo_success";
    public static final String BROADCAST_ASYNC_USER_SUCCESS = "com.evdazo.tt.ec606163.ASYNC_USER_SUCCESS";
    /**
     * A bare name without the shared prefix; matching is still by exact string.
     */
    public static final String BROADCAST_CHAT_ADD_SUCCESS = "BROADCAST_CHAT_ADD_SUCCESS";
    public static final String BROADCAST_CREATED_ACTIVITY = "com.evdazo.tt.ec606163.BROADCAST_CREATED_ACTIVITY";
    public static final String BROADCAST_GET_MSGTYPE_SUCCESS = "com.evdazo.tt.ec606163broadcast_get_msgtype_success";
    public static final String BROADCAST_OPEN_CLIENT = "com.evdazo.tt.ec606163.android.braodcast_action_open_client";
    public static final String BROADCAST_OPEN_PUSHB = "com.evdazo.tt.ec606163.android.braodcast_action_open_pushb";
    public static final String BROADCAST_PUSHB_ACTION_RECEIVENMS = "com.evdazo.tt.ec606163.android.braodcast_pushb_action_receive_msg";
    public static final String BROADCAST_PUSHB_GET_MSGTYPE_SUCCESS = "com.evdazo.tt.ec606163.pushb.broadcast_get_msgtype_success";
    public static final String BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE = "com.evdazo.tt.ec606163.android.braodcast_pushb_action_received_new_message";
    public static final String BROADCAST_PUSHB_REFRESH_ICON = "com.evdazo.tt.ec606163.pushb.broadcast_refresh_icon";
    public static final String BROADCAST_PUSHB_REFRESH_INBOX_LIST = "com.evdazo.tt.ec606163.pushb.refresh_inbox_list";
    public static final String BROADCAST_PUSHB_REFRESH_INBOX_LIST_BYUSER = "com.evdazo.tt.ec606163.pushb.refresh_inbox_list_byuser";
    public static final String BROADCAST_PUSHB_REFRESH_INBOX_PROGRESS = "com.evdazo.tt.ec606163.pushb.refresh_inbox_progress";
    public static final String BROADCAST_PUSHB_REFRESH_NOFIGY = "com.evdazo.tt.ec606163.pushb.broadcast_refresh_nofigy";
    public static final String BROADCAST_RECEIVED_NEW_MESSAGE = "com.evdazo.tt.ec606163.android.braodcast_action_received_new_message";
    public static final String BROADCAST_REFRESH_COMPANYAPP_LIST = "com.evdazo.tt.ec606163.REFRESH_COMPANYAPP_LIST";
    public static final String BROADCAST_REFRESH_INBOX_LIST = "com.evdazo.tt.ec606163.REFRESH_INBOX_LIST";
    public static final String BROADCAST_REFRESH_INBOX_LIST_BYUSER = "com.evdazo.tt.ec606163.refresh_inbox_list_byuser";
    public static final String BROADCAST_REFRESH_INBOX_PROGRESS = "com.evdazo.tt.ec606163.REFRESH_INBOX_PROGRESS";
    public static final String BROADCAST_REFRESH_NOFIGY = "com.evdazo.tt.ec606163.broadcast_refresh_nofigy";
    public static final String BROADCAST_REFRESH_OUTBOX_LIST = "com.evdazo.tt.ec606163.REFRESH_OUTBOX_LIST";
    public static final String BROADCAST_REFRESH_SETTING_LIST = "com.evdazo.tt.ec606163.REFRESH_SETTING_LIST";
    public static final String BROADCAST_SETTING_CHANGED = "com.evdazo.tt.ec606163.BROADCAST_SETTING_CHANGED";
    public static final String BROADCAST_TAB_CHANGE = "com.ddo.pet.BROADCAST_TAB_CHANGE";
    public static final String COMMAND_UPLOAD_ERROR_LOG = "CMD_UPLOAD_SYSTEM_LOG";
    //发送信息实际用到的常量----begin------
    public static final int MSG_STATUS_WRITING = 10;     //正在写草稿
    /**
     * Send statuses rise from writing (10) to sent (30) and delivered (35), but FAIL is 40 and
     * READED 45, so a range test such as status >= SEND_DONE also takes in the failure code.
     */
    public static final int MSG_STATUS_SENDING = 20;     //正在发送
    public static final int MSG_STATUS_SEND_DONE = 30;    //发送完成
    public static final int MSG_STATUS_SEND_ARRIVED = 35; //送达
    public static final int MSG_STATUS_SEND_READED = 45;    //已读
    public static final int MSG_STATUS_SEND_FAIL = 40;
    /**
     * Download statuses are not ordered by outcome either: DOWNLOAD_DONE_ERROR is 70, below
     * DOWNLOAD_DONE at 80, and READED at 90 sits above both groups.
     */
    public static final int MSG_STATUS_DOWNLOADING = 50;
    public static final int MSG_STATUS_DOWNLOAD_FAIL = 60;
    public static final int MSG_STATUS_DOWNLOAD_DONE = 80;
    public static final int MSG_STATUS_DOWNLOAD_DONE_ERROR = 70;
    /**
     * The IPPUSH flags are a separate 0/1 pair, not status codes, even though they sit inside this
     * block.
     */
    public static final int IPPUSH_FLAG_CLOSE = 0; //已经处理过的IPPUSH
    public static final int IPPUSH_FLAG_OPEN = 1; //未处理的IPPUSH
    public static final int MSG_STATUS_READED = 90; //已经阅读的消息
    //发送信息实际用到的常量----end------
    //消息类型状态
    public static final int MSGTYPE_STATUS_OPEN = 0;
    /**
     * Message-type states run 0 to 2 with OPEN as 0, so an int field left at Java's default reads
     * as OPEN.
     */
    public static final int MSGTYPE_STATUS_BLOCK = 1;
    public static final int MSGTYPE_STATUS_DELETE = 2;
    //留言和草稿箱处理有关的常量----begin----
    public static final String CSA_GET_CUSTOM_SERVICE = "getcustomerservice";    //获取专属客服
    public static final String CSA_GET_LEAVE_MESSAGE = "getmessage";        //获取留言信息
    public static final String CSA_SEND_MESSAGE = "sendmessage";         //留言
    public static final String CSA_PUSH_MESSAGE = "pushmessage";         //邀请某人留言
    public static final String CSA_NOTIFY_TRANS = "NotifyTrans";
    public static final String CSA_UPLOAD_File = "uploadfile";
    /**
     * Editor modes 0 to 4; COMMON_MEG_EDIT and MADE_NEW_EDIT below reuse 0 and 1 for a different
     * choice, so the two sets must not share one field.
     */
    public static final int MSG_EDIT_TYPE_NEW = 0;      //新建邮件
    public static final int MSG_EDIT_TYPE_DRAFT = 1;      //草稿编辑
    public static final int MSG_EDIT_TYPE_REPLY = 2;      //回复邮件
    public static final int MSG_EDIT_TYPE_VIEW = 3;        //预览
    public static final int MSG_EDIT_TYPE_FORWARD = 4;      //转发
    public static final int COMMON_MEG_EDIT = 0;
    public static final int MADE_NEW_EDIT = 1;
    public static final int TT_GET_MESSAGE_NOTIFY_INTERVAL = 60;
    public static final int TT_GET_MESSAGE_NOTIFY_DAYSPAN = 3; //检测3天间的数据
    /**
     * Attachment kinds run 1 to 4 and zero is not assigned, which leaves 0 free to mean unset.
     */
    public static final int NEW_EDIT_FILE_TYPE_PIC = 1;   //图片
    public static final int NEW_EDIT_FILE_TYPE_VOICE = 2; //音频
    public static final int NEW_EDIT_FILE_TYPE_VIDEO = 3; //视频
    public static final int NEW_EDIT_FILE_TYPE_ATTA = 4;  //文档附件
    /**
     * Only 2 and 5 are declared as package types; other values have no meaning in this class.
     */
    public static final int PACKAGETYPE_WITH_PICTURE = 2;
    public static final int PACKAGETYPE_WITHOUT_PICTURE = 5;

    /**
     * Mutable phone-type record; the codes below are 0 to 3 and then 10, leaving 4 to 9 unused.
     */
    public static int msisdnType;                     //记录手机类型。
    public static final int AllPhone = 0;
    public static final int MobilePhone = 1;//手机号
    public static final int UnicomPhone = 2;//联通手机号
    public static final int telecomPhone = 3;//电信手机号
    public static final int InnerPhone = 10;//
    /**
     * This terminal-type code is a String, not an int, so it is compared with equals.
     */
    public static final String NativeTypeWeibo = "1";        //终端类型为新浪微博
    public static final int platform = 5;
    /**
     * Keys look like "<canonical activity class>_<moduleType>"; nothing in this class removes
     * entries, so a flag lasts for the life of the process.
     */
    public static List<String> hasUpdateModleList = new ArrayList<String>();

    /*
     * 登录类型
    */
    public static int loginType;
    /**
     * The login mode codes run 1 to 3, so loginType's default of 0 matches none of them until it
     * is assigned.
     */
    public static final int ForceLoginType = 1;
    public static final int AdviceLoginType = 2;
    public static final int WithoutLoginType = 3;
    //注册类型与注册状态
    public static final int REGISTER_TYPE_FORCE = 1;
    /**
     * Registration statuses skip values (INVALID 0, VIRTUAL 1, SUCCESS 9); among the declared
     * values, status > REGISTER_STATUS_VIRTUAL is true only for SUCCESS.
     */
    public static final int REGISTER_TYPE_ADVICE = 2;
    public static final int REGISTER_TYPE_VIRTUAL = 3;
    public static final int REGISTER_STATUS_INVALID = 0;
    public static final int REGISTER_STATUS_VIRTUAL = 1;
    public static final int REGISTER_STATUS_SUCCESS = 9;
    //企业类型
    public static final int COMPANYTYPE_ALL = 0;
    public static final int COMPANYTYPE_COMPANY = 1;
    public static final int COMPANYTYPE_PERSONAL = 2;

    /**
     * Plain limits for pruning stored messages; no code in this class applies them.
     */
    public static final int DELETE_MSG_HOW_RECORDS = 100;
    public static final int DELETE_MSG_HOW_DATE = 15;           //删除数据库数据时，保留最近几天的数据
    /**
     * As built, this ends in "/", which is why module folders joined to it later (Csa/, shellb/,
     * newsa/) have no leading slash.
     */
    public static String domainUrl = ClientConfig.ModuleServer + "/";             //域名
    public static final String JOIN_CIRCLE = "JoinCircles";
    public static final String QUIT_CIRCLE = "QuitCircle";

    public static final String METHOD_GETCIRCLES = "GetCirclesList";
    public static final String METHOD_GETCONTACTS = "GetUsersByCID";

    public static final String METHOD_GETMESSAGES = "GetMessages";
    public static final String METHOD_GETCMTSBYMID = "GetCmtsByMID";
    public static final String METHOD_GETUSERBYID = "GetUserByUID";

    public static final String METHOD_SENDMESSAGE = "SendMessage";
    public static final String METHOD_SENDVERIFYCODE = "SendVerifyCode";
    public static final String METHOD_UPDATEUSERBYUID = "UpdateUserByUID";
    public static final String METHOD_USERREGCLIENT = "UserRegClient";

    public static final int TEST_CODE_SEND_DISTANCE = 180;      //

    /**
     * Both start empty and are filled lazily by getModuleInterfaceServer and
     * getCentralInterfaceServer; reading the fields directly before those run yields "".
     */
    public static String MODULE_INTERFACE_SERVER = "";  //域名
    public static String MAIN_INTERFACE_SERVER = "";

    /**
     * MAIN_INTERFACE_FOLDER is non-final, but the paths below copy its value at class
     * initialization, so changing it later does not move them.
     */
    public static String MAIN_INTERFACE_FOLDER = "/FrameworkA";
    /**
     * Most paths in this group are host-relative and need a host in front; USER_LOGIN_AUTHORIZE is
     * already absolute because it starts from ClientConfig.ModuleServer.
     */
    public static String PUSH_BAIDU_BINGING = Constants.MAIN_INTERFACE_FOLDER + "/UpdateBaiduPushParams";
    public static String INTERFACE_GET_CLIENTPARAM = Constants.MAIN_INTERFACE_FOLDER + "/GetECMobileClientParams";
    public static String USER_CENTRE_NEW_INTERFACE_FOR_ECPARAMS = Constants.MAIN_INTERFACE_FOLDER + "/GetECClientParams";
    public static String USER_LOGIN_AUTHORIZE = ClientConfig.ModuleServer + Constants.MAIN_INTERFACE_FOLDER + "/LoginAuthorize";
    public static String INTERFACE_ASYNC_USER = Constants.MAIN_INTERFACE_FOLDER + "/RegistMobileClient";
    public static String INTERFACE_GET_REG_VERIFICATIONCODE = Constants.MAIN_INTERFACE_FOLDER + "/GetRegVerificationCode";
    public static String INTERFACE_SSUBMITADVICETOECECC = Constants.MAIN_INTERFACE_FOLDER + "/SubmitAdviceToECECC";
    public static String INTERFACE_CHECKVERSION = Constants.MAIN_INTERFACE_FOLDER + "/CheckClientVersion";
    public static String INTERFACE_SUBMITSYSTEMLOG = Constants.MAIN_INTERFACE_FOLDER + "/SubmitSystemLog";
    /**
     * UDP target defaults are an empty host and port 8080; InitValue replaces them only when
     * preferences hold a non-empty host or a positive port.
     */
    public static String TT_UDP_SERVER = "";
    public static int TT_UDP_PORT = 8080;
    public static final int TT_UDP_LOGIN_INTERVAL = 20;
    //消息中心模块相关服务定义
    public static String INTERFACE_RECEIVENMS = "/PushA/ReceiveNMSContent";                        //查询通知消息
    public static String INTERFACE_ReceiveNMS_XMLINFO = "/PushA/ReceiveNMS";     //查询xml通知消息
    /**
     * Ends in "?fileid=", so the id is appended directly, e.g. INTERFACE_GETFILE + 42 gives
     * "/PushA/File?fileid=42".
     */
    public static String INTERFACE_GETFILE = "/PushA/File?fileid="; //推送文件
    public static String INTERFACE_UPLOADUSERLOG = "/PushA/SubmitUserLog";
    public static String INTERFACE_GETMSGNOTIFY = "/PushA/SearchNMSPushs";   // 获取服务器消息提示
    public static String INTERFACE_ASYNC_MSGTYPE = "/PushA/SyncMsgType";     // 同步消息类型
    public static String INTERFACE_ASYNC_COMAPP = "/PushA/SyncCompanyApp";   // 同步应用市场
    public static String INTERFACE_GET_MSGTYPE = "/PushA/GetMsgTypeInfo";    // 获取消息设置
    public static String INTERFACE_SET_MSGTYPE = "/PushA/MsgTypeSet";       // 消息设置
    //消息发送模块相关服务定义
    public static String INTERFACE_GET_UPLOADFILE_INFO = "/SendA/GetUploadFileInfo";           //获取应该上传文件的最大切片大小、分片唯一ID号，等相关信息
    /**
     * Send-module paths are host-relative with a leading slash, like the PushA group.
     */
    public static String INTERFACE_UPLOADFILE_BREAKPOINT = "/SendA/UploadFileBreakPoint";           //断点续传
    public static String INTERFACE_SENDF3 = "/SendA/SendF3";              //发送F3任务

    /**
     * InitValue overwrites all three numbers from preferences whenever the stored UDP server is
     * non-empty.
     */
    public static String REGIST_SEND_MESSAGE_PHONENUM_CMCC = "106500000000000000";
    public static String REGIST_SEND_MESSAGE_PHONENUM_UNICOM = "106900000000";
    public static String REGIST_SEND_MESSAGE_PHONENUM_NOTCMCC = "106900000000";
    /**
     * Filled by InitValue from preferences and Engine.getIMEI; they stay empty strings until then.
     */
    public static String userId = "", password = "", imei = "";

    public static final int LIST_VIEW_TYPE_LIST = 0;
    public static final int LIST_VIEW_TYPE_ICON = 1;
    public static String COVERA_INTERFACE_GETCOVERMESSAGE = "/Covera/GetCoverMessage";
    /**
     * Setting item codes are spaced by 10, from 10 to 50.
     */
    public static final int SETTING_ITEM_RECOMMEND = 10;
    public static final int SETTING_ITEM_SUGGEST = 20;
    public static final int SETTING_ITEM_UPDATE = 30;
    public static final int SETTING_ITEM_HELP = 40;
    public static final int SETTING_ITEM_ABOUT = 50;
    //PushB模块相关服务定义
    public static String PUSHB_INTERFACE_RECEIVENMS = "/PushB/ReceiveNMSContent"; //查询通知消息
    /**
     * The endpoint names match the PushA group under a /PushB/ prefix, plus SyncPushNotification
     * and GetECParams, which have no PushA counterpart here.
     */
    public static String PUSHB_INTERFACE_ReceiveNMS_XMLINFO = "/PushB/ReceiveNMS";
    public static String PUSHB_INTERFACE_GETFILE = "/PushB/File?fileid=";
    public static String PUSHB_INTERFACE_UPLOADUSERLOG = "/PushB/SubmitUserLog";
    public static String PUSHB_INTERFACE_GETMSGNOTIFY = "/PushB/SearchNMSPushs";
    public static String PUSHB_INTERFACE_ASYNC_MSGTYPE = "/PushB/SyncMsgType";
    public static String PUSHB_INTERFACE_ASYNC_COMAPP = "/PushB/SyncCompanyApp";
    public static String PUSHB_INTERFACE_GET_MSGTYPE = "/PushB/GetMsgTypeInfo";
    public static String PUSHB_INTERFACE_SET_MSGTYPE = "/PushB/MsgTypeSet";
    public static String PUSHB_INTERFACE_SyncPushNotification = "/PushB/SyncPushNotification";
    public static String PUSHB_INTERFACE_GetECParams = "/PushB/GetECParams";

    /**
     * SD卡根目录
     */
    public static String SDCARD = Environment.getExternalStorageDirectory().toString();
    /**
     * SDCARD is read once when the class initializes, and TT_ROOT and every folder built from it
     * copy that value, so reassigning SDCARD later does not move them. Each folder ends in
     * File.separator, so a file name is appended directly, e.g. NEW_PIC + TEMPPIC gives
     * <root>/new_pic/temp.jpg.
     */
    public static final String TT_ROOT = SDCARD + File.separator + "F3" + File.separator + "ec606163v25" + File.separator;
    //文件存放方式的拓展
    public static final String TT_STORE = TT_ROOT + "store" + File.separator;                        //安全文件存放位置
    /**
     * This root sits beside the TT_ROOT tree, not inside it; YY_ROOT further down builds the same
     * path.
     */
    public static final String TT_DOWNLOAD_ROOT = SDCARD + File.separator + "F3Download" + File.separator;
    //com_app
    public static final String TT_COMPANY_APP_FOLDER = TT_ROOT + "com_app" + File.separator;
    /**
     * Lives under the download root, unlike the other media folders, which are under TT_ROOT.
     */
    public static final String VIDEOC_MP3_FILE = TT_DOWNLOAD_ROOT + "mp3File" + File.separator;
    //com_app应用状态定义
    public static final int COMPANY_APP_STATUS_NO_GET = 0;    //未安装或已卸载
    public static final int COMPANY_APP_STATUS_GOT = 10;
    /**
     * A bare folder name, not a path; TT_LOCAL_CACHE joins it under TT_STORE.
     */
    public static final String TT_CACHE_FOLDE_RNAME = "LocalCache";                        //缓存文件夹名
    public static final String TT_CRASH = TT_ROOT + "crash" + File.separator;

    public static final String TT_TEMP = TT_ROOT + "temp" + File.separator;

    public static final String TT_HELP_FOLDER = TT_ROOT + "help" + File.separator;
    public static final String TT_IMG_CACHE_FOLDE = TT_ROOT + "Cache" + File.separator;
    public static final String NEW_VIDEO = TT_ROOT + "new_video" + File.separator;
    /**
     * Two levels down, <TT_ROOT>store/LocalCache/, built from TT_STORE rather than TT_ROOT.
     */
    public static final String TT_LOCAL_CACHE = TT_STORE + TT_CACHE_FOLDE_RNAME + File.separator;
    public static final String NEW_VOICE = TT_ROOT + "new_voice" + File.separator;
    /**
     * An absolute address not joined with domainUrl, so server configuration does not change it.
     */
    public static final String PROTOCOL_ADDRESS = "http://bo.provider.example/Mod/BackOffice/web/SNSA/Agreement.html";
    public static final String NEW_PIC = TT_ROOT + "new_pic" + File.separator;
    //音乐文件夹,语音识别用到的音频存放
    public static final String TT_MUSIC = TT_ROOT + "music" + File.separator;
    /**
     * A file name only; it is joined with a folder constant such as NEW_PIC.
     */
    public static final String TEMPPIC = "temp.jpg";
    //资讯模块
    public static final String MODULE_NEWS_INTERFACE_SERVER = domainUrl + "newsa/";
    /**
     * Final fields like this copy domainUrl's value when the class initializes, so assigning
     * domainUrl later leaves them on the old host. Java runs static initializers in textual order,
     * so a field built from domainUrl must stay below its declaration, or it would read null.
     */
    public static final String SNSB_SERVER_DOMAIN = domainUrl + "SNSa/api/";
    /**
     * The port is kept as the String "80"; the upload URLs below do not include it.
     */
    public static final String SNSB_SERVER_PORT = "80";
    /**
     * These upload URLs already carry an ECID query, so further parameters are joined with "&",
     * not "?".
     */
    public static final String SNSB_INTERFACE_UPLOAD = SNSB_SERVER_DOMAIN + "UploadFile?ECID=606163";
    public static final String SNSB_INTERFACE_UPLOADFILE = SNSB_SERVER_DOMAIN + "UploadVideo?ECID=606163";
    public static final String SNSC_SERVER_DOMAIN = domainUrl + "SNSC/api/";
    public static final String SNSC_SERVER_PORT = "80";
    public static final String SNSC_INTERFACE_UPLOAD = SNSC_SERVER_DOMAIN + "UploadFile?ECID=606163";
    public static final String SNSC_INTERFACE_UPLOADFILE = SNSC_SERVER_DOMAIN + "UploadVideo?ECID=606163";
    /**
     * Absolute, like USER_LOGIN_AUTHORIZE, built straight from ClientConfig.ModuleServer with the
     * FrameworkA folder written out instead of MAIN_INTERFACE_FOLDER.
     */
    public static final String UPDATEECCLIENTVISITINFO = ClientConfig.ModuleServer + "/FrameworkA/UpdateECClientVisitInfo";
    /** 功能模块接口目录 */
    static final String PUSHA_INTERFACE_FOLDER = "/PushA/";
    /**
     * These folder fragments are package-private. The PushA, PushB, Covera and SendA ones start
     * with "/" for host-relative use. The Csa and shell ones omit it because they follow
     * domainUrl's trailing slash.
     */
    static final String PUSHB_INTERFACE_FOLDER = "/PushB/";
    static final String COVERA_INTERFACE_FOLDER = "/Covera/";
    static final String SENDA_INTERFACE_FOLDER = "/SendA/";
    static final String CSA_INTERFACE_FOLDER = "Csa/";
    static final String SHELLB_INTERFACE_FOLDER = "shellb/";
    static final String SHELLD_INTERFACE_FOLDER = "shelld/";
    /** shellb资源接口器 */
    public static final String SHELLB_GET_GETSHELLD = domainUrl + SHELLB_INTERFACE_FOLDER + "getshellad";
    /**
     * Each joins domainUrl, a folder ending in "/", and getshellad, e.g.
     * <ModuleServer>/shelld/getshellad.
     */
    public static final String SHELLD_GET_GETSHELLD = domainUrl + SHELLD_INTERFACE_FOLDER + "getshellad";
    /**
     * Same path as TT_DOWNLOAD_ROOT; files and pictures go into subfolders of it.
     */
    public static final String YY_ROOT = SDCARD + File.separator + "F3Download" + File.separator;
    public static final String YY_FILE = YY_ROOT + "file" + File.separator;
    public static final String YY_PICTURE = YY_ROOT + "picture" + File.separator;
    //资讯模块
    /**
     * 资讯类型-列表
     */
    public static final String GET_NEWS_CATAGORY_PATH = MODULE_NEWS_INTERFACE_SERVER
            + "GetCatagory";
    /**
     * 文章列表
     */
    public static final String GET_NEWS_LIST_PATH = MODULE_NEWS_INTERFACE_SERVER
            + "GetNewsList";
    /**
     * 新闻内容
     */
    public static final String GET_NEWS_GetNewsContent_PATH = MODULE_NEWS_INTERFACE_SERVER
            + "GetNewsContent";

    /**
     * 获取附件
     */
    public static final String GET_NEWS_GetFile_PATH = MODULE_NEWS_INTERFACE_SERVER
            + "GetFile";
    // 直播模块接口
    public static String VIDEOB_FIRST_PATH = Constants.domainUrl + "VideoB/";
    /**
     * Non-final and built from VIDEOB_FIRST_PATH at initialization; these live-video paths keep
     * that value even if VIDEOB_FIRST_PATH is reassigned later.
     */
    public static String INTERFACE_VIDEOB_GET_LIVE_LIST = VIDEOB_FIRST_PATH + "GetVideoList";
    public static String INTERFACE_VIDEOB_ADD_PLAYNUM = VIDEOB_FIRST_PATH + "SetVideoAction";
    //电商模块接口
    public static final String ECA_INTERFACE_PATH = domainUrl + "ecomA/";
    /**
     * 获取分类列表
     */
    public static final String GET_ECA_CATAGORY_PATH = ECA_INTERFACE_PATH
            + "GetCategory";
    /**
     * 获取轮播图
     */
    public static final String GET_ECA_Carousel_PATH = ECA_INTERFACE_PATH
            + "GetCarousel";
    /**
     * 获取商品列表
     */
    public static final String GET_ECA_LIST_PATH = ECA_INTERFACE_PATH
            + "GetProductList";
    /**
     * 获取商品详情
     */
    public static final String GET_ECA_DETAIL_PATH = ECA_INTERFACE_PATH
            + "GetProductDetail";
    /**
     * 获取图片
     */
    public static final String GET_ECA_FILE_PATH = ECA_INTERFACE_PATH
            + "GetFile";
    /**
     * 收藏和取消收藏
     */
    public static final String GET_ECA_COLLECT_PATH = ECA_INTERFACE_PATH
            + "ManageFavorites?ModuleType=";
    /**
     * 获取收藏商品
     */
    public static final String GET_ECA_COLLECT_PRODUCT_PATH = ECA_INTERFACE_PATH
            + "GetFavorites";
    /**
     * 获取分享内容
     */
    public static final String ARTICLEC_GET_MESSAGE_LIST = domainUrl + "ArticleC/GetMessageList";

    /**
     * 获取电商订单列表
     */
    public static final String GET_ECA_ORDER_LIST_PATH = ECA_INTERFACE_PATH
            + "GetOrderList";
    /**
     * 获取微博列表
     */
    public static String WEIBOA_INTERFACE_GET_WEIBOLIST = domainUrl + "WeiboA/Home/GetWeiboList";
    /**
     * 举报商品
     */
    public static final String REPORT_FALSE_PRODUCT_PATH = ECA_INTERFACE_PATH
            + "AddComplaints?ModuleType=";
    /**
     * 获取订单号
     */
    public static final String GET_ECA_ORDER_NO_PATH = ECA_INTERFACE_PATH
            + "AddOrder?ModuleType=";

    /**
     * 获取分享内容详情
     */
    public static final String ARTICLED_GET_CONTENT = domainUrl + "ArticleD/GetSingleMessage";
    /**
     * A full URL built from domainUrl with no query part, so any parameters start with "?".
     */
    public static final String SHELLC_GET_CONTENT = domainUrl + "ShellC/GetShellAD";
    /**
     * 提交订单生成支付
     */
    public static final String SUBMIT_ORDER_PATH = ECA_INTERFACE_PATH
            + "alipay/Trade?orderid=";
    /**
     * 获取订单详情
     */
    public static final String GET_ORDER_DETAIL_PATH = ECA_INTERFACE_PATH
            + "GetOrderDetail";
    /**
     * 获取Lbsa地图
     */
    public static final String LBSA_INTERFACE_GETMAP = domainUrl + "lbsawap/list.htm?ecid=";

    //摇一摇模块
    public static final String SHAKEA_GET_CONTENT = domainUrl + "ShakeA/GetMessageContent";
    /**
     * Both shake endpoints hang directly off domainUrl under the ShakeA folder.
     */
    public static final String SHAKEA_GET_MESSAGE = domainUrl + "ShakeA/GetShakeMessage";

    /**
     * 获取二维码扫描
     */
    public static final String TDCODEA_GET_MESSAGE = domainUrl + "TDCodeA/GetSingleMessage?msgid=";
    /**
     * 获取CSA模块的接口Url
     */
    public static String GetCsaUrl(String url, Object... params) {
        // Only params[0] is used, as the ModuleType value, so calling with no extra argument
        // throws ArrayIndexOutOfBoundsException. Example: GetCsaUrl(CSA_GET_LEAVE_MESSAGE, 7)
        // returns domainUrl + "Csa/getmessage?ModuleType=7". domainUrl is read at call time,
        // unlike in the final fields.
        return domainUrl + CSA_INTERFACE_FOLDER + url + "?ModuleType="
                + params[0];
    }

    /**
     * Returns the cached central host and resolves it on first use: the stored central-server
     * preference if non-empty, otherwise ClientConfig.Global_ServerDomain. Once set, the field is
     * not re-read, so a later preference change takes effect only after MAIN_INTERFACE_SERVER is
     * emptied.
     */
    public static String getCentralInterfaceServer(Context context) {
        if (StringUtil.isNullOrEmpty(MAIN_INTERFACE_SERVER)) {
            PreferencesManager pre = new PreferencesManager(context);
            if (!pre.getCentralServer().equalsIgnoreCase(""))
            {
                MAIN_INTERFACE_SERVER = pre.getCentralServer();
                if (!MAIN_INTERFACE_SERVER.contains("http")) {
                    MAIN_INTERFACE_SERVER = "http://" + MAIN_INTERFACE_SERVER;
                }
            }
            else
            {
                // The fallback skips the http check above, so it is returned exactly as
                // ClientConfig holds it.
                MAIN_INTERFACE_SERVER = ClientConfig.Global_ServerDomain;//硬编码
            }
        }
        return MAIN_INTERFACE_SERVER;
    }

    /**
     * Same lazy, cached pattern as getCentralInterfaceServer, but keyed on the HTTP main-server
     * preference with ClientConfig.ModuleServer as the fallback; InitValue calls it so the field
     * is filled early.
     */
    public static String getModuleInterfaceServer(Context context) {
        if (StringUtil.isNullOrEmpty(MODULE_INTERFACE_SERVER)) {
            PreferencesManager pre = new PreferencesManager(context);
            if (!pre.getHttpMainServer().equalsIgnoreCase("")) {
                MODULE_INTERFACE_SERVER = pre.getHttpMainServer();
                if (!MODULE_INTERFACE_SERVER.contains("http")) {
                    MODULE_INTERFACE_SERVER = "http://" + MODULE_INTERFACE_SERVER;
                }
            } else {
                MODULE_INTERFACE_SERVER = ClientConfig.ModuleServer;//硬编码
            }
        }
        return MODULE_INTERFACE_SERVER;
    }

    //检测是否升级
    public static boolean hasUpdate(Activity context, int moduleType) {
        // Converts the int to decimal text, so hasUpdate(a, 5) and hasUpdate(a, "5") test the same
        // key.
        return hasUpdate(context, "" + moduleType);
    }

    public static boolean hasUpdate(Activity context, String moduleType) {
        boolean result = false;

        // The key is the activity's canonical class name, "_" and the module type, e.g.
        // "pkg.MainActivity_5". getCanonicalName returns null for anonymous and local classes,
        // giving "null_5", so all such activities share one key.
        if (hasUpdateModleList.contains(context.getClass().getCanonicalName() + "_" + moduleType))
            result = true;

        return result;
    }

    //初始化值
    public static void InitValue(Context context) {
        // userId, password and imei stay empty, and the UDP settings keep their defaults, until
        // this runs; the preference getters get "" as the fallback for missing values.
        PreferencesManager pre = new PreferencesManager(context);
        Constants.userId = pre.getUserId("");
        Constants.password = pre.getUserPassword("");
        Constants.imei = Engine.getIMEI(context);
        if (!pre.getUDPMainServer().equalsIgnoreCase(""))  //获取配置文件中的tt_server
            TT_UDP_SERVER = pre.getUDPMainServer();
        // A stored port of 0 or below keeps the current port, 8080 by default.
        if (pre.getUDPMainServerPort() > 0)  //获取配置文件中的tt_server_port
            TT_UDP_PORT = pre.getUDPMainServerPort();
        // The three numbers are replaced whenever the UDP server preference is non-empty; the
        // stored numbers are not checked, so an empty stored number still replaces the default.
        if (!pre.getUDPMainServer().equalsIgnoreCase(""))  //获取配置文件中的regtoipcmcc
            REGIST_SEND_MESSAGE_PHONENUM_CMCC = pre.getRegToicpCMCC();
        if (!pre.getUDPMainServer().equalsIgnoreCase(""))  //获取配置文件中的regtoipcunicom
            REGIST_SEND_MESSAGE_PHONENUM_UNICOM = pre.getRegToicpUNICOM();

        if (!pre.getUDPMainServer().equalsIgnoreCase(""))  //获取配置文件中的regtoipctelecom
            REGIST_SEND_MESSAGE_PHONENUM_NOTCMCC = pre.getRegToicpTELECOM();

        // The result is ignored; the call fills MODULE_INTERFACE_SERVER only if it is still empty.
        getModuleInterfaceServer(context);

    }

    //更新升级状态量
    public static void setUpdateStats(Activity context, int moduleType) {
        // Same decimal conversion as the int overload of hasUpdate, so both forms write the same
        // key.
        setUpdateStats(context, "" + moduleType);
    }

    //将activity里增加一个更新的内容
    public static void setUpdateStats(Activity context, String moduleType) {
        // Adds only when absent, so each activity/module key appears once and repeated calls
        // change nothing.
        if (!hasUpdateModleList.contains(context.getClass().getCanonicalName() + "_" + moduleType))
            hasUpdateModleList.add(context.getClass().getCanonicalName() + "_" + moduleType);
    }
    // Constants 里面的内部类

    /**
     * 电商模块
     */
    public static class getEcb {
        /**
         * Fields of this nested class are initialized on its own first use, not with Constants.
         * SHAREROOT ends in "?" so a query string is appended directly, and ecb_moduleType is
         * mutable and starts at 0.
         */
        public static String SHAREROOT = ClientConfig.ModuleServer + "/EComB/detail.html?";

        /**
         * 电商B模块 分类对应值
         **/
        public static int ecb_moduleType = 0;
        /**
         * 域名
         */
        public static final String MODULE_ECB_BASE_URL = ClientConfig.ModuleServer + "/EComB/ashx/";
        /**
         * 物流信息
         */
        public static final String MODULE_ECB_TRACK = ClientConfig.ModuleServer + "/EComB/WuLiu.html?";
        /**
         * 获取咨询列表
         */
        public static final String MODULE_ECB_GET_COUNSLINGLIST = MODULE_ECB_BASE_URL
                + "Consultation.ashx";
        /**
         * 添加收货地址
         */
        public static final String MODULE_ECB_UPDATE_ADDRESS = MODULE_ECB_BASE_URL
                + "AddAddress.ashx";
        /**
         * 获取商品列表
         */
        public static final String MODULE_ECB_GET_HOME_SHOPLIST = MODULE_ECB_BASE_URL
                + "GetProductList.ashx";
        /**
         * 获取Banner列表（广告）
         */
        public static final String MODULE_ECB_GET_HOME_BANNERLIST = MODULE_ECB_BASE_URL
                + "GetBannerList.ashx";
        /**
         * 获取Banner列表（广告）
         */
        public static final String MODULE_ECB_SHOW_BANNERLIST = MODULE_ECB_BASE_URL
                + "GetBannerList.ashx";
        /**
         * 获取商品详情
         */
        public static final String MODULE_ECB_SHOW_SHOPDETAIL = MODULE_ECB_BASE_URL
                + "GetProductByID.ashx";
        /**
         * GetBannerList.ashx, GetProductByID.ashx and OrderSubmit.ashx each back two fields in
         * this class, so changing one string leaves its twin on the old handler.
         */
        public static final String MODULE_ECB_CARD_DELETE = MODULE_ECB_BASE_URL
                + "ShoppingCarDelete.ashx";
        /**
         * 获取商品列表
         */
        public static final String MODULE_ECB_CATEGORY_SHOPLIST = MODULE_ECB_BASE_URL
                + "GetProductByID.ashx";
        /**
         * 搜索（商品）
         */
        public static final String MODULE_ECB_SEARCH_SHOPDLIST = MODULE_ECB_BASE_URL
                + "Search.ashx";
        /**
         * 获取商品详情-wap
         */
        public static final String MODULE_ECB_SHOW_WAPDETAIL = MODULE_ECB_BASE_URL
                + "GetProductinfoByID.ashx";
        /**
         * 获取分类列表
         */
        public static final String MODULE_ECB_CATEGORY_LIST = MODULE_ECB_BASE_URL
                + "GetSortList.ashx";
        /**
         * 增加商品到购物车
         */
        public static final String MODULE_ECB_CARD_ADD = MODULE_ECB_BASE_URL
                + "AddProToCar.ashx";
        /**
         * 获取购物车中的商品列表
         */
        public static final String MODULE_ECB_CARD_GETCARDLIST = MODULE_ECB_BASE_URL
                + "GetShoppingCar.ashx";
        /**
         * 获取商品属性
         */
        public static final String MODULE_ECB_SELECT_SHOP = MODULE_ECB_BASE_URL
                + "GetAttribute.ashx";
        /**
         * 获取订单列表
         */
        public static final String MODULE_ECB_ORDER_GETORDERLIST = MODULE_ECB_BASE_URL
                + "GetMyOrder.ashx";
        /**
         * 获取订单详情
         */
        public static final String MODULE_ECB_ORDER_GETDETAILLIST = MODULE_ECB_BASE_URL
                + "GetOrderProductList.ashx";
        /**
         * 获取运费
         */
        public static final String MODULE_ECB_LOGISTICS_PRICE = MODULE_ECB_BASE_URL
                + "GetFreightTemplate.ashx";
        /**
         * 积分详情
         */
        public static final String MODULE_ECB_ORDER_GETDETAILJIFEN = MODULE_ECB_BASE_URL
                + "JiFenPay.ashx";
        /**
         * 提交订单
         */
        public static final String MODULE_ECB_ORDER_JIFENPAYALL = MODULE_ECB_BASE_URL
                + "OrderSubmit.ashx";
        /**
         * 提交订单（VIP）
         */
        public static final String MODULE_ECB_ORDER_VIP_PAY = MODULE_ECB_BASE_URL
                + "OrderSubmitAndVIP.ashx";
        /**
         * 提交购物车
         */
        public static final String MODULE_ECB_CARD_SUBMIT = MODULE_ECB_BASE_URL
                + "ShoppingCarSubmit.ashx";
        /**
         * 获取订单总金额
         */
        public static final String MODULE_ECB_ORDER_GETAMOUNT = MODULE_ECB_BASE_URL
                + "GetOrder.ashx";
        /**
         * 获取商品列表金额支付方式
         */
        public static final String MODULE_ECB_GETGOODSANDMONEY = MODULE_ECB_BASE_URL
                + "OrderSubmit.ashx";
        /**
         * 货到付款
         */
        public static final String MODULE_ECB_PAY_ON_DELIVERY = MODULE_ECB_BASE_URL
                + "OrderPayOnDelivery.ashx";
        /**
         * 支付宝支付
         */
        public static final String MODULE_ECB_ALIPY = MODULE_ECB_BASE_URL
                + "AlipayTrade.ashx";

        /**
         * Points at an .html page under ModuleServer rather than an .ashx handler under
         * MODULE_ECB_BASE_URL.
         */
        public static final String MODUEL_ECB_YLZF = ClientConfig.ModuleServer + "/EcomB/Order.html";

    }

    /**
     * 图片模块
     */
    public static class getPicA {

        /**
         * Picture-module paths are domainUrl plus "pica/" and an action name, fixed when this
         * nested class is first used.
         */
        public static final String module_pica_INTERFACE_SERVER = domainUrl + "pica/";
        public static final String GET_PICA_CATAGORY_PATH = module_pica_INTERFACE_SERVER
                + "GetCategory";
        public static final String GET_PICA_LIST_PATH = module_pica_INTERFACE_SERVER
                + "GetList";
        public static final String GET_PICA_DETAIL_PATH = module_pica_INTERFACE_SERVER
                + "GetDetailList";
        public static final String GET_PICA_ADDCOUNT_PATH = module_pica_INTERFACE_SERVER
                + "AddCount";
    }

    /**
     * 新资讯页面
     */
    public static class getNewsB {

        /**
         * Same structure for the newsb folder; the list endpoint is GetNewsListByPage, unlike
         * GET_NEWS_LIST_PATH in the outer class.
         */
        public static final String module_newsb_INTERFACE_SERVER = domainUrl + "newsb/";
        public static final String GET_NEWSB_CATAGORY_PATH = module_newsb_INTERFACE_SERVER
                + "GetCatagory";
        public static final String GET_NEWSB_CAROUSEL_PATH = module_newsb_INTERFACE_SERVER
                + "GetCarousel";
        public static final String GET_NEWSB_LIST_PATH = module_newsb_INTERFACE_SERVER
                + "GetNewsListByPage";
        public static final String GET_NEWSB_CONTENT_PATH = module_newsb_INTERFACE_SERVER
                + "GetNewsContent";
    }

    /**
     * Interface fields are implicitly public static final, and these hosts are literals, so
     * changing ClientConfig or domainUrl does not affect them.
     */
    public interface Videoc {
        /**
         * 首页
         */
        String HOME = "http://wxwap.provider.example/video/video!listLayOut.action";
        /**
         * 视频根目录
         */
        String MODULE_VIDEOC_ROOT = "http://wxwap.provider.example/";
        /**
         * 栏目列表
         */
        String MODULE_VIDEOC_CATEGORY = MODULE_VIDEOC_ROOT + "video/category!list.action?";
        /**
         * 视频详情
         */
        String MODULE_VIDEOC_DETAIL = MODULE_VIDEOC_ROOT + "video!getVideoDetail.action";
    }

    /**
     * base is another name for WEWAP_HOST_URL, and getCaptcha builds on that same host.
     */
    public interface Usercentre {
        String WECHAT_HOST_URL = "http://wechat.provider.example/";

        String WEWAP_HOST_URL = "http://wxwap.provider.example/";

        String base = WEWAP_HOST_URL;

        String getCaptcha = WEWAP_HOST_URL + "getCaptcha.action";
    }

}
