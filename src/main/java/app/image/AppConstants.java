/*
 * Holds only compile-time constants: small ints, key strings, widget type names, and page or
 * template identifiers. Each field is static final with a literal value, so Java inlines it into
 * the classes that use it. Changing a value therefore needs those classes recompiled before they
 * see it. ApiException reads ZAFIX_AUTH_HEADER as a SpUtils key.
 */
package app.image;

public class AppConstants {
    /**
     * VALUE_ZERO through VALUE_300 are plain aliases for 0, 1, 2 and 300. They carry no unit or
     * range of their own.
     */
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_300 = 300;
    public static final String EMPTY_STRING = "";

    /**
     * This has the same value as VALUE_300 but is a separate name. VALUE_300 == VALUE_300_ALT is
     * true today, and editing one leaves the other at 300.
     */
    public static final int VALUE_300_ALT = 300;

    /**
     * ApiException uses this as the SpUtils key it checks on a 401. When TextUtils.isEmpty holds
     * for the stored value, the login screen opens; otherwise the logout broadcast is sent.
     */
    public static final String ZAFIX_AUTH_HEADER = "Zafix-Auth";

    /**
     * REFRESH_AUTH_HEADER and TENANT_CODE_HEADER share the naming of ZAFIX_AUTH_HEADER but not its
     * value format. One value uses an underscore and the other a hyphen.
     */
    public static final String REFRESH_AUTH_HEADER = "Refresh_Auth";

    public static final String EXPIRES_IN = "EXPIRES_IN";

    public static final String TENANT_CODE_HEADER = "Tenant-Code";

    public static final String IS_FIRST = "IS_FIRST";

    public static final String IS_FIRST_IN = "IS_FIRST_IN";

    public static final String ORDER = "ORDER";

    public static final String SALE_ORDER = "SALE_ORDER";

    public static final String LOGIN_PHONE = "LOGIN_PHONE"; //登录手机号

    public static final String WORKER_ID = "WORKER_ID";
    public static final String USER_ID = "USER_ID";
    public static final String WORKER_NAME = "WORKER_NAME";
    public static final String ACCOUNT = "ACCOUNT";
    public static final String IS_ADDRESS = "IS_ADDRESS";
    public static final String LINE_NAME = "LINE_NAME";
    public static final String SALERMAN_ID = "SALERMAN_ID";
    public static final String REAL_NAME = "REAL_NAME";
    /**
     * IS_OPEN_TRADING, IS_OPEN_ACTIVITY_OFFERS and IS_OPEN_ACCOUNT_NOTIFICATION have camelCase
     * values such as "isOpenTrading". SCHEME_TAG_SEARCH, between them, repeats its own name, so a
     * value can't be inferred from the field name.
     */
    public static final String IS_OPEN_TRADING = "isOpenTrading";
    public static final String IS_OPEN_ACTIVITY_OFFERS = "isOpenActivityOffers";
    public static final String SCHEME_TAG_SEARCH = "SCHEME_TAG_SEARCH";
    public static final String IS_OPEN_ACCOUNT_NOTIFICATION = "isOpenAccountNotification";
    public static final String AVATAR = "AVATAR";
    public static final String COMPANY_NAME = "COMPANY_NAME";
    // 记录时间
    public static final String RECORD_TIME = "RECORD_TIME";
    public static final String EDITION_SERIAL_CODE = "EDITION_SERIAL_CODE";
    public static final String WECHAT_SHARE_ID = "WECHAT_SHARE_ID";
    public static final String ALIPAY_ID = "ALIPAY_ID";
    public static final String MINI_ID = "MINI_ID";
    public static final String WECHAT_ID = "WECHAT_ID";
    /**
     * Widget values differ from the field names, for example "TextArea" for TEXTAREA_WIDGET and
     * "Checkbox" for CHECKBOX_WIDGET. String.equals is case-sensitive, so "textarea" would not
     * match.
     */
    public static final String CHECKBOX_WIDGET = "Checkbox";
    public static final String INPUT_WIDGET = "Input";
    public static final String TEXTAREA_WIDGET = "TextArea";
    public static final String RADIO_WIDGET = "Radio";
    public static final String SELECT_WIDGET = "Select";
    public static final String CAROUSEL_WIDGET = "Carousel";
    public static final String ADDRESS_WIDGET = "Address";

