/*
 * Builds the finance menu for the function center from the permissions stored under "roleModules".
 * The enum has a single instance whose datas list is cleared and refilled on each call, so callers
 * share one list object.
 */
package com.example.xiaojin20135.topsprosys.er.help;

import android.content.Context;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能中心的财务报销(ER)菜单：按roleModules中已授权的编码生成，待办数显示在审批列表上
 */
public enum FunctionErMenuHelp {
    MENU_HELP;

    public class CodeName {
        public static final String indexErApproval = "indexErApproval";
        public static final String indexErDealHistory = "indexErDealHistory";
        public static final String indexErLoanLeader = "indexErLoanLeader";
        public static final String indexErLoanLeaderBid = "indexErLoanLeaderBid";
        public static final String indexErTravel = "indexErTravel";
        public static final String indexErCostNo = "indexErCostNo";
        public static final String indexErCostYes = "indexErCostYes";
        public static final String indexErImgPut = "indexErImgPut";
        public static final String indexErMine = "indexErMine";
        public static final String indexErInvoice = "indexErInvoice";
    }

    List<Map<String, Object>> datas = new ArrayList<>();

    public List<Map<String, Object>> makeMenus(int count, Context context) {
        datas.clear();
        // When roleModules is empty or missing, no code matches and the menu comes out empty.
        String modules = SpUtils.get("roleModules", "");
        // The order of this string fixes the order of the menu entries.
        String codes = CodeName.indexErApproval + "," + CodeName.indexErDealHistory + "," + CodeName.indexErLoanLeader + ","
                + CodeName.indexErLoanLeaderBid + "," + CodeName.indexErTravel + "," + CodeName.indexErCostNo + ","
                + CodeName.indexErCostYes + "," + CodeName.indexErImgPut + "," + CodeName.indexErMine + "," + CodeName.indexErInvoice;
        for (String code : codes.split(",")) {
            // Matching on "#code#" keeps one code from matching inside another. For example,
            // "#indexErLoanLeaderBid#" contains "#indexErLoanLeaderBid#" but not
            // "#indexErLoanLeader#". With roleModules "#indexErApproval#indexErInvoice#", the
            // result is two entries, approval and then invoice.
            if (modules.contains("#" + code + "#")) {
                Map<String, Object> map = new HashMap<>();
                map.put("code", code);
                map.put("image", getImage(code));
                String title = MyCache.getInstance().getString(code);
                // A cached title is used unless it is an empty string, which falls back to the
                // string resource.
                map.put("title", "".equals(title) ? context.getString(getTitle(code)) : title);
                // Only the approval entry carries the count, and every other entry gets 0.
                map.put("count", CodeName.indexErApproval.equals(code) ? count : 0);
                datas.add(map);
            }
        }
        return datas;
    }

    private int getImage(String code) {
        switch (code) {
            case CodeName.indexErApproval:
                return R.mipmap.un_approve;
            case CodeName.indexErDealHistory:
                return R.mipmap.lishi;
            case CodeName.indexErLoanLeader:
                return R.mipmap.indexconsume;
            case CodeName.indexErLoanLeaderBid:
                return R.mipmap.indexbid;
            case CodeName.indexErImgPut:
            // The image-filing entry and the "mine" entry share the danju icon.
            case CodeName.indexErMine:
                return R.mipmap.danju;
            case CodeName.indexErInvoice:
                return R.mipmap.normal_note;
            default:
                // The default covers the travel and both cost codes.
                return R.mipmap.crmreim;
        }
    }

    private int getTitle(String code) {
        switch (code) {
            case CodeName.indexErApproval:
                return R.string.my_tasks;
            case CodeName.indexErDealHistory:
                return R.string.deal_history;
            case CodeName.indexErLoanLeader:
                return R.string.indexErLoanLeader;
            case CodeName.indexErLoanLeaderBid:
                return R.string.indexErLoanLeaderBid;
            case CodeName.indexErTravel:
                return R.string.indexErTravel;
            case CodeName.indexErCostNo:
                return R.string.indexErCostNo;
            case CodeName.indexErCostYes:
                return R.string.indexErCostYes;
            case CodeName.indexErImgPut:
                return R.string.indexErImgPut;
            case CodeName.indexErMine:
                return R.string.indexErMine;
            default:
                // The default covers indexErInvoice and any other code not listed.
                return R.string.indexErInvoice;
        }
    }
}
