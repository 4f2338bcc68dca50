/*
 * Collects the string constants the app uses to reach its server and a few outside resources,
 * grouped by feature: design pages, distribution and salesmen, coupons, products, carts, orders,
 * wallets, printers and messages. Most values are paths with no host, whose first segment names a
 * backend service such as /zwx-user or /zwx-order, so a caller must put a base address in front of
 * them. A few values are full http or https URLs, one is a String.format pattern, and several are
 * in-app page routes. Values that end in a slash, "?" or "id=" are prefixes, and the caller
 * appends an id or query text to them.
 */
package app.net.api;

/**
 * Acts only as a namespace with no instance state. Every member is a static final String literal,
 * so javac copies each value into the classes that read it, and changing a value means recompiling
 * those callers too.
 */
public class ApiPaths {

    //推荐页

    /**
     * 获取页面组件
     */
    public static final String DESIGN_SITE_COMPONENT_BY_PAGE = "/zwx-custom/publishDesignSitePageComponent/getByPageId";

    /**
     * 获取页面装修信息
     */
    public static final String DESIGN_SITE_PAGE_BY_BUSINESS_CODE = "/zwx-custom/publishDesignSitePage/getByBusinessCode";

    /**
     * 获取推荐列表
     */
    public static final String DESIGN_RECOMMEND_LIST = "/zwx-kujiale/design/recommendList";
    /**
     * 获取标签组件数据
     */
    public static final String DESIGN_TAG_LIST = "/zwx-kujiale/design/tagList";

    /**
     * 获取自有设计
     */
    public static final String DESIGN_STORE_SELF = "/zwx-kujiale/design/storeSelf";

    /**
     * 获取平台推荐设计
     */
    public static final String DESIGN_PLATFORM_RECOMMEND = "/zwx-kujiale/design/platformRecommend";


    //广告
    /**
     * 获取广告
     */
    public static final String ADVERTISING_APP_GET = "/zwx-marketing/advertising/app/get";



    //分销

    /**
     * 获取门店分销信息
     */
    public static final String DISTRIBUTOR_STORE_COMMISSION = "/zwx-user/sysDistributorStoreCommission/getStoreCommissionApp";

    /**
     * Write counterpart of DISTRIBUTOR_STORE_COMMISSION. Both sit on the
     * sysDistributorStoreCommission controller, so if that segment moves on the server, both
     * constants must change together.
     */
    public static final String DISTRIBUTOR_STORE_COMMISSION_SAVE = "/zwx-user/sysDistributorStoreCommission/saveOrUpdateStoreCommissionApp";

    //分销代理注册协议
    public static final String AGENT_REGISTER_URL = "https://app-h5.vendor.example/agentRegister";


    /**
     * 获取分销商id
     */
    public static final String DISTRIBUTOR_ID_BY_STORE = "/zwx-user/sysDistributorAccount/getDistributorIdByStore";

    /**
     * 根据销售人员id获取信息
     */
    public static final String SALESMAN_BY_ID = "/zwx-user/sysSalesmanManage/getSalesmanByIdApp";

    /**
     * 获取销售人员邀请码
     */
    public static final String SALESMAN_MY_INVITATION = "/zwx-user/sysSalesmanManage/getMyInvitationApp";


    /**
     * 获取招聘规则
     */
    public static final String SALESMAN_RECRUIT_RULE = "/zwx-system/sysSalesmanSetting/getRecruitSalesmanRuleApp";

    /**
     * 注册销售人员+注册门店+创建销售人员 app
     */
    public static final String SALESMAN_REGISTER_STORE_CREATE = "/zwx-user/sysSalesmanManage/registeredStoreCreateSalesmanApp";


    /**
     * 代理商注册获取所属上级
     */
    public static final String SALESMAN_BELONG = "/zwx-user/sysSalesmanManage/getBelongSalesmanApp";


