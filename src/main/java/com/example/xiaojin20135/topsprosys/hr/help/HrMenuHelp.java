/*
 * Builds HR menu entries as maps keyed "code", "image", "title" and "count". It keeps only codes
 * found both in a fixed allowlist and in a '#'-separated role string, made of a built-in default
 * set followed by the SpUtils value "roleModules". makeMenus and funcMakeMenus refill lists owned
 * by the single instance, so returned lists change on later calls. Icons and titles come from the
 * getImage and getTitle switches, with a non-empty MyCache string overriding the title. Badge
 * counts come from static counters and the stored agreement count, and makeSubMenus applies the
 * same role check to the performance sub-menu.
 */
package com.example.xiaojin20135.topsprosys.hr.help;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single-constant enum used as a singleton: the menu lists and the agreement count are instance
 * fields of MENU_HR_HELP, so every caller shares them.
 */
public enum HrMenuHelp {
        MENU_HR_HELP;
    /**
     * Menu codes as they appear in the role string; several field names differ from their values,
     * e.g. indexLeaveApply holds "indexEhrResign" and indexSscCdmcDoc holds "indexSscCdmcDocEhr",
     * and the Old codes share icon and title with their current codes.
     */
    public class  CodeName {
        public static final String indexagreement = "indexagreement";
        public static final String indexToDeal = "indexToDeal";
        public static final String indexDealHistory = "indexDealHistory";
        public static final String indexRestApply = "indexRestApply";
        public static final String indexLeaveInquiry = "indexLeaveInquiry";
        public static final String indexTransferApply = "indexEhrTransfer";
        public static final String indexTransferApplyOld = "indexEhrTransferOld";
        public static final String indexLeaveApply = "indexEhrResign";
        public static final String indexLeaveApplyOld= "indexEhrResignOld";
        public static final String indexOverTimeApply = "indexOverTimeApply";
        public static final String onJobList = "indexEhrOnJobList";
        public static final String leaveJobList = "indexEhrLeaveJobList";
        public static final String statistic = "indexEhrTeamShow";
        public static final String familyList = "indexEhrFamilyList";
        public static final String applyList = "indexEhrEditApply";
        public static final String indexEhrPersonInfo="indexEhrPersonInfo";
        // 离职统计
        public static final String indexEhrLevelStatistic="indexEhrLevelStatistic";
        public static final String indexEhrEducation="indexEhrEducation";
        public static final String indexEhrProfessional="indexEhrProfessional";
        // 个人简历
        public static final String indexEhrResume="indexEhrResume";
        // 执证情况
        public static final String indexEhrCertification="indexEhrCertification";
        // 个人绩效
        public static final String indexEhrPerformance="indexEhrPerformance";
        // 组织map图
        public static final String indexEhrOrganization="indexEhrOrganization";
        // 审批表单查询
        public static final String indexSscCdmcDoc="indexSscCdmcDocEhr";
    }

    /**
     * H5 page addresses, each built by appending a path to RetroUtil.H5app.
     */
    public static final String onJobListUrl= RetroUtil.H5app + "/ehr/ehrEmployee/onJobTree";
    public static final String leaveJobListUrl= RetroUtil.H5app + "/ehr/ehrEmployee/leaveJobQuery";
    public static final String indexEhrLevelStatisticUrl= RetroUtil.H5app+"/ehr/ehrEmployee/leaveJobStatistic";
    public static final String statisticUrl= RetroUtil.H5app+"/ehr/teamShow/statistic";
    public static final String familyListUrl= RetroUtil.H5app+"/ehr/ehrEmployee/familyList";
    public static final String applyListUrl= RetroUtil.H5app+"/ehr/editApply/applyList";
    public static final String personInfo= RetroUtil.H5app+"/ehr/common/personInfo";
    public static final String indexEhrEducation=RetroUtil.H5app+"/ehr/ehrEducationHistory/educationList";
    public static final String indexEhrProfessionalUrl =RetroUtil.H5app+"/ehr/teamShow/professionalAnalysis";

    //离职
    public static final String indexEhrLeaveApplyUrl=RetroUtil.H5app+"/ehr/ehrLeaveJob/leaveJobApply";
    //转岗
    public static final String indexEhrTransferUrl=RetroUtil.H5app+"/ehr/ehrTransferPost/transferPostApply";