    /**
     * From here to the end, each value equals its field name. Because field names are unique, no
     * two constants in this block share a value.
     */
    public static final String ADVERT_TEMPLATE_ONE = "ADVERT_TEMPLATE_ONE";
    public static final String ADVERT_TEMPLATE_TWO = "ADVERT_TEMPLATE_TWO";
    public static final String ADVERT_TEMPLATE_THREE = "ADVERT_TEMPLATE_THREE";
    public static final String ADVERT_TEMPLATE_FOUR = "ADVERT_TEMPLATE_FOUR";
    public static final String ADVERT_TEMPLATE_FIVE = "ADVERT_TEMPLATE_FIVE";
    public static final String ADVERT_TEMPLATE_SIX = "ADVERT_TEMPLATE_SIX";
    public static final String ADVERT_TEMPLATE_SEVEN = "ADVERT_TEMPLATE_SEVEN";
    public static final String ADVERT_TEMPLATE_EIGHT = "ADVERT_TEMPLATE_EIGHT";
    public static final String PRODUCT_TEMPLATE_ONE = "PRODUCT_TEMPLATE_ONE";
    public static final String PRODUCT_TEMPLATE_TWO = "PRODUCT_TEMPLATE_TWO";
    public static final String PRODUCT_TEMPLATE_THREE = "PRODUCT_TEMPLATE_THREE";
    public static final String NAVIGATION_TEMPLATE_ONE = "NAVIGATION_TEMPLATE_ONE";
    public static final String CATEGORY_TEMPLATE_ONE = "CATEGORY_TEMPLATE_ONE";
    public static final String PROMOTION_TEMPLATE_ONE = "PROMOTION_TEMPLATE_ONE";
    public static final String AUTO_PUSH_APPVERSION = "AUTO_PUSH_APPVERSION";
    public static final String APP_LOGO = "APP_LOGO";
    public static final String DOWNLOAD_LINE = "DOWNLOAD_LINE";
    public static final String PUSH_APPMESSAGE_NEWS = "PUSH_APPMESSAGE_NEWS";
    public static final String APP_CODE = "APP_CODE";
    public static final String AUTO_PUSH_NEWS = "AUTO_PUSH_NEWS";
    public static final String UPDATE_CODE = "UPDATE_CODE";
    public static final String HAS_VIP = "HAS_VIP";
    public static final String COUPON_PAGE = "COUPON_PAGE";
    public static final String UPDATE_AFTER = "UPDATE_AFTER";
    public static final String WALLET_PAGE = "WALLET_PAGE";
    public static final String APP_NAME = "APP_NAME";
    public static final String RECHARGE = "RECHARGE";
    public static final String PEAS_PAGE = "PEAS_PAGE";
    public static final String KUJIALE_DESIGN = "KUJIALE_DESIGN";
    public static final String DESIGN_LIST = "DESIGN_LIST";
    public static final String DESIGN_DETAIL = "DESIGN_DETAIL";
    public static final String START_PIC = "START_PIC";
    public static final String ACTION_PAGE = "ACTION_PAGE";
    public static final String WELCOME_PIC = "WELCOME_PIC";
    public static final String DISTRIBUTOR_CENTER = "DISTRIBUTOR_CENTER";
    public static final String SERVICE_PHONE = "SERVICE_PHONE";
    public static final String PRODUCT_GROUP = "PRODUCT_GROUP";
    public static final String SERVICE_WEBCHAT = "SERVICE_WEBCHAT";
    public static final String NEWS = "NEWS";
    public static final String EXTEND_ORDER_PAGE = "EXTEND_ORDER_PAGE";
    public static final String PRODUCT_DETAIL = "PRODUCT_DETAIL";
    public static final String EXTERNAL_LINKS = "EXTERNAL_LINKS";
    public static final String SALESMAN_PAGE = "SALESMAN_PAGE";
    public static final String STORE_INFO = "STORE_INFO";
    public static final String CAROUSEL = "CAROUSEL";
    public static final String PRODUCT = "PRODUCT";
    public static final String COUPON = "COUPON";
    public static final String ENTIRE = "ENTIRE";
    public static final String SIMPLE = "SIMPLE";
}
