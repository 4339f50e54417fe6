// Replacement for HiPermission (weyye): written from this app's callers; explains the missing permissions in a dialog, then asks Android (ContextCompat.checkSelfPermission, a headless Fragment's request).
package me.weyye.hipermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks each listed permission, and calls onFinish at once, with no dialog, when all are already
 * granted. Otherwise it shows the missing ones by name and icon under the title. OK adds a
 * RequestFragment through the context, which must be an Activity; cancel, or dismissing the
 * dialog, calls onClose. When the answer comes, onResult reports each asked permission with its
 * index in the list through onGuarantee or onDeny, and calls onFinish only if none was denied.
 */
public class HiPermission {
    private final Context context;
    private List<PermissionItem> items = new ArrayList<>();
    private String title;

    private HiPermission(Context context) { this.context = context; }

    public static HiPermission create(Context context) { return new HiPermission(context); }

    public HiPermission permissions(List<PermissionItem> items) {
        this.items = items;
        return this;
    }

    public HiPermission title(String title) {
        this.title = title;
        return this;
    }

    public void checkMutiPermission(final PermissionCallback callback) {
        final List<String> missing = new ArrayList<>();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        list.setPadding(pad, pad, pad, 0);
        for (PermissionItem item : items) {
            if (ContextCompat.checkSelfPermission(context, item.permission) == PackageManager.PERMISSION_GRANTED) continue;
            missing.add(item.permission);
            TextView row = new TextView(context);
            row.setText(item.permissionName);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablePadding(pad / 2);
            row.setCompoundDrawablesWithIntrinsicBounds(item.permissionIconRes, 0, 0, 0);
            list.addView(row);
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        new AlertDialog.Builder(context).setTitle(title).setView(list)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RequestFragment f = new RequestFragment();
                        f.owner = HiPermission.this;
                        f.callback = callback;
                        f.asked = missing.toArray(new String[0]);
                        ((Activity) context).getFragmentManager().beginTransaction().add(f, "HiPermission").commitAllowingStateLoss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { callback.onClose(); }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) { callback.onClose(); }
                })
                .show();
    }

    private void onResult(String[] asked, PermissionCallback callback) {
        boolean all = true;
        for (int i = 0; i < items.size(); i++) {
            String p = items.get(i).permission;
            boolean wasAsked = false;
            for (String a : asked) wasAsked |= a.equals(p);
            if (!wasAsked) continue;
            if (ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(p, i);
            } else {
                all = false;
                callback.onDeny(p, i);
            }
        }
        if (all) callback.onFinish();
    }

    /** Asks for the permissions once it is attached and hands the answer back; removes itself afterwards. */
    public static class RequestFragment extends Fragment {
        HiPermission owner;
        PermissionCallback callback;
        String[] asked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner == null) { // recreated by the system: nobody waits for the answer any more
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(asked, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            owner.onResult(asked, callback);
        }
    }
}
