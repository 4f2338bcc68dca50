// Stand-in for XXPermissions' OnPermission (com.hjq.permissions.OnPermission, not served by any
// registry): hasPermission(granted, isAll), noPermission(denied, quick) (quick: at least one was
// denied for good, "don't ask again").
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    void noPermission(List<String> denied, boolean quick);

    void hasPermission(List<String> granted, boolean isAll);
}
