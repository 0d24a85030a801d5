/*
 * Extends CommonResponse with a ResponseBody whose only content is an int count, read and written
 * through getCount and setCount.
 */
package com.dk527.dpqb.server.response;

public class GetUnreadInformationCountResponse extends CommonResponse {
    ResponseBody body;

    public ResponseBody getBody() {
        return body;
    }

    public void setBody(ResponseBody body) {
        this.body = body;
    }

    /**
     * Non-static inner class, so it needs an outer instance to be created; count starts at zero.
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
