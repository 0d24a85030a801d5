/*
 * Extends CommonResponse with a body of the nested ResponseBody type, which carries a single int
 * count.
 */
package com.dk527.jxh.server.response;

public class GetUnreadInformationCountResponse extends CommonResponse {
    ResponseBody body;

    public ResponseBody getBody() {
        return body;
    }

    public void setBody(ResponseBody body) {
        this.body = body;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing response; count reads 0
     * until set.
     */
    public class ResponseBody {
        int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
