// Replacement for HiPermission (weyye): written from this app's callers.
package me.weyye.hipermission;

import java.io.Serializable;

public interface PermissionCallback extends Serializable {
    /** The explanation dialog was closed without asking. */
    void onClose();

    /** Every listed permission is held. */
    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
