/*
 * Holds the data returned when a token passed in by the host is exchanged. That data is the token,
 * three label and value pairs, a limit, an order amount, a type, an error message, success and
 * error codes, and the payment channel list. String getters replace null with "". The int codes
 * and the channel list are public and read raw.
 */
package com.raltator.whlib.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 宿主方传递进来的token 调sinapy接口换取的json数据的实体
 */
public class RecvMerchantRes extends BaseResult{
	
	
	private static final long serialVersionUID = -5596080143633380873L;
	/**
	 * Public field with no accessor, so it is null until assigned.
	 */
	public Body body;

	public static class Body  implements Serializable {
		
		private static final long serialVersionUID = -3112281659716349797L;
		
		private String token;
		private String line1Label;
		private String line1Value;
		private String line2Label;
		private String line2Value;
		private String line3Label;
		private String line3Value;
		private String limit;
		private String orderAmount;
		private String type;
		/**
		 * getErrMsg returns "" for both an unset and an empty message, so it alone cannot show
		 * whether an error occurred.
		 */
		private String errMsg;//当token invalid 返回的msg
		
		/**
		 * Both ints default to 0 when never assigned, so an unset body reads as success 0 and
		 * errCode 0.
		 */
		public int success;
		public int errCode;
		
		
		
		public String getErrMsg() {
			return  errMsg == null? "" : errMsg;
		}
		
		public String getLimit() {
			return  limit == null? "" : limit;
		}
		/**
		 * Each label and value is read independently, so a label can come back filled while its
		 * value reads "".
		 */
		public String getLine1Label() {
			return  line1Label == null? "" : line1Label;
		}
		public String getLine1Value() {
			return  line1Value == null? "" : line1Value;
		}
		public String getLine2Label() {
			return  line2Label == null? "" : line2Label;
		}
		public String getLine2Value() {
			return  line2Value == null? "" : line2Value;
		}
		public String getLine3Label() {
			return  line3Label == null? "" : line3Label;
		}
		public String getLine3Value() {
			return  line3Value == null? "" : line3Value;
		}
		public String getOrderAmount() {
			return  orderAmount == null? "" : orderAmount;
		}
		/**
		 * Public list declared among the getters; it has no default and is null when never
		 * assigned.
		 */
		public ArrayList<PayChannel> payChannelList;
		public String getToken() {
			return  token == null? "" : token;
		}
		public String getType() {
			return  type == null? "" : type;
		}
		
		
		public void setErrMsg(String errMsg) {
			this.errMsg = errMsg;
		}
		
		public void setLimit(String limit) {
			this.limit = limit;
		}
		public void setLine1Label(String line1Label) {
			this.line1Label = line1Label;
		}
		public void setLine1Value(String line1Value) {
			this.line1Value = line1Value;
		}
		public void setLine2Label(String line2Label) {
			this.line2Label = line2Label;
		}
		public void setLine2Value(String line2Value) {
			this.line2Value = line2Value;
		}
		public void setLine3Label(String line3Label) {
			this.line3Label = line3Label;
		}
		public void setLine3Value(String line3Value) {
			this.line3Value = line3Value;
		}
		public void setOrderAmount(String orderAmount) {
			this.orderAmount = orderAmount;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public void setType(String type) {
			this.type = type;
		}
		
	}
	
}
