/*
 * Decides whether a user has passed every authentication check.
 */
package com.dk527.dpqb.model;

import com.dk527.dpqb.entity.AuthenticationStatus;
import com.dk527.dpqb.entity.UserItem;

/**
 * 用户认证
 */
public class UserModel {

    /**
     * 实名、银行卡、运营商、支付宝四项都已认证
     */
    public static boolean isPassAllAuthentication(UserItem user) {
        // The && chain stops at the first status that is not 已认证. Each of the four authentication
        // objects must be non-null, or the call throws.
        return user.getRealNameAuthentication().getStatus() == AuthenticationStatus.已认证
                && user.getCardAuthentication().getStatus() == AuthenticationStatus.已认证
                && user.getOperatorAuthentication().getStatus() == AuthenticationStatus.已认证
                && user.getAlipayAuthentication().getStatus() == AuthenticationStatus.已认证;
    }
}
