package com.raltator.android.app.statistics;

/**
 * 崩溃日志 json 的内容，由 JsonTools 按声明的字段写出
 */
public class WPLogInfo {

	/**
	 * JsonTools writes these public fields as declared, so renaming a field changes its json key.
	 */
	public String level; // 日志级别
	public String uid; // 用户 id
	public long happenTime; // 发生时间（毫秒）
	public String sessionId; // 会话 id
	public String source; // 来源
	public ClientInfo clientInfo; // 客户端信息
	public String detail; // 日志详情（堆栈）

	/**
	 * 客户端设备信息
	 */
	public static class ClientInfo {
		public String cpuFrequency;
		public String cpuModel;
		public String cpuUsage;
		public String deviceBrand;
		public String deviceType;
		public String deviceNetworkType;
		public String freeMemory;
		public String usedMemory;
		public String room;
		public String clientVersion;
	}
}