    public static final String approveInfoUrl=RetroUtil.H5app+"/ehr/caseShare/approveInfo";

    // 个人简历
    public static final String indexEhrResumeUrl=RetroUtil.H5app+"/ehr/ehrEmployee/personalResumeList";
    // 执证情况
    public static final String indexEhrCertificationUrl=RetroUtil.H5app+"/ehr/ehrEmployee/personalCertificateList";
    // 个人绩效
    public static final String indexEhrPerformanceUrl=RetroUtil.H5app+"/ehr/performanceCoach/list";
    // 个人绩效
    public static final String indexEhrPerformanceSecoratoryUrl=RetroUtil.H5app+"/ehr/performanceCoach/secretary";
    // 个人绩效
    public static final String indexEhrPerformanceMyselfUrl=RetroUtil.H5app+"/ehr/performanceCoach/acceptor";
    // 个人绩效管理者
    public static final String indexEhrPerformanceAdminifUrl=RetroUtil.H5app+"/ehr/performanceCoach/adminList";
    // 个人绩效详情
    public static final String indexEhrPerformanceDetailUrl=RetroUtil.H5app+"/ehr/performanceCoach/detail?pushTargetID=";
    // 组织mapUrl
    public static final String indexEhrOrganizationUrl = RetroUtil.H5app+"/ehr/organization/index";
    // 审批表单查询Url
    public static final String indexSscCdmcDocUrl = RetroUtil.H5app+"/cdmc/personResource/personCatalogList";

    /**
     * Badge counters read only at build time: HrApporve plus HrRecords feeds the indexToDeal badge
     * in makeMenus, and HrPerformance plus HrPerformanceUndesigned feeds the performance checker
     * sub-entry, so they must be set before the build call for the numbers to show.
     */
    public static int ehrPerformanceCount=0;
    public static int HrRecords = 0;
    public static int HrApporve = 0;
    public static int HrPerformance = 0;
    public static int HrPerformanceUndesigned = 0;

    // 本模块可显示的菜单编码
    String modules = ",indexToDeal,indexDealHistory,indexRestApply,indexLeaveInquiry,indexagreement,"
    +CodeName.indexLeaveApply+","+CodeName.indexLeaveApplyOld+","+CodeName.indexTransferApply+","+CodeName.indexTransferApplyOld+","+CodeName.indexEhrPersonInfo+","
    +CodeName.statistic+","+CodeName.onJobList+","+CodeName.leaveJobList+","+CodeName.indexEhrLevelStatistic+","+CodeName.familyList+","+CodeName.applyList+","+CodeName.indexEhrEducation+","+CodeName.indexEhrProfessional+","+CodeName.indexEhrResume+","
            +CodeName.indexEhrCertification+","+CodeName.indexEhrPerformance+","+CodeName.indexEhrOrganization+","+CodeName.indexSscCdmcDoc+",";
    /**
     * Backing lists for makeMenus, funcMakeMenus and makeSubMenus; each is cleared and refilled in
     * place and the same list object is returned, so a caller keeping a reference sees it change.
     */
    List<Map<String,Object>> datas = new ArrayList<>();
    List<Map<String,Object>> functiondatas = new ArrayList<>();
    List<Map<String,Object>> subDatas = new ArrayList<>();
    /**
     * Agreement badge, set through makeAgreementData; makeMenus shows it on the indexagreement
     * entry whenever the count map is non-null, and shows 0 when the map is null.
     */
    public int aggrement = 0;
    /**
     * Builds the home menu with only the to-do badge: HrApporve + HrRecords is put under
     * indexToDeal when positive, e.g. 2 + 3 gives 5, while 0 + 0 leaves the key out so the entry
     * shows 0. The context is cast to Activity, so a non-Activity context throws
     * ClassCastException. datas is cleared first, so a role string containing indexFactoryUser
     * yields an empty list.
     */
    public List<Map<String,Object>> makeMenus(int memberID, Context context) {
        datas.clear();
        Map<String, Integer> count = new HashMap<>();
        if (HrApporve + HrRecords > 0) {
            count.put(CodeName.indexToDeal, HrApporve + HrRecords);
        }
        return makeMenus((Activity) context,count);

    }

