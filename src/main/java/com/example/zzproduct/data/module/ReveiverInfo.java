package com.example.zzproduct.data.module;

import java.io.Serializable;

import lombok.Data;

/**
 * What a JPush notification carries for the app: bizType and bizData from the extras JSON, the
 * alert text and the message id.
 */
@Data
public class ReveiverInfo implements Serializable {
    public String bizType;
    public String bizData;
    public String alert;
    public String builder_id;
}
