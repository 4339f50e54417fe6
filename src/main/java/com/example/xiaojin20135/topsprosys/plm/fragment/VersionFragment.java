/*
 * Shows the hardware version and the software version from the map passed as the "data" argument.
 * onCreateView reads that map before calling initView, which writes both values into their text
 * views, so the map must be set first. initEvents adds no listeners.
 */
package com.example.xiaojin20135.topsprosys.plm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.Map;

public class VersionFragment extends BaseFragment {

    private TextView tv_software_version;
    private TextView tv_hardware_version;
    /**
     * Set from the "data" argument in onCreateView and read by initView.
     */
    private Map map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        map = (Map) getArguments().getSerializable("data");

        View contentView = inflater.inflate(R.layout.plm_fragment_version, container, false);
        initView(contentView);
        return contentView;
    }

    @Override
    protected void initView(View contentView) {
        tv_software_version = (TextView) contentView.findViewById(R.id.software_version);
        tv_hardware_version = (TextView) contentView.findViewById(R.id.hardware_version);
        // CommonUtil.getTrimString reads each value from the map, which must already be set by
        // onCreateView.
        tv_hardware_version.setText(CommonUtil.getTrimString(map, "HardwareVersion"));
        tv_software_version.setText(CommonUtil.getTrimString(map, "SoftwareVersion"));
    }

    @Override
    protected void initEvents(View contenView) {

    }


}