    /**
     * 获取销售人员推广文件
     */
    public static final String SALESMAN_EXTENSION = "/zwx-system/sysSalesmanSetting/getSalesmanExtension";


    /**
     * 重新注册销售人员+注册门店+创建销售人员 app
     */
    public static final String SALESMAN_RE_REGISTER_STORE_CREATE = "/zwx-user/sysSalesmanManage/reRegisteredStoreCreateSalesmanApp";


    /**
     * 小程序码
     */
    public static final String WX_QR_GET = "/zwx-product/wxQrScene/getQr";


    /**
     * 获取充值信息
     */
    public static final String CHARGE_VIP_DETAIL = "/zwx-user/charge-vip/chargeVipDetail";

    /**
     * 保存充值订单
     */
    public static final String CHARGE_VIP_ORDER_SAVE = "/zwx-user//charge-vip-order/save";

    /**
     * Paged query on the zwx-custom service, the same service as the page-decoration entries at
     * the top. The string carries no paging arguments.
     */
    public static final String VAL_INFO_SEQUENCE_PAGE = "/zwx-custom/valInfoSequence/page";

    /**
     * 二维码
     */
    public static final String QR_CODE_API_URL = "http://qr.liantu.com/api.php?";


    /**
     * 获取设计转让(商品)详情
     */
    public static final String DESIGN_TRANSFER_PURCHASE_DETAIL = "/zwx-product/designTransfer/purchaseDesignDetail";

    /**
     * One of two purchase paths on the designTransfer controller. DESIGN_TRANSFER_PURCHASE below
     * points at transferPurchaseNew, so the two constants reach different endpoints and cannot be
     * swapped for each other.
     */
    public static final String TRANSFER_PURCHASE = "/zwx-product/designTransfer/transferPurchase";

    /**
     * Targets transferPurchaseNew, not the transferPurchase path held by TRANSFER_PURCHASE, even
     * though both share the designTransfer prefix with DESIGN_TRANSFER_PURCHASE_DETAIL.
     */
    public static final String DESIGN_TRANSFER_PURCHASE = "/zwx-product/designTransfer/transferPurchaseNew";

    /**
     * 活动设计方案分页查询
     */
    public static final String APPOINTMENT_DESIGN_PAGE = "/zwx-kujiale/kjlAppointmentDesign/getAppointmentDesignPage";


    /*布局编辑*/

    //广告位

    /**
     * 查询栏目广告
     */
    public static final String COLUMN_APP_ADVERT = "/zwx-marketing/column/app/advert";

    /**
     * 保存门店页面配置
     */
    public static final String STORE_PAGE_ITEM_SAVE_EXT = "/zwx-marketing/storePageItem/saveExt";

    /**
     * 查询门店列表
     */
    public static final String STORE_PAGE_ITEM_LIST = "/zwx-marketing/storePageItem/getStoreList";


    /**
     * 栏目商品分页
     */
    public static final String COLUMN_PRODUCT_PAGE = "/zwx-marketing/column/product/page";


    /**
     * 添加或编辑活动设计方案
     */
    public static final String APPOINTMENT_DESIGN_SAVE = "/zwx-kujiale/kjlAppointmentDesign/save";

    /**
     * 修改设计名称
     */
    public static final String DESIGN_UPDATE_NAME = "/zwx-kujiale/design/updateDesignName";

    /**
     * 复制设计
     */
    public static final String DESIGN_COPY = "/zwx-kujiale/design/copyDesign";

    /**
     * 删除设计
     */
    public static final String DESIGN_DELETE = "/zwx-kujiale/design/deleteDesign";

    /**
     * 获取常量配置
     */
    public static final String PROPERTY_RULE_CASH_STORE = "/zwx-system/syspropertys/detail/rule_cash_store";




    /**
     * 业务常量
     */
    public static final String DICTIONARY = "/zwx-system/dict/dictionary";




