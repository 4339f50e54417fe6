/*
 * Callback that receives a clicked task's data as a string-keyed map.
 */
package com.example.xiaojin20135.topsprosys.record.help;

import java.util.Map;

public interface InterfaceTaskOnclick {
    void onClick(Map<String, String> map);
}
