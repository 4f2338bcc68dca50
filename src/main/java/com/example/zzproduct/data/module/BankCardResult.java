/*
 * Lombok @Data bean holding a log id, a direction and a nested Result of four bank-card string
 * fields.
 */
package com.example.zzproduct.data.module;

import lombok.Data;

@Data
public class BankCardResult {
    public String log_id;
    public String direction;
    public Result result;

    /**
     * Result is a non-static inner class, so creating one needs an enclosing BankCardResult
     * instance.
     */
    @Data
    public class Result {
        public String bank_card_number;
        public String valid_date;
        public String bank_card_type;
        public String bank_name;

    }
}
