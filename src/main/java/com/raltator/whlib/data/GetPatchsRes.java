package com.raltator.whlib.data;

import java.io.Serializable;
import java.util.ArrayList;

/** 获取补丁信息  */
public class GetPatchsRes extends BaseResult {

	/** 获取补丁信息  Response.Body */
	public static class Body implements Serializable {
		
		/** 序列化ID */
		private static final long serialVersionUID = 5974857767624225733L;
		
		/** 补丁列表 */
		public ArrayList<Patch> patchList;
	}
	
	/** 补丁 */
	public static class Patch implements Serializable {
		
		/** 序列化ID */
		private static final long serialVersionUID = -2749320445543402247L;
		
		/** 应用类型 */
		private String appType;
		
		/** MD5值 */
		private String hash;
		
		/** 补丁ID */
		private String id;
		
		/** patchId */
		private String patchId;
		
		/** Android=A,iOS=I */
		private String platformType;
		
		/** 补丁说明 */
		private String releaseNotes;
		
		/** 补丁类型 */
		private String type;
		
		/** 补丁下载地址 */
		private String url;
		
		/** 版本 */
		private String version;
		
		/** 应用类型 */
		public String getAppType() { return appType == null ? "" : appType;	}
		
		/** MD5值 */
		public String getHash() { return hash == null ? "" : hash; }
		
		/** 补丁ID */
		public String getId() {	return id == null ? "" : id; }
		
		/** patchId */
		public String getPatchId() { return patchId == null ? "" : patchId;	}
		
		/** Android=A,iOS=I */
		public String getPlatformType() { return platformType == null ? "" : platformType; }
		
		/** 补丁说明 */
		public String getReleaseNotes() { return releaseNotes == null ? "" : releaseNotes; }
		
		/** 补丁类型 */
		public String getType() { return type == null ? "" : type; }
		
		/** 补丁下载地址 */
		public String getUrl() { return url == null ? "" : url; }
		
		/** 版本 */
		public String getVersion() { return version == null ? "" : version; }
		
		/** 设置.应用类型 */
		public void setAppType(String appType) { this.appType = appType; }
		
		/** 设置.MD5值 */
		public void setHash(String hash) { this.hash = hash;	}
		
		/** 设置.补丁ID */
		public void setId(String id) { this.id = id; }
		
		/** 设置.patchId */
		public void setPatchId(String patchId) { this.patchId = patchId; }
		
		/** Android=A,iOS=I */
		public void setPlatformType(String platformType) { this.platformType = platformType; }
		
		/** 设置.补丁说明 */
		public void setReleaseNotes(String releaseNotes) { this.releaseNotes = releaseNotes; }
		
		/** 设置.补丁类型 */
		public void setType(String type) { this.type = type; }
		
		/** 设置.补丁下载地址 */
		public void setUrl(String url) { this.url = url;	}
		
		/** 设置.版本 */
		public void setVersion(String version) { this.version = version; }
	}
	
	/** 序列化ID */
	private static final long serialVersionUID = -6006356428648812916L;

	/** 获取补丁信息  Response.Body */
	public Body body;
}
