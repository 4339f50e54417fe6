/*
 * Builds the submenu entries for finance-reimbursement documents as maps of code, image, title and
 * count. The enum has a single instance whose datasimg list is cleared and refilled on each call,
 * so every call returns the same list object, and a list returned earlier changes with it.
 */
package com.example.xiaojin20135.topsprosys.er.help;

import android.content.Context;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 财务报销(ER)单据子菜单：差旅、话费、费用报销列表；"我的所有单据"另有影像归档入口
 */
public enum ErMenuHelp {
    MENU_HELP;

    public class CodeName {
        public static final String indexErTravel = "indexErTravel";
        public static final String indexErCostPhone = "indexErCostPhone";
        public static final String indexErCostNo = "indexErCostNo";
        public static final String indexErCostYes = "indexErCostYes";
        public static final String indexErImgPut = "indexErImgPut";
    }

    List<Map<String, Object>> datasimg = new ArrayList<>();

    /**
     * @param isback true为影像归档（不再列出影像归档入口）
     */
    public List<Map<String, Object>> makeMenusImg(int count, Context context, boolean isback) {
        datasimg.clear();
        // The four list codes are always present. When isback is false, the image-filing code is
        // appended, giving five entries.
        String codes = CodeName.indexErTravel + "," + CodeName.indexErCostPhone + "," + CodeName.indexErCostNo + "," + CodeName.indexErCostYes;
        if (!isback) {
            codes += "," + CodeName.indexErImgPut;
        }
        for (String code : codes.split(",")) {
            Map<String, Object> map = new HashMap<>();
            map.put("code", code);
            map.put("image", getImage(code));
            String title = MyCache.getInstance().getString(code);
            // A cached title is used when it is not empty. An empty cached value falls back to the
            // string resource for the code.
            map.put("title", "".equals(title) ? context.getString(getTitle(code)) : title);
            // Every entry gets the same count.
            map.put("count", count);
            datasimg.add(map);
        }
        return datasimg;
    }

    private int getImage(String code) {
        // Only the image-filing entry gets the danju icon, and all the others get crmreim.
        return CodeName.indexErImgPut.equals(code) ? R.mipmap.danju : R.mipmap.crmreim;
    }

    private int getTitle(String code) {
        switch (code) {
            case CodeName.indexErTravel:
                return R.string.indexErTravel;
            case CodeName.indexErCostPhone:
                return R.string.indexErCostPhone;
            case CodeName.indexErCostNo:
                return R.string.indexErCostNo;
            case CodeName.indexErCostYes:
                return R.string.indexErCostYes;
            default:
                // The default covers indexErImgPut and any other code not listed.
                return R.string.indexErImgPut;
        }
    }
}
