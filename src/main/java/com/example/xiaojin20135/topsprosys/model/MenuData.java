/*
 * Contract for building the list of menu models for a context.
 */
package com.example.xiaojin20135.topsprosys.model;

import android.content.Context;

import java.util.List;

public interface MenuData {
    List<MenuModel> getMenuModels(Context context, boolean hasList);
}