    /**
     * 优惠券 推广
     */
    public static final String COUPON_RECORD_APPRAISE_PURCHASE = "/zwx-marketing/couponrecord/apprisePurchase";


    /**
     * 优惠券[指定商品]
     */
    public static final String COUPONS_BY_PRODUCT = "/zwx-marketing/coupon/getCouponsByProductInfoId";

    /**
     * 获取商品类目树
     */
    public static final String PRODUCT_CATEGORY_TREE = "/zwx-product/productcategory/tree";

    /**
     * 获取最新的版本
     */
    public static final String EDITION_NEWEST = "/zwx-system/edition/newest";


    /**
     * 获取类目信息
     */
    public static final String PRODUCT_CATEGORY_DETAIL = "/zwx-product/productcategory/detail/";


    /**
     * 提交购物车
     */
    public static final String SHOPPING_CART_SUBMIT = "/zwx-product/shoppingcart/submit";



    /**
     * 获取标签信息
     */
    public static final String MARKETING_CATEGORY_TREE = "/zwx-marketing/marketingcategory/tree";

    /**
     * 获取标签信息与其关联风格
     */
    public static final String MARKETING_CATEGORY_TREE_AND_STYLE = "/zwx-marketing/marketingcategory/treeAndStyle";


    /***获取全部标签信息与其关联风格*/
    public static final String MARKETING_CATEGORY_NEW_TREE_AND_STYLE = "/zwx-marketing/marketingcategory/newTreeAndStyle";


    /**
     * 小程序订单物流
     */
    public static final String MINI_ORDER_EXPRESS = "/zwx-order/bizminiorder/express/";


    /**
     * 银行图标地址
     */
    public static final String BANK_ICON_URL_FORMAT = "http://z-store.oss-cn-shenzhen.aliyuncs.com/bankIcon/%s@3x.png";

    //仓库

    /**
     * 获取编辑商品信息
     */
    public static final String SELF_PRODUCT_DETAIL = "/zwx-product/productinfo/self/detail/";


    /**
     * 获取自有商品列表
     */
    public static final String SELF_PRODUCT_PAGE = "/zwx-product/productinfo/self/page";

    /**
     * Variant of SELF_PRODUCT_PAGE under the same productinfo/self prefix. It has no trailing
     * slash, so nothing is appended to it.
     */
    public static final String SELF_PRODUCT_SPECIFY_APP_PAGE = "/zwx-product/productinfo/self/specifyAppPage";


    /**
     * Shares the productinfo/self prefix with SELF_PRODUCT_DETAIL. DETAIL ends in a slash and
     * expects an id, while this save path is used whole.
     */
    public static final String SELF_PRODUCT_SAVE = "/zwx-product/productinfo/self/save";

    /**
     * State changes go to their own endpoint, separate from SELF_PRODUCT_SAVE, even though both
     * live under productinfo/self.
     */
    public static final String SELF_PRODUCT_UPDATE_STATE = "/zwx-product/productinfo/self/updateState";

    /**
     * 创建退货订单
     */
    public static final String SALES_ORDER_CREATE = "/zwx-order/bizsalesorder/create";

    /**
     * 获取收货地址信息
     */
    public static final String USER_ADDRESS_DETAIL = "/zwx-order/bizuseraddress/detail";

    /**
     * 删除收货地址
     */
    public static final String USER_ADDRESS_REMOVE = "/zwx-order/bizuseraddress/remove/";

    /**
     * 更改收货地址
     */
    public static final String USER_ADDRESS_UPDATE = "/zwx-order/bizuseraddress/update";

    /**
     * 充值树
     */
    public static final String CHARGE_TREE = "/zwx-product/charge/tree";



    // 获取存储的轮播商品数据

    public static final String GET_STORED_CAROUSEL_IMAGES = "/zwx-user/info/getStoredCarouselImages";

