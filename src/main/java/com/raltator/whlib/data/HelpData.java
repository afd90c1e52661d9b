/*
 * Holds the help entry type, whose Body carries one title and its content as public fields.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

/**
 * 帮助信息
 */
public class HelpData {

	/**
	 * 一条帮助：标题和内容
	 */
	public static class Body implements Serializable {

		private static final long serialVersionUID = 1L;

		public String title;
		public String content;
	}
}
