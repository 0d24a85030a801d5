/*
 * Converts server entities into the UI entities. Single records are copied field by field, and
 * authentication codes go through one shared lookup table. Mark/value configuration lists are
 * first folded into maps and then read by fixed marks. Audit and message times are multiplied by
 * 1000L to turn seconds into milliseconds, while order times stay in seconds. The list converters
 * start from a new empty list and return it empty when given null.
 */
package com.dk527.dpqb.server;

import com.dk527.dpqb.entity.AlipayAuthentication;
import com.dk527.dpqb.entity.AuthenticationStatus;
import com.dk527.dpqb.entity.CardAuthentication;
import com.dk527.dpqb.entity.CarouselItem;
import com.dk527.dpqb.entity.InformationItem;
import com.dk527.dpqb.entity.InterestRateItem;
import com.dk527.dpqb.entity.OperatorAuthentication;
import com.dk527.dpqb.entity.OrderItem;
import com.dk527.dpqb.entity.RealNameAuthentication;
import com.dk527.dpqb.entity.ServiceItem;
import com.dk527.dpqb.entity.UserItem;
import com.dk527.dpqb.entity.VersionUpdateItem;
import com.dk527.dpqb.server.entity.Aliauth;
import com.dk527.dpqb.server.entity.Bankbind;
import com.dk527.dpqb.server.entity.Carouselfigure;
import com.dk527.dpqb.server.entity.Carrier;
import com.dk527.dpqb.server.entity.Certify;
import com.dk527.dpqb.server.entity.Custinfo;
import com.dk527.dpqb.server.entity.Load;
import com.dk527.dpqb.server.entity.Message;
import com.dk527.dpqb.server.entity.Rate;
import com.dk527.dpqb.server.entity.Service;
import com.dk527.dpqb.server.entity.Version;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 把服务器实体转换成界面使用的实体。服务器的时间为秒，这里转成毫秒（订单时间除外，仍为秒）。
 * 列表为空时返回空列表，不返回 null。
 */
public class EntityHelper {

    /**
     * 服务器的认证状态：0 未认证，1 认证中，2 已认证，3 认证不合格。
     */
    private static final AuthenticationStatus[] STATUS = {AuthenticationStatus.未认证, AuthenticationStatus.认证中, AuthenticationStatus.已认证, AuthenticationStatus.认证不合格};

    /**
     * Maps a server code to a status by array index, so 2 gives 已认证. A code below 0 or above 3
     * throws ArrayIndexOutOfBoundsException.
     */
    private static AuthenticationStatus status(int status) {
        return STATUS[status];
    }

    // 以下三个方法把 mark → value 形式的配置列表转成 Map
    private static Map<String, String> versionMap(ArrayList<Version> list) {
        // HashMap.put replaces earlier values, so when a mark appears twice the last entry wins. A
        // null list throws NullPointerException in the loop.
        Map<String, String> map = new HashMap<>();
        for (Version version : list) {
            map.put(version.getMark(), version.getValue());
        }
        return map;
    }

    private static Map<String, String> rateMap(ArrayList<Rate> list) {
        // Same last-wins rule as versionMap.
        Map<String, String> map = new HashMap<>();
        for (Rate rate : list) {
            map.put(rate.getMark(), rate.getValue());
        }
        return map;
    }

    private static Map<String, String> serviceMap(ArrayList<Service> list) {
        Map<String, String> map = new HashMap<>();
        for (Service service : list) {
            map.put(service.getMark(), service.getValue());
        }
        return map;
    }

