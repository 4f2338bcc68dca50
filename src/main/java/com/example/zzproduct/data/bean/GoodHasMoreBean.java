/*
 * Models a paged product listing response. The envelope carries code, success and msg around one
 * DataBean page. The page's records each hold one product summary, while total, size, current and
 * pages describe the paging. Lombok's @Data generates accessors, equals, hashCode and toString at
 * every level, alongside the public fields. Prices arrive as decimal strings, so any arithmetic
 * needs an explicit parse first.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GoodHasMoreBean {


    /**
     * code : 0
     * success : true
     * data : {"records":[{"isFirst":1,"minPrice":"3000.00","maxPrice":"6000.00","picUrl":"http://203.0.113.5:8061/group1/grid/upload/c8ff284edb6647f27cea067f96cda89c.jpg","productInfoId":"893661239327936512","actionSort":2,"chargeUnitName":"艘","productName":"校准船","productState":0,"storeId":"893654800785408000","storeName":"5556"},{"isFirst":1,"minPrice":"3.00","maxPrice":"7.00","picUrl":"http://203.0.113.5:8061/group1/grid/upload/54443d6b32e546373e7110afde09a057.jpg","productInfoId":"893420129079836672","actionSort":2,"chargeUnitName":"斤","productName":"铁丝","productState":0,"storeId":"893419935921295360","storeName":"钢铁"},{"isFirst":1,"minPrice":"55.00","maxPrice":"75.00","picUrl":"http://203.0.113.5:8061/group1/grid/upload/458e4bf47b70db8f1d0b70d8fbf14e68.jpg","productInfoId":"893417922072576000","actionSort":2,"chargeUnitName":"斤","productName":"铜排","productState":0,"storeId":"893417735415345152","storeName":"铜制品"}],"total":3,"size":8,"current":1,"orders":[],"searchCount":true,"pages":1}
     * msg : 操作成功
     */

    public int code;
    public boolean success;
    /**
     * A single page object rather than a list, unlike the payload shape in DictionaryBean.
     */
    public DataBean data;
    public String msg;

    @Data
    public class DataBean implements Serializable {
        /**
         * records : [{"isFirst":1,"minPrice":"3000.00","maxPrice":"6000.00","picUrl":"http://203.0.113.5:8061/group1/grid/upload/c8ff284edb6647f27cea067f96cda89c.jpg","productInfoId":"893661239327936512","actionSort":2,"chargeUnitName":"艘","productName":"校准船","productState":0,"storeId":"893654800785408000","storeName":"5556"},{"isFirst":1,"minPrice":"3.00","maxPrice":"7.00","picUrl":"http://203.0.113.5:8061/group1/grid/upload/54443d6b32e546373e7110afde09a057.jpg","productInfoId":"893420129079836672","actionSort":2,"chargeUnitName":"斤","productName":"铁丝","productState":0,"storeId":"893419935921295360","storeName":"钢铁"},{"isFirst":1,"minPrice":"55.00","maxPrice":"75.00","picUrl":"http://203.0.113.5:8061/group1/grid/upload/458e4bf47b70db8f1d0b70d8fbf14e68.jpg","productInfoId":"893417922072576000","actionSort":2,"chargeUnitName":"斤","productName":"铜排","productState":0,"storeId":"893417735415345152","storeName":"铜制品"}]
         * total : 3
         * size : 8
         * current : 1
         * orders : []
         * searchCount : true
         * pages : 1
         */

        public List<RecordsBean> records;
        /**
         * In the sample, total 3 at size 8 per page fits on one page, matching pages 1, and
         * current 1 names the page returned.
         */
        public int total;
        public int size;
        public int current;
        public List<OrdersBean> orders;
        public boolean searchCount;
        public int pages;

        /**
         * One product summary: a min and max price, a picture address, a charge unit name, and the
         * owning store's id and name.
         */
        @Data
        public class RecordsBean implements Serializable{
            /**
             * isFirst : 1
             * minPrice : 3000.00
             * maxPrice : 6000.00
             * picUrl : http://203.0.113.5:8061/group1/grid/upload/c8ff284edb6647f27cea067f96cda89c.jpg
             * productInfoId : 893661239327936512
             * actionSort : 2
             * chargeUnitName : 艘
             * productName : 校准船
             * productState : 0
             * storeId : 893654800785408000
             * storeName : 5556
             */
            public int isFirst;
            /**
             * Kept as strings such as 3000.00 so the two decimal places survive. Parse them before
             * comparing, since string order ranks 55.00 above 3000.00.
             */
            public String minPrice;
            public String maxPrice;
            public String picUrl;
            /**
             * Eighteen-digit ids such as 893661239327936512 are beyond int range, and as strings
             * they keep every digit exactly.
             */
            public String productInfoId;
            public int actionSort;
            public String chargeUnitName;
            public String productName;
            public int productState;
            public String storeId;
            public String storeName;
        }

        /**
         * Declares no fields, so order entries carry no readable data; the sample's orders list is
         * empty.
         */
        @Data
        public class OrdersBean {
        }
    }
}
