package com.dk527.jxh.server;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.blankj.utilcode.utils.DeviceUtils;
import com.dk527.jxh.Interface.UtilHttpCallBack;
import com.dk527.jxh.application.MinApplication;
import com.dk527.jxh.constant.CodeConstant;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.constant.MarkConstant;
import com.dk527.jxh.entity.InformationItem;
import com.dk527.jxh.filter.RequestFilter;
import com.dk527.jxh.filter.ResponseFilter;
import com.dk527.jxh.server.entity.Contact;
import com.dk527.jxh.server.response.ChangePasswdResponse;
import com.dk527.jxh.server.response.CheckVersionUpdateResponse;
import com.dk527.jxh.server.response.DeleteInformationResponse;
import com.dk527.jxh.server.response.GetCardAuthenticationResponse;
import com.dk527.jxh.server.response.GetCarouselResponse;
import com.dk527.jxh.server.response.GetCodeResponse;
import com.dk527.jxh.server.response.GetOperatorAuthenticationResponse;
import com.dk527.jxh.server.response.GetOrderListResponse;
import com.dk527.jxh.server.response.GetRateResponse;
import com.dk527.jxh.server.response.GetRealNameAuthenticationResponse;
import com.dk527.jxh.server.response.GetRepaymentOrderListResponse;
import com.dk527.jxh.server.response.GetServiceTelephoneResponse;
import com.dk527.jxh.server.response.GetUserResponse;
import com.dk527.jxh.server.response.LianLianPayResponse;
import com.dk527.jxh.server.response.LoanResponse;
import com.dk527.jxh.server.response.LoginResponse;
import com.dk527.jxh.server.response.LogoutResponse;
import com.dk527.jxh.server.response.MessageListResponse;
import com.dk527.jxh.server.response.PingPlusPayResponse;
import com.dk527.jxh.server.response.RegisterResponse;
import com.dk527.jxh.server.response.ResetPasswdResponse;
import com.dk527.jxh.server.response.SubmitCardAuthenticationResponse;
import com.dk527.jxh.server.response.SubmitLocationResponse;
import com.dk527.jxh.server.response.SubmitRealNameAuthenticationResponse;
import com.dk527.jxh.server.response.SubmitYHYFailedResponse;
import com.dk527.jxh.server.response.SubmitYHYSucceedResponse;
import com.dk527.jxh.server.response.TokenLoginResponse;
import com.dk527.jxh.server.response.UploadEmergencyContactResponse;
import com.dk527.jxh.server.response.YHYResponse;
import com.dk527.jxh.tools.SystemUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * Sends the server requests and reports each result to the given handler as a message.
 */
public class SyncHelper {

