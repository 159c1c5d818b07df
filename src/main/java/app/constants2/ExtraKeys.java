/*
 * Lists string keys for extra fields: limit type, title, description, both buttons, user
 * identifier, the auth-record, manual and IS_TAP_USER flags, a timing file suffix, and
 * anti-addiction user and session IDs.
 */
package app.constants2;

import org.jetbrains.annotations.NotNull;

/**
 * extra 字段常量
 */
public final class ExtraKeys {

    private ExtraKeys() {
    }

    @NotNull
    public final static ExtraKeys INSTANCE = new ExtraKeys();


    public static final
    @NotNull
    String LIMIT_TYPE_KEY = "key_limit_type";
    public static final
    @NotNull
    String TITLE_KEY = "key_title";
    public static final
    @NotNull
    String DESC_KEY = "key_desc";
    public static final
    @NotNull
    String NEGATIVE_BUTTON_KEY = "key_negative_button";
    public static final
    @NotNull
    String POSITIVE_BUTTON_KEY = "key_positive_button";
    /**
     * Unlike the key_-prefixed keys above, this one has no prefix, so its exact string must match
     * wherever it is read.
     */
    public static final
    @NotNull
    String USER_IDENTIFIER_KEY = "user_identifier";
    public static final
    @NotNull
    String HAS_AUTH_RECORD_KEY = "key_has_auth_record";
    public static final
    @NotNull
    String USE_MANUAL_KEY = "key_use_manual";
    public static final
    @NotNull
    String IS_TAP_USER_KEY = "key_is_tap_user";
    public static final
    @NotNull
    String TIMING_FILE_SUFFIX_KEY = "timing_file_suffix";


    /**
     * "title" and "description" are distinct from TITLE_KEY ("key_title") and DESC_KEY
     * ("key_desc"); the two pairs name different fields.
     */
    public static final
    @NotNull
    String TITLE_TEXT = "title";

    public static final
    @NotNull
    String DESCRIPTION_TEXT = "description";

    public static final
    @NotNull
    String ANTI_ADDICT_USER_IDENTIFIER_KEY = "anti_addict_user_identifier";
    public static final
    @NotNull
    String ANTI_ADDICT_SESSION_ID_KEY = "anti_addict_session_id";
}
