// Replacement for XXPermissions (hjq, old API): written from this app's callers.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** granted: the permissions held; isAll: every asked permission is held. */
    void hasPermission(List<String> granted, boolean isAll);

    /** denied: the permissions refused; quick: at least one is refused for good ("don't ask again"). */
    void noPermission(List<String> denied, boolean quick);
}
