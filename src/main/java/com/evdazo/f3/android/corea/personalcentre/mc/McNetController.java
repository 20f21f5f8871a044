/*
 * Builds and sends every membership-card request. Each posting method fills a HashMap with string
 * values, always starting with the fixed client and ecid pair, turns it into JSON with Gson, and
 * posts it asynchronously through HttpManager to a path appended to HOST_ADDRESS. Results come
 * back only through the caller's ResultCallback. The tag passed with each request groups requests
 * so destroyAllTask can cancel them together; the screens in this package pass themselves. Payment
 * calls encrypt the JSON with PUBLIC_KEY and post bytes instead of a string, and two helpers only
 * build URLs rather than posting.
 */
package com.evdazo.f3.android.corea.personalcentre.mc;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.evdazo.f3.android.corea.manager.Engine;
import com.evdazo.f3.android.corea.manager.HttpManager;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.RSAUtils;
import com.evdazo.f3.ec606163.android.R;

import java.util.HashMap;

/**
 * Holds only static methods and constants, so no state is shared between calls. Any ordering, such
 * as requesting a captcha before submitting its code, is up to the caller.
 */
@SuppressWarnings("rawtypes")
public class McNetController {

    /**
     * Base for every posted endpoint and for createAliPayUrl. It must keep its trailing slash,
     * because paths such as "app/captcha!getCaptcha.action" are appended without a leading one.
     */
    private static final String HOST_ADDRESS = "https://api.shop.example/";
    /**
     * Kept as a String because every map value is a String. All paged requests ask for 10 rows per
     * page.
     */
    private static final String PAGE_SIZE = "10";
    /**
     * Passed unchanged to RSAUtils.encryptByPublicKey by postWithRsa, savePayPwd and
     * rsaEncodeByPubKeyBase64, so changing it changes the ciphertext all three produce.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDsiBdCx1KOXsYyVCnukPWb15QeqpmtMrF6POd8hd0NGS3igUjPzOlhpJMn+pwoL/pzx55//SYrqM229g2hwQUHCjsefG3toeCuNJCiIbMAxKDe31W+3nKvVBq0tEwIQd8TWw4bgN/avpVaZKY3afFR9OegtRfcVjiX3AnRsaw8cQIDAQAB";

    /**
     * Delegates to HttpManager.cancelTag, which is given the same tag object the post methods
     * received. The screens here pass themselves both when posting and from onDestroy.
     */
    public static void destroyAllTask(Object tag) {
        HttpManager.cancelTag(tag);
    }

    /**
     * Encrypts the whole params string and posts the resulting bytes, so the body is ciphertext,
     * not JSON. getBytes() uses the platform default charset. If encryption throws, nothing is
     * posted and the callback is never called, so the caller must handle the exception itself.
     */
    public static void postWithRsa(String address, String params,
            HttpManager.ResultCallback callback, Object tag) throws Exception {
        byte[] bs = RSAUtils.encryptByPublicKey(params.getBytes(), PUBLIC_KEY);
        HttpManager.postAsync(address, bs, callback, tag);
    }

    /**
     * Returns a GET URL with query parameters instead of posting JSON. For example, orderId "42"
     * gives the base plus "app/mc_recharge!alipayOrder?client=android&ecid=606163&orderId=42".
     * orderId is appended without URL encoding, so it must already be URL-safe.
     */
    public static String createAliPayUrl(String orderId) {
        StringBuilder sb = new StringBuilder(HOST_ADDRESS);
        sb.append("app/mc_recharge!alipayOrder");
        sb.append("?client=").append("android");
        sb.append("&ecid=").append("606163");
        sb.append("&orderId=").append(orderId);
        return sb.toString();
    }

    public static void getInitData(String userId,
            HttpManager.ResultCallback callback, Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");
        // This endpoint reads the user under termuserId, not userId or memberId. Key names vary
        // per endpoint throughout this class and must be kept exactly as written.
        mapParams.put("termuserId", userId);

        // A fresh Gson per call turns the map into a flat object such as
        // {"client":"android","ecid":"606163","termuserId":"u1"}. The key order follows HashMap
        // iteration, not insertion order.
        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        LogManager.d("UI--->getInitData Params: " + strParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_card_set!initCardSet.action", strParams, callback,
                tag);
    }

    public static void getCaptcha(String mobile,
            HttpManager.ResultCallback callback, Object tag, int type) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");
        // The caller's int type becomes the operType text, e.g. 4 becomes "4". getCard sends
        // operType under the same key but fixes it at "4".
        mapParams.put("operType", String.valueOf(type));
        mapParams.put("phone", mobile);

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        LogManager.d("UI--->getCaptcha Params: " + strParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/captcha!getCaptcha.action", strParams, callback, tag);
    }