    /**
     * Write counterpart of GET_STORED_CAROUSEL_IMAGES. Both share the /zwx-user/info prefix with
     * USER_INFO_MY and GET_OWNER_SETTING.
     */
    public static final String SET_STORED_CAROUSEL_IMAGES = "/zwx-user/info/setStoredCarouselImages";

    //用户协议与隐私政策
    public static final String USER_SERVICES_PROTOCOL_URL = "https://static.vendor.example/web/user-services-protocol.html";

    /**
     * Absolute URL on the same static host as USER_SERVICES_PROTOCOL_URL. A base address must not
     * be put in front of it, because the result would be a broken address.
     */
    public static final String USER_PRIVACY_POLICY_URL = "https://static.vendor.example/web/user-privacy-policy.html";


    /**
     * 获取收益数据
     */
    public static final String EXTEND_ORDER_EARN_PAGE = "/zwx-order/bizextendorderrecord/earnPage";

    /**
     * 获取业绩数据
     */
    public static final String EXTEND_ORDER_PERFORMANCE_PAGE = "/zwx-order/bizextendorderrecord/performancePage";

    /**
     * The trailing slash marks a prefix for an id. For example, EXTEND_ORDER_STATISTICS + "42"
     * yields /zwx-order/bizextendorderrecord/statistics/42.
     */
    public static final String EXTEND_ORDER_STATISTICS = "/zwx-order/bizextendorderrecord/statistics/";

    /**
     * App-facing paged list on the same bizextendorderrecord controller as the earn, performance,
     * statistics, store-data and salesman-data paths.
     */
    public static final String EXTEND_ORDER_APP_PAGE = "/zwx-order/bizextendorderrecord/app/page";




    /**
     * Paged list for purchase products. It pairs with PURCHASE_PRODUCT_DETAIL and
     * PURCHASE_PRODUCT_APP_DETAIL, which both take an id suffix.
     */
    public static final String PURCHASE_PRODUCT_PAGE = "/zwx-product/productinfo/purchase/page";

    /**
     * Ends in a slash, so the product id is concatenated directly, for example
     * PURCHASE_PRODUCT_DETAIL + "9" gives /zwx-product/productinfo/purchase/detail/9.
     */
    public static final String PURCHASE_PRODUCT_DETAIL = "/zwx-product/productinfo/purchase/detail/";

    /**
     * App variant of PURCHASE_PRODUCT_DETAIL, and also a prefix waiting for an id.
     */
    public static final String PURCHASE_PRODUCT_APP_DETAIL = "/zwx-product/productinfo/purchase/appDetail/";





    /**
     * Has the same appDetail/ shape as PURCHASE_PRODUCT_APP_DETAIL but sits under the mini
     * segment, so the same id sent to each reaches a different server path.
     */
    public static final String MINI_PRODUCT_APP_DETAIL = "/zwx-product/productinfo/mini/appDetail/";




    /**
     * 门店推广数据
     */
    public static final String EXTEND_ORDER_STORE_DATA = "/zwx-order/bizextendorderrecord/store/data/";


    /**
     * 销售人员推广数据
     */
    public static final String EXTEND_ORDER_SALESMAN_DATA = "/zwx-order/bizextendorderrecord/salesman/data/";


    /**
     * 启用和停用优惠券
     */
    public static final String COUPON_STOP = "/zwx-marketing/coupon/stop";

    /**
     * 获取优惠券详细
     */
    public static final String COUPON_GET = "/zwx-marketing/coupon/get";


    /**
     * 获取优惠券详细
     */
    public static final String COUPON_GET_EXT = "/zwx-marketing/coupon/getExt";


    /**
     * 删除优惠券
     */
    public static final String COUPON_REMOVE = "/zwx-marketing/coupon/remove";

    /**
     * 保存优惠券营销的数据
     */
    public static final String COUPON_SAVE_APP = "/zwx-marketing/coupon/saveApp";


    /**
     * 优惠券详细优惠数据[返回数据携带销售规则]
     */
    public static final String COUPON_DETAIL_APP = "/zwx-marketing/coupon/detailApp";

