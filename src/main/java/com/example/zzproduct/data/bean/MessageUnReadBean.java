package com.example.zzproduct.data.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Answer of /zwx-message/message/countUnRead: data is the number of unread messages.
 */
@Data
public class MessageUnReadBean implements Serializable {

    public int code;
    public boolean success;
    public String msg;
    public int data;
}
