package com.example.zzproduct.data.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class OwnerSettingBean implements Serializable {

    public int code;
    public boolean success;
    public DataBean data;
    public String msg;

    /**
     * Must be Serializable too, since data is serialized along with the outer bean.
     */
    @Data
    public static class DataBean  implements Serializable {

        public long id;
        public String tenantCode;
        public int isShowCommodityPrice;//收费模块是否显示商品价格 1:显示 2：隐藏
        public int isShowAddShoppingCart;//首页首页是否显示加入购物车按钮 1:显示 2：隐藏
        public int isShowBuyNow;//公共模块立即购买是否显示 1:显示 2：隐藏
        public int isShowNavigationShoppingCart;//导航页是否显示购物车 1:显示 2：隐藏
        /**
         * Reversed from the other flags: here 2 shows and 1 hides.
         */
        public int isShowPurchaseOrder;//我的模块首页某些模块是否显示 2:显示 1：隐藏
        public int isShowDetailVipGuide;//首页-首页商品详情-vip引导是否显示 1:显示 2：隐藏
        public int isShowOnlineOrder;//在线下单开关 1:开启 2：关闭
        public String priceHideTitle;
        public int isLive;
        public int configType;
        public String createTime;
        public String updateTime;

    }
}