    /**
     * Paged coupon list for the app, on the same coupon controller as COUPON_SAVE_APP and
     * COUPON_DETAIL_APP.
     */
    public static final String COUPON_PAGE_APP = "/zwx-marketing/coupon/pageApp";


    /**
     * Coupon centre listing. Together with COUPON_CENTRE_EXT below, it mirrors the plain/Ext
     * pairing of COUPON_GET and COUPON_GET_EXT.
     */
    public static final String COUPON_CENTRE = "/zwx-marketing/coupon/getCouponCentre";


    /**
     * Ext counterpart of COUPON_CENTRE, on a separate server path.
     */
    public static final String COUPON_CENTRE_EXT = "/zwx-marketing/coupon/getCouponCentreExt";


    /**
     * Sits on the couponrecord controller, not coupon, next to COUPON_RECORD_APPRAISE_PURCHASE.
     */
    public static final String COUPON_RECORD_MY = "/zwx-marketing/couponrecord/my";

    /**
     * 拼团活动详情
     */
    public static final String GROUP_PURCHASE_ACTIVITY_DETAIL = "/zwx-marketing/groupPurchase/app/selectActivityDetail";

    /**
     * 获取门店信息
     */
    public static final String STORE_DETAIL = "/zwx-user/store/storeDetail";


    /**
     * Absolute URL on an outside host, unlike the relative service paths around it. A base address
     * must therefore not be put in front of it.
     */
    public static final String BANK_CARD_OCR_URL = "http://ai.exocr.com/ocr/v1/bank_card";



    /**
     * 获取我的用户信息
     */
    public static final String USER_INFO_MY = "/zwx-user/info/my";

    /**
     * The only entry under the /zwx-resource service.
     */
    public static final String OSS_GRANT_TOKEN = "/zwx-resource/oss/grantToken";



    /**
     * 更新门店信息
     */
    public static final String STORE_UPDATE_INFO = "/zwx-user/store/updateStoreInfo";



    /**
     * 修改门店登录密码或支付密码
     */
    public static final String STORE_UPDATE_PASSWORD = "/zwx-user/store/updatePasswordOrPayPassword";



    /**
     * 更新门店注销状态
     */
    public static final String STORE_UPDATE_CANCELLATION_STATUS = "/zwx-user/store/updateCancellationStatus";


    /**
     * Not a server path but a page route with no leading slash that ends in "id=". For example,
     * DESIGN_SCHEME_DETAIL_PAGE_PATH + "7" gives pages/DesignScheme/Detail/index?id=7.
     */
    public static final String DESIGN_SCHEME_DETAIL_PAGE_PATH = "pages/DesignScheme/Detail/index?id=";

    //商品详情页路径
    public static final String PRODUCT_DETAIL_PAGE_PATH = "pages/Product/Detail/index?id=";


    /**
     * 打印机测试
     */
    public static final String PRINTER_TEST = "/zwx-system/printferManagement/printfTest";

    /**
     * 删除打印机
     */
    public static final String PRINTER_DELETE = "/zwx-system/printferManagement/deletePrintfer";

    /**
     * 打印机添加或更新
     */
    public static final String PRINTER_SAVE_OR_UPDATE = "/zwx-system/printferManagement/saveOrUpdate";

    /**
     * 打印机打印
     */
    public static final String PRINTER_ORDER_PRINT = "/zwx-system/printferManagement/printfOrder";

    /**
     * 打印机列表
     */
    public static final String PRINTER_LIST = "/zwx-system/printferManagement/getPrintferList";

    /**
     * Shares the printferManagement prefix with the five printer entries above it. That segment
     * must stay exactly as the server spells it.
     */
    public static final String PRINTER_QR_CODE_BIND = "/zwx-system/printferManagement/qrCodeBind";

