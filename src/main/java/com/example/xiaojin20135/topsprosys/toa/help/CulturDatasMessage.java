/*
 * Holds one list of row maps, set at construction and returned as the same reference by getDatas.
 */
package com.example.xiaojin20135.topsprosys.toa.help;

import java.util.List;
import java.util.Map;

public class CulturDatasMessage {
    private List<Map<String, Object>> datas;

    public CulturDatasMessage(List<Map<String, Object>> datas) {
        this.datas = datas;
    }

    public List<Map<String, Object>> getDatas() {
        return datas;
    }
}
