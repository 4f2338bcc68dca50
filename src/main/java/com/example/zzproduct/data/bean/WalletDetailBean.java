package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Paged money movements of the wallet (/zwx-payment/bizuserwalletdrawcash/list) and of the stored
 * value (/zwx-payment/bizstoredvaluerecord/list). Amounts are in fen (1/100 yuan).
 */
@Data
public class WalletDetailBean implements Serializable {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    @Data
    public static class DataBean implements Serializable {

        public List<RecordsBean> records;
        public int total;
        public int size;
        public int current;
        public int pages;

        @Data
        public static class RecordsBean implements Serializable {

            public String id;
            public long amount;             //变动金额（分）
            public long amountLeft;         //变动后余额（分）
            public int inoutType;           //1:收入 2:支出
            public int cashType;
            public String cashTypeValue;    //变动类型名称
            public String createTime;
        }
    }
}
