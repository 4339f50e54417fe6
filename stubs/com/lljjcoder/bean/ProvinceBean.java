// Replacement for citypickerview (com.lljjcoder): written from this app's callers.
package com.lljjcoder.bean;

public class ProvinceBean {
    private final String name;

    public ProvinceBean(String name) { this.name = name; }

    public String getName() { return name; }
}
