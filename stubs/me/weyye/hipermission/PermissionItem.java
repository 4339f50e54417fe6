// Replacement for HiPermission (weyye): written from this app's callers.
package me.weyye.hipermission;

import java.io.Serializable;

public class PermissionItem implements Serializable {
    final String permission, permissionName;
    final int permissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.permissionIconRes = permissionIconRes;
    }
}
