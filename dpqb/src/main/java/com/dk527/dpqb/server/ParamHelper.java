package com.dk527.dpqb.server;

import com.dk527.dpqb.constant.URLConstant;
import com.dk527.dpqb.server.entity.Contact;
import com.dk527.dpqb.server.response.YHYResponse;
import com.dk527.dpqb.tools.RetrofitHttpUtil;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 服务器接口（Retrofit）。每个 get...Call 方法返回一个尚未发送的请求，由 RequestFilter 发送。
 * 带参数的请求为表单 POST，值为 null 的参数不发送；不带参数的请求为空的 POST。
 */
public interface ParamHelper {

    @POST
    Call<ResponseBody> post(@Url String url);

    @FormUrlEncoded
    @POST(URLConstant.LOGIN)
    Call<ResponseBody> login(@Field("phone") String phone, @Field("password") String password, @Field("deviceId") String deviceId, @Field("registrationID") String registrationID);

    @FormUrlEncoded
    @POST(URLConstant.GET_CODE)
    Call<ResponseBody> getCode(@Field("type") int type, @Field("phone") String phone);

    @FormUrlEncoded
    @POST(URLConstant.CHECK_CODE)
    Call<ResponseBody> checkCode(@Field("type") int type, @Field("phone") String phone, @Field("code") String code, @Field("password") String password, @Field("newPassword") String newPassword, @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST(URLConstant.TOKEN_LOGIN)
    Call<ResponseBody> tokenLogin(@Field("token") String token);

    @FormUrlEncoded
    @POST(URLConstant.CHANGE_PASSWD)
    Call<ResponseBody> changePasswd(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    @FormUrlEncoded
    @POST(URLConstant.SUBMIT_ALIPAY_AUTHENTICATION)
    Call<ResponseBody> submitAlipayAuthentication(@Field("id") String id, @Field("loginname") String loginname, @Field("password") String password);

    @FormUrlEncoded
    @POST(URLConstant.SUBMIT_CARD_AUTHENTICATION)
    Call<ResponseBody> submitCardAuthentication(@Field("id") String id, @Field("name") String name, @Field("card_number") String cardNumber, @Field("phone") String phone);

    @FormUrlEncoded
    @POST(URLConstant.SUBMIT_REAL_NAME_AUTHENTICATION)
    Call<ResponseBody> submitRealNameAuthentication(@Field("name") String name, @Field("idcard") String idcard, @Field("idcardFront") String idcardFront, @Field("idcardReverse") String idcardReverse, @Field("idcardAll") String idcardAll, @Field("city") String city, @Field("address") String address);

    @FormUrlEncoded
    @POST(URLConstant.DELETE_INFORMATION)
    Call<ResponseBody> deleteInformation(@Field("id") long id);

    @FormUrlEncoded
    @POST(URLConstant.UPLOAD_CONTACTS)
    Call<ResponseBody> uploadContacts(@Field("addrbook") String addrbook);

    @FormUrlEncoded
    @POST(URLConstant.UPLOAD_EMERGENCY_CONTACT)
    Call<ResponseBody> uploadEmergencyContacts(@Field("elinkman") String elinkman);

    @FormUrlEncoded
    @POST(URLConstant.LOAN)
    Call<ResponseBody> loan(@Field("reqMoney") long reqMoney, @Field("cardid") String cardid);

    @FormUrlEncoded
    @POST(URLConstant.LIANLIAN_PAY)
    Call<ResponseBody> lianLianPay(@Field("id") long id, @Field("type") int type);

    @FormUrlEncoded
    @POST(URLConstant.YHY_SUCCEED)
    Call<ResponseBody> yhySucceed(@Field("ret_code") String retCode, @Field("name") String name, @Field("idcard") String idcard);

    @FormUrlEncoded
    @POST(URLConstant.YHY_FAILED)
    Call<ResponseBody> yhyFailed(@Field("description") String description);

    @FormUrlEncoded
    @POST(URLConstant.SUBMIT_OPERATOR_AUTHENTICATION)
    Call<ResponseBody> submitOperatorAuthentication(@Field("phone") String phone);

    @FormUrlEncoded
    @POST(URLConstant.SUBMIT_LOCATION)
    Call<ResponseBody> submitLocation(@Field("location") String location);

    @FormUrlEncoded
    @POST(URLConstant.SUBMIT_REAL_NAME_AUTHENTICATION_HAND)
    Call<ResponseBody> submitRealNameAuthenticationHand(@Field("id") String id, @Field("name") String name, @Field("idcard") String idcard, @Field("idcardFront") String idcardFront, @Field("idcardReverse") String idcardReverse, @Field("idcardAll") String idcardAll, @Field("location") String location);

    @FormUrlEncoded
    @POST(URLConstant.PINGPLUS_PAY)
    Call<ResponseBody> pingPlusPay(@Field("id") long id, @Field("type") int type);

    static Call<ResponseBody> getLoginCall(String account, String passwd, String deviceId, String registrationID) {
        return RetrofitHttpUtil.getService().login(account, passwd, deviceId, registrationID);
    }

    static Call<ResponseBody> getLogoutCall() {
        return RetrofitHttpUtil.getService().post(URLConstant.LOGOUT);
    }

    static Call<ResponseBody> getGetCodeCall(int type, String telephone) {
        return RetrofitHttpUtil.getService().getCode(type, telephone);
    }

    /**
     * passwd：注册时为密码，重置时为旧密码；newPasswd 只在重置时使用。
     */
    static Call<ResponseBody> getCheckCodeCall(int type, String telephone, String code, String passwd, String newPasswd, String deviceId) {
        return RetrofitHttpUtil.getService().checkCode(type, telephone, code, passwd, newPasswd, deviceId);
    }

    static Call<ResponseBody> getTokenLoginCall(String token) {
        return RetrofitHttpUtil.getService().tokenLogin(token);
    }

    static Call<ResponseBody> getChangePasswdCall(String oldPasswd, String newPasswd) {
        return RetrofitHttpUtil.getService().changePasswd(oldPasswd, newPasswd);
    }

    static Call<ResponseBody> getGetUserCall() {
        return RetrofitHttpUtil.getService().post(URLConstant.GET_USER);
    }

    static Call<ResponseBody> getGetVersionCall() {
        return RetrofitHttpUtil.getService().post(URLConstant.GET_VERSION);
    }

    static Call<ResponseBody> getSubmitAlipayAuthenticationCall(String account, String passwd, String id) {
        return RetrofitHttpUtil.getService().submitAlipayAuthentication(id, account, passwd);
    }

    static Call<ResponseBody> getGetAlipayAuthenticationCall() {
        return RetrofitHttpUtil.getService().post(URLConstant.GET_ALIPAY_AUTHENTICATION);
    }

    static Call<ResponseBody> getSubmitCardAuthenticationCall(String id, String name, String account, String phone) {
        return RetrofitHttpUtil.getService().submitCardAuthentication(id, name, account, phone);
    }

    static Call<ResponseBody> getGetCardAuthenticationCall() {
        return RetrofitHttpUtil.getService().post(URLConstant.GET_CARD_AUTHENTICATION);
    }

    static Call<ResponseBody> getSubmitRealNameAuthenticationCall(String name, String idcard, String idcardFront, String idcardReverse, String idcardAll, String city, String address) {
        return RetrofitHttpUtil.getService().submitRealNameAuthentication(name, idcard, idcardFront, idcardReverse, idcardAll, city, address);
    }

    static Call<ResponseBody> getGetRealNameAuthenticationCall() {
        return RetrofitHttpUtil.getService().post(URLConstant.GET_REAL_NAME_AUTHENTICATION);
    }

    static Call<ResponseBody> getGetUnreadInformationCountCall() {
        return RetrofitHttpUtil.getService().post(URLConstant.GET_UNREAD_INFORMATION_COUNT);
    }

    static Call<ResponseBody> getGetInformationCall() {
        return RetrofitHttpUtil.getService().post(URLConstant.GET_INFORMATION);
    }

    static Call<ResponseBody> getDeleteInformationCall(long id) {
        return RetrofitHttpUtil.getService().deleteInformation(id);
    }

    static Call<ResponseBody> getUploadContactsCall(Map<String, String> connects) {
        return RetrofitHttpUtil.getService().uploadContacts(new Gson().toJson(connects));
    }

    static Call<ResponseBody> getUploadEmergencyContactsCall(List<Contact> connects) {
        return RetrofitHttpUtil.getService().uploadEmergencyContacts(new Gson().toJson(connects));
    }

    static Call<ResponseBody> getGetCarouselCall() {
        return RetrofitHttpUtil.getService().post(URLConstant.GET_CAROUSEL);
    }

    static Call<ResponseBody> getCheckVersionUpdateCall() {
        return RetrofitHttpUtil.getService().post(URLConstant.CHECK_VERSION_UPDATE);
    }

    static Call<ResponseBody> getGetRateCall() {
        return RetrofitHttpUtil.getService().post(URLConstant.GET_RATE);
    }

    static Call<ResponseBody> getGetServiceTelephoneCall() {
        return RetrofitHttpUtil.getService().post(URLConstant.GET_SERVICE_TELEPHONE);
    }

    static Call<ResponseBody> getLoanCall(long amount, String cardid) {
        return RetrofitHttpUtil.getService().loan(amount, cardid);
    }

    static Call<ResponseBody> getGetLoanOrderListCall() {
        return RetrofitHttpUtil.getService().post(URLConstant.GET_LOAN_ORDER_LIST);
    }

    static Call<ResponseBody> getGetRepaymentOrderListCall() {
        return RetrofitHttpUtil.getService().post(URLConstant.GET_REPAYMENT_ORDER_LIST);
    }

    static Call<ResponseBody> getLianLianPayCall(long orderid, int method) {
        return RetrofitHttpUtil.getService().lianLianPay(orderid, method);
    }

    static Call<ResponseBody> getYHYSucceedCall(YHYResponse yhyResponse) {
        return RetrofitHttpUtil.getService().yhySucceed(yhyResponse.getRet_code(), yhyResponse.getName(), yhyResponse.getIdcard());
    }

    static Call<ResponseBody> getYHYFailedCall(String description) {
        return RetrofitHttpUtil.getService().yhyFailed(description);
    }

    static Call<ResponseBody> getSubmitOperatorAuthenticationCall(String telephone) {
        return RetrofitHttpUtil.getService().submitOperatorAuthentication(telephone);
    }

    static Call<ResponseBody> getGetOperatorAuthenticationCall() {
        return RetrofitHttpUtil.getService().post(URLConstant.GET_OPERATOR_AUTHENTICATION);
    }

    static Call<ResponseBody> getSubmitLocationCall(String location) {
        return RetrofitHttpUtil.getService().submitLocation(location);
    }

    static Call<ResponseBody> getSubmitRealNameAuthenticationHandCall(String id, String name, String idcard, String idcardFront, String idcardReverse, String idcardAll, String location) {
        return RetrofitHttpUtil.getService().submitRealNameAuthenticationHand(id, name, idcard, idcardFront, idcardReverse, idcardAll, location);
    }

    static Call<ResponseBody> getMessageListCall() {
        return RetrofitHttpUtil.getService().post(URLConstant.MESSAGELIST);
    }

    static Call<ResponseBody> getAliauthOrderCall() {
        return RetrofitHttpUtil.getService().post(URLConstant.ALIAUTHORDER);
    }

    static Call<ResponseBody> getCompanyInfoCall() {
        return RetrofitHttpUtil.getService().post(URLConstant.GET_COMPANY_INFO);
    }

    static Call<ResponseBody> getPingPlusPayCall(long orderid, int method) {
        return RetrofitHttpUtil.getService().pingPlusPay(orderid, method);
    }
}
