package com.example.zzproduct.data.sent;

import lombok.Data;

/**
 * Posted after a bank card was bound, so the wallet screens reload their cards.
 */
@Data
public class EventSuccessBankcard {

}
