// Stand-in for RxLife (not served by any registry): the readable name of h.x.d.r_2, which does the
// work; callers use RxLife.as(this) / RxLife.b(this).
package com.rxjava.rxlife;

public class RxLife extends h.x.d.r_2 {
}
