package com.example.xiaojin20135.topsprosys.scrmf;

import com.example.xiaojin20135.topsprosys.scrmf.activity.RecevieManagementApplyActivity;

/**
 * Fire-fighting logistics submit entry (Function tab): the internal shipment application form.
 */
public class ScrmfSubmitActivity extends RecevieManagementApplyActivity {
}
