/*
 * Holds an upgrade's version, description and package URL as strings, with getters, setters and a
 * toString for logging.
 */
package com.taltelor.server;

public class UpgradeInfo {

    /**
     * Fields start as empty strings, but the three-argument constructor and the setters may store
     * null.
     */
    private String ver = "";
    private String content = "";
    private String apkurl = "";

    public UpgradeInfo() {
    }

    public UpgradeInfo(String ver, String content, String apkurl) {
        super();
        this.ver = ver;
        this.content = content;
        this.apkurl = apkurl;
    }

    @Override
    public String toString() {
        return "UpgradeInfo [ver=" + ver + ", content=" + content + ", apkurl="
                + apkurl + "]";
    }

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getApkurl() {
		return apkurl;
	}

	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}

}
