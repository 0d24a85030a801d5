/*
 * Holds a payment order as a tree of nested static bean classes, plus order-level late_fee and
 * service_fee kept as Strings. The top object holds one Ch. Ch holds the payment fields and points
 * to Refunds, Extra, Credential and Metadata; Refunds holds a list of Data, and Credential holds
 * an Alipay with orderInfo text. Each class has only the default constructor and plain accessors,
 * so the tree is filled by creating each object and calling its setters, and any reference left
 * unset stays null.
 */
package com.dk527.dpqb.server.entity;

import java.util.List;

public class PingPlusOrder {
	
	/**
	 * ch is the only link to the payment fields; getCh().getAmount() throws NullPointerException
	 * if setCh was never called.
	 */
	private Ch ch;
	/**
	 * late_fee and service_fee are Strings, so numeric use needs parsing, and an unset value is
	 * null rather than 0.
	 */
	private String late_fee;
	private String service_fee;
	
	
	/**
	 * Ch is static, so new PingPlusOrder.Ch() works without an outer instance, which anything
	 * building it by reflection needs.
	 */
	public static class Ch{
		
		/**
		 * amount, amount_refunded and amount_settle are ints, so each holds at most 2147483647,
		 * and no relation between them is checked.
		 */
		private int amount;
		private int amount_refunded;
		private int amount_settle;
		private Refunds refunds;
		private String app;
		private String body;
		private String channel;
		private String client_ip;
		private String currency;
		private String description;
		private String failure_code;
		private String failure_msg;
		private String id;
		/**
		 * The boolean fields use getX rather than isX accessors, which JavaBeans introspection
		 * also accepts for boolean properties.
		 */
		private boolean livemode;
		private String object;
		private String order_no;
		private boolean paid;
		private boolean refunded;
		private boolean reversed;
		private String subject;
		private Extra extra;
		private Credential credential;
		/**
		 * created and time_expire are ints, while time_paid and time_settle are Strings, so
		 * comparing across the two pairs needs a conversion.
		 */
		private int created;
		private int time_expire;
		private String time_paid;
		private String time_settle;
		private String transaction_no;
		/**
		 * metadata points to Metadata, which declares no fields, so no values under it are kept.
		 */
		private Metadata metadata;
		
		public void setAmount(int amount) {
		    this.amount = amount;
		}
		public int getAmount() {
		    return amount;
		}
		
		public void setAmount_refunded(int amount_refunded) {
		    this.amount_refunded = amount_refunded;
		}
		public int getAmount_refunded() {
		    return amount_refunded;
		}
		
		public void setAmount_settle(int amount_settle) {
		    this.amount_settle = amount_settle;
		}
		public int getAmount_settle() {
		    return amount_settle;
		}
		
		public void setApp(String app) {
		    this.app = app;
		}
		public String getApp() {
		    return app;
		}
		
		public void setBody(String body) {
		    this.body = body;
		}
		public String getBody() {
		    return body;
		}
		
		public void setChannel(String channel) {
		    this.channel = channel;
		}
		public String getChannel() {
		    return channel;
		}
		
		public void setClient_ip(String client_ip) {
		    this.client_ip = client_ip;
		}
		public String getClient_ip() {
		    return client_ip;
		}
		
		public void setCurrency(String currency) {
		    this.currency = currency;
		}
		public String getCurrency() {
		    return currency;
		}
		
		public void setDescription(String description) {
		    this.description = description;
		}
		public String getDescription() {
		    return description;
		}
		
		public void setFailure_code(String failure_code) {
		    this.failure_code = failure_code;
		}
		public String getFailure_code() {
		    return failure_code;
		}
		
		public void setFailure_msg(String failure_msg) {
		    this.failure_msg = failure_msg;
		}
		public String getFailure_msg() {
		    return failure_msg;
		}
		
		public void setId(String id) {
		    this.id = id;
		}
		public String getId() {
		    return id;
		}
		
		public void setLivemode(boolean livemode) {
		    this.livemode = livemode;
		}
		public boolean getLivemode() {
		    return livemode;
		}
		
		public void setObject(String object) {
		    this.object = object;
		}
		public String getObject() {
		    return object;
		}
		
