package com.example.zzproduct.data.sent;

import lombok.Data;

/**
 * Posted after a new password was set, so the screens of the earlier steps close.
 */
@Data
public class EventNewPassword {

}