    //优惠券详情
    public static final String COUPON_DETAIL_PAGE_PATH = "pages/Coupon/Detail/index?id=";


    /**
     *  发送短信验证码
     */
    public static final String SMS_SEND_VALIDATION_CODE = "/zwx-message/sms/sendValidationCode";



    /**
     * 验证码是否正确
     */
    public static final String SMS_CHECK_VALIDATION_CODE = "/zwx-message/sms/checkValidationCode";



    /**
     * Read from the /zwx-user/info controller, which also serves USER_INFO_MY and both carousel
     * entries.
     */
    public static final String GET_OWNER_SETTING = "/zwx-user/info/getOwnerSetting";



    /**
     * 门店模块
     */
    public static final String STORE_CREATE = "/zwx-user/store/createStore";
    /**
     * Store notice read path. STORE_UPDATE_NOTICE on the next line is its write counterpart.
     */
    public static final String STORE_GET_NOTICE = "/zwx-user/store/getStoreNotice";
    public static final String STORE_UPDATE_NOTICE = "/zwx-user/store/updateStoreNotice";
    /**
     * Sends a code at registration time. It is distinct from STORE_SEND_VALIDATION on the next
     * line and from the generic SMS_SEND_VALIDATION_CODE under /zwx-message.
     */
    public static final String STORE_REGISTER_SEND_VALIDATION = "/zwx-user/store/registerSendValidation";
    public static final String STORE_SEND_VALIDATION = "/zwx-user/store/storeSendValidation";
    /**
     * Password reset lives on the store controller, apart from STORE_UPDATE_PASSWORD, which its
     * comment says covers both the login and the pay password.
     */
    public static final String STORE_FORGET_PASSWORD = "/zwx-user/store/forgetPassword";
    /**
     * Both pay-password entries use the store controller beside STORE_UPDATE_PASSWORD rather than
     * the payment service.
     */
    public static final String STORE_CHECK_PAY_PASSWORD = "/zwx-user/store/checkPayPassword";
    public static final String STORE_PAY_PASSWORD_EXIT = "/zwx-user/store/payPasswordExit";

    /**
     * 从属商品模块
     */
    public static final String PRODUCT_SLAVE_SET_MODE = "/zwx-product/productSlave/setMode";
    /**
     * Read counterpart of PRODUCT_SLAVE_SET_MODE.
     */
    public static final String PRODUCT_SLAVE_GET_MODE = "/zwx-product/productSlave/getMode";
    /**
     * Add and remove are separate paths on the productSlave controller.
     */
    public static final String PRODUCT_SLAVE_ADD = "/zwx-product/productSlave/addSlave";
    public static final String PRODUCT_SLAVE_REMOVE = "/zwx-product/productSlave/removeSlave";
    /**
     * Holds exactly the same string as PRODUCT_SLAVE_REMOVE, so both constants reach one endpoint.
     */
    public static final String PRODUCT_SLAVE_REMOVE_ALT = "/zwx-product/productSlave/removeSlave";
    /**
     * Selection is split into two paths, productPage/noSelect and productPage/select on the next
     * line, rather than being a query flag on one path.
     */
    public static final String PRODUCT_SLAVE_PAGE_NO_SELECT = "/zwx-product/productSlave/productPage/noSelect";
    public static final String PRODUCT_SLAVE_PAGE_SELECT = "/zwx-product/productSlave/productPage/select";




    /**
     * 收藏模块
     */
    public static final String PRODUCT_FAVOURITE_LIST = "/zwx-product/productfavourite/list";
    /**
     * Remove and save share the productfavourite prefix with PRODUCT_FAVOURITE_LIST.
     */
    public static final String PRODUCT_FAVOURITE_REMOVE = "/zwx-product/productfavourite/remove";
    public static final String PRODUCT_FAVOURITE_SAVE = "/zwx-product/productfavourite/save";

