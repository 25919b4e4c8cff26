/*
 * Shared integer status codes that results are compared against, such as the token-expiry check in
 * ApiException.
 */
package com.zenvitra.baselib.data;

public class BaseLibConstant {
    /**
     * 上传文件不存在
     */
    public static final int CODE_UPLOAD_FILE_NOT_EXISTS = -1;
    /**
     * 返回成功
     */
    public static final int CODE_SUCCESS = 200;
    /**
     * Token 过期
     */
    public static final int CODE_TOKEN_EXPRIED = 501; //过期
    /**
     * 空值错误
     */
    public static  final int ERROR_NULL=-100;
}
