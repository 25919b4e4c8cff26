/*
 * Holds the service endpoint addresses as static strings. The logout, leave and QR code methods
 * append fixed paths to getHost, and route rewrites an existing URL's scheme and authority. Both
 * read the zenvitra.host system property on every call.
 */
package com.zenvitra.util;

public class UrlUtil {

	private static UrlUtil instance;
	private static String IPstring="http://203.0.113.10/";
	/**
	 * Both paths are built from IPstring once, during class initialization.
	 */
	private static String publicurl=IPstring+"ZJYJService/";
	private static String pinjieurl=IPstring+"ZJYJWeb/Systemasp/TopMisDoc/";
	public static String getHostUrl() {
		return hostUrl;
	}
	private static String hostUrl = "http://host.cloudhub.example/TopCloudHost/HostService/gethostdetail";

	public static String Logout() {
		return getHost() + "/logout";
	}
	public static String qingjiasubmit() {
		return getHost() + "/worker/leave/doLeave";
	}
	public static String QRcode() {
		return getHost() + "/worker/QRCode";
	}
	public static String getBasic() {
		return "https://sso.serviceportal.example";
	}

	public static String getBasic2() {
		return "http://www.serviceportal.example";
	}
	public static String getHost() {
		String host = System.getProperty("zenvitra.host");
		// A null or empty property falls back to the fixed default host.
		return host != null && !host.isEmpty() ? host : "https://api.serviceportal.example";
	}
	/** With the system property zenvitra.host set, the URL's scheme://host[:port] is replaced by it; else unchanged. */
	public static String route(String url) {
		String host = System.getProperty("zenvitra.host");
		// The pattern stops at the first "/", "?" or "#", so the path and query are kept. A URL
		// without a scheme does not match and is returned unchanged.
		return host == null || host.isEmpty() ? url : url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", host);
	}
	public static String getosss_url() {
		return "https://app-files.oss-cn-beijing.aliyuncs.com/";
	}
}