    /**
     * Uses the productbrand controller, not productfavourite, despite sitting in the favourite
     * block.
     */
    public static final String PRODUCT_BRAND_LIST = "/zwx-product/productbrand/list";


    /**
     * 购物车模块
     */
    public static final String SHOPPING_CART_COUNT = "/zwx-product/shoppingcart/count";
    /**
     * Cart paths share /zwx-product/shoppingcart with SHOPPING_CART_SUBMIT, declared earlier. The
     * list path segment is mylist.
     */
    public static final String SHOPPING_CART_CLEAR = "/zwx-product/shoppingcart/clear";
    public static final String SHOPPING_CART_LIST = "/zwx-product/shoppingcart/mylist";
    public static final String SHOPPING_CART_SETTLE = "/zwx-product/shoppingcart/settle";
    public static final String SHOPPING_CART_REMOVE = "/zwx-product/shoppingcart/remove";

    /**
     * 商品属性模板
     */
    public static final String PROP_KEY_AUTO_SELECT       = "/zwx-product/productpropkeytemplate/autoSelect";
    /**
     * Both category lookups use productpropkeytemplate. The valid and search variants are separate
     * endpoints, and neither carries an id in the string.
     */
    public static final String PROP_KEY_VALID_BY_CATEGORY = "/zwx-product/productpropkeytemplate/selectValidKeyValByCategoryId";
    public static final String PROP_KEY_SEARCH_BY_CATEGORY = "/zwx-product/productpropkeytemplate/selectSearchKeyValByCategoryId";

    /**
     * 用户钱包模块
     */
    public static final String USER_WALLET_DRAW_CASH_LIST = "/zwx-payment/bizuserwalletdrawcash/list";
    /**
     * Pay and detail share bizuserwallet, while draw-cash records use the separate
     * bizuserwalletdrawcash controller.
     */
    public static final String USER_WALLET_PAY            = "/zwx-payment/bizuserwallet/pay";
    public static final String USER_WALLET_APP_DETAIL     = "/zwx-payment/bizuserwallet/app/detail";


    /**
     * 银行卡模块
     */
    public static final String BANK_CARD_LIST   = "/zwx-payment/bizuserbankcard/list";
    /**
     * Remove and save share bizuserbankcard with BANK_CARD_LIST. None of the three ends in a
     * slash.
     */
    public static final String BANK_CARD_REMOVE = "/zwx-payment/bizuserbankcard/remove";
    public static final String BANK_CARD_SAVE   = "/zwx-payment/bizuserbankcard/save";


    /**
     * 保存提现记录
     */
    public static final String WITHDRAWAL_RECORD_SAVE    = "/zwx-payment/bizwithdrawalrecord/save";

    /**
     * 帐户消息
     */
    public static final String MESSAGE_PAGE = "/zwx-message/message/page";
    /**
     * Read and unread-count paths share /zwx-message/message with MESSAGE_PAGE.
     */
    public static final String MESSAGE_READ = "/zwx-message/message/read";
    public static final String MESSAGE_COUNT_UNREAD = "/zwx-message/message/countUnRead";

    /**
     * 推送设备
     */
    public static final String PUSH_DEVICE_REGISTER = "/zwx-message/pushdevice/register";
    /**
     * Removal counterpart of PUSH_DEVICE_REGISTER on the pushdevice controller.
     */
    public static final String PUSH_DEVICE_REMOVE = "/zwx-message/pushdevice/remove";

    /**
     * 新闻
     */
    public static final String NEWS_DETAIL = "/zwx-message/news/detail";



    /**
     * 设计收藏模块
     */
    public static final String DESIGN_FAVOURITE_REMOVE = "/zwx-kujiale/designFavourite/remove";
    /**
     * Save counterpart of DESIGN_FAVOURITE_REMOVE, with no list path declared beside them.
     */
    public static final String DESIGN_FAVOURITE_SAVE = "/zwx-kujiale/designFavourite/save";