    public  List<Map<String,Object>> makeMenus(Activity context, Map count){
        // Menus are built only when roleModules is empty or lacks "indexFactoryUser"; otherwise
        // datas is returned untouched, holding whatever the last build left unless the caller
        // cleared it.
        if(TextUtils.isEmpty(SpUtils.get("roleModules",""))
                || !SpUtils.get("roleModules", "").contains("indexFactoryUser")) {
                // The default codes come first in the combined string, so their entries lead the
                // menu; output follows this string's order, not the allowlist's.
                String ssc = getDefaultModules();
                ssc += SpUtils.get("roleModules","");
                String[] moduleStrings = modules.split(",");
                // Splitting on '#' gives one token per code; the leading '#' of the defaults
                // produces an empty first token, which is skipped below.
                String[] ssctemp = ssc.split("#");
                datas.clear();
                if(moduleStrings!=null&&modules.length()>0){
                    for (int i=0; i<ssctemp.length;i++){
                        String tmp = ssctemp[i];
                        if(tmp.equals("")){
                            continue;
                        }
                        String code = "";
                        // 如果查询到的节点ID等于要显示的项目ID，就使用
                        if (modules.contains("," + tmp + ",")) {
                            code = tmp;
                        }

                        if("".equals(code)) continue;
                        Map<String,Object> temp = new HashMap<>();
                        temp.put("code",code);
                        temp.put("image",getImage(tmp));
                        // title first holds the string resource id and is replaced by resolved
                        // text below; every allowlisted code has a case in getTitle, so the id
                        // passed to getString is never 0 here.
                        temp.put("title", getTitle(tmp));
                        // 加载动态名称
                        String title = MyCache.getInstance().getString(code);
                        if(tmp.equals(CodeName.indexagreement)){
                            temp.put("count",aggrement);
                        }else{
                            temp.put("count",0);
                        }
                        // An empty cached name falls back to the string resource; any other cached
                        // value replaces the built-in title.
                        if("".equals(title)){
                            temp.put("title",context.getString(getTitle(tmp)));
                        }else{
                            temp.put("title",title);
                        }
                        // The badge set here overwrites the earlier "count": indexagreement uses
                        // aggrement, other codes read the count map by code and fall back to 0,
                        // and a null map gives 0 to all, indexagreement included.
                        Integer t = 0;
                        if(count!=null){
                            if (tmp.equals(CodeName.indexagreement)){
                                t = aggrement;
                            }
                            else if (count.get(tmp) != null) {
                                t = (Integer) count.get(tmp);
                            }else{
                                t = 0;
                            }
                        }else{
                            t = 0;
                        }
                        temp.put("count",t);
                        // Map equality compares all four values, so a code present both in the
                        // defaults and in roleModules, e.g. indexToDeal, is added once.
                        if(!datas.contains(temp))
                            datas.add(temp);
                    }

                }
        }
        return datas;
    }
    /**
     * Builds the function-page list the same way as makeMenus but against its own allowlist, which
     * drops indexToDeal and indexagreement and adds indexWorkDaily; every badge ends as 0.
     * functiondatas is cleared only when the role check passes, so a role containing
     * indexFactoryUser gets the previous list back.
     */
    public List<Map<String,Object>> funcMakeMenus(Activity context){
        if(TextUtils.isEmpty(SpUtils.get("roleModules",""))
                || !SpUtils.get("roleModules", "").contains("indexFactoryUser")) {
                String ssc = getDefaultModules();
                ssc += SpUtils.get("roleModules","");
                String modules111 = ",indexDealHistory,indexRestApply,indexLeaveInquiry,"+CodeName.indexLeaveApply+","+CodeName.indexLeaveApplyOld+","+CodeName.indexTransferApply+","+CodeName.indexTransferApplyOld+","+CodeName.indexEhrPersonInfo+","
                +CodeName.statistic+","+CodeName.onJobList+","+CodeName.leaveJobList+","+CodeName.indexEhrLevelStatistic+","+CodeName.familyList+","+CodeName.applyList+","+CodeName.indexEhrEducation+","+CodeName.indexEhrProfessional+","+CodeName.indexEhrResume+","+CodeName.indexEhrCertification+","+CodeName.indexEhrPerformance+","+CodeName.indexEhrOrganization+","+CodeName.indexSscCdmcDoc+",indexWorkDaily,";
                String[] moduleStrings = modules111.split(",");
                String[] ssctemp = ssc.split("#");
                functiondatas.clear();
                if(moduleStrings!=null){
                    for (int i=0; i<ssctemp.length;i++){
                        String tmp = ssctemp[i];
                        // Empty tokens need no explicit skip here: modules111 holds no ",,", so an
                        // empty tmp never matches and is dropped by the check below.
                        String code = "";
                        // 如果查询到的节点ID等于要显示的项目ID，就使用
                        if (modules111.contains("," + tmp + ",")) {
                            code = tmp;
                        }
                        if("".equals(code)) continue;
                        Map<String,Object> temp = new HashMap<>();
                        temp.put("code",code);
                        temp.put("image",getImage(tmp));
                        temp.put("title", getTitle(tmp));
                        // 加载动态名称
                        String title = MyCache.getInstance().getString(code);
                        if(tmp.equals(CodeName.indexagreement)){
                            temp.put("count",aggrement);
                        }else{
                            temp.put("count",0);
                        }
                        if("".equals(title)){
                            temp.put("title",context.getString(getTitle(tmp)));
                        }else{
                            temp.put("title",title);
                        }
                        Integer t = 0;

                        temp.put("count",t);
                        if(!functiondatas.contains(temp))
                            functiondatas.add(temp);
                    }

                }
        }
        return functiondatas;
    }

