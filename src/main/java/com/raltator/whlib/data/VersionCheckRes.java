/*
 * Response to a version check: Body holds an int type and the newest version, release notes,
 * description and url as strings whose getters return empty instead of null.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

public class VersionCheckRes extends BaseResult {

	private static final long serialVersionUID = -1455080962953480891L;
	public Body body;

	public static class Body implements Serializable {
		private static final long serialVersionUID = -7304178731676796731L;
		/**
		 * Public and without accessor; reads 0 when unset, a value the trailing note gives no
		 * meaning, and that note puts the no-upgrade case in an error code rather than here.
		 */
		public int type;
		private String desc;
		private String newestVersion;
		private String releaseNotes;
		private String url;

		public String getDesc() {
			return desc == null ? "" : desc;
		}

		public String getNewestVersion() {
			return newestVersion == null ? "" : newestVersion;
		}

		public String getReleaseNotes() {
			return releaseNotes == null ? "" : releaseNotes;
		}

		public String getUrl() {
			return url == null ? "" : url;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setNewestVersion(String newestVersion) {
			this.newestVersion = newestVersion;
		}

		public void setReleaseNotes(String releaseNotes) {
			this.releaseNotes = releaseNotes;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
//	提醒：1-强制升级；2-主动升级 ，错误码5000-无升级；
}
