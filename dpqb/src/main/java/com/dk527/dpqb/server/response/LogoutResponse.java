/*
 * Adds nothing to CommonResponse; it stands only as its own type.
 */
package com.dk527.dpqb.server.response;

public class LogoutResponse extends CommonResponse {
}