    /**
     * Stores the agreement badge on the shared instance; it must be set before makeMenus runs to
     * appear on the indexagreement entry.
     */
    public void makeAgreementData(int count){
        aggrement = count;
    }
    public int getAgreementData(){
        return aggrement;
    }

    /**
     * 更多入口
     * @return
     */
    public List<Map<String,Integer>> more(){
        // Fixed entries for indexEhrResign and indexEhrTransfer; here "title" holds the string
        // resource id as an int, not resolved text, and the raw Map lets these values sit in a
        // list typed Map<String,Integer>.
        List<Map<String,Integer>> list = new ArrayList<>();
        String[] ssctemp = "indexEhrResign,indexEhrTransfer".split(",");
        if(ssctemp!=null&&ssctemp.length>0){
            for (int i=0; i<ssctemp.length;i++){
                String tmp = ssctemp[i];
                Map temp = new HashMap<>();
                temp.put("code",ssctemp[i]);
                temp.put("image", getImage(tmp));
                temp.put("title", getTitle(tmp));
                temp.put("count", 0);
                list.add(temp);
            }
        }
        return list;
    }

    /**
     * Returns a new list without items whose "code" is indexEhrResign or indexEhrTransfer, keeping
     * the rest in order and leaving the input unchanged; an item with no "code" key throws
     * NullPointerException at toString.
     */
    public List<Map<String,Integer>> hide(List<Map<String,Integer>> list){
        String[] ssctemp = "indexEhrResign,indexEhrTransfer".split(",");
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
        // Returns 0 when no case matches; Old codes fall through to the icon of their current
        // code, and a null code would throw NullPointerException in the string switch.
        int imgid = 0;
        switch (code) {
            case CodeName.indexRestApply:
                imgid = R.mipmap.qingjia;
                break;
            case CodeName.indexLeaveApply:
            case CodeName.indexLeaveApplyOld:
                imgid = R.mipmap.lizhi;
                break;
            case CodeName.indexOverTimeApply:
                imgid = R.mipmap.hr_overtime_apply_icon;
                break;
            case CodeName.indexTransferApply:
            case CodeName.indexTransferApplyOld:
                imgid = R.mipmap.zhuangang;
                break;
            case CodeName.indexToDeal:
                imgid = R.mipmap.un_approve;
                break;
            case CodeName.indexDealHistory:
                imgid = R.mipmap.lishi;
                break;
            case CodeName.indexLeaveInquiry:
                imgid = R.mipmap.leave_query;
                break;
            case CodeName.indexagreement:
                imgid = R.mipmap.agreement;
                break;
            case CodeName.onJobList:
                imgid = R.mipmap.ehr_onjob_icon;
                break;
            case CodeName.leaveJobList:
                imgid = R.mipmap.ehr_leave_icon;
                break;
            case CodeName.statistic:
                imgid = R.mipmap.ehr_statistic_icon;
                break;
            case CodeName.indexEhrLevelStatistic:
                imgid = R.mipmap.ehr_leave_statis_icon;
                break;
            case CodeName.familyList:
                imgid = R.mipmap.familiy_icon;
                break;
            case CodeName.applyList:
                imgid = R.mipmap.ehr_apply_icon;
                break;
            case CodeName.indexEhrPersonInfo:
                imgid = R.mipmap.ehr_personinfo_icon;
                break;
            case CodeName.indexEhrEducation:
                imgid = R.mipmap.ehr_education_icon;
                break;
            case CodeName.indexEhrProfessional:
                imgid= R.mipmap.ehr_professional;
                break;
            case CodeName.indexEhrResume:
                imgid = R.drawable.ehr_resume;
                break;
            case CodeName.indexEhrCertification:
                imgid = R.drawable.ehr_certification;
                break;
            case CodeName.indexEhrPerformance:
                imgid = R.drawable.ehr_performance;
                break;
            case CodeName.indexEhrOrganization:
                imgid = R.drawable.ic_index_organization;
                break;
            case CodeName.indexSscCdmcDoc:
                imgid = R.drawable.ic_ssc_doc;
                break;
            case "indexWorkDaily":
                imgid = R.drawable.ic_work_daily;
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
        // Returns 0 when no case matches; indexEhrProfessional falls through to the
        // indexEhrEducation title, so both entries show the same built-in name unless MyCache
        // supplies one.
        int titileid = 0;
        switch (code) {
            case CodeName.indexRestApply:
                titileid = R.string.rest_apply;
                break;
            case CodeName.indexLeaveApply:
            case CodeName.indexLeaveApplyOld:
                titileid = R.string.leave_apply;
                break;
            case CodeName.indexOverTimeApply:
                titileid = R.string.overtime_apply;
                break;
            case CodeName.indexTransferApply:
            case CodeName.indexTransferApplyOld:
                titileid = R.string.transfer_apply;
                break;
            case CodeName.indexToDeal:
                titileid = R.string.my_to_deal;
                break;
            case CodeName.indexDealHistory:
                titileid = R.string.deal_history;
                break;
            case CodeName.indexLeaveInquiry:
                titileid = R.string.leave_query;
                break;
            case CodeName.indexagreement:
                titileid = R.string.hr_agreement;
                break;
            case CodeName.onJobList:
                titileid = R.string.onJobList;
                break;
            case CodeName.leaveJobList:
                titileid = R.string.leaveJobList;
                break;
            case CodeName.statistic:
                titileid = R.string.statistic;
                break;
            case CodeName.familyList:
                titileid = R.string.familyList;
                break;
            case CodeName.applyList:
                titileid = R.string.applyList;
                break;
            case CodeName.indexEhrPersonInfo:
                titileid = R.string.indexEhrPersonInfo;
                break;
            case CodeName.indexEhrLevelStatistic:
                titileid = R.string.indexEhrLevelStatistic;
                break;
            case CodeName.indexEhrProfessional:
            case CodeName.indexEhrEducation:
                titileid = R.string.indexEhrEducation;
                break;
            case CodeName.indexEhrResume:
                titileid = R.string.indexEhrResume;
                break;
            case CodeName.indexEhrCertification:
                titileid = R.string.indexEhrCertification;
                break;
            case CodeName.indexEhrPerformance:
                titileid = R.string.indexEhrPerformance;
                break;
            case CodeName.indexEhrOrganization:
                titileid = R.string.indexEhrOrganization;
                break;
            case CodeName.indexSscCdmcDoc:
                titileid = R.string.indexSscCdmcDoc;
                break;
            case "indexWorkDaily":
                titileid = R.string.indexWorkDaily;
                break;
        }
        return titileid;
    }
    /**
     * Only indexEhrPerformance has sub-entries: its four codes go to subModuleAuthentication in
     * the order acceptor, checker, secretary, admin. Any other id leaves oaNode empty, so the
     * returned subDatas is empty. subDatas is cleared first and is the list returned, so a later
     * call replaces its content.
     */
    public  List<Map<String,Object>> makeSubMenus(int memberID, String id,Context context) {
        subDatas.clear();
        // 解析传入的id
        String oaNode = "";
        // 如果是绩效考核二级菜单
        if (id.equals(CodeName.indexEhrPerformance))
        {
            oaNode = subCodeName.indexPerformanceMyself+","+subCodeName.indexPerformanceLeader+","+subCodeName.indexPerformanceSecretary+","+subCodeName.indexPerformanceAdmini+",";
        }
        subModuleAuthentication("", oaNode, subDatas, null, context);
        return subDatas;
    }
    /**
     * Sub-menu codes under indexEhrPerformance, each checked against the role string as a
     * '#'-delimited token.
     */
    public class subCodeName {
        public static final String indexPerformanceMyself = "indexEhrPerformanceAcceptor";
        public static final String indexPerformanceSecretary = "indexEhrPerformanceSecretary";
        public static final String indexPerformanceLeader = "indexEhrPerformanceChecker";
        public static final String indexPerformanceAdmini = "indexEhrPerformanceAdmin";
    }

    private void subModuleAuthentication(String dnameString, String code, List<Map<String, Object>> datas, Map<String, Integer> count,Context context) {
        // A sub-code is kept only when found as "#code#" in defaults + roleModules + dnameString,
        // so a bare substring of a longer token does not count.
        String ssc = getDefaultModules() + SpUtils.get("roleModules","") + dnameString;
        String[] moduleStrings = code.split(",");
        // "".split(",") would yield one empty token, so the length check skips the loop for an
        // empty list; the caller's trailing comma adds nothing, since String.split drops trailing
        // empty strings.
        if (code.length() > 0) {
            for (String tmp : moduleStrings) {
                if(ssc.contains("#" + tmp + "#")){
                    Map<String, Object> temp = new HashMap<>();
                    temp.put("code", tmp);
                    // 加载图片
                    temp.put("image", getSubImage(tmp));
                    // 加载名称
                    String title = MyCache.getInstance().getString(tmp);
                    // indexCarIn is titled from R.string.car_apply regardless of MyCache; other
                    // codes use a non-empty cached name or fall back to getSubTitle.
                    if(tmp.equals("indexCarIn")){
                        temp.put("title", context.getString(R.string.car_apply));
                    }else if("".equals(title)){
                        temp.put("title", context.getString(getSubTitle(tmp)));
                    }else{
                        temp.put("title", title);
                    }
                    // 加载数字
                    int t = 0;
                    if (count != null&&count.get(tmp)!=null) {
                        t = count.get(tmp);
                    }
                    // The checker entry takes HrPerformance + HrPerformanceUndesigned over any
                    // count-map value, e.g. 3 + 2 shows 5.
                    if(tmp.equals(subCodeName.indexPerformanceLeader)){
                        t = HrPerformance+HrPerformanceUndesigned;
                    }
                    temp.put("count", t);
                    // No duplicate check here, unlike makeMenus; each code is added once per call
                    // because the list from makeSubMenus has no repeats.
                    datas.add(temp);
                }

            }
        }
    }

    /**
     * Secretary and admin codes share one icon; unknown codes give 0.
     */
    private int getSubImage(String code){
        int imgid = 0;
        switch (code){
            case subCodeName.indexPerformanceMyself:
                imgid = R.drawable.myself;
                break;
            case subCodeName.indexPerformanceLeader:
                imgid = R.drawable.leader;
                break;
            case subCodeName.indexPerformanceSecretary:
                imgid = R.drawable.secretary;
                break;
            case subCodeName.indexPerformanceAdmini:
                imgid = R.drawable.secretary;
                break;
        }
        return imgid;
    }

    /**
     * Secretary and admin both map to indexEhrPfAdmini; unknown codes give 0, which getString
     * rejects as a missing resource.
     */
    private int getSubTitle(String code){
        int titileid = 0;
        switch (code){
            case subCodeName.indexPerformanceMyself:
                titileid = R.string.indexEhrPfMyself;
                break;
            case subCodeName.indexPerformanceLeader:
                titileid = R.string.indexEhrPfLeader;
                break;
            case subCodeName.indexPerformanceSecretary:
                titileid = R.string.indexEhrPfAdmini;
                break;
            case subCodeName.indexPerformanceAdmini:
                titileid = R.string.indexEhrPfAdmini;
                break;
        }
        return titileid;
    }

    /**
     * The default codes that start every role string: '#'-separated with a leading '#' and no
     * trailing one, so makeMenus sees an empty first token and whatever is appended joins directly
     * onto indexagreement.
     */
    private String getDefaultModules(){
        return "#"+CodeName.indexToDeal+"#"+CodeName.indexDealHistory+"#"+CodeName.indexRestApply+"#"+CodeName.indexLeaveInquiry+"#"+CodeName.indexagreement;

    }

}
