/*
 * Builds the menu entry maps for the PLM menu from the two codes in CodeName, and each map holds
 * the code, an image resource id, a title and a zero count. The single enum constant keeps the
 * lists returned by both makeMenus overloads as fields, so each call clears and refills the same
 * list that earlier callers still hold, while more() builds a new list every time. getImage and
 * getTitle map a code to its resources and return 0 for any other code.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.content.Context;

import com.example.xiaojin20135.topsprosys.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum PlmMenuHelp {
    MENU_HR_HELP;

    /**
     * These are comma-joined codes that makeMenus splits back apart, giving two entries in this
     * order, to-deal then history.
     */
    String modules = CodeName.indexPlmToDeal + "," + CodeName.indexPlmDealHistory;
    List<Map<String, Integer>> datas = new ArrayList<>();
    List<Map<String, Object>> functiondatas = new ArrayList<>();


    public List<Map<String, Integer>> makeMenus() {
        datas.clear();
        String[] menus = modules.split(",");
        if (menus != null && modules.length() > 0) {
            for (int i = 0; i < menus.length; i++) {
                // Here title is a string resource id that the caller must resolve, whereas
                // makeMenus(Context) resolves it to text instead.
                Map maps = new HashMap<>();
                maps.put("code", menus[i]);
                maps.put("image", getImage(menus[i]));
                maps.put("title", getTitle(menus[i]));
                maps.put("count", 0);
                datas.add(maps);
            }
        }
        return datas;
    }

    public List<Map<String, Object>> makeMenus(Context context) {
        functiondatas.clear();
        String[] menus = (CodeName.indexPlmToDeal + "," + CodeName.indexPlmDealHistory).split(",");
        if (menus != null) {
            for (int i = 0; i < menus.length; i++) {
                Map<String, Object> maps = new HashMap<>();
                maps.put("code", menus[i]);
                maps.put("image", getImage(menus[i]));
                // The id is resolved to text with the given context, so this list can be shown
                // without further lookups.
                maps.put("title", context.getString(getTitle(menus[i])));
                maps.put("count", 0);
                functiondatas.add(maps);
            }
        }
        return functiondatas;
    }

    public List<Map<String, Integer>> more() {
        List<Map<String, Integer>> menuMore = new ArrayList<>();
        String[] menus = (CodeName.indexPlmToDeal + "," + CodeName.indexPlmDealHistory).split(",");
        if (menus != null && menus.length > 0) {

            for (int i = 0; i < menus.length; i++) {
                Map maps = new HashMap<>();
                maps.put("code", menus[i]);
                maps.put("image", getImage(menus[i]));
                maps.put("title", getTitle(menus[i]));
                maps.put("count", 0);
                menuMore.add(maps);
            }
        }
        return menuMore;
    }

    private int getImage(String code) {
        int image = 0;
        switch (code) {
            case CodeName.indexPlmToDeal:
                image = R.mipmap.un_approve;
                break;
            case CodeName.indexPlmDealHistory:
                image = R.mipmap.lishi;
                break;
        }
        return image;
    }

    private int getTitle(String code) {
        int title = 0;
        switch (code) {
            case CodeName.indexPlmToDeal:
                title = R.string.my_to_deal;
                break;

            case CodeName.indexPlmDealHistory:
                title = R.string.deal_history;
                break;
        }
        return title;
    }


    /**
     * Each constant's value equals its name, and PlmMenuActivity switches on these values when it
     * reads an item's code.
     */
    public class CodeName {
        public static final String indexPlmToDeal = "indexPlmToDeal";
        public static final String indexPlmDealHistory = "indexPlmDealHistory";
    }
}
