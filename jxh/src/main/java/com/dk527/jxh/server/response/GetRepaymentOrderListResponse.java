/*
 * Extends CommonResponse with a body of the nested RepaymentInfo type, which groups two long
 * values, lastday and loadsum, two int counters, latenum and loadnum, and an ArrayList of Load
 * entries. Every field has a plain getter and setter, and no value is computed from another.
 */
package com.dk527.jxh.server.response;

import com.dk527.jxh.server.entity.Load;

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
     * Non-static inner class, so each RepaymentInfo instance is bound to an enclosing
     * GetRepaymentOrderListResponse; the numeric fields read 0 and list reads null until set.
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