    /**
     * Builds a UserItem together with its four authentication sub-objects, which
     * UserModel.isPassAllAuthentication reads.
     */
    public static UserItem Custinfo2UserItem(Custinfo custinfo) {
        UserItem item = new UserItem();
        item.setId(custinfo.getId());
        item.setCreateDate(custinfo.getRegDate());
        item.setLoanLimit(custinfo.getAuthedCredit());
        item.setUsedLimit(custinfo.getUsedCredit());
        item.setTelephone(custinfo.getPhone());
        item.setIdentityCode(custinfo.getId_no());
        // Only the value 1 counts as having an emergency contact; 0, 2 or any other value gives
        // false.
        item.setHasEmergencyConnect(custinfo.getHasElinkman() == 1);

        RealNameAuthentication realName = new RealNameAuthentication();
        realName.setName(custinfo.getRealname());
        // This lookup and the three status lookups below all go through status(), so a single
        // out-of-range code aborts the whole conversion.
        realName.setStatus(status(custinfo.getCertificationStatus()));
        item.setRealNameAuthentication(realName);

        CardAuthentication card = new CardAuthentication();
        card.setBankName(custinfo.getBankName());
        card.setCode(custinfo.getCard_number());
        card.setStatus(status(custinfo.getCardBindStatus()));
        item.setCardAuthentication(card);

        AlipayAuthentication alipay = new AlipayAuthentication();
        alipay.setStatus(status(custinfo.getAlipayStatus()));
        item.setAlipayAuthentication(alipay);

        OperatorAuthentication operator = new OperatorAuthentication();
        operator.setStatus(status(custinfo.getMobileStatus()));
        item.setOperatorAuthentication(operator);
        return item;
    }

    /**
     * 更多页面的地址（mark 为 loan_url），放在 VersionUpdateItem 的 code 里。
     */
    public static VersionUpdateItem getLoanUrl(ArrayList<Version> list) {
        VersionUpdateItem item = new VersionUpdateItem();
        // MoreFragment loads this code as its page address. Without a loan_url entry the code is
        // null.
        item.setCode(versionMap(list).get("loan_url"));
        return item;
    }

    public static AlipayAuthentication Aliauth2AlipayAuthentication(Aliauth aliauth) {
        AlipayAuthentication item = new AlipayAuthentication();
        item.setStatus(status(aliauth.getStatus()));
        // Seconds become milliseconds, so 1500000000 gives 1500000000000. The long literal 1000L
        // keeps the product in long arithmetic even if the getter returns an int.
        item.setCreateDate(aliauth.getSubmittime() * 1000L);
        item.setAuthenticationDate(aliauth.getAudittime() * 1000L);
        item.setRemark(aliauth.getRemark());
        item.setAccount(aliauth.getLoginname());
        return item;
    }

    public static CardAuthentication Bankbind2CardAuthentication(Bankbind bankbind) {
        CardAuthentication item = new CardAuthentication();
        item.setId(bankbind.getId());
        item.setStatus(status(bankbind.getStatus()));
        // The submit time is converted to milliseconds in the same way as the Alipay dates.
        item.setCreateDate(bankbind.getSubmittime() * 1000L);
        item.setRemark(bankbind.getRemark());
        item.setIcon(bankbind.getIcon());
        item.setBankName(bankbind.getBankName());
        item.setCode(bankbind.getCard_number());
        return item;
    }

    public static RealNameAuthentication Certify2RealNameAuthentication(Certify certify) {
        RealNameAuthentication item = new RealNameAuthentication();
        item.setId(certify.getId());
        item.setName(certify.getName());
        item.setIdentityCode(certify.getIdcard());
        // No date is copied here, unlike the other authentication converters.
        item.setStatus(status(certify.getStatus()));
        return item;
    }

    public static ArrayList<InformationItem> Message2InformationItem(ArrayList<Message> list) {
        ArrayList<InformationItem> items = new ArrayList<>();
        if (list != null) {
            for (Message message : list) {
                InformationItem item = new InformationItem();
                item.setId(message.getId());
                item.setTitle(message.getTitle());
                item.setContent(message.getContent());
                // Message dates are converted to milliseconds, while the order converter below
                // keeps seconds.
                item.setDate(message.getCreatetime() * 1000L);
                items.add(item);
            }
        }
        return items;
    }

