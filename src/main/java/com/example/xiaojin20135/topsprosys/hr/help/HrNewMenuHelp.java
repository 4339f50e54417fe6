/*
 * Builds a fixed HR menu without role filtering, as maps keyed "code", "image", "title" and
 * "count". The maps are held in a list owned by the single enum instance and refilled on each
 * makeMenus call. Icons and titles come from local switches, and more and hide add and remove the
 * indexLeaveApply and indexTransferApply entries. Its codes differ from HrMenuHelp's for the same
 * titles, e.g. indexLeaveApply here versus indexEhrResign there.
 */
package com.example.xiaojin20135.topsprosys.hr.help;

import android.content.Context;

import com.example.xiaojin20135.topsprosys.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum HrNewMenuHelp {
        MENU_HR_HELP;

    public class CodeName {
        public static final String indexToDeal = "indexToDeal";
        public static final String indexDealHistory = "indexDealHistory";
        public static final String indexRestApply = "indexRestApply";
        public static final String indexLeaveInquiry = "indexLeaveInquiry";
        public static final String indexLeaveApply = "indexLeaveApply";
        public static final String indexOverTimeApply = "indexOverTimeApply";
        public static final String indexTransferApply = "indexTransferApply";
    }
    /**
     * No leading or trailing comma, so the split yields exactly these four codes in order;
     * indexToDeal and indexLeaveInquiry have cases below but are not listed.
     */
    String modules = CodeName.indexDealHistory+","+CodeName.indexRestApply+","+CodeName.indexLeaveApply+","+CodeName.indexTransferApply;
    List<Map<String,Object>> datas = new ArrayList<>();

    /**
     * Titles are resolved through getTitle, so every listed code needs a case there, since an id
     * of 0 makes getString throw; indexDealHistory gets R.string.leave_query. Counts are always 0.
     */
    public List<Map<String,Object>> makeMenus(Context context){
        datas.clear();
        String[] ssctemp = modules.split(",");
        if(ssctemp!=null&&modules.length()>0){
            for (int i=0; i<ssctemp.length;i++){
                Map<String,Object> temp = new HashMap<>();
                temp.put("code",ssctemp[i]);
                temp.put("image",getImage(ssctemp[i]));
                temp.put("title",context.getString(getTitle(ssctemp[i])));
                temp.put("count",0);
                datas.add(temp);
            }
        }
        return datas;
    }

    /**
     * 更多入口
     * @return
     */
    public List<Map<String,Integer>> more(){
        // As in makeMenus, but "title" holds the string resource id rather than text, and the raw
        // Map lets int values sit under the Map<String,Integer> type.
        List<Map<String,Integer>> list = new ArrayList<>();
        String modules = CodeName.indexLeaveApply+","+CodeName.indexTransferApply;
        String[] ssctemp = modules.split(",");
        if(ssctemp!=null&&modules.length()>0){
            for (int i=0; i<ssctemp.length;i++){
                Map temp = new HashMap<>();
                temp.put("code",ssctemp[i]);
                temp.put("image", getImage(ssctemp[i]));
                temp.put("title", getTitle(ssctemp[i]));
                temp.put("count", 0);
                list.add(temp);
            }
        }
        return list;
    }

    /**
     * Returns a new list without items whose "code" is indexLeaveApply or indexTransferApply,
     * keeping order; an item lacking "code" throws NullPointerException.
     */
    public List<Map<String,Integer>> hide(List<Map<String,Integer>> list){
        String modules = CodeName.indexLeaveApply+","+CodeName.indexTransferApply;
        String[] ssctemp = modules.split(",");
        List<Map<String,Integer>> showList = new ArrayList<Map<String, Integer>>();
        for(Map<String,Integer> item:list){
            String code = ((Map) item).get("code").toString();
            boolean flag = false;
            for (String str:ssctemp){
                if(code.equals(str)){
                    flag = true;
                    break;
                }
            }
            if(!flag){
                showList.add(item);
            }
        }
        return showList;
    }


    /**
     * 获取图标资源ID
     * @return
     */
    private  int getImage(String code) {
        // Unknown codes give 0; indexDealHistory and indexLeaveInquiry share the same icon.
        int imgid = 0;
        switch (code) {
            case CodeName.indexRestApply:
                imgid = R.mipmap.qingjia;
                break;
            case CodeName.indexLeaveApply:
                imgid = R.mipmap.lizhi;
                break;
            case CodeName.indexOverTimeApply:
                imgid = R.mipmap.hr_overtime_apply_icon;
                break;
            case CodeName.indexTransferApply:
                imgid = R.mipmap.zhuangang;
                break;
            case CodeName.indexToDeal:
                imgid = R.mipmap.index_approval_list;
                break;
            case CodeName.indexDealHistory:
                imgid = R.mipmap.lishi;
                break;
            case CodeName.indexLeaveInquiry:
                imgid = R.mipmap.lishi;
                break;
        }
        return imgid;
    }

    /**
     * 获取模块名称
     *
     * @param code
     * @return
     */
    private  int getTitle(String code) {
        // Unknown codes give 0, and indexLeaveInquiry has no case here, so it gives 0 as well.
        int titileid = 0;
        switch (code) {
            case CodeName.indexRestApply:
                titileid = R.string.rest_apply;
                break;
            case CodeName.indexLeaveApply:
                titileid = R.string.leave_apply;
                break;
            case CodeName.indexOverTimeApply:
                titileid = R.string.overtime_apply;
                break;
            case CodeName.indexTransferApply:
                titileid = R.string.transfer_apply;
                break;
            case CodeName.indexToDeal:
                titileid = R.string.my_to_deal;
                break;
            case CodeName.indexDealHistory:
                titileid = R.string.leave_query;
                break;
        }
        return titileid;
    }
}
