/*
 * Shows short or long toasts from a string or a string resource ID, using either the caller's
 * Context or the application instance from AppApplication.getInstance(); the string overloads
 * silently skip null or empty text. showerror turns a numeric error code into a message by
 * throwing and at once catching an AMapException, then shows that message as a long toast and
 * passes it to logError. logError writes a bordered block under the AMAP_ERROR tag using LINE,
 * which the static initializer fills when the class loads, before any method here can run.
 */
package com.zenvitra.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.zenvitra.tchengitem.AppApplication;

public class ToastUtil {

	/**
	 * Every member is static, so an instance holds no state and is never needed to call the
	 * helpers.
	 */
	public ToastUtil(){

	}

	/**
	 * TextUtils.isEmpty covers both null and "", so callers need no check of their own; the
	 * context is used exactly as passed.
	 */
	public static void show(Context context,String msg){
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The int overloads have no emptiness check, so msgID must name a real string resource; the
	 * application instance lets this run without an Activity.
	 */
	public static void show(int msgID) {
		Toast.makeText(AppApplication.getInstance(), msgID, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(int msgID) {
		Toast.makeText(AppApplication.getInstance(), msgID, Toast.LENGTH_LONG).show();
	}

	public static void showLong(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(AppApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
		}
	}

	public static void show(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(AppApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Switching to the application context keeps the toast from referring to the Activity that was
	 * passed in.
	 */
	public static void show(Context context, int resId) {
		Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Each known code throws an AMapException whose text is the message, and the catch block below
	 * shows and logs it; for example 1002 throws in the first switch and ends in a long toast plus
	 * logError(message, 1002). A code matched nowhere, such as 1805 or 5000, reaches the innermost
	 * default instead and shows "查询失败：" followed by the code.
	 */
	public static void showerror(Context context, int errorCode) {

		try {

			// These four codes are tested before the switches; the rest fall into nested switches
			// covering 1001–1806, 1900–1903, 2000–2003, 2200–2204 and 3000–3003, each inner switch
			// reached only from the outer default.
			if (errorCode == 2100) {
				throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
			} else if (errorCode == 2101) {
				throw new AMapException("App key未开通“附近”功能,请注册附近KEY");
			} else if (errorCode == 4000) {
				throw new AMapException("短串分享认证失败");
			} else if (errorCode == 4001) {
				throw new AMapException("短串请求失败");
			} else {
				switch (errorCode) {
					case 1001:
						throw new AMapException("用户签名未通过");
					case 1002:
						throw new AMapException("用户key不正确或过期");
					case 1003:
						throw new AMapException("请求服务不存在");
					case 1004:
						throw new AMapException("访问已超出日访问量");
					case 1005:
						throw new AMapException("用户访问过于频繁");
					case 1006:
						throw new AMapException("用户IP无效");
					case 1007:
						throw new AMapException("用户域名无效");
					case 1008:
						throw new AMapException("用户MD5安全码未通过");
					case 1009:
						throw new AMapException("请求key与绑定平台不符");
					case 1010:
						throw new AMapException("IP访问超限");
					case 1011:
						throw new AMapException("服务不支持https请求");
					case 1012:
						throw new AMapException("权限不足，服务请求被拒绝");
					case 1013:
						throw new AMapException("开发者删除了key，key被删除后无法正常使用");
					case 1100:
						throw new AMapException("请求服务响应错误");
					case 1101:
						throw new AMapException("引擎返回数据异常");
					case 1102:
						throw new AMapException("服务端请求链接超时");
					case 1103:
						throw new AMapException("读取服务结果超时");
					case 1200:
						throw new AMapException("请求参数非法");
					case 1201:
						throw new AMapException("缺少必填参数");
					case 1202:
						throw new AMapException("请求协议非法");
					case 1203:
						throw new AMapException("其他未知错误");
					case 1800:
						throw new AMapException("没有对应的错误");
					case 1801:
						throw new AMapException("协议解析错误 - ProtocolException");
					case 1802:
						throw new AMapException("socket 连接超时 - SocketTimeoutException");
					case 1803:
						throw new AMapException("url异常 - MalformedURLException");
					case 1804:
						throw new AMapException("未知主机 - UnKnowHostException");
					case 1806:
						throw new AMapException("http或socket连接失败 - ConnectionException");
					default:

						switch (errorCode) {
							case 1900:
								throw new AMapException("未知错误");
							case 1901:
								throw new AMapException("无效的参数 - IllegalArgumentException");
							case 1902:
								throw new AMapException("IO 操作异常 - IOException");
							case 1903:
								throw new AMapException("空指针异常 - NullPointException");
							default:
								switch (errorCode) {
									case 2000:
										throw new AMapException("tableID格式不正确不存在");
									case 2001:
										throw new AMapException("ID不存在");
									case 2002:
										throw new AMapException("服务器维护中");
									case 2003:
										throw new AMapException("key对应的tableID不存在");
									default:

										switch (errorCode) {
											case 2200:
												throw new AMapException("已开启自动上传");
											case 2201:
												throw new AMapException("USERID非法");
											case 2202:
												throw new AMapException("NearbyInfo对象为空");
											case 2203:
												throw new AMapException("两次单次上传的间隔低于7秒");
											case 2204:
												throw new AMapException("Point为空，或与前次上传的相同");
											default:

												switch (errorCode) {
													case 3000:
														throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
													case 3001:
														throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");
													case 3002:
														throw new AMapException("路线计算失败，通常是由于道路连通关系导致");
													case 3003:
														throw new AMapException("起点终点距离过长");
													default:

														// This path throws nothing, so the catch block is
														// skipped; it uses the context as given rather than
														// its application context.
														Toast.makeText(context, "查询失败：" + errorCode, Toast.LENGTH_LONG).show();
														logError("查询失败", errorCode);
														break;
												}
										}

								}

						}
				}
			}

		} catch (Exception ex) {
			// Every message shown here comes from an AMapException built above, so getMessage
			// returns the fixed text for the code.
			Toast.makeText(context.getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
			logError(ex.getMessage(), errorCode);
		}
	}

	/**
	 * 日志内容分隔符
	 * 长度是80个字符
	 */
	static String LINE;
	/**
	 * Full width of one boxed row, including both border characters.
	 */
	static final int LENGTH = 80;
	static final String LINE_CHAR = "=";
	static final String BOARD_CHAR = "|";
	public static final String TAG = "AMAP_ERROR";

	static {
		// Runs once at class load, so LINE is set before logError or any other static method can
		// use it.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			sb.append(LINE_CHAR);
		}
		LINE = sb.toString();
	}

	/**
	 * Each row is a separate Log.i call under TAG, and the message row is printed as given,
	 * without the border or wrapping that printLog applies.
	 */
	private static void logError(String msg, int errorCode) {
		//打印内容
		print(LINE);
		print("                                   错误信息                                     ");
		print(LINE);
		print(msg);
		print("错误码: " + errorCode);
		print("                                                                               ");
		print("如果需要更多信息，请根据错误码到以下地址进行查询");
		print("  http://lbs.amap.com/api/android-sdk/guide/map-tools/error-code/");
		print("如若仍无法解决问题，请将全部log信息提交到工单系统，多谢合作");
		print(LINE);
	}

	/**
	 * Wraps text into rows of LENGTH characters: text under 78 characters gets a "|" on each side
	 * plus space padding to 78. A 100-character string prints its first 78 characters boxed, then
	 * recurses on the last 22, which get 56 spaces. Text of exactly 78 prints one full row, then
	 * recurses on "" and prints a blank padded row. Width is counted in UTF-16 characters, not
	 * display columns.
	 */
	private static void printLog(String log) {
		if (log.length() < LENGTH - 2) {
			StringBuilder sb = new StringBuilder();
			sb.append(BOARD_CHAR + log);
			//每日志占80位  拼接出边框
			for (int i = 0; i < LENGTH - 2 - log.length(); i++) {
				sb.append(" ");
			}
			sb.append(BOARD_CHAR);
			//打印
			print(sb.toString());
		} else {
			//截取
			print(BOARD_CHAR + log.substring(0, LENGTH - 2) + BOARD_CHAR);
			printLog(log.substring(LENGTH - 2));
		}
	}

	private static void print(String log) {
		// Info level, so these rows show only where info-level logs for this tag are kept.
		Log.i(TAG, log);
	}

	public static void showInDebug(String msg) {
	}

}
