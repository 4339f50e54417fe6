/*
 * Builds the bid module's menu entries, each a map holding a code, its icon and title resource
 * ids, and a count. makeMenus turns a comma-separated code string into fresh entries, while
 * makeOtherMenus fills in maps supplied by the caller. Both write into one shared list held by the
 * single enum constant.
 */
package com.example.xiaojin20135.topsprosys.bid.help;

import com.example.xiaojin20135.topsprosys.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum  BidMenuHelp {

    MENU_HELP;


    /**
     * Shared by both builders and cleared at the start of each call, so every call returns this
     * same object and a later call overwrites what an earlier caller received.
     */
    List<Map<String, Integer>> datas = new ArrayList<Map<String, Integer>>();

    public class CodeName {
        //工作
        public static final String indexBidProjectList = "indexBidProjectList";
        public static final String indexBidApproval = "indexBidApproval";
    }

    public List<Map<String, Integer>> makeMenus(String loadCodes) {
        datas.clear();

        Map<String, Object> isExist = new HashMap<>();
        String[] split = loadCodes.split(",");

        // split never returns null; the trim check is what matters, since splitting an empty
        // string yields one empty code.
        if (split != null && loadCodes.trim().length() > 0) {
            for (int i = 0; i < split.length; i++) {

                //添加菜单code必须要有title
                //不可重复添加菜单
                if (getTitle(split[i]) != 0 && !isExist.containsKey(split[i])) {
                    // Example: indexBidApproval,indexBidApproval,foo yields one entry, because the
                    // repeat is caught by isExist and foo has no title.
                    Map tmp = new HashMap<>();
                    tmp.put("code", split[i]);
                    tmp.put("image", getImage(split[i]));
                    tmp.put("title", getTitle(split[i]));
                    tmp.put("count", 0);
                    datas.add(tmp);
                    isExist.put(split[i], null);
                }
            }
        }

        return datas;
    }


    /**
     * Adds image and title to each supplied map in place and collects those same map objects.
     * count must be an integer string, since parseInt rejects text such as 3.0.
     */
    public List<Map<String, Integer>> makeOtherMenus(List<Map> dataMap) {

        datas.clear();

        if (dataMap != null && dataMap.size() > 0) {
            for (int i = 0; i < dataMap.size(); i++) {
                Map map = dataMap.get(i);
                String code = map.get("code").toString();
                int count = Integer.parseInt(map.get("count").toString());
                map.put("code", map.get("code"));
                map.put("image", getImage(code));
                map.put("title", getTitle(code));
                map.put("count", count);
                datas.add(map);
            }
        }
        return datas;
    }

    private int getImage(String code) {

        // Unknown codes keep 0 here.
        int id = 0;

        switch (code) {

            case CodeName.indexBidProjectList:
                id = R.mipmap.projectlist;
                break;

            case CodeName.indexBidApproval:
                id = R.mipmap.myapprover;
                break;

        }
        return id;
    }

    private int getTitle(String code) {

        // Unknown codes keep 0, and makeMenus takes that as the sign to skip the code.
        int id = 0;

        switch (code) {

            case CodeName.indexBidProjectList:
                id = R.string.indexBidProjectList;
                break;

            case CodeName.indexBidApproval:
                id = R.string.indexBid;
                break;

        }

        return id;
    }

    /**
     * 默认构建的菜单
     */
    public static String getDefaultModules() {
        // Gives indexBidProjectList,indexBidApproval, a string that makeMenus accepts directly.
        return CodeName.indexBidProjectList+","+
                CodeName.indexBidApproval;
    }

}
