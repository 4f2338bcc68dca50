/*
 * Serializable response header; requestId and message start non-null until they are set.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseModel implements Serializable {
    public Object timestamp;
    public String requestId = "";
    public int code;
    public int status;
    public String message = "";

    /**
     * The boxed Integer code can be null, and message can be an Object of any shape.
     */
    @Data
    public static class ErrorMessage {
        public Integer code;
        public Object message;
    }
}