    /**
     * 收货地址
     */
    public static final String USER_ADDRESS_LIST   = "/zwx-order/bizuseraddress/list";
    /**
     * Joins USER_ADDRESS_DETAIL, USER_ADDRESS_REMOVE and USER_ADDRESS_UPDATE, declared earlier. Of
     * these, only REMOVE ends in a slash for an id.
     */
    public static final String USER_ADDRESS_SAVE   = "/zwx-order/bizuseraddress/save";


    /**
     * 售后模块
     */
    public static final String SALES_ORDER_CANCEL         = "/zwx-order/bizsalesorder/cancel";

    /**
     * Detail and confirm both end in a slash, so the sales order id is appended, unlike
     * SALES_ORDER_CANCEL, which is used whole.
     */
    public static final String SALES_ORDER_DETAIL         = "/zwx-order/bizsalesorder/detail/";
    public static final String SALES_ORDER_CONFIRM        = "/zwx-order/bizsalesorder/confirm/";
    /**
     * Express detail uses its own bizsalesorderexpress controller and is also an id prefix.
     */
    public static final String SALES_ORDER_EXPRESS_DETAIL = "/zwx-order/bizsalesorderexpress/detail/";

    /**
     * new/detail variant of SALES_ORDER_EXPRESS_DETAIL, again expecting an appended id.
     */
    public static final String SALES_ORDER_EXPRESS_NEW_DETAIL = "/zwx-order/bizsalesorderexpress/new/detail/";
    /**
     * App paged list on the bizsalesorder controller, without a trailing slash.
     */
    public static final String SALES_ORDER_APP_PAGE = "/zwx-order/bizsalesorder/app/page";


    /**
     * 小程序订单模块
     */
    public static final String MINI_ORDER_EXPRESS_SAVE   = "/zwx-order/bizminiorderexpress/save";
    /**
     * Only the detail path ends in a slash, so the mini order id is appended. Cancel is used
     * whole, as is MINI_ORDER_EXPRESS declared earlier, which also ends in a slash.
     */
    public static final String MINI_ORDER_DETAIL         = "/zwx-order/bizminiorder/detail/";
    public static final String MINI_ORDER_CANCEL         = "/zwx-order/bizminiorder/cancel";
    /**
     * Count and page are separate app paths on bizminiorder.
     */
    public static final String MINI_ORDER_APP_PAGE_COUNT = "/zwx-order/bizminiorder/app/appPageCount";
    public static final String MINI_ORDER_APP_PAGE       = "/zwx-order/bizminiorder/app/page";

    /**
     * 支付与储值模块
     */
    public static final String UNIFIED_PAY = "/zwx-payment/unifiedpay/pay";

    /**
     * Stored-value entries are spread across bizstoredvalueorder, bizstoredvaluerecord and
     * stored/value/rule. Entries with similar names can live on different controllers.
     */
    public static final String STORED_VALUE_ORDER_SAVE = "/zwx-payment/bizstoredvalueorder/save";
    public static final String STORED_VALUE_RECORD_RULE = "/zwx-payment/bizstoredvaluerecord/rule";
    public static final String STORED_VALUE_RECORD_LIST = "/zwx-payment/bizstoredvaluerecord/list";
    public static final String STORED_VALUE_RULE_DETAIL = "/zwx-payment/stored/value/rule/detail";

    /**
     * Active lookup on yet another controller, bizstoredvaluemanagement, under its app segment.
     */
    public static final String STORED_VALUE_ACTIVE = "/zwx-payment/bizstoredvaluemanagement/app/active";


    /**
     * 公共模块Path
     */
    public static final String OAUTH_TOKEN            = "/zwx-auth/oauth/token";
    /**
     * The only /zwx-system/config path. OAUTH_TOKEN above it is the only /zwx-auth path.
     */
    public static final String CUSTOMER_SERVICE_DETAIL = "/zwx-system/config/customer-service/detail";
}