    /**
     * Sends mobile twice, once as phone and once as membername, along with the captcha code.
     * operType is fixed at "4" rather than taken from the caller.
     */
    public static void getCard(String cardSetId, String mcMemberId, String mobile,
            String captchaCode,
            HttpManager.ResultCallback callback, Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");
        mapParams.put("cardSetId", cardSetId);

        mapParams.put("phone", mobile);
        mapParams.put("captchaCode", captchaCode);
        mapParams.put("operType", "4");
        mapParams.put("membername", mobile);

        mapParams.put("memberId", mcMemberId);

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        LogManager.d("UI--->getCard Params: " + strParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_member!getCard.action", strParams, callback, tag);
    }

    /**
     * Requests the explanatory text for one card set. MemberShipCartManualInfoUI puts the returned
     * string straight into a TextView.
     */
    public static void getManual(String cardSetId,
            HttpManager.ResultCallback callback, Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");
        mapParams.put("cardSetId", cardSetId);

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        LogManager.d("UI--->getManual Params: " + strParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_card_set!getExplain.action", strParams, callback,
                tag);
    }

    /**
     * Always asks for page "1" with PAGE_SIZE rows and offers no page argument, so only the first
     * ten entries can come back. MemberShipCartShopsUI reads only the total count from the
     * response.
     */
    public static void getShops(String cardSetId,
            HttpManager.ResultCallback callback, Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");
        mapParams.put("curPage", "1");
        mapParams.put("pageSize", PAGE_SIZE);
        mapParams.put("cardSetId", cardSetId);

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        LogManager.d("UI--->getShops Params: " + strParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_store!page.action", strParams, callback, tag);
    }

    /**
     * Sends both userId and memberId. Endpoint paths are used exactly as written, so any ".action"
     * suffix must be kept or omitted as each method has it.
     */
    public static void getProfile(String userId, String memberId,
            HttpManager.ResultCallback callback, Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");
        mapParams.put("userId", userId);
        mapParams.put("memberId", memberId);

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        LogManager.d("UI--->getProfile Params: " + strParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_member!getProfile", strParams, callback, tag);
    }

    /**
     * Name, remark and mobile go under member-prefixed keys, sent together with the captcha code
     * in one request.
     */
    public static void submitProfile(String name, String remark, String mobile,
            String captcha, String memberId,
            HttpManager.ResultCallback callback, Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");
        mapParams.put("memberId", memberId);
        mapParams.put("memberName", name);
        mapParams.put("memberRemark", remark);
        mapParams.put("memberMobile", mobile);
        mapParams.put("captchaCode", captcha);

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        LogManager.d("UI--->submitProfile Params: " + strParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_member!saveProfile", strParams, callback, tag);
    }

    /**
     * Posts only the name to a separate endpoint. Its debug output is labelled submitProfile, so
     * look for that label when tracing it in logs.
     */
    public static void saveUserName(String name, String memberId,
            HttpManager.ResultCallback callback, Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");
        mapParams.put("memberId", memberId);
        mapParams.put("memberName", name);

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        LogManager.d("UI--->submitProfile Params: " + strParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_member!saveMemberName", strParams, callback, tag);
    }

    /**
     * From here on, the methods post without logging their parameters.
     */
    public static void getMineBalance(String memberId,
            HttpManager.ResultCallback callback, Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");
        mapParams.put("memberId", memberId);

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_member!getAccountBalance", strParams, callback, tag);
    }

    /**
     * curPage is converted to text, e.g. 3 becomes "3", and sent with pageSize "10". type is
     * forwarded unchanged as a String.
     */
    public static void getOrderHistory(int curPage, String memberId,
            String type, HttpManager.ResultCallback callback, Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");
        mapParams.put("memberId", memberId);
        mapParams.put("type", type);
        mapParams.put("curPage", String.valueOf(curPage));
        mapParams.put("pageSize", PAGE_SIZE);

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_recharge!listRechargeRecord", strParams, callback,
                tag);
    }

    /**
     * Same paging scheme as getOrderHistory, without a type filter.
     */
    public static void getPointHistory(int curPage, String memberId,
            HttpManager.ResultCallback callback, Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");
        mapParams.put("memberId", memberId);
        mapParams.put("curPage", String.valueOf(curPage));
        mapParams.put("pageSize", PAGE_SIZE);

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_point_log!listPointLog", strParams, callback, tag);
    }

    /**
     * Same paging scheme, against the experience log endpoint.
     */
    public static void getExperienceHistory(int curPage, String memberId,
            HttpManager.ResultCallback callback, Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");
        mapParams.put("memberId", memberId);
        mapParams.put("curPage", String.valueOf(curPage));
        mapParams.put("pageSize", PAGE_SIZE);

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_experience_level!listExperience", strParams, callback,
                tag);
    }

    /**
     * Carries nothing beyond the fixed client and ecid pair.
     */
    public static void getInitRechargeData(HttpManager.ResultCallback callback,
            Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_recharge!getInitRechargeInfo", strParams, callback,
                tag);
    }

    /**
     * payMethod is always "1"; callers cannot choose a different value.
     */
    public static void submitRechargeOrder(String rechargePointSetId,
            String memberId, HttpManager.ResultCallback callback, Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");
        mapParams.put("rechargePointSetId", rechargePointSetId);
        mapParams.put("memberId", memberId);
        mapParams.put("payMethod", "1");

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_recharge!submitRechargeOrder", strParams, callback,
                tag);
    }


    /**
     * Looks up levels by card set rather than by member.
     */
    public static void getExperienceLever(String cardSetId,
            HttpManager.ResultCallback callback, Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");
        mapParams.put("cardSetId", cardSetId);

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_experience_level!page.action", strParams, callback,
                tag);
    }

