/*
 * Handles a tap on a menu tile: it takes the entry at the tapped position in the activity's datas,
 * copies its code and title into a Bundle, and opens a screen chosen by the code. Most codes open
 * McrH5WebViewActivity with a URL, and the two approval lists append the activity's indexApp to
 * theirs. indexVisit opens VisitMainActivity for a result, so the activity requests the count
 * again when it returns. Codes with no case do nothing.
 */
package com.example.xiaojin20135.topsprosys.process;

import android.os.Bundle;

import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.mms.McrH5WebViewActivity;
import com.example.xiaojin20135.topsprosys.process.visit.activity.VisitMainActivity;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.util.Map;

class ProcessMcrMenuItemClick implements IMemuItemClick {

    /**
     * Reads datas and indexApp from this activity at tap time, so any changes since initMenu are
     * seen.
     */
    final ProcessMcrMenuActivity activity;

    ProcessMcrMenuItemClick(ProcessMcrMenuActivity activity) {
        this.activity = activity;
    }


    @Override
    @SingleClick
    public void itemClick(int i) {
        Bundle bundle = new Bundle();
        // The position must be inside datas, which is the helper's shared list that the fragment
        // shows.
        Map<String, Object> map = activity.datas.get(i);
        String code = "";
        String title = "";
        // A missing code or title stays an empty string, and an empty code falls through to the
        // default case.
        if (map.containsKey("code")) {
            code = map.get("code").toString();
        }
        if (map.containsKey("title")) {
            title = map.get("title").toString();
        }
        // The same code and title go under both the main and sub keys.
        bundle.putString("codeName", code);
        bundle.putString("title", title);
        bundle.putString("subCodeName", code);
        bundle.putString("subTitle", title);

        switch (code) {
            case ProcessMcrMenuHelp.CodeName.indexVisit:
                bundle.putString("qry_isall", "0");

                // 100 equals the activity's REQUESTCODE, so its onActivityResult sends a new count
                // request after this screen closes.
                activity.canGoForResult(VisitMainActivity.class, 100, bundle);

                break;
            case ProcessMcrMenuHelp.CodeName.indexMcrFlowApprovalHistory:
                // The indexApp value read from preferences is appended to the end of the URL. An
                // empty value adds nothing.
                bundle.putString("url", ProcessMenuHelp.indexMcrApprovalHistory + activity.indexApp);
                activity.canGo(McrH5WebViewActivity.class, bundle);

                break;
            case ProcessMcrMenuHelp.CodeName.indexMcrFlowApproval:
                bundle.putString("url", ProcessMenuHelp.indexMcrUnapproval + activity.indexApp);
                activity.canGo(McrH5WebViewActivity.class, bundle);

                break;
            case ProcessMcrMenuHelp.CodeName.indexMcrCallHighQuery:
                // The remaining H5 lists get a fixed URL with nothing appended.
                bundle.putString("url", ProcessMenuHelp.indexMcrCallHighQueryUrl);
                activity.canGo(McrH5WebViewActivity.class, bundle);

                break;
            case ProcessMcrMenuHelp.CodeName.indexTechnologyExchange:
                bundle.putString("url", ProcessMenuHelp.indexMcrFlowTechnologyExchangeUrl);
                activity.canGo(McrH5WebViewActivity.class, bundle);

                break;
            case ProcessMcrMenuHelp.CodeName.indexMcrVisitApply:
                bundle.putString("url", ProcessMenuHelp.indexMcrVisitApplyUrl);
                activity.canGo(McrH5WebViewActivity.class, bundle);

                break;
            case ProcessMcrMenuHelp.CodeName.indexMcrPilotApply:
                bundle.putString("url", ProcessMenuHelp.indexMcrPilotApplyUrl);
                activity.canGo(McrH5WebViewActivity.class, bundle);

                break;
            case ProcessMcrMenuHelp.CodeName.indexExhibition:
                bundle.putString("url", ProcessMenuHelp.indexExhibitionUrl);
                activity.canGo(McrH5WebViewActivity.class, bundle);

                break;
            case ProcessMcrMenuHelp.CodeName.indexOnSiteMeeting:
                bundle.putString("url", ProcessMenuHelp.indexOnSiteMeetingUrl);
                activity.canGo(McrH5WebViewActivity.class, bundle);
                break;
            default:

                break;
        }
    }



}
