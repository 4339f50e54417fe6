/*
 * Builds the BSP menu entries shown to the user by filtering a fixed list of menu codes against
 * the role-module string stored in SpUtils under "roleModules". The enum has one constant, which
 * holds one result list. makeMenus and makeFuncMenus both clear, refill and return that same list,
 * so each call replaces what an earlier caller received. For each permitted code an entry map with
 * keys code, image, title and count is built, using getImage and getTitle to resolve resources and
 * MyCache to override the title. The CodeName constants are the codes BspMenuActivity switches on
 * when routing a tap.
 */
package com.example.xiaojin20135.topsprosys.bsp;

import android.content.Context;
import android.util.Log;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum  BspHelp {

    /**
     * Only constant of the enum, used as the shared instance, as in
     * BspHelp.BSP_HELP.makeMenus(count, context).
     */
    BSP_HELP;
    public final static String indexSugApprovalUrl = RetroUtil.H5app + "/ltc/sugApproval";
    /**
     * Result list reused by every makeMenus and makeFuncMenus call; it is returned by reference,
     * so a caller holds the same list object that the next call clears and refills.
     */
    private List<Map<String, Object>> datas = new ArrayList<>();

    /**
     * Builds the main menu from all five codes in display order; count becomes the badge of the
     * approval entry only, and every other entry gets 0.
     */
    public List<Map<String, Object>> makeMenus(int count,Context context){

        datas.clear();

        Map<String,Integer> counts = new HashMap<>();
        counts.put(CodeName.indexBspApproval,count);
        String code = CodeName.indexBspApproval+","+CodeName.indexBspApprovalHistory+","+CodeName.indexBspAboutMySug
                +","+CodeName.indexBspAboutAllSug+","+CodeName.indexBspSugAllList;

        moduleAuthentication(code, datas, counts, context);

        return datas;

    }

    /**
     * Like makeMenus but without the approval entry itself, so only the history and suggestion
     * codes are candidates; count is stored under the approval code, which is not in this list, so
     * every entry built here gets count 0.
     */
    public List<Map<String, Object>> makeFuncMenus(int count,Context context){

        datas.clear();

        Map<String,Integer> counts = new HashMap<>();
        counts.put(CodeName.indexBspApproval,count);
        String code = CodeName.indexBspApprovalHistory+","+CodeName.indexBspAboutMySug
                +","+CodeName.indexBspAboutAllSug+","+CodeName.indexBspSugAllList;

        moduleFuncAuthentication(code, datas, counts, context);

        return datas;

    }

    /**
     * Permission filter for makeFuncMenus. Example: roleModules "#indexBspApproval#" becomes
     * "#indexBspApproval##indexBspApprovalHistory#", so the history entry passes the check below.
     */
    private void moduleFuncAuthentication(String code,List<Map<String,Object>> datas,Map<String,Integer> counts, Context context){
        String modules = getDefaultModules()+SpUtils.get("roleModules","");
        // approval permission implies access to the approval history
        if(modules.contains("#"+CodeName.indexBspApproval+"#")&&!modules.contains("#"+CodeName.indexBspApprovalHistory+"#")){
            modules=modules+"#"+(CodeName.indexBspApprovalHistory)+"#";
        }
        String[] codes = code.split(",");

        // Guards the empty case: splitting an empty string yields one empty element, which would
        // otherwise be tested as "##".
        if(code.length()>0){
            for (String codeStr:codes){
                // Codes are matched wrapped in '#' so that a code that is a prefix of another
                // cannot match by accident; "#indexBspApproval#" is not found inside
                // "#indexBspApprovalHistory#".
                if(modules.indexOf("#"+codeStr+"#")>-1){
                    Map<String,Object> map = new HashMap<>();
                    map.put("code",codeStr);
                    map.put("image",getImage(codeStr));
                    // A non-empty title cached under the code overrides the string resource from
                    // getTitle.
                    String title = MyCache.getInstance().getString(codeStr);
                    if("".equals(title)){
                        map.put("title",context.getString(getTitle(codeStr)));
                    }else {
                        map.put("title",title);
                    }

                    // Codes missing from counts, or a null counts map, get a badge of 0 instead of
                    // null.
                    map.put("count",counts!=null&&counts.get(codeStr)!=null?counts.get(codeStr):0);
                    datas.add(map);

                }

            }

        }
        Log.e("datas",datas.toString());
    }

    /**
     * Same filter as moduleFuncAuthentication without the implied history grant: each code in the
     * comma list is added in order only if the role-module string holds it as #code#.
     */
    private void  moduleAuthentication(String code,List<Map<String,Object>> datas,Map<String,Integer> counts, Context context){
        String modules = getDefaultModules()+SpUtils.get("roleModules","");
        String[] codes = code.split(",");

        if(code.length()>0){
            for (String codeStr:codes){
                if(modules.indexOf("#"+codeStr+"#")>-1){
                    Map<String,Object> map = new HashMap<>();
                    map.put("code",codeStr);
                    map.put("image",getImage(codeStr));
                    String title = MyCache.getInstance().getString(codeStr);
                    if("".equals(title)){
                        map.put("title",context.getString(getTitle(codeStr)));
                    }else {
                        map.put("title",title);
                    }

                    map.put("count",counts!=null&&counts.get(codeStr)!=null?counts.get(codeStr):0);
                    datas.add(map);

                }

            }

        }
        Log.e("datas",datas.toString());
    }

    private String getDefaultModules(){

        String modules = "";
        return modules;
    }

    /**
     * Maps a menu code to its icon resource; any code outside the five CodeName constants yields
     * 0.
     */
    private int getImage(String code){

        int image = 0;
        switch (code){
            case CodeName.indexBspApproval:
                image = R.mipmap.un_approve;
                break;

            case CodeName.indexBspApprovalHistory:
                image = R.mipmap.lishi;
                break;

            case CodeName.indexBspAboutMySug:
                image =R.drawable.ic_mysug_icon;
                break;
            case CodeName.indexBspAboutAllSug:
                image =R.drawable.ic_allsug_icon;
                break;

            case CodeName.indexBspSugAllList:
                image =R.drawable.ic_sug_list_icon;
                break;

        }
        return image;

    }

    /**
     * Maps a code to the string resource id used when no title is cached; unknown codes yield 0
     * and that id still reaches context.getString, so callers pass only CodeName codes.
     */
    private int getTitle(String code){

        int title = 0;
        switch (code){
            case CodeName.indexBspApproval:
                title = R.string.index_bsp_my_to_deal;//"我的待办"
                break;
            case CodeName.indexBspApprovalHistory:
                title = R.string.index_bsp_deal_history;//"审批历史"
                break;
            case CodeName.indexBspAboutMySug:
                title = R.string.indexBspAboutMySug;
                break;
            case CodeName.indexBspAboutAllSug:
                title = R.string.indexBspAboutAllSug;
                break;
            case CodeName.indexBspSugAllList:
                title = R.string.indexBspSugAllList;
                break;

        }
        return title;

    }

    public List<Map<String, Object>> makeSubMenus(int count,String moduleCode,Context context){

        subDatas.clear();

        return subDatas;

    }

    /**
     * Variant of the filter that appends moduleCode to the role-module string before matching, so
     * a code present as #code# in moduleCode passes even without the stored role.
     */
    private void subModuleAuthentication(String moduleCode,String code,List<Map<String,Object>> datas,Map<String,Integer> counts, Context context){
        String modules = getDefaultModules()+SpUtils.get("roleModules","")+moduleCode;
        String[] codes = code.split(",");

        if(code.length()>0){
            for (String codeStr:codes){
                if(modules.contains("#"+codeStr+"#")){//查看是否有对应子模块权限
                    Map<String,Object> map = new HashMap<>();
                    map.put("code",codeStr);
                    map.put("image",getImage(codeStr));
                    String title = MyCache.getInstance().getString(codeStr);
                    if("".equals(title)){
                        map.put("title",context.getString(getTitle(codeStr)));
                    }else {
                        map.put("title",title);
                    }

                    map.put("count",counts!=null&&counts.get(codeStr)!=null?counts.get(codeStr):0);
                    datas.add(map);

                }

            }

        }
    }

    /**
     * List for submenu results, cleared by makeSubMenus and returned by reference like datas.
     */
    List<Map<String,Object>> subDatas = new ArrayList<>();

    /**
     * Menu codes; each string value serves as the permission token in roleModules, the MyCache
     * title key and the switch label in BspMenuActivity.
     */
    public class CodeName{
        //index页
        public final static String indexBspApproval = "indexBspApproval";//审批
        public final static String indexBspApprovalHistory = "indexBspApprovalHistory";//审批历史
        public final static String indexBspAboutMySug = "indexBspAboutMySug";
        public final static String indexBspAboutAllSug = "indexBspAboutAllSug";
        public final static String indexBspSugAllList = "indexBspSugAllList";


    }

    public class subCodeName{

    }

}
