/*
 * Extends CommonResponse with a RepaymentInfo body that groups two long values, two int values and
 * a list of Load entries. Every member is reached through a plain getter and setter, with no
 * checks and no values computed from the others, so the counts and sums agree with the list only
 * if the caller sets them that way.
 */
package com.dk527.dpqb.server.response;

import com.dk527.dpqb.server.entity.Load;

import java.util.ArrayList;

public class GetRepaymentOrderListResponse extends CommonResponse {
    private RepaymentInfo body;

    public RepaymentInfo getBody() {
        return body;
    }

    public void setBody(RepaymentInfo body) {
        this.body = body;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing GetRepaymentOrderListResponse
     * instance; its numeric fields start at zero and list starts null.
     */
    public class RepaymentInfo {
        private long lastday;
        private int latenum;
        private int loadnum;
        private long loadsum;
        private ArrayList<Load> list;

        public long getLastday() {
            return lastday;
        }

        public void setLastday(long lastday) {
            this.lastday = lastday;
        }

        public int getLatenum() {
            return latenum;
        }

        public void setLatenum(int latenum) {
            this.latenum = latenum;
        }

        public int getLoadnum() {
            return loadnum;
        }

        public void setLoadnum(int loadnum) {
            this.loadnum = loadnum;
        }

        public long getLoadsum() {
            return loadsum;
        }

        public void setLoadsum(long loadsum) {
            this.loadsum = loadsum;
        }

        public ArrayList<Load> getList() {
            return list;
        }

        public void setList(ArrayList<Load> list) {
            this.list = list;
        }
    }
}
