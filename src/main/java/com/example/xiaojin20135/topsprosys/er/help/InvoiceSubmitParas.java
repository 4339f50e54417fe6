/*
 * Collects an invoice form's fields. addKey registers each field's label and required flag in
 * order, valueSet records what was typed, and canSubmit checks the required fields before
 * getValueWantedMap supplies the values. init empties all three maps before a new template is
 * built.
 */
package com.example.xiaojin20135.topsprosys.er.help;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 票据表单提交参数：模板中的各项（名称、是否必填）及其取值
 */
public class InvoiceSubmitParas {
    private Map<String, String> names = new LinkedHashMap<>();
    private Map<String, Boolean> necessaries = new HashMap<>();
    private Map<String, String> values = new LinkedHashMap<>();

    public void init() {
        names.clear();
        necessaries.clear();
        values.clear();
    }

    public void addKey(String key, String name, boolean necessary) {
        names.put(key, name);
        necessaries.put(key, necessary);
        // A key that is registered again keeps its current value, while a new key starts as null.
        if (!values.containsKey(key)) {
            values.put(key, null);
        }
    }

    public void valueSet(String key, String value) {
        values.put(key, value);
    }

    /**
     * 要提交的全部键值（未填写的值为null）
     */
    public Map getValueWantedMap() {
        // Returns the live map rather than a copy, so later valueSet calls show up in it.
        return values;
    }

    /**
     * 必填项都有值时返回null，否则返回带"message"的提示
     */
    public Map canSubmit() {
        // Checks fields in the order they were first added and reports only the first one missing.
        for (String key : names.keySet()) {
            // Every key in names got a flag through addKey, so unboxing the flag is safe.
            // TextUtils.isEmpty counts both null and "" as not filled.
            if (necessaries.get(key) && TextUtils.isEmpty(values.get(key))) {
                Map<String, String> result = new HashMap<>();
                // Both full-width and ASCII colons are stripped from the label, so a label "金额："
                // produces "请填写金额".
                result.put("message", "请填写" + names.get(key).replace("：", "").replace(":", ""));
                return result;
            }
        }
        return null;
    }
}
