/*
 * Mirrors a charge object as nested static classes, so the whole tree can be held in typed fields.
 * The outer class pairs one Ch with late_fee and service_fee strings. Ch holds Refunds, Metadata,
 * Credential and Extra, and Credential holds an Alipay whose orderInfo is the only text in that
 * branch. Every class is a mutable holder with a setter and getter per field and no logic. The
 * tree is built top down by setting children on parents and read back by walking getCh,
 * getCredential, getAlipay, then getOrderInfo.
 */
package com.dk527.jxh.server.entity;

import java.util.List;

public class PingPlusOrder {

	/**
	 * ch starts null, so a chain such as getCh().getCredential() throws NullPointerException
	 * unless each level has been set.
	 */
	private Ch ch;

	/**
	 * The two fees are strings here, whereas Load keeps late_fee as a long, so moving the value
	 * between them needs explicit parsing or formatting.
	 */
	private String late_fee;
	private String service_fee;

	/**
	 * Ch keeps amounts, times and flags as separate fields, and none is computed from another.
	 * amount_refunded and refunded can therefore disagree if they are set that way.
	 */
	public static class Ch {
		/**
		 * id : ch_zz9uP0mrjzf51eC0GKS8Orzb
		 * amount : 10000
		 * order_no : JXH12297mns7311
		 * client_ip : 127.0.0.1
		 * amount_settle : 0
		 * currency : cny
		 * subject : Your Subject
		 * body : Your Body
		 * time_expire : 1485228788
		 * livemode : false
		 * paid : false
		 * refunded : false
		 * channel : alipay
		 * object : charge
		 * created : 1485225189
		 * reversed : true
		 * time_paid : null
		 * time_settle : null
		 * transaction_no : null
		 * refunds : []
		 * amount_refunded : 0
		 * failure_code : null
		 * failure_msg : null
		 * metadata : {}
		 * description : null
		 */

		private String id;
		/**
		 * amount, amount_settle and amount_refunded are int, so they top out at 2147483647; the
		 * sample amount of 10000 fits with room to spare.
		 */
		private int amount;
		private String order_no;
		private String client_ip;
		private int amount_settle;
		private String currency;
		private String subject;
		private String body;
		/**
		 * time_expire and created are int, while time_paid and time_settle are String. The
		 * sample's null values fit the String fields, but a primitive int can never be null and
		 * reads 0 when unset.
		 */
		private int time_expire;
		private boolean livemode;
		private boolean paid;
		private boolean refunded;
		/**
		 * app has no line in the sample above, so it stays null unless a source supplies it.
		 */
		private String app;
		private String channel;
		private String object;
		private int created;
		private boolean reversed;
		private String time_paid;
		private String time_settle;
		private String transaction_no;
		/**
		 * object : list
		 * url : /v1/charges/2517550135968223232/refunds
		 * has_more : false
		 * data : []
		 */

		private Refunds refunds;
		private int amount_refunded;
		private String failure_code;
		private String failure_msg;
		private Metadata metadata;

		private Credential credential;
		private String description;
		private Extra extra;

		public void setId(String id) {
			this.id = id;
		}

