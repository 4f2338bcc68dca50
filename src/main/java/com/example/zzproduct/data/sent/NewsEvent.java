package com.example.zzproduct.data.sent;

import lombok.Data;

/**
 * Posted by the push receiver when a new message arrives.
 */
@Data
public class NewsEvent {

}
