// Stand-in for XXPermissions' OnPermission (com.hjq.permissions.OnPermission, not served by any
// registry) under its obfuscated name: b(granted, isAll) = hasPermission, a(denied, quick) =
// noPermission (quick: at least one was denied for good, "don't ask again").
package h.o.a;

import java.util.List;

public interface c_2 {

    /** noPermission(denied, quick) */
    void a(List<String> denied, boolean quick);

    /** hasPermission(granted, isAll) */
    void b(List<String> granted, boolean isAll);
}
