package com.example.zzproduct.data.sent;

import lombok.Data;

/**
 * Posted when a message was marked read, so the Me tab reloads its unread count.
 */
@Data
public class EventMsgIsRead {

}
