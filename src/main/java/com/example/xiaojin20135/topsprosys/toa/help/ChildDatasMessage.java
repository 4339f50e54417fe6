/*
 * Carries a map whose keys lead to inner maps of named values; the constructor and setter store
 * the given map reference itself, without copying it.
 */
package com.example.xiaojin20135.topsprosys.toa.help;

import java.util.Map;

public class ChildDatasMessage {

   /*二级菜单数据*/
    private Map<String,Map<String,Object>> childMap;

    public ChildDatasMessage(Map<String, Map<String, Object>> childMap) {
        this.childMap = childMap;
    }

    public Map<String, Map<String, Object>> getChildMap() {
        return childMap;
    }

    public void setChildMap(Map<String, Map<String, Object>> childMap) {
        this.childMap = childMap;
    }
}
