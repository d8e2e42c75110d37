/*
 * Builds the form parameter maps sent with API requests. Each public builder first empties one
 * shared static map through resetParams and then puts its own keys, converting numbers to strings.
 * It then passes the map to appendAuthParams, which may add the stored user_token and uid and logs
 * the key names. Every builder returns that same map instance, so a map you receive is emptied and
 * refilled by the next builder call. Send or copy it before asking for another. Optional filters
 * are added only when non-empty, while other arguments are put exactly as given.
 */
package com.zalsalix.appzs.app;

import android.text.TextUtils;

import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于接口传参
 */
public class ApiParams {
    /**
     * Created on the first reset and reused afterwards. Builders share it without synchronization,
     * so they are meant to be called one at a time.
     */
    private static Map<String, String> params;

    /**
     * Changes and returns the map it is given. With needAuth true, user_token and uid come from
     * preferences with "" as the fallback, so a logged-out user still sends both keys with empty
     * values; with false, neither key is added.
     */
    private static Map<String, String> appendAuthParams(Map<String, String> params, boolean needAuth) {
        if (needAuth) {
            params.put("user_token", PreferenceUtils.get("user_token", ""));
            params.put("uid", PreferenceUtils.get("uid", ""));
        }

        // 只记录参数名，避免把密码和token写入日志
        LogUtil.debug("param", "传递的参数==>" +  params.keySet());
        return params;
    }



    /**
     * Clearing instead of allocating keeps a single map, and it removes every key from the
     * previous build, so a filter left out this time, such as city, does not carry over from the
     * last request.
     */
    private static void resetParams() {
        if (params == null) {
            params = new HashMap<>();
        } else {
            params.clear();
        }
    }

    // 不用登录
    public static Map<String, String> typeOnlyParams() {
        resetParams();
        // type is fixed at "2", and no token or uid is attached.
        params.put("type", "2");
        return appendAuthParams(params, false);
    }

    public static Map<String, String> pageParams(int page, int listRows) {
        resetParams();
        // page and list_rows are sent as decimal text, so page 3 with 20 rows gives page="3" and
        // list_rows="20". There is no range check, so 0 or negative values go out unchanged.
        params.put("page", String.valueOf(page));
        params.put("list_rows", String.valueOf(listRows));
        return appendAuthParams(params, true);
    }

