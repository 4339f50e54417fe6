/*
 * Single-method callback that passes a raw Map of data to its implementer.
 */
package com.example.xiaojin20135.topsprosys.hr.help;

import java.util.Map;

public interface FragmentDataToActivity {
    void getData(Map dataMap);
}
