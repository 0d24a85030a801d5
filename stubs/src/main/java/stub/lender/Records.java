package stub.lender;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the lender server's records. Field names are the JSON keys the apps read
 * (their server/entity classes); transient fields stay on the server.
 * Status numbers: 0 未认证, 1 认证中, 2 已认证, 3 认证不合格. Times are Unix seconds, except
 * Custinfo's dates (milliseconds).
 */
final class Records {
    private Records() {
    }

    /** The user, sent as Custinfo (/user/getCustinfo). */
    static class User {
        long id;
        String phone;
        String realname;
        String id_no;
        String sex;
        String birthday;
        String age;
        String bankName;
        String card_number;
        int certificationStatus;
        int cardBindStatus;
        int mobileStatus;
        int alipayStatus;
        int hasElinkman;
        int addrbookStatus;
        long authedCredit;
        long usedCredit;
        long regDate;
        long activateDate;
        long ceDate;

        transient String password;
        transient String token;
        transient String registrationID;
        transient String carrierAddr;
        transient JsonElement elinkman;
        transient JsonElement addrbook;
        transient Certify certify;
        transient Bankbind bankbind;
        transient Carrier carrier;
        transient Aliauth aliauth;
        transient List<Load> loans = new ArrayList<>();
        transient List<Message> messages = new ArrayList<>();
    }

    /** Real-name check (/user/getCertifyOrder). */
    static class Certify {
        long id;
        long uid;
        String name;
        String idcard;
        String idcardFront;
        String idcardReverse;
        String idcardAll;
        String city;
        String address;
        String location;
        int status;
        String remark;
        long submittime;
        long audittime;
    }

    /** Card check (/user/getBankbindOrder); icon is host and path without a scheme. */
    static class Bankbind {
        long id;
        long uid;
        String name;
        String bankName;
        String card_number;
        String phone;
        String icon;
        int status;
        String remark;
        long submittime;
        long audittime;
    }

    /** Carrier check (/user/getCarrierOrder). */
    static class Carrier {
        long id;
        long uid;
        String phone;
        String moxie_apikey;
        int status;
        String remark;
        long submittime;
        long audittime;
    }

    /** Alipay check (/user/getAliauthOrder). */
    static class Aliauth {
        long id;
        long uid;
        String loginname;
        String moxie_apikey;
        String moxie_token;
        int status;
        String remark;
        long submittime;
        long audittime;
    }

    /** A loan (/load/getLoad); money in fen. */
    static class Load {
        long id;
        long uid;
        String acuorderid;
        long reqMoney;
        long acuMoney;
        int acuWay;
        long submitTime;
        long startTime;
        long endTime;
        long returnTime;
        int loadStatus;
        int is_cont;
        String mask;
        String last_day;
        String late_day;
        long late_fee;
        int late_flag;
    }

    /** A message (/user/getMessageList); type is one of the apps' MarkConstant.INFORMATION_*. */
    static class Message {
        long id;
        String title;
        String content;
        long createtime;
        int type;
        int isread;
    }
}
