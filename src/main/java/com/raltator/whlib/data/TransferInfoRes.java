/*
 * Response describing a transfer and its payee: amount and fee, profile text such as nicknames,
 * counts, image and verification details, plus three int flags. String fields are stored as given
 * and each string getter maps null to an empty string, while the int flags are public fields that
 * read 0 when unset.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

public class TransferInfoRes extends BaseResult {
    
	private static final long serialVersionUID = 2117779508462556079L;
	public Body body;
	
    public static class Body implements Serializable {
		private static final long serialVersionUID = -2713422939601302880L;
		/**
		 * Amount and fee are strings, not numbers, so any arithmetic needs explicit parsing and
		 * handling of the empty string.
		 */
		private String amount;
        /**
         * Counts are strings too; an unset count reads as empty, not "0".
         */
        private String fansCnt;
        private String fee;
        private String followCnt;
        private String gender;
        /**
         * These three ints have no accessors; an unset flag reads 0, the same as an explicit 0.
         */
        public int    forceSecretCode;
        public int    payeeMobileNeeded;
        private String location;
        /**
         * getMobile returns empty both when the value is missing and when it is an empty string,
         * so the two cases cannot be told apart.
         */
        private String mobile; //引导用户补全手机号
        private String payReason;
        private String verifiedDesc;
        public int walletCreated;
        private String wbDescription;
        private String wbImg;
        private String wbNickName;
        private String wbNickName2;  //引导用户补全昵称
        private String wbRemarks;
        private String wbVerifiedType;
        
        
		public String getAmount() {
			return amount == null ? "" : amount;
		}
		public String getFansCnt() {
			return fansCnt == null ? "" : fansCnt;
		}
		public String getFee() {
			return fee == null ? "" : fee;
		}
		public String getFollowCnt() {
			return followCnt == null ? "" : followCnt;
		}
		public String getGender() {
			return gender == null ? "" : gender;
		}
		public String getLocation() {
			return location == null ? "" : location;
		}
		public String getMobile() {
			return mobile == null ? "" : mobile;
		}
		public String getPayReason() {
			return payReason == null ? "" : payReason;
		}
		public String getVerifiedDesc() {
			return verifiedDesc == null ? "" : verifiedDesc;
		}
		public String getWbDescription() {
			return wbDescription == null ? "" : wbDescription;
		}
		public String getWbImg() {
			return wbImg == null ? "" : wbImg;
		}
		public String getWbNickName() {
			return wbNickName == null ? "" : wbNickName;
		}
		public String getWbNickName2() {
			return wbNickName2 == null ? "" : wbNickName2;
		}
		public String getWbRemarks() {
			return wbRemarks == null ? "" : wbRemarks;
		}
		public String getWbVerifiedType() {
			return wbVerifiedType == null ? "" : wbVerifiedType;
		}
		
		/**
		 * Setters store null as given; the null-to-empty mapping happens only on read.
		 */
		public void setAmount(String amount) {
			this.amount = amount;
		}
		public void setFansCnt(String fansCnt) {
			this.fansCnt = fansCnt;
		}
		public void setFee(String fee) {
			this.fee = fee;
		}
		public void setFollowCnt(String followCnt) {
			this.followCnt = followCnt;
		}
		public void setGender(String gender) {
			this.gender = gender;
		}
		public void setLocation(String location) {
			this.location = location;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		public void setPayReason(String payReason) {
			this.payReason = payReason;
		}
		public void setVerifiedDesc(String verifiedDesc) {
			this.verifiedDesc = verifiedDesc;
		}
		public void setWbDescription(String wbDescription) {
			this.wbDescription = wbDescription;
		}
		public void setWbImg(String wbImg) {
			this.wbImg = wbImg;
		}
		public void setWbNickName(String wbNickName) {
			this.wbNickName = wbNickName;
		}
		public void setWbNickName2(String wbNickName2) {
			this.wbNickName2 = wbNickName2;
		}
		public void setWbRemarks(String wbRemarks) {
			this.wbRemarks = wbRemarks;
		}
		public void setWbVerifiedType(String wbVerifiedType) {
			this.wbVerifiedType = wbVerifiedType;
		}
    }
}
