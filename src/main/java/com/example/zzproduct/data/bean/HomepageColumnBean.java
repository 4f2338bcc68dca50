/*
 * Holds a nested tree of plain data: an outer envelope with a code, a success flag, a message and
 * a data node, which holds a list of content entries, each carrying lists of adverts, categories,
 * navigation items, promotions and products. Lombok's @Data generates getters, setters, equals,
 * hashCode and toString for every level, and each class also defines its own public canEqual. All
 * nested classes are non-static inner classes, so creating one in code needs an instance of the
 * enclosing class. No class here holds logic beyond these generated members.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class HomepageColumnBean {

    /**
     * As primitives, code defaults to 0 and success to false when never set. Because success is a
     * boolean, its Lombok getter is isSuccess().
     */
    public int code;
    public boolean success;
    public String msg;
    /**
     * Stays null until assigned. The generated equals and hashCode handle a null here without
     * throwing.
     */
    public DataBean data;

    /**
     * Returns true for any HomepageColumnBean, including subclasses. Two objects are equal only
     * when each side's canEqual accepts the other.
     */
    public boolean canEqual(Object o) {
        return o instanceof HomepageColumnBean;
    }

    /**
     * Non-static, so code outside the outer class creates it as outer.new DataBean().
     */
    @Data
    public class DataBean {
        /**
         * List equality compares elements in order with their own generated equals, so two
         * DataBeans are equal only if their Content entries match one by one.
         */
        public List<Content> content;

        public boolean canEqual(Object o) {
            return o instanceof DataBean;
        }

        /**
         * One entry in the data list. It can carry any mix of the typed lists below, and each list
         * stays null unless it is set.
         */
        @Data
        public class Content {
            public Long id;
            public String province;
            public String provinceId;
            public String city;
            public String cityId;
            public String name;
            public String picUrl;
            public String type;
            /**
             * A primitive int, so an unset sort reads as 0.
             */
            public int sort;
            public String createUser;
            public String createDept;
            public String createTime;
            public String updateUser;
            public String updateTime;
            public String status;
            public String isDeleted;
            public String tenantCode;
            /**
             * PageBean declares no fields, so this value carries no data beyond being null or
             * present.
             */
            public PageBean page;
            public String templateCode;
            /**
             * Lombok names this boolean's getter isHasMore() and its setter setHasMore().
             */
            public boolean hasMore;
            /**
             * Holds bare strings, unlike the typed lists that follow.
             */
            public List<String> lists;
            public List<ColumnAdvertList> columnAdvertList;
            public List<AdvertInfos> advertInfos;
            public List<CategoryInfos> categoryInfos;
            public List<NavigationInfos> navigationInfos;
            public List<PromotionInfos> promotionInfos;
            public List<ProductInfos> productInfos;

            public boolean canEqual(Object o) {
                return o instanceof Content;
            }

            /**
             * With no fields, the generated equals treats any two PageBean instances as equal, and
             * hashCode returns the same value for every instance.
             */
            @Data
            public class PageBean {
                public boolean canEqual(Object o) {
                    return o instanceof PageBean;
                }
            }

            /**
             * Fieldless like PageBean, so every pair of instances compares equal.
             */
            @Data
            public class ColumnAdvertList {
                public boolean canEqual(Object o) {
                    return o instanceof ColumnAdvertList;
                }
            }

            @Data
            public class AdvertInfos {
                public String picUrl;
                public String actionType;
                public String actionValue;
                /**
                 * Defaults to 0 when unset. NavigationInfos and CategoryInfos also have an
                 * actionSort field.
                 */
                public int actionSort;

                public boolean canEqual(Object o) {
                    return o instanceof AdvertInfos;
                }
            }

            @Data
            public class CategoryInfos {
                public int actionSort;
                /**
                 * firstCategory is an int while secondCategory is a String, so the two category
                 * levels use different types.
                 */
                public int firstCategory;
                public String firstCategoryName;
                public String secondCategory;
                public String secondCategoryName;
                public String thirdCategoryName;
                public int productNum;
                /**
                 * Uses the nested ProductInfo type, which is separate from Content's ProductInfos
                 * list and has fewer fields.
                 */
                public List<ProductInfo> productInfos;
                /**
                 * For a boolean field named with an is prefix, Lombok keeps the name as the
                 * getter, isSelected(), and drops the prefix for the setter, setSelected().
                 */
                public boolean isSelected;

                public boolean canEqual(Object o) {
                    return o instanceof CategoryInfos;
                }

                @Data
                public class ProductInfo {
                    public String picUrl;
                    /**
                     * The price is kept as text, and nothing in these classes parses or compares
                     * it as a number.
                     */
                    public String minPrice;
                    public String productName;
                    public String productId;
                    public String productInfoId;

                    public boolean canEqual(Object o) {
                        return o instanceof ProductInfo;
                    }
                }
            }

            @Data
            public class NavigationInfos {
                public String picUrl;
                public int actionSort;
                public String label;
                public String title;
                public String actionType;
                public String actionValue;

                public boolean canEqual(Object o) {
                    return o instanceof NavigationInfos;
                }
            }

            @Data
            public class PromotionInfos {
                public String picUrl;
                public String actionType;
                public String actionValue;
                public Activity activity;
                public Page page;

                public boolean canEqual(Object o) {
                    return o instanceof PromotionInfos;
                }

                @Data
                public class Activity {
                    public String name;
                    public String activeTime;
                    public String effectiveTime;
                    public String createTime;
                    public String updateTime;
                    /**
                     * Lombok generates isEnable() and setEnable() for this boolean.
                     */
                    public boolean enable;
                    public int status;
                    public int show;
                    public int productCount;
                    public String remark;
                    public String actPic;
                    public String sharePic;
                    public String provinceCode;
                    public String province;
                    public String city;
                    public String cityCode;
                    public int type;
                    /**
                     * Each Rules element is an inner instance of Activity, and each nests its own
                     * list of condition objects.
                     */
                    public List<Rules> rules;
                    /**
                     * A single String, unlike the list-typed product fields elsewhere in this
                     * tree.
                     */
                    public String activityProducts;
                    public String id;

                    public boolean canEqual(Object o) {
                        return o instanceof Activity;
                    }

                    @Data
                    public class Rules {
                        public String name;
                        /**
                         * Lombok generates isCheckAll() for this boolean.
                         */
                        public boolean checkAll;
                        public List<RuleCondictions> ruleCondictions;
                        public String id;

                        public boolean canEqual(Object o) {
                            return o instanceof Rules;
                        }

                        /**
                         * Has no fields, so a list of these keeps only how many entries there are.
                         * Any two instances compare equal, so lists of equal length compare equal.
                         */
                        @Data
                        public class RuleCondictions {
                            public boolean canEqual(Object o) {
                                return o instanceof RuleCondictions;
                            }
                        }
                    }
                }

                @Data
                public class Page {
                    /**
                     * These paging counters are primitive ints and read as 0 when they are not
                     * set.
                     */
                    public int total;
                    public int size;
                    public int current;
                    /**
                     * The records on this page. Each element compares field by field through its
                     * generated equals.
                     */
                    public List<Records> records;
                    public int pages;

                    public boolean canEqual(Object o) {
                        return o instanceof Page;
                    }

                    @Data
                    public class Records {
                        public String id;
                        public String storeId;
                        public String productId;
                        public String sysCategoryId;
                        public String substanceId;
                        public String sysCategoryName;
                        public String categoryId;
                        public String categoryName;
                        public String brandId;
                        public String brandName;
                        /**
                         * The discount and all price fields in Records are Strings, so any
                         * arithmetic on them needs parsing first.
                         */
                        public String discount;
                        public String picUrl;
                        public String maxStorePrice;
                        public String minStorePrice;
                        public String maxWorkerPrice;
                        public String minWorkerPrice;
                        public String chargeUnit;
                        public String isDiscuss;
                        public String name;
                        public String productState;
                        public String hasSku;
                        public String productType;
                        public String storePrice;
                        public String cityProductItem;
                        public String productPropertyKey;
                        public String chargeUnitName;
                        public String chargeWay;
                        public String productPic;
                        public String position;
                        public String storeInfo;
                        public String saleCity;
                        public String shareProfit;
                        public String productSn;
                        public String createDate;
                        public String updateDate;
                        public String createBy;
                        public String updateBy;
                        /**
                         * version and delFlag are primitive ints and default to 0, unlike the
                         * String fields around them.
                         */
                        public int version;
                        public int delFlag;

                        public boolean canEqual(Object o) {
                            return o instanceof Records;
                        }
                    }
                }
            }

            /**
             * The element type of Content's productInfos list. It is distinct from
             * CategoryInfos.ProductInfo, and two instances of the two types never compare equal
             * because each canEqual checks its own type.
             */
            @Data
            public class ProductInfos {
                public String isFirst;
                public String minPrice;
                public String maxPrice;
                public String picUrl;
                public String productId;
                public String productInfoId;
                public String productSubstanceId;
                public String productName;
                public String productState;
                public String unitName;
                public String storeId;
                public String storeName;

                public boolean canEqual(Object o) {
                    return o instanceof ProductInfos;
                }
            }
        }


    }
}
