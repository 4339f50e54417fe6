/*
 * Turns a tap on a process-menu cell into navigation. The tapped position indexes the activity's
 * shared datas list, and the entry's code picks the target screen and its extras. Web-page entries
 * open McrH5WebViewActivity at a URL from ProcessMenuHelp, visit entries open VisitMainActivity,
 * and approval entries open ProcessApproveListActivity. The visit application is opened for a
 * result so the activity can refresh its visit count on return.
 */
package com.example.xiaojin20135.topsprosys.process;

import android.os.Bundle;

import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.mms.McrH5WebViewActivity;
import com.example.xiaojin20135.topsprosys.process.ProcessMenuHelp.CodeName;
import com.example.xiaojin20135.topsprosys.process.visit.activity.VisitMainActivity;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.util.Map;

class ProcessMenuItemClick implements IMemuItemClick{

    /**
     * Gives access to datas, indexApp and the navigation helpers canGo and canGoForResult.
     */
    final ProcessMenuActivity activity;

    ProcessMenuItemClick(ProcessMenuActivity processMenuActivity) {

        this.activity = processMenuActivity;

    }

    @Override
    @SingleClick
    public void itemClick(int i) {

        String codeName = "";
        String title = "";
        Bundle bundle = new Bundle();

        // Position i must index the same list the fragment shows; both come from
        // ProcessMenuActivity.datas.
        Map map = activity.datas.get(i);
        // A missing key leaves an empty string, and an empty code matches no case, so nothing
        // opens.
        if(map.containsKey("code")){
            codeName = map.get("code").toString();
        }
        if(map.containsKey("title")){
            title = map.get("title").toString();
        }

        bundle.putString("codeName",codeName);
        bundle.putString("title",title);
        // The sub values repeat the top-level code and title.
        bundle.putString("subCodeName",codeName);
        bundle.putString("subTitle",title);

        // Codes not listed here fall through without navigating.
        switch (codeName){
            case CodeName.indexTechnologyExchange:
                bundle.putString("url",ProcessMenuHelp.indexMcrFlowTechnologyExchangeUrl);
                activity.canGo(McrH5WebViewActivity.class,bundle);
                break;
            case CodeName.indexOnSiteMeeting:
                bundle.putString("url",ProcessMenuHelp.indexOnSiteMeetingUrl);
                activity.canGo(McrH5WebViewActivity.class,bundle);
                break;
            case CodeName.indexExhibition:
                bundle.putString("url",ProcessMenuHelp.indexExhibitionUrl);
                activity.canGo(McrH5WebViewActivity.class,bundle);
                break;
            case CodeName.indexMcrFlowApproval:
                // indexApp comes from the showUseStates preference read in initMenu; if it is
                // empty, the URL ends in indexApp= with no value.
                bundle.putString("url",ProcessMenuHelp.indexMcrUnapproval+activity.indexApp);
                activity.canGo(McrH5WebViewActivity.class,bundle);
                break;
            case CodeName.indexMcrFlowApprovalHistory:
                bundle.putString("url",ProcessMenuHelp.indexMcrApprovalHistory+activity.indexApp);
                activity.canGo(McrH5WebViewActivity.class,bundle);
                break;
            case CodeName.indexVisit:
                //来访申请
                bundle.putString("qry_isall","0");

                // Request code 100 must equal ProcessMenuActivity.REQUESTCODE so that
                // onActivityResult re-queries the visit count.
                activity.canGoForResult(VisitMainActivity.class,100,bundle);

                break;
            case CodeName.indexVisitQuery:
                //来访查询
                bundle.putString("qry_isall","1");

                activity.canGo(VisitMainActivity.class,bundle);
                break;
            case CodeName.indexFlowApproval:
                // State 1 matches the state used by checkProcessCount for the badge; the history
                // entry instead sends the list 2,3,8 with isApprove 0.
                bundle.putString("isApprove", "1");
                bundle.putString("state", "1");
                activity.canGo(ProcessApproveListActivity.class, bundle);
                break;
            case CodeName.indexFlowApprovalHistory:
                bundle.putString("state", "2,3,8");
                bundle.putString("isApprove", "0");
                activity.canGo(ProcessApproveListActivity.class, bundle);
                break;
            case CodeName.indexMcrCallHighQuery:
                bundle.putString("url",ProcessMenuHelp.indexMcrCallHighQueryUrl);
                activity.canGo(McrH5WebViewActivity.class,bundle);
                break;
            case CodeName.indexMcrVisitApply:
                bundle.putString("url",ProcessMenuHelp.indexMcrVisitApplyUrl);
                activity.canGo(McrH5WebViewActivity.class,bundle);
                break;
            case CodeName.indexMcrPilotApply:
                bundle.putString("url",ProcessMenuHelp.indexMcrPilotApplyUrl);
                activity.canGo(McrH5WebViewActivity.class,bundle);
                break;
        }

    }
}
