package com.example.zzproduct.data.sent;

import lombok.Data;

/**
 * Posted after a printer was saved, so the printer list reloads.
 */
@Data
public class RefreshPrinter {

}