    /**
     * Every method here sends one request and reports back only through the handler, using a pair
     * of what codes: one for success, one for failure. onFailed posts the same failure code as a
     * non-zero server code. The handler can only tell a transport error from a rejection by obj,
     * and only where obj is set. For login the pair is 1 and 2, and on 1 obj holds the response
     * body.
     */
    public static void login(String account, String passwd, final Handler handler) {
        // The MAC address is sent as the device id. It is read on every login call and not cached
        // here.
        String deviceId = DeviceUtils.getMacAddress();
        // This is read at call time, so login sends whatever MinApplication holds at that moment.
        String registrationID = MinApplication.registrationID;
        // login is the only call here that builds its ResponseFilter with a leading false
        // argument. Every other call uses the two-argument form.
        RequestFilter call = new RequestFilter(ParamHelper.getLoginCall(account, passwd, deviceId, registrationID), handler, new ResponseFilter(false, handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                // Gson returns null for an empty response string, and getCode() then throws before
                // any message is sent. Malformed JSON throws from fromJson itself. In both cases
                // nothing is posted from this callback. The same holds for every onSucceed in this
                // class.
                LoginResponse loginResponse = new Gson().fromJson(response, LoginResponse.class);
                Message message = new Message();
                // A code of 0 is the only success value. Any other code, including one the client
                // does not know, takes the failure branch.
                if (loginResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.LOGIN_SUCCEED;
                    message.obj = loginResponse.getBody();
                } else {
                    message.what = HandlerConstant.LOGIN_FAILED;
                    // On failure obj is a String in both paths: the server message here, or the
                    // transport error text in onFailed.
                    message.obj = loginResponse.getMsg();
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                // Transport failures are logged under their own tag, separate from the raw
                // responses, and the same holds in every onFailed here.
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.LOGIN_FAILED;
                message.obj = str;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    public static void logout(final Handler handler) {
        // Only the code is read from the reply. Logout posts 3 or 4 and never sets obj.
        RequestFilter call = new RequestFilter(ParamHelper.getLogoutCall(), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                LogoutResponse logoutResponse = new Gson().fromJson(response, LogoutResponse.class);
                Message message = new Message();
                if (logoutResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.LOGOUT_SUCCEED;
                } else {
                    message.what = HandlerConstant.LOGOUT_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.LOGOUT_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    public static void getCode(final int type, String telephone, final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getGetCodeCall(type, telephone), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                GetCodeResponse getCodeResponse = new Gson().fromJson(response, GetCodeResponse.class);
                Message message = new Message();
                if (getCodeResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.GET_CODE_SUCCEED;
                    // The requested type is echoed in arg1, so the handler knows which kind of
                    // code was sent without keeping its own state.
                    message.arg1 = type;
                } else {
                    message.what = HandlerConstant.GET_CODE_FAILED;
                    // Only the server-rejection path sets obj. The transport failure below posts 6
                    // with obj null, so the handler must check obj before showing it.
                    message.obj = getCodeResponse.getMsg();
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.GET_CODE_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    public static void register(String telephone, String code, String passwd, final Handler handler) {
        String id = SystemUtil.getAndroidId();
        // Type 1 of the check-code call registers an account. The password goes in the fourth slot
        // and the fifth stays null. The Android id, not the MAC address that login sends, is
        // passed as the device id.
        RequestFilter call = new RequestFilter(ParamHelper.getCheckCodeCall(MarkConstant.CODE_REGISTER, telephone, code, passwd, null, id), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                RegisterResponse registerResponse = new Gson().fromJson(response, RegisterResponse.class);
                Message message = new Message();
                if (registerResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.REGISTER_SUCCEED;
                } else {
                    // As with getCode, obj is set only when the server rejects the request. The
                    // onFailed path posts 8 without it.
                    message.obj = registerResponse.getMsg();
                    message.what = HandlerConstant.REGISTER_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.REGISTER_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    public static void resetPasswd(String telephone, String code, String oldPasswd, String passwd, final Handler handler) {
        String id = SystemUtil.getAndroidId();
        // Type 2 resets the password. Unlike register, the fourth slot holds oldPasswd and the new
        // password goes in the fifth.
        RequestFilter call = new RequestFilter(ParamHelper.getCheckCodeCall(MarkConstant.CODE_RESET_PASSWD, telephone, code, oldPasswd, passwd, id), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                ResetPasswdResponse resetPasswdResponse = new Gson().fromJson(response, ResetPasswdResponse.class);
                Message message = new Message();
                if (resetPasswdResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.RESET_PASSWD_SUCCEED;
                } else {
                    message.what = HandlerConstant.RESET_PASSWD_FAILED;
                    // The server message travels only with this branch. A transport failure posts
                    // 18 with obj null.
                    message.obj = resetPasswdResponse.getMsg();
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.RESET_PASSWD_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    public static void tokenLogin(final String token, final Handler handler) {
        // This call and changePasswd are the only ones here that pass false as the first
        // RequestFilter argument.
        RequestFilter call = new RequestFilter(false, ParamHelper.getTokenLoginCall(token), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                TokenLoginResponse tokenLoginResponse = new Gson().fromJson(response, TokenLoginResponse.class);
                Message message = new Message();
                // The parsed code is logged separately from the raw response line above.
                Log.i("netlog" + "response", "code>>" + tokenLoginResponse.getCode());
                if (tokenLoginResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.TOKEN_LOGIN_SUCCEED;
                } else {
                    message.what = HandlerConstant.TOKEN_LOGIN_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.TOKEN_LOGIN_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    /**
     * Both passwords are passed through unchanged. The reply is reduced to 53 or 54, with no obj.
     */
    public static void changePasswd(String oldPasswd, String newPasswd, final Handler handler) {
        RequestFilter call = new RequestFilter(false, ParamHelper.getChangePasswdCall(oldPasswd, newPasswd), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                ChangePasswdResponse changePasswdResponse = new Gson().fromJson(response, ChangePasswdResponse.class);
                Message message = new Message();
                if (changePasswdResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.CHANGE_PASSWD_SUCCEED;
                } else {
                    message.what = HandlerConstant.CHANGE_PASSWD_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.CHANGE_PASSWD_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    public static void getUser(final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getGetUserCall(), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                GetUserResponse userResponse = new Gson().fromJson(response, GetUserResponse.class);
                Message message = new Message();
                if (userResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.GET_USER_SUCCEED;
                    // The body is converted by EntityHelper before posting, so the handler
                    // receives the app's user item rather than the raw response body.
                    message.obj = EntityHelper.Custinfo2UserItem(userResponse.getBody());
                } else {
                    message.what = HandlerConstant.GET_USER_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.GET_USER_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    /**
     * This posts 67 and 68, the same codes as checkVersionUpdate. On 67 obj holds the result of
     * EntityHelper.getLoanUrl: a VersionUpdateItem whose code is the More page's address, not a
     * version name. A handler that can receive both replies must know which request it sent.
     */
    public static void getVersion(final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getGetVersionCall(), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                CheckVersionUpdateResponse checkVersionUpdateResponse = new Gson().fromJson(response, CheckVersionUpdateResponse.class);
                Message message = new Message();
                if (checkVersionUpdateResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.CHECK_VERSION_UPDATE_SUCCEED;
                    // This obj is a VersionUpdateItem like the one checkVersionUpdate posts under
                    // the same code 67, but its code holds the More page's address, not a version.
                    message.obj = EntityHelper.getLoanUrl(checkVersionUpdateResponse.getBody());
                } else {
                    message.what = HandlerConstant.CHECK_VERSION_UPDATE_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.CHECK_VERSION_UPDATE_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    /**
     * The four card fields are passed through unchanged. The reply is reduced to 33 or 34.
     */
    public static void submitCardAuthentication(String id, String name, String account, String phone, final Handler handler) {

        RequestFilter call = new RequestFilter(ParamHelper.getSubmitCardAuthenticationCall(id, name, account, phone), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                SubmitCardAuthenticationResponse submitCardAuthenticationResponse = new Gson().fromJson(response, SubmitCardAuthenticationResponse.class);
                Message message = new Message();
                if (submitCardAuthenticationResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.SUBMIT_CARD_AUTHENTICATION_SUCCEED;
                } else {
                    message.what = HandlerConstant.SUBMIT_CARD_AUTHENTICATION_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.SUBMIT_CARD_AUTHENTICATION_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    public static void getCardAuthentication(final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getGetCardAuthenticationCall(), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                GetCardAuthenticationResponse getCardAuthenticationResponse = new Gson().fromJson(response, GetCardAuthenticationResponse.class);
                Message message = new Message();
                if (getCardAuthenticationResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.GET_CARD_AUTHENTICATION_SUCCEED;
                    // On 35 obj holds the converted card entity. On 36 obj stays null.
                    message.obj = EntityHelper.Bankbind2CardAuthentication(getCardAuthenticationResponse.getBody());
                } else {
                    message.what = HandlerConstant.GET_CARD_AUTHENTICATION_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.GET_CARD_AUTHENTICATION_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    public static void getRealNameAuthentication(final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getGetRealNameAuthenticationCall(), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                GetRealNameAuthenticationResponse getRealNameAuthenticationResponse = new Gson().fromJson(response, GetRealNameAuthenticationResponse.class);
                Message message = new Message();
                if (getRealNameAuthenticationResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.GET_REAL_NAME_AUTHENTICATION_SUCCEED;
                    // On 39 the converted entity is posted. On 40 no obj is set.
                    message.obj = EntityHelper.Certify2RealNameAuthentication(getRealNameAuthenticationResponse.getBody());
                } else {
                    message.what = HandlerConstant.GET_REAL_NAME_AUTHENTICATION_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.GET_REAL_NAME_AUTHENTICATION_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    /**
     * The id goes to the server and the position only into the success message. The two must refer
     * to the same item when this is called.
     */
    public static void deleteInformation(final long id, final int position, final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getDeleteInformationCall(id), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                DeleteInformationResponse deleteInformationResponse = new Gson().fromJson(response, DeleteInformationResponse.class);
                Message message = new Message();
                if (deleteInformationResponse.getCode() == CodeConstant.SUCCEED) {

                    message.what = HandlerConstant.DELETE_INFORMATION_SUCCEED;
                    // The list position and the server id passed in are echoed back; the id
                    // names the row to drop, wherever a reload or another delete has moved it.
                    message.arg1 = position;
                    message.obj = id;
                } else {
                    message.what = HandlerConstant.DELETE_INFORMATION_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.DELETE_INFORMATION_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    /**
     * The emergency contacts go out in one request. The reply is reported as 57 or 64, with the
     * server message in obj.
     */
    public static void uploadEmergencyContacts(List<Contact> connects, final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getUploadEmergencyContactsCall(connects), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                UploadEmergencyContactResponse uploadEmergencyContactResponse = new Gson().fromJson(response, UploadEmergencyContactResponse.class);
                Message message = new Message();
                if (uploadEmergencyContactResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.UPLOAD_EMERGENCY_CONTACTS_SUCCEED;
                } else {
                    message.what = HandlerConstant.UPLOAD_EMERGENCY_CONTACTS_FAILED;
                }
                // The server message is attached on both outcomes, so obj holds getMsg() under 57
                // as well as 64. A transport failure posts 64 with obj left null, so the handler
                // must check obj before using it.
                message.obj = uploadEmergencyContactResponse.getMsg();
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.UPLOAD_EMERGENCY_CONTACTS_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    public static void getCarousel(final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getGetCarouselCall(), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                GetCarouselResponse getCarouselResponse = new Gson().fromJson(response, GetCarouselResponse.class);
                Message message = new Message();
                if (getCarouselResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.GET_CAROUSEL_SUCCEED;
                    message.obj = EntityHelper.Carouselfigure2CarouselItem(getCarouselResponse.getBody());
                } else {
                    message.what = HandlerConstant.GET_CAROUSEL_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.GET_CAROUSEL_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    public static void checkVersionUpdate(final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getCheckVersionUpdateCall(), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                CheckVersionUpdateResponse checkVersionUpdateResponse = new Gson().fromJson(response, CheckVersionUpdateResponse.class);
                Message message = new Message();
                if (checkVersionUpdateResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.CHECK_VERSION_UPDATE_SUCCEED;
                    // On 67 obj holds a version update item here. Compare getVersion, which posts
                    // a different object under the same code.
                    message.obj = EntityHelper.Version2VersionUpdateItem(checkVersionUpdateResponse.getBody());
                } else {
                    message.what = HandlerConstant.CHECK_VERSION_UPDATE_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.CHECK_VERSION_UPDATE_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    public static void getRate(final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getGetRateCall(), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                GetRateResponse rateResponse = new Gson().fromJson(response, GetRateResponse.class);
                Message message = new Message();
                if (rateResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.GET_RATE_SUCCEED;
                    // The body is converted to an interest rate item before posting. On 70 obj
                    // stays null.
                    message.obj = EntityHelper.Rate2InterestRateItem(rateResponse.getBody());
                } else {
                    message.what = HandlerConstant.GET_RATE_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.GET_RATE_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    public static void getServiceTelephone(final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getGetServiceTelephoneCall(), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                GetServiceTelephoneResponse getServiceTelephoneResponse = new Gson().fromJson(response, GetServiceTelephoneResponse.class);
                Message message = new Message();
                if (getServiceTelephoneResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.GET_SERVICE_TELEPHONE_SUCCEED;
                    // The body is converted to a service item before posting. On 72 obj stays
                    // null.
                    message.obj = EntityHelper.Service2ServiceItem(getServiceTelephoneResponse.getBody());
                } else {
                    message.what = HandlerConstant.GET_SERVICE_TELEPHONE_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.GET_SERVICE_TELEPHONE_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    /**
     * The amount and card id are passed through unchanged. The reply carries no data, only 73 or
     * 80.
     */
    public static void loan(long amount, String cardid, final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getLoanCall(amount, cardid), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                LoanResponse loanResponse = new Gson().fromJson(response, LoanResponse.class);
                Message message = new Message();
                if (loanResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.LOAN_SUCCEED;
                } else {
                    message.what = HandlerConstant.LOAN_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.LOAN_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    public static void getLoanOrderList(final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getGetLoanOrderListCall(), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                GetOrderListResponse getOrderListResponse = new Gson().fromJson(response, GetOrderListResponse.class);
                Message message = new Message();
                if (getOrderListResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.GET_LOAN_ORDER_LIST_SUCCEED;
                    // The loan order list is converted before posting. On 82 obj stays null.
                    message.obj = EntityHelper.Load2OrderItem(getOrderListResponse.getBody());
                } else {
                    message.what = HandlerConstant.GET_LOAN_ORDER_LIST_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.GET_LOAN_ORDER_LIST_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    public static void getRepaymentOrderList(final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getGetRepaymentOrderListCall(), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                // This reply is logged under its own tag instead of the shared one.
                Log.i("getRepaymentOrderList", response);
                GetRepaymentOrderListResponse getRepaymentOrderListResponse = new Gson().fromJson(response, GetRepaymentOrderListResponse.class);
                Message message = new Message();
                if (getRepaymentOrderListResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.GET_REPAYMENT_ORDER_LIST_SUCCEED;
                    // Unlike the other list calls, the raw body is posted without an EntityHelper
                    // conversion. The handler receives the response's own body type.
                    message.obj = getRepaymentOrderListResponse.getBody();
                } else {
                    message.what = HandlerConstant.GET_REPAYMENT_ORDER_LIST_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.GET_REPAYMENT_ORDER_LIST_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    public static void lianLianPay(long orderid, final int method, final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getLianLianPayCall(orderid, method), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                LianLianPayResponse lianPayResponse = new Gson().fromJson(response, LianLianPayResponse.class);
                Message message = new Message();
                if (lianPayResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.LIANLIAN_PAY_SUCCEED;
                    message.obj = lianPayResponse.getBody();
                    // The pay method is echoed in arg1 so the handler knows which method the body
                    // belongs to. Failure messages carry no method.
                    message.arg1 = method;
                } else {
                    message.what = HandlerConstant.LIANLIAN_PAY_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.LIANLIAN_PAY_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    /**
     * This builds exactly the same request as lianLianPay, with the same order id and method. Only
     * the reply codes differ: 119 and 120 here, 103 and 104 there. That lets one handler tell an
     * info lookup apart from a payment start.
     */
    public static void getLianLianInfo(long orderid, final int method, final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getLianLianPayCall(orderid, method), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                LianLianPayResponse lianPayResponse = new Gson().fromJson(response, LianLianPayResponse.class);
                Message message = new Message();
                if (lianPayResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.GETLIANLIANINFO_SUCCEED;
                    message.obj = lianPayResponse.getBody();
                    // The method is echoed in arg1 just as in lianLianPay, so the handler can read
                    // it from the message instead of keeping it.
                    message.arg1 = method;
                } else {
                    message.what = HandlerConstant.GETLIANLIANINFO_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.GETLIANLIANINFO_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    /**
     * The parsed result object is forwarded to ParamHelper to build the request. The handler
     * receives only 83 or 84.
     */
    public static void submitYHYSucceedCall(YHYResponse yhyResponse, final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getYHYSucceedCall(yhyResponse), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                SubmitYHYSucceedResponse submitYHYSucceedResponse = new Gson().fromJson(response, SubmitYHYSucceedResponse.class);
                Message message = new Message();
                if (submitYHYSucceedResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.YHY_SUCCEED_SUCCEED;
                } else {
                    message.what = HandlerConstant.YHY_SUCCEED_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.YHY_SUCCEED_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    /**
     * The description string is sent as given. The handler receives only 85 or 86.
     */
    public static void submitYHYFailedCall(String description, final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getYHYFailedCall(description), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                SubmitYHYFailedResponse submitYHYFailedResponse = new Gson().fromJson(response, SubmitYHYFailedResponse.class);
                Message message = new Message();
                if (submitYHYFailedResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.YHY_FAILED_SUCCEED;
                } else {
                    message.what = HandlerConstant.YHY_FAILED_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.YHY_FAILED_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    public static void getOperatorAuthentication(final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getGetOperatorAuthenticationCall(), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                GetOperatorAuthenticationResponse getOperatorAuthenticationResponse = new Gson().fromJson(response, GetOperatorAuthenticationResponse.class);
                Message message = new Message();
                if (getOperatorAuthenticationResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.GET_OPERATOR_AUTHENTICATION_SUCCEED;
                    // On 89 obj holds the converted operator entity. On 96 obj stays null.
                    message.obj = EntityHelper.Carrier2OperatorAuthentication(getOperatorAuthenticationResponse.getBody());
                } else {
                    message.what = HandlerConstant.GET_OPERATOR_AUTHENTICATION_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.GET_OPERATOR_AUTHENTICATION_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    /**
     * The location string is passed through unchanged. The reply is reduced to 97 or 98.
     */
    public static void submitLocation(String location, final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getSubmitLocationCall(location), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                SubmitLocationResponse submitLocationResponse = new Gson().fromJson(response, SubmitLocationResponse.class);
                Message message = new Message();
                if (submitLocationResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.SUBMIT_LOCATION_SUCCEED;
                } else {
                    message.what = HandlerConstant.SUBMIT_LOCATION_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.SUBMIT_LOCATION_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    /**
     * The record id comes first and the location last. The codes here are 99 and 100.
     */
    public static void submitRealNameAuthenticationHandCall(String id, String name, String idcard, String idcardFront, String idcardReverse, String idcardAll, String location, final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getSubmitRealNameAuthenticationHandCall(id, name, idcard, idcardFront, idcardReverse, idcardAll, location), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                SubmitRealNameAuthenticationResponse submitRealNameAuthenticationHandResponse = new Gson().fromJson(response, SubmitRealNameAuthenticationResponse.class);
                Message message = new Message();
                if (submitRealNameAuthenticationHandResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.SUBMIT_REAL_NAME_AUTHENTICATION_HAND_SUCCEED;
                } else {
                    message.what = HandlerConstant.SUBMIT_REAL_NAME_AUTHENTICATION_HAND_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.SUBMIT_REAL_NAME_AUTHENTICATION_HAND_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    public static void getMessageList(final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getMessageListCall(), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                MessageListResponse getMessageListResponse = new Gson().fromJson(response, MessageListResponse.class);
                // The body is converted before the code is checked, so this conversion runs for
                // every parsed reply. The list reaches the handler only when the code is 0.
                List<InformationItem> informationItemList = EntityHelper.Message2InformationItem(getMessageListResponse.getBody());
                Message message = new Message();
                if (getMessageListResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.MESSAGE_LIST_SUCCEED;
                    message.obj = informationItemList;
                } else {
                    message.what = HandlerConstant.MESSAGE_LIST_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.MESSAGE_LIST_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

    /**
     * The order id and method go to ParamHelper. On success the body and method are posted
     * together under 117.
     */
    public static void pingPlusPay(long orderid, final int method, final Handler handler) {
        RequestFilter call = new RequestFilter(ParamHelper.getPingPlusPayCall(orderid, method), handler, new ResponseFilter(handler, new UtilHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.i("netlog", response);
                PingPlusPayResponse pingPlusPayResponse = new Gson().fromJson(response, PingPlusPayResponse.class);
                Message message = new Message();
                if (pingPlusPayResponse.getCode() == CodeConstant.SUCCEED) {
                    message.what = HandlerConstant.PINGPLUS_PAY_SUCCEED;
                    message.obj = pingPlusPayResponse.getBody();
                    // The method is echoed in arg1 alongside the body. On 118 both fields stay
                    // unset.
                    message.arg1 = method;
                } else {
                    message.what = HandlerConstant.PINGPLUS_PAY_FAILED;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String str) {
                Log.i("netlogonFailed", str);
                Message message = new Message();
                message.what = HandlerConstant.PINGPLUS_PAY_FAILED;
                handler.sendMessage(message);
            }
        }));

        call.send();
    }

}
