/*
 * Paging counts for a result list, kept as strings that default to empty. Serializable so it can
 * be passed in intents or bundles; only the record and page counts can be read back.
 */
package com.lorvavik.veryhighvideo.info;

import java.io.Serializable;

/**
 * 分页信息
 */
public class Pageinfo implements Serializable {
	private String recordcount = "";
	private String pagecount = "";
	private String pagesize = "";
	private String pageindex = "";

	public Pageinfo() {
	}

	public Pageinfo(String recordcount, String pagecount, String pagesize,
			String pageindex) {
		this.recordcount = recordcount;
		this.pagecount = pagecount;
		this.pagesize = pagesize;
		this.pageindex = pageindex;
	}

	public String getRecordcount() {
		return recordcount;
	}

	public String getPagecount() {
		return pagecount;
	}
}