    /**
     * Takes no member or card-set argument; the server is sent only the fixed pair.
     */
    public static void getGradeRights(HttpManager.ResultCallback callback,
            Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_module_rights!getGradeRights", strParams, callback,
                tag);
    }

    /**
     * Does the same work as postWithRsa, but inline. The JSON holding both password fields and the
     * captcha is encrypted with PUBLIC_KEY and posted as bytes, and it is never logged. memberId
     * goes under the userId key. Encryption errors propagate as a checked Exception before
     * anything is posted.
     */
    public static void savePayPwd(String memberId, String payPwd,
            String rePayPwd, String captcha,
            HttpManager.ResultCallback callback, Object tag) throws Exception {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");
        mapParams.put("userId", memberId);
        mapParams.put("payPassword", payPwd);
        mapParams.put("confirmPayPassword", rePayPwd);
        mapParams.put("captchaCode", captcha);

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        byte[] bs = RSAUtils.encryptByPublicKey(strParams.getBytes(),
                PUBLIC_KEY);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_member!savePayPassword", bs, callback, tag);
    }

    public static void getPurchaseBalanceInfo(String memberId, int orderType,
            HttpManager.ResultCallback callback, Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");
        // memberId travels under termuserId here, and orderType is sent as its decimal text.
        mapParams.put("termuserId", memberId);
        mapParams.put("orderType", String.valueOf(orderType));

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_purchase_use!init.action", strParams, callback, tag);
    }

    public static void getModuleRights(String memberId,
            HttpManager.ResultCallback callback, Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();

        mapParams.put("client", "android");

        mapParams.put("ecid", "606163");
        // Uses termuserId as well, like getInitData and getPurchaseBalanceInfo.
        mapParams.put("termuserId", memberId);

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_module_rights!getLevelRightsByMember.action", strParams, callback, tag);
    }

    public static void getBalanceOrderDetail(String memberId, String orderId,
            HttpManager.ResultCallback callback, Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");
        mapParams.put("memberId", memberId);
        // The order id is sent under the plain key "id".
        mapParams.put("id", orderId);

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        HttpManager.postAsync(HOST_ADDRESS
                + "app/mc_recharge!getRechargeDetail", strParams, callback, tag);
    }

    /**
     * Sends the pay password only inside the RSA ciphertext, via postWithRsa. This method declares
     * no exception, so an encryption failure is caught here instead.
     */
    public static void payOfflineConsumeOrder(String memberId, String orderId,
            String payPwd, String ecname, String moduleType,
            HttpManager.ResultCallback callback, Object tag) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("client", "android");
        mapParams.put("ecid", "606163");
        mapParams.put("memberId", memberId);
        mapParams.put("id", orderId);
        mapParams.put("payPassword", payPwd);
        mapParams.put("moduleType", moduleType);
        mapParams.put("ecname", ecname);

        Gson gson = new Gson();
        String strParams = gson.toJson(mapParams);
        try {
            postWithRsa(HOST_ADDRESS
                    + "app/mc_recharge!payOfflineConsumeOrder", strParams,
                    callback, tag);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // The failure is reported as onError with a null Request, so onError
                // implementations must not assume a request is present. The null check lets
                // callers pass no callback.
                callback.onError(null, e);
            }
        }
    }

    /**
     * Builds a page URL on a separate host and hands it to Engine.viewUrl, titled with the
     * membership_card_explain string. type is appended as its decimal text, and cardSetId is
     * appended without encoding.
     */
    public static void viewCardDetail(Context activity, String cardSetId,
            int type) {
        StringBuilder sb = new StringBuilder("http://wap.shop.example/");
        sb.append("wx/mc_weixin!memberExplain.action");
        sb.append("?cardSetId=").append(cardSetId);
        sb.append("&ecid=").append("606163");
        sb.append("&type=").append(type);
        Engine.viewUrl(activity, sb.toString(),
                activity.getString(R.string.membership_card_explain));
    }

    /**
     * Uses the same encryption as postWithRsa but returns the ciphertext as Base64 text.
     * Base64.DEFAULT wraps lines at 76 characters and adds a trailing newline, so the result is
     * not a single-line token.
     */
    public static String rsaEncodeByPubKeyBase64(String content) {
        String result = null;
        try {
            byte[] bs = RSAUtils.encryptByPublicKey(content.getBytes(), PUBLIC_KEY);
            result = Base64.encodeToString(bs, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null when encryption fails, so callers must check for null instead of catching an
        // exception.
        return result;
    }
}