		public void setOrder_no(String order_no) {
		    this.order_no = order_no;
		}
		public String getOrder_no() {
		    return order_no;
		}
		
		public void setPaid(boolean paid) {
		    this.paid = paid;
		}
		public boolean getPaid() {
		    return paid;
		}
		
		public void setRefunded(boolean refunded) {
		    this.refunded = refunded;
		}
		public boolean getRefunded() {
		    return refunded;
		}
		
		public void setRefunds(Refunds refunds) {
		    this.refunds = refunds;
		}
		public Refunds getRefunds() {
		    return refunds;
		}
		
		public void setReversed(boolean reversed) {
		    this.reversed = reversed;
		}
		public boolean getReversed() {
		    return reversed;
		}
		
		public void setSubject(String subject) {
		    this.subject = subject;
		}
		public String getSubject() {
		    return subject;
		}
		
		public void setExtra(Extra extra) {
		    this.extra = extra;
		}
		public Extra getExtra() {
		    return extra;
		}
		
		public void setCredential(Credential credential) {
		    this.credential = credential;
		}
		public Credential getCredential() {
		    return credential;
		}
		
		public void setCreated(int created) {
		    this.created = created;
		}
		public int getCreated() {
		    return created;
		}
		
		public void setTime_expire(int time_expire) {
		    this.time_expire = time_expire;
		}
		public int getTime_expire() {
		    return time_expire;
		}
		
		public void setTime_paid(String time_paid) {
		    this.time_paid = time_paid;
		}
		public String getTime_paid() {
		    return time_paid;
		}
		
		public void setTime_settle(String time_settle) {
		    this.time_settle = time_settle;
		}
		public String getTime_settle() {
		    return time_settle;
		}
		
		public void setTransaction_no(String transaction_no) {
		    this.transaction_no = transaction_no;
		}
		public String getTransaction_no() {
		    return transaction_no;
		}
		
		public void setMetadata(Metadata metadata) {
			this.metadata = metadata;
		}
		public Metadata getMetadata() {
			return metadata;
		}
			
		
	}
		/**
		 * Metadata declares no members; it gives the metadata field a type but holds no values.
		 */
		public static class Metadata {
		}
	
	/**
	 * Data declares no members, so each element of Refunds.data carries no fields.
	 */
	public static class Data {
		
	}
	/**
	 * Refunds groups the refund list with has_more, object and url; data is null until set, and
	 * has_more defaults to false.
	 */
	public static class Refunds {
		private List<Data> data;
		private boolean has_more;
		private String object;
		private String url;
		public void setData(List<Data> data) {
		    this.data = data;
		}
		public List<Data> getData() {
		    return data;
		}
		
		public void setHas_more(boolean has_more) {
		    this.has_more = has_more;
		}
		public boolean getHas_more() {
		    return has_more;
		}
		
		public void setObject(String object) {
		    this.object = object;
		}
		public String getObject() {
		    return object;
		}
		
		public void setUrl(String url) {
		    this.url = url;
		}
		public String getUrl() {
		    return url;
		}
		
	}
	/**
	 * Extra declares no members, so the extra field can only hold an empty object or null.
	 */
	public static class Extra {
	}
	
	/**
	 * Credential links the order to an Alipay object and an object string; alipay stays null until
	 * setAlipay is called.
	 */
	public static class Credential {
		private Alipay alipay;
		private String object;
		public void setAlipay(Alipay alipay) {
		    this.alipay = alipay;
		}
		public Alipay getAlipay() {
		    return alipay;
		}
		public void setObject(String object) {
		    this.object = object;
		}
		public String getObject() {
		    return object;
		}
	}
	
	/**
	 * Alipay holds one String, orderInfo, stored as given with no parsing.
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

	public Ch getCh() {
	    return ch;
	}
	/**
	 * setLate_fee stores the text unchanged; no number check is done, unlike the long late_fee in
	 * Load.
	 */
	public void setLate_fee(String late_fee) {
	    this.late_fee = late_fee;
	}
	public String getLate_fee() {
	    return late_fee;
	}
	public void setService_fee(String service_fee) {
	    this.service_fee = service_fee;
	}
	public String getService_fee() {
	    return service_fee;
	}
}
