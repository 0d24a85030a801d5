/*
 * Checks whether a user has passed all the required authentications.
 */
package com.dk527.jxh.model;

import com.dk527.jxh.entity.AuthenticationStatus;
import com.dk527.jxh.entity.UserItem;

/**
 * 用户认证
 */
public class UserModel {

    /**
     * 实名、银行卡、运营商三项都已认证（本应用没有支付宝认证）
     */
    public static boolean isPassAllAuthentication(UserItem user) {
        // Enum constants compare by identity, so == is enough; evaluation stops at the first
        // status that is not 已认证.
        return user.getRealNameAuthentication().getStatus() == AuthenticationStatus.已认证
                && user.getCardAuthentication().getStatus() == AuthenticationStatus.已认证
                && user.getOperatorAuthentication().getStatus() == AuthenticationStatus.已认证;
    }
}
