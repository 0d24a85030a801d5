/*
 * Four authentication states; serialization stores each constant's name, so renaming one breaks
 * stored data.
 */
package com.dk527.jxh.entity;

import java.io.Serializable;

public enum AuthenticationStatus implements Serializable {
    已认证,
    认证中,
    未认证,
    认证不合格
}