    // page/list_rows + sex/occupation_id/city，单个参数非必传
    public static Map<String, String> pageFilteredParams(int page, int listRows, String sex, String occupationId, String city) {
        resetParams();
        params.put("page", String.valueOf(page));
        params.put("list_rows", String.valueOf(listRows));
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the key out entirely
        // instead of sending an empty value.
        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!TextUtils.isEmpty(occupationId)) {
            params.put("occupation_id", occupationId);
        }
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        return appendAuthParams(params, true);
    }

    // 根据id
    public static Map<String, String> idParams(String id) {
        resetParams();
        // The id is put as given; a HashMap accepts a null value, so a null id is stored under the
        // key rather than skipped.
        params.put("id", id);
        return appendAuthParams(params, true);
    }

    // 分类id查询
    public static Map<String, String> classPageParams(String class_id, int page, int listRows) {
        resetParams();
        // class_id is optional here, unlike classSubmitParams, which always puts it.
        if (!TextUtils.isEmpty(class_id)) {
            params.put("class_id", class_id);
        }
        params.put("page", String.valueOf(page));
        params.put("list_rows", String.valueOf(listRows));
        return appendAuthParams(params, true);
    }

    public static Map<String, String> phoneTypeParams(String phone_number, String type) {
        resetParams();
        // Sent with no user_token or uid attached.
        params.put("phone_number", phone_number);
        params.put("type", type);
        return appendAuthParams(params, false);
    }

    public static Map<String, String> occupationParams(String occupation_id, String city, int sex, String num) {
        resetParams();
        params.put("occupation_id", occupation_id);
        params.put("city", city);
        // sex is an int turned into text, so 1 becomes "1", while num is already a string and
        // passes through.
        params.put("sex", String.valueOf(sex));
        params.put("num", num);

        return appendAuthParams(params, true);
    }

    public static Map<String, String> loginParams(String username, String password, String imei) {
        resetParams();
        // The username goes out under the key "name", not "username".
        params.put("name", username);
        params.put("password", password);
        params.put("imei", imei);
        return appendAuthParams(params, false);
    }

    public static Map<String, String> classSubmitParams(String class_id, String name, String phone, String describe) {
        resetParams();
        params.put("class_id", class_id);
        params.put("name", name);
        // The phone argument is sent under the key "tel".
        params.put("tel", phone);
        params.put("describe", describe);
        return appendAuthParams(params, true);
    }

    public static Map<String, String> resetPasswordParams(String username, String code, String password, String double_password, String type) {
        resetParams();
        // password and double_password are both passed through, and nothing here compares them.
        params.put("name", username);
        params.put("password", password);
        params.put("code", code);
        params.put("double_password", double_password);
        params.put("type", type);
        return appendAuthParams(params, false);
    }

    public static Map<String, String> registerWithParentParams(String name, String password, String code, String parentId, String type, String imei) {
        resetParams();
        params.put("name", name);
        params.put("password", password);
        params.put("code", code);
        // parent_id is put even when it is null or empty, unlike the optional filters elsewhere.
        params.put("parent_id", parentId);
        params.put("type", type);
        params.put("imei", imei);
        return appendAuthParams(params, false);
    }

    // 修改个人信息
    public static Map<String, String> profileParams(String name, String username, String tel, String weixin,
                                                    int sex, String province, String occupation_id, String city) {
        resetParams();
        // All eight fields are put on every call, so this request always carries the full profile;
        // only sex is converted from int.
        params.put("name", name);
        params.put("username", username);
        params.put("tel", tel);
        params.put("weixin", weixin);
        params.put("sex", String.valueOf(sex));
        params.put("province", province);
        params.put("occupation_id", occupation_id);
        params.put("city", city);
        return appendAuthParams(params, true);
    }

    public static Map<String, String> authParams() {
        // With no keys of its own, the result holds only user_token and uid.
        resetParams();
        return appendAuthParams(params, true);
    }

    public static Map<String, String> nameParams(String filterName) {
        resetParams();
        // A null or empty filter leaves out name, so the request then carries only the auth keys.
        if (!TextUtils.isEmpty(filterName)) {
            params.put("name", filterName);
        }
        return appendAuthParams(params, true);
    }

    // 提交内容并带类型
    public static Map<String, String> feedbackParams(String content, String type) {
        resetParams();
        // content and type are put as given, including null or empty values.
        params.put("content", content);
        params.put("type", type);
        return appendAuthParams(params, true);
    }

    public static Map<String, String> contactParams(String name, String tel, String weixin) {
        resetParams();
        params.put("name", name);
        params.put("tel", tel);
        params.put("weixin", weixin);
        return appendAuthParams(params, true);
    }

    public static Map<String, String> classSubmitAuthParams(String class_id, String name, String phone, String describe) {
        // Same keys and auth handling as classSubmitParams.
        resetParams();
        params.put("class_id", class_id);
        params.put("name", name);
        params.put("tel", phone);
        params.put("describe", describe);
        return appendAuthParams(params, true);
    }

    // 仅分页
    public static Map<String, String> pagedListParams(int page, int listRows) {
        resetParams();
        // Same keys as pageParams, also with user_token and uid added.
        params.put("page", String.valueOf(page));
        params.put("list_rows", String.valueOf(listRows));
        return appendAuthParams(params, true);
    }

    // 分页 + 关键词 + 类型 + 地区（都非必传）
    public static Map<String, String> searchParams(int page, int listRows, String keywords, String type, String city) {
        resetParams();
        params.put("page", String.valueOf(page));
        params.put("list_rows", String.valueOf(listRows));
        // keywords, type and city are each added only when non-empty; page and list_rows are
        // always present.
        if (!TextUtils.isEmpty(keywords)) {
            params.put("keywords", keywords);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        return appendAuthParams(params, true);
    }

    // 仅鉴权
    public static Map<String, String> authOnlyParams() {
        resetParams();
        return appendAuthParams(params, true);
    }

    // id + 鉴权
    public static Map<String, String> idAuthParams(String id) {
        resetParams();
        params.put("id", id);
        return appendAuthParams(params, true);
    }

    // keywords + city
    public static Map<String, String> keywordCityParams(String keywords, String city) {
        resetParams();
        // Unlike searchParams, keywords and city are put here even when null or empty.
        params.put("keywords", keywords);
        params.put("city", city);
        return appendAuthParams(params, true);
    }

    // passagewayid + city + keywords
    public static Map<String, String> passagewayParams(String passagewayId, String city, String keywords) {
        resetParams();
        // The key is spelled passagewayid with no underscore, the same as in passagewayTimeParams.
        params.put("passagewayid", passagewayId);
        params.put("city", city);
        params.put("keywords", keywords);
        return appendAuthParams(params, true);
    }

    // passagewayid + type + begin + end
    public static Map<String, String> passagewayTimeParams(String passagewayId, String type, String begin, String end) {
        resetParams();
        params.put("passagewayid", passagewayId);
        params.put("type", type);
        // begin and end are passed through as strings, with no check on their format or order.
        params.put("begin", begin);
        params.put("end", end);
        return appendAuthParams(params, true);
    }

    // 分页 + 鉴权
    public static Map<String, String> pagedAuthParams(int page, int listRows) {
        resetParams();
        params.put("page", String.valueOf(page));
        params.put("list_rows", String.valueOf(listRows));
        return appendAuthParams(params, true);
    }

    // 空参鉴权请求
    public static Map<String, String> emptyAuthParams() {
        resetParams();
        return appendAuthParams(params, true);
    }

    // num + 鉴权
    public static Map<String, String> numParams(String num) {
        resetParams();
        // num is put as a string with no numeric check.
        params.put("num", num);
        return appendAuthParams(params, true);
    }

    // name + nickname + 鉴权
    public static Map<String, String> nicknameParams(String name, String nickname) {
        resetParams();
        params.put("name", name);
        params.put("nickname", nickname);
        return appendAuthParams(params, true);
    }

    // 分页 + 鉴权
    public static Map<String, String> myDemandParams(int page, int listRows) {
        resetParams();
        params.put("page", String.valueOf(page));
        params.put("list_rows", String.valueOf(listRows));
        return appendAuthParams(params, true);
    }

    // 仅鉴权
    public static Map<String, String> noticeAuthParams() {
        resetParams();
        return appendAuthParams(params, true);
    }

    // search + 鉴权
    public static Map<String, String> searchOnlyParams(String search) {
        resetParams();
        // The text goes under the key "search", not "keywords" as in searchParams.
        params.put("search", search);
        return appendAuthParams(params, true);
    }

    // id + type + 鉴权
    public static Map<String, String> idTypeParams(String id, String type) {
        resetParams();
        params.put("id", id);
        params.put("type", type);
        return appendAuthParams(params, true);
    }

    // 分页 + 鉴权
    public static Map<String, String> supplyMarketParams(int page, int listRows) {
        resetParams();
        params.put("page", String.valueOf(page));
        params.put("list_rows", String.valueOf(listRows));
        return appendAuthParams(params, true);
    }

    // 仅鉴权
    public static Map<String, String> occupationListParams() {
        resetParams();
        return appendAuthParams(params, true);
    }

    // search + 鉴权
    public static Map<String, String> supplySearchParams(String search) {
        resetParams();
        params.put("search", search);
        return appendAuthParams(params, true);
    }

    // name + total_fee + 鉴权
    public static Map<String, String> orderParams(String name, String totalFee) {
        resetParams();
        params.put("name", name);
        // total_fee is passed through as the given string, so any formatting of the amount has to
        // be done by the caller.
        params.put("total_fee", totalFee);
        return appendAuthParams(params, true);
    }

    // 分页 + 鉴权
    public static Map<String, String> mySupplyParams(int page, int listRows) {
        resetParams();
        params.put("page", String.valueOf(page));
        params.put("list_rows", String.valueOf(listRows));
        return appendAuthParams(params, true);
    }

    // 仅鉴权
    public static Map<String, String> extensionTotalParams() {
        resetParams();
        return appendAuthParams(params, true);
    }

    // 仅鉴权
    public static Map<String, String> industryParams() {
        resetParams();
        return appendAuthParams(params, true);
    }

    // 仅鉴权
    public static Map<String, String> resourceParams() {
        resetParams();
        return appendAuthParams(params, true);
    }

    // 仅鉴权
    public static Map<String, String> settingsParams() {
        resetParams();
        return appendAuthParams(params, true);
    }

    // 仅鉴权
    public static Map<String, String> marketClassParams() {
        resetParams();
        return appendAuthParams(params, true);
    }

    // 仅鉴权
    public static Map<String, String> supplyClassParams() {
        resetParams();
        return appendAuthParams(params, true);
    }

    // 仅鉴权
    public static Map<String, String> vipPackageParams() {
        // Like the other auth-only builders, this returns the shared map holding just user_token
        // and uid.
        resetParams();
        return appendAuthParams(params, true);
    }
}