		public void setAmount(int amount) {
			this.amount = amount;
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public void setClient_ip(String client_ip) {
			this.client_ip = client_ip;
		}

		public void setAmount_settle(int amount_settle) {
			this.amount_settle = amount_settle;
		}

		public void setCurrency(String currency) {
			this.currency = currency;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public void setTime_expire(int time_expire) {
			this.time_expire = time_expire;
		}

		public void setLivemode(boolean livemode) {
			this.livemode = livemode;
		}

		public void setPaid(boolean paid) {
			this.paid = paid;
		}

		public void setRefunded(boolean refunded) {
			this.refunded = refunded;
		}

		public void setApp(String app) {
			this.app = app;
		}

		public void setChannel(String channel) {
			this.channel = channel;
		}

		public void setObject(String object) {
			this.object = object;
		}

		public void setCreated(int created) {
			this.created = created;
		}

		public void setReversed(boolean reversed) {
			this.reversed = reversed;
		}

		public void setTime_paid(String time_paid) {
			this.time_paid = time_paid;
		}

		public void setTime_settle(String time_settle) {
			this.time_settle = time_settle;
		}

		public void setTransaction_no(String transaction_no) {
			this.transaction_no = transaction_no;
		}

		public void setRefunds(Refunds refunds) {
			this.refunds = refunds;
		}

		public void setAmount_refunded(int amount_refunded) {
			this.amount_refunded = amount_refunded;
		}

		public void setFailure_code(String failure_code) {
			this.failure_code = failure_code;
		}

		public void setFailure_msg(String failure_msg) {
			this.failure_msg = failure_msg;
		}

		public void setMetadata(Metadata metadata) {
			this.metadata = metadata;
		}

		public void setCredential(Credential credential) {
			this.credential = credential;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setExtra(Extra extra) {
			this.extra = extra;
		}

		public String getId() {
			return id;
		}

		public int getAmount() {
			return amount;
		}

		public String getOrder_no() {
			return order_no;
		}

		public String getClient_ip() {
			return client_ip;
		}

		public int getAmount_settle() {
			return amount_settle;
		}

		public String getCurrency() {
			return currency;
		}

		public String getSubject() {
			return subject;
		}

		public String getBody() {
			return body;
		}

		public int getTime_expire() {
			return time_expire;
		}

		public boolean getLivemode() {
			return livemode;
		}

		public boolean getPaid() {
			return paid;
		}

		public boolean getRefunded() {
			return refunded;
		}

		public String getApp() {
			return app;
		}

		public String getChannel() {
			return channel;
		}

		public String getObject() {
			return object;
		}

		public int getCreated() {
			return created;
		}

		public boolean getReversed() {
			return reversed;
		}

		public String getTime_paid() {
			return time_paid;
		}

		public String getTime_settle() {
			return time_settle;
		}

		public String getTransaction_no() {
			return transaction_no;
		}

		public Refunds getRefunds() {
			return refunds;
		}

		public int getAmount_refunded() {
			return amount_refunded;
		}

		public String getFailure_code() {
			return failure_code;
		}

		public String getFailure_msg() {
			return failure_msg;
		}

		public Metadata getMetadata() {
			return metadata;
		}

		public Credential getCredential() {
			return credential;
		}

		public String getDescription() {
			return description;
		}

		public Extra getExtra() {
			return extra;
		}
	}

	public static class Refunds {
		private String object;
		private String url;
		private boolean has_more;
		/**
		 * getData returns the stored list reference itself, so changes a caller makes to that list
		 * show up in this Refunds object.
		 */
		private List<Data> data;

		public void setObject(String object) {
			this.object = object;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setHas_more(boolean has_more) {
			this.has_more = has_more;
		}

		public void setData(List<Data> data) {
			this.data = data;
		}

		public String getObject() {
			return object;
		}

		public String getUrl() {
			return url;
		}

		public boolean getHas_more() {
			return has_more;
		}

		public List<Data> getData() {
			return data;
		}
	}

	/**
	 * Data, Metadata and Extra declare no fields, so an instance holds no values. They only give
	 * those properties a type, and entries in a List of Data carry nothing readable.
	 */
	public static class Data {
	}

	public static class Metadata {
	}

	public static class Extra {
	}

	public static class Credential {
		private String object;

		private Alipay alipay;

		public void setObject(String object) {
			this.object = object;
		}

		public void setAlipay(Alipay alipay) {
			this.alipay = alipay;
		}

		public String getObject() {
			return object;
		}

		public Alipay getAlipay() {
			return alipay;
		}
	}

	/**
	 * Alipay wraps a single orderInfo string with no parsing, and callers use the text as stored.
	 */
	public static class Alipay {
		private String orderInfo;

		public void setOrderInfo(String orderInfo) {
			this.orderInfo = orderInfo;
		}

		public String getOrderInfo() {
			return orderInfo;
		}
	}

	public void setCh(Ch ch) {
		this.ch = ch;
	}

	public void setLate_fee(String late_fee) {
		this.late_fee = late_fee;
	}

	public void setService_fee(String service_fee) {
		this.service_fee = service_fee;
	}

	public Ch getCh() {
		return ch;
	}

	public String getLate_fee() {
		return late_fee;
	}

	public String getService_fee() {
		return service_fee;
	}
}