    public static ArrayList<CarouselItem> Carouselfigure2CarouselItem(ArrayList<Carouselfigure> list) {
        ArrayList<CarouselItem> items = new ArrayList<>();
        if (list != null) {
            for (Carouselfigure figure : list) {
                CarouselItem item = new CarouselItem();
                item.setName(figure.getName());
                item.setUrl(figure.getUrl());
                item.setImage(figure.getImg());
                items.add(item);
            }
        }
        return items;
    }

    public static VersionUpdateItem Version2VersionUpdateItem(ArrayList<Version> list) {
        Map<String, String> map = versionMap(list);
        VersionUpdateItem item = new VersionUpdateItem();
        // version and apk_url come back null when the list lacks those marks.
        item.setCode(map.get("version"));
        item.setAddress(map.get("apk_url"));
        // force is true only when the value is exactly "1". A missing mark, or text such as
        // "true", gives false.
        item.setForce("1".equals(map.get("force")));
        return item;
    }

    public static InterestRateItem Rate2InterestRateItem(ArrayList<Rate> list) {
        Map<String, String> map = rateMap(list);
        InterestRateItem item = new InterestRateItem();
        // All four rate marks must be present and numeric. A missing mark passes null to
        // parseDouble, which throws NullPointerException, and text like "5%" throws
        // NumberFormatException.
        item.setLoanRate(Double.parseDouble(map.get("loan_rate")));
        item.setManageRate(Double.parseDouble(map.get("manage_rate")));
        item.setOverdueRate(Double.parseDouble(map.get("overdue_rate")));
        item.setRenewMoney(Double.parseDouble(map.get("renew_money")));
        return item;
    }

    public static ServiceItem Service2ServiceItem(ArrayList<Service> list) {
        Map<String, String> map = serviceMap(list);
        ServiceItem item = new ServiceItem();
        // Unlike in the rate converter, missing marks here simply leave null fields.
        item.setTelephone(map.get("telephone"));
        item.setServiceTime(map.get("service_time"));
        item.setMeiqiaKey(map.get("meiqia_key"));
        item.setMeiqiaSecret(map.get("meiqia_secret"));
        return item;
    }

    /**
     * 订单的时间保持为秒，界面使用时再乘 1000。
     */
    public static ArrayList<OrderItem> Load2OrderItem(ArrayList<Load> list) {
        ArrayList<OrderItem> items = new ArrayList<>();
        if (list != null) {
            for (Load load : list) {
                OrderItem item = new OrderItem();
                item.setId(load.getId());
                // The three dates are stored as received, so a caller formatting them with a
                // millisecond API must first multiply by 1000.
                item.setCreateDate(load.getSubmitTime());
                item.setLoanDate(load.getStartTime());
                item.setRepaymentDate(load.getEndTime());
                item.setLoanMoney(load.getReqMoney());
                item.setDueFine(load.getLate_fee());
                item.setDateLeave(load.getLast_day());
                item.setDateDue(load.getLate_day());
                item.setStatus(load.getLoadStatus());
                // late_flag and is_cont count as true only when they are exactly 1.
                item.setIsDue(load.getLate_flag() == 1);
                item.setIsContinue(load.getIs_cont() == 1);
                item.setRemark(load.getMask());
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Mirrors the Alipay conversion: the status goes through status(), and the submit and audit
     * times are multiplied by 1000L. The moxie_apikey value is copied as is.
     */
    public static OperatorAuthentication Carrier2OperatorAuthentication(Carrier carrier) {
        OperatorAuthentication item = new OperatorAuthentication();
        item.setId(carrier.getId());
        item.setMoxie_apikey(carrier.getMoxie_apikey());
        item.setStatus(status(carrier.getStatus()));
        item.setCreateDate(carrier.getSubmittime() * 1000L);
        item.setAuthenticationDate(carrier.getAudittime() * 1000L);
        item.setRemark(carrier.getRemark());
        return item;
    }
}
