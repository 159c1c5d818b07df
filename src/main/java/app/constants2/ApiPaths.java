/*
 * Lists URL paths appended to a server host for anti-addiction requests: real-name token issuing,
 * the global config, config lookup by token, heartbeat, payability checks and payment submission.
 */
package app.constants2;

import org.jetbrains.annotations.NotNull;

/**
 * 域名拼接 path
 */
public final class ApiPaths {

    private ApiPaths() {
    }

    @NotNull
    public final static ApiPaths INSTANCE = new ApiPaths();


    /**
     * The four token paths share the /real-name/v1/ prefix and differ only in what follows
     * anti-addiction-token.
     */
    public static final
    @NotNull
    String TOKEN_PATH = "/real-name/v1/anti-addiction-token";


    public static final
    @NotNull
    String TOKEN_UPGRADE_PATH = "/real-name/v1/anti-addiction-token-upgrade";

    public static final
    @NotNull
    String TOKEN_MANUAL_PATH = "/real-name/v1/anti-addiction-token-manual";

    public static final
    @NotNull
    String TOKEN_TAPTAP_PATH = "/real-name/v1/anti-addiction-token-taptap";


    public static final
    @NotNull
    String GLOBAL_CONFIG_PATH = "/real-name/v1/get-global-config";


    /**
     * Switches to the /anti-addiction/v1/ prefix, which the heartbeat and payable paths below
     * share.
     */
    public static final
    @NotNull
    String CONFIG_BY_TOKEN_PATH = "/anti-addiction/v1/get-config-by-token";

    public static final
    @NotNull
    String HEARTBEAT_PATH = "/anti-addiction/v1/heartbeat";

    public static final
    @NotNull
    String PAYABLE_PATH = "/anti-addiction/v1/payable";


    /**
     * 充值记录提交接口
     */
    public static final
    @NotNull
    String PAYMENT_SUBMIT_PATH = "anti-addiction/v1/payment-submit";
}
