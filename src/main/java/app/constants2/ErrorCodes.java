/*
 * Numeric business result codes for auth flows, where 1000 means success, 500 an internal error,
 * and the 9000s the login-limit and missing-identifier cases. As int compile-time constants they
 * can serve as switch case labels and are inlined into callers.
 */
package app.constants2;

import org.jetbrains.annotations.NotNull;

/**
 * auth 相关业务码
 */
public final class ErrorCodes {

    private ErrorCodes() {
    }

    /**
     * Stateless; every code is static.
     */
    @NotNull
    public final static ErrorCodes INSTANCE = new ErrorCodes();


    /**
     * 未知错误/内部错误
     */
    public final static int INTERNAL_ERROR = 500;


    /**
     * 成功
     */
    public final static int SUCCESS = 1000;

    /**
     * 失败
     */
    public final static int FAILURE = 1001;

    /**
     * 网络错误
     */
    public final static int NETWORK_ERROR = 1050;

    /**
     * 超时错误
     */
    public final static int TIMEOUT = 1030;


    /**
     * 超出限制登录次数
     */
    public final static int LIMIT_EXCEEDED = 9001;

    /**
     * 用户标识不能为空
     */
    public final static int AUTH_REQUIRED = 9002;


    /**
     * 验证中未通过
     */
    public final static int VERIFY_FAILED = 1095;


    /**
     * 用户处于封禁状态
     */
    public final static int USER_BANNED = 1100;


    /**
     * 未知错误
     */
    public final static int UNKNOWN_ERROR = 1200;


}
