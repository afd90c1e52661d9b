/*
 * Response model for a fixed-amount account QR code. The private body holds the payee's profile
 * (nickname, fan and follow counts, location, avatar URL) and the QR code with its token. It also
 * holds the fixed amount and whether the payer must type an amount. Every value is a String, and
 * all getters map null to "".
 */
package com.raltator.whlib.data;

import java.io.Serializable;

/**
 * 获取定额付款账号二维码响应对象
 * 
 */
public class FixedAmountQrCodeRes extends BaseResult {
	
	private static final long serialVersionUID = -3835376670048113325L;
	
	private Body body;

	public Body getBody() {
		// Never returns null. A missing body yields a new empty Body on each call, which is not
		// stored, so changes to it are not kept; use setBody to attach one.
		return body == null ? new Body() : body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	/**
	 * 获取定额付款账号二维码响应参数对象
	 * 
	 */
	public static class Body implements Serializable{
	
		private static final long serialVersionUID = -3307901004140645061L;
	
		private String wbNickName;// 微博昵称
		private String fansCnt;// 粉丝数量
		private String followCnt;// 关注数
		private String location;// 地址
		private String wbImg;// 微博头像图片(小图片地址)
		private String needIptAmt;// 是否需要输入金额 1 需要 0 不需要
		private String token;// 账号加密串
		private String accountQrCode;// 账号二维码
		private String amount;// 账号定额
	
		public String getAccountQrCode(){
			return accountQrCode == null ? "" : accountQrCode;
		}

		public String getAmount(){
			return amount == null ? "" : amount;
		}

		/**
		 * Counts arrive as strings, so check for the empty default before parsing them as numbers.
		 */
		public String getFansCnt(){
			return fansCnt == null ? "" : fansCnt;
		}

		public String getFollowCnt(){
			return followCnt == null ? "" : followCnt;
		}

		public String getLocation(){
			return location == null ? "" : location;
		}

		/**
		 * An absent value reads as "", which is neither documented value, so test for "1" and "0"
		 * explicitly.
		 */
		public String getNeedIptAmt(){
			return needIptAmt == null ? "" : needIptAmt;
		}

		public String getToken(){
			return token == null ? "" : token;
		}

		public String getWbImg(){
			return wbImg == null ? "" : wbImg;
		}

		public String getWbNickName(){
			return wbNickName == null ? "" : wbNickName;
		}

		public void setAccountQrCode(String accountQrCode){
			this.accountQrCode = accountQrCode;
		}

		public void setAmount(String amount){
			this.amount = amount;
		}

		public void setFansCnt(String fansCnt){
			this.fansCnt = fansCnt;
		}

		public void setFollowCnt(String followCnt){
			this.followCnt = followCnt;
		}

		public void setLocation(String location){
			this.location = location;
		}

		public void setNeedIptAmt(String needIptAmt){
			this.needIptAmt = needIptAmt;
		}

		public void setToken(String token){
			this.token = token;
		}

		public void setWbImg(String wbImg){
			this.wbImg = wbImg;
		}

		public void setWbNickName(String wbNickName){
			this.wbNickName = wbNickName;
		}
	}
}
