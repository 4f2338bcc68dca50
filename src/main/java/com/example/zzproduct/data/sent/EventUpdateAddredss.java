package com.example.zzproduct.data.sent;

import lombok.Data;

/**
 * Posted after an address was added, changed or removed, so the address list reloads.
 */
@Data
public class EventUpdateAddredss {

}
