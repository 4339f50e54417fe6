/*
 * Hosts one OA module form in a single container and chooses the fragment from the subCodeName
 * extra, the isNew flag and whether a row "map" was passed. initView depends on subCodeName and
 * map having been read by loadData. It resolves the module code, builds the fragment through
 * applyFragment or detailFragment, and fills one Bundle shared by those helpers with methodName,
 * sourceId, state and approvalOpinionInfo before committing the fragment. It also looks up a
 * public no-argument submit() on the fragment by reflection. The menu shows a submit item only
 * when that method exists and hideSubmitMenu has not been called, and choosing the item invokes
 * it.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentAbsent;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentAbsentApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentBoardroom;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentBoardroomApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentCar;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentCarApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentCardSubsidy;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentCardTrade;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentChangeDept;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentChangeDeptApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentDispatch;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentDormitory;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentDormitoryApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentGoods;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentGoodsApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentHotel;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentHotelApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentLeave;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentLeaveApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentMessage;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentNightApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentOvertime;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentOvertimeApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentParkCar;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentParkCarApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentPresentBackApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentPresentBuyApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentPresentTransferApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentPresentUseApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentRenting;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentRentingApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentRentingGoods;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentRentingGoodsApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentStamp;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentStampApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentTeam;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentTicket;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentRecycleFragmentMember;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaPersonAttendanceCheckDetailFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaPresentBuyDetailFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaPresentTransferDetailFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaPresentUseDetailFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaYgssSupplyFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaattendancesupplyFragment;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * OA form host. A sub code ending in "New", extra isNew "1", or no row (extra "map") opens the application form of
 * that module; otherwise the detail of the row. Arguments for the fragment: methodName (load or apply action),
 * sourceId, state and approvalOpinionInfo; the fragments read the other extras (map, subCodeName, usetype,
 * buytype, leavetype) from this intent. A form with a public submit() gets a "提交" menu item.
 */
public class ToaContentDetailActivity extends ToolBarActivity {
    /** Module codes that have an application form here (opened with the code + "New"). */
    public static final java.util.List<String> APPLY_CODES = java.util.Arrays.asList("indexHrOvertime", "indexHrLeave",
            "indexTeamChange", "indexFactoryAbsenteeism", "indexFactoryNightWork", "indexPresentBuy", "indexPresentTransfer",
            "indexPresentBack", "indexPresentUse", "indexGeneral", "indexConsume", "indexFixedAssets", "indexNormal",
            "indexToolsApply", "indexBrochureApply", "indexCar", "indexCarIn", "indexHotel", "indexDormitory", "indexBoardroom",
            "indexStampApply", "indexRentingApply", "indexRentingGoodsApply", "indexStaffDormitoryApply", "indexAttendanceSupplyApply", "indexDelegateWork");
    /**
     * Starts as "" and loadData maps a null extra to "", so endsWith and substring in initView
     * never see null.
     */
    private String subCodeName = "";
    /**
     * Row to show, from the "map" extra; null means there is no row, which always forces the
     * application form.
     */
    private Map map;
    /**
     * Kept so onOptionsItemSelected can invoke submitMethod on the same instance that was
     * committed.
     */
    private BaseFragment fragment;
    /**
     * Null when the fragment class has no public no-argument submit(); both menu methods test it.
     */
    private Method submitMethod;
    /**
     * Only hideSubmitMenu clears it; it is never set back to true.
     */
    private boolean showSubmit = true;

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_content_detail;
    }

    @Override
    protected void loadData() {
        subCodeName = getIntent().getStringExtra("subCodeName") == null ? "" : getIntent().getStringExtra("subCodeName");
        map = (Map) getIntent().getSerializableExtra("map");
    }

    @Override
    protected void initView() {
        String subTitle = getIntent().getStringExtra("subTitle");
        // The title falls back from subTitle to title and then to "详情".
        setTitleText(subTitle != null ? subTitle : getIntent().getStringExtra("title") != null ? getIntent().getStringExtra("title") : "详情");
        // Any one of the three conditions selects the form; for example "indexHrLeaveNew" gives
        // true even when a map is passed.
        boolean isNew = subCodeName.endsWith("New") || "1".equals(getIntent().getStringExtra("isNew")) || map == null;
        // Strips the three-letter "New" suffix, so "indexHrLeaveNew" becomes "indexHrLeave", while
        // "indexHrLeave" is kept unchanged.
        String code = subCodeName.endsWith("New") ? subCodeName.substring(0, subCodeName.length() - 3) : subCodeName;
        // Created before the switch because the helpers put methodName, data, map or subCodeName
        // into it; it is attached only after every put below.
        Bundle args = new Bundle();
        fragment = isNew ? applyFragment(code, args) : detailFragment(code, args);
        // An unknown code gives null; the return stops the rest of initView from using a null
        // fragment after finish().
        if (fragment == null) {
            showToast(this, "暂不支持该业务：" + subCodeName);
            finish();
            return;
        }
        if (map != null) {
            // Prefers the row's "sourceid" and uses "id" only when that key is absent. With no
            // map, neither sourceId nor state is set.
            String id = map.get("sourceid") != null ? CommonUtil.isBigDecimalNull(map, "sourceid") : CommonUtil.isBigDecimalNull(map, "id");
            args.putString("sourceId", id);
            args.putString("state", CommonUtil.isDataNull(map, "state"));
        }
        // Always set to an empty string, whichever form is chosen.
        args.putString("approvalOpinionInfo", "");
        fragment.setBaseActivity(this);
        fragment.setArguments(args);
        try {
            // getMethod sees only public methods, inherited ones included, taking no parameters; a
            // submit with arguments is not found.
            submitMethod = fragment.getClass().getMethod("submit");
        } catch (NoSuchMethodException e) {
            submitMethod = null;
        }
        // replace drops any fragment already in the container, so only this one is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.toa_content_detail_container, fragment).commit();
    }

    @Override
    protected void initEvents() {
    }

    /** The application form of the module, or null. */
    private BaseFragment applyFragment(String code, Bundle args) {
        // code is never null here because subCodeName defaults to ""; only codes listed here
        // return a form, and any other returns null.
        switch (code) {
            case "indexHrOvertime":
                return new ToaContentDetailFragmentOvertimeApply();
            case "indexHrLeave":
                return new ToaContentDetailFragmentLeaveApply();
            case "indexTeamChange":
                return new ToaContentDetailFragmentChangeDeptApply();
            case "indexFactoryAbsenteeism":
                return new ToaContentDetailFragmentAbsentApply();
            case "indexFactoryNightWork":
                return new ToaContentDetailFragmentNightApply();
            case "indexPresentBuy":
                return new ToaContentDetailFragmentPresentBuyApply();
            case "indexPresentTransfer":
                return new ToaContentDetailFragmentPresentTransferApply();
            case "indexPresentBack":
                return new ToaContentDetailFragmentPresentBackApply();
            case "indexPresentUse":
                return new ToaContentDetailFragmentPresentUseApply();
            // These six goods codes share one fragment class and differ only in the apply action
            // put as methodName.
            case "indexGeneral":
                return goodsApply(args, RetroUtil.toaMobileOfficeGeneral_apply);
            case "indexConsume":
                return goodsApply(args, RetroUtil.toaMobileOfficeConsume_apply);
            case "indexFixedAssets":
                return goodsApply(args, RetroUtil.toaMobileOfficeFixedAssets_apply);
            case "indexNormal":
                return goodsApply(args, RetroUtil.toaMobileOfficeNormal_apply);
            case "indexToolsApply":
                return goodsApply(args, RetroUtil.toaMobileOfficeTools_apply);
            case "indexBrochureApply":
                return goodsApply(args, RetroUtil.toaMobileBrochureApply_apply);
            case "indexCar":
                return new ToaContentDetailFragmentCarApply();
            case "indexCarIn":
                return new ToaContentDetailFragmentParkCarApply();
            case "indexHotel":
                return new ToaContentDetailFragmentHotelApply();
            case "indexDormitory":
                return new ToaContentDetailFragmentDormitoryApply();
            case "indexBoardroom":
                return new ToaContentDetailFragmentBoardroomApply();
            case "indexStampApply":
                return new ToaContentDetailFragmentStampApply();
            case "indexRentingApply":
                return new ToaContentDetailFragmentRentingApply();
            case "indexRentingGoodsApply":
                return new ToaContentDetailFragmentRentingGoodsApply();
            case "indexStaffDormitoryApply":
                return ToaYgssSupplyFragment.newInstance();
            case "indexAttendanceSupplyApply":
                return ToaattendancesupplyFragment.newInstance();
            case "indexDelegateWork":
                return new ToaContentDetailFragmentDispatch();
            default:
                return null;
        }
    }

    /**
     * Unlike goods, the apply action is stored as given, without the row override done by
     * action(); the "data" extra is passed through as an argument.
     */
    private BaseFragment goodsApply(Bundle args, String applyAction) {
        args.putString("methodName", applyAction);
        args.putSerializable("data", getIntent().getSerializableExtra("data"));
        return new ToaContentDetailFragmentGoodsApply();
    }

    /** The detail view of the row in "map", or null. */
    private BaseFragment detailFragment(String code, Bundle args) {
        // Also handles codes that have no application form, such as indexTeamInfo or
        // indexCardFlowInfo; codes missing here return null.
        switch (code) {
            case "indexHrOvertime":
                return new ToaContentDetailFragmentOvertime();
            case "indexHrLeave":
                return new ToaContentDetailFragmentLeave();
            case "indexTeamChange":
                return new ToaContentDetailFragmentChangeDept();
            case "indexFactoryAbsenteeism":
                return new ToaContentDetailFragmentAbsent();
            case "indexTeamInfo":
                return new ToaContentDetailFragmentTeam();
            case "indexDelegateWork":
                return new ToaContentDetailFragmentDispatch();
            // Both member codes share one list fragment, which gets the row and the code itself as
            // arguments to tell them apart.
            case "indexFactoryTeamMember":
            case "indexFactoryDispatchMember":
                args.putSerializable("map", (java.io.Serializable) map);
                args.putString("subCodeName", code);
                return ToaContentRecycleFragmentMember.newInstance(this);
            case "indexAttendanceDetail":
                return new ToaPersonAttendanceCheckDetailFragment();
            case "indexFactoryMessage":
                return new ToaContentDetailFragmentMessage();
            case "indexTicketList":
                return new ToaContentDetailFragmentTicket();
            case "indexCardSubsidy":
            case "indexCardSubsidyEat":
                return new ToaContentDetailFragmentCardSubsidy();
            case "indexCardFlowInfo":
                return new ToaContentDetailFragmentCardTrade();
            case "indexPresentBuy":
                return new ToaPresentBuyDetailFragment();
            case "indexPresentTransfer":
                // action() lets the row's own mobiledataaction replace the module's default load
                // action.
                args.putString("methodName", action(RetroUtil.toaPresentTransfer_loadInfo));
                return new ToaPresentTransferDetailFragment();
            case "indexPresentUse":
                args.putString("methodName", action(RetroUtil.toaPresentUse_loadInfo));
                return new ToaPresentUseDetailFragment();
            // The PresentBack detail reuses its application fragment rather than a separate detail
            // class.
            case "indexPresentBack":
                return new ToaContentDetailFragmentPresentBackApply();
            case "indexGeneral":
                return goods(args, RetroUtil.toaMobileOfficeGeneral_loadJson);
            case "indexConsume":
                return goods(args, RetroUtil.toaMobileOfficeConsume_loadJson);
            case "indexFixedAssets":
                return goods(args, RetroUtil.toaMobileOfficeFixedAssets_loadJson);
            case "indexNormal":
                return goods(args, RetroUtil.toaMobileOfficeNormal_loadJson);
            case "indexToolsApply":
                return goods(args, RetroUtil.toaMobileToolsApply_loadJson);
            case "indexCar":
                return new ToaContentDetailFragmentCar();
            case "indexCarIn":
            case "indexCarProduction":
                return new ToaContentDetailFragmentParkCar();
            case "indexHotel":
                return new ToaContentDetailFragmentHotel();
            case "indexDormitory":
                return new ToaContentDetailFragmentDormitory();
            case "indexBoardroom":
                return new ToaContentDetailFragmentBoardroom();
            case "indexStampApply":
                args.putString("methodName", action(RetroUtil.toaMobileStampApply_loadJson));
                return new ToaContentDetailFragmentStamp();
            case "indexRentingApply":
                args.putString("methodName", action(RetroUtil.toaMobileRentingApply_loadJson));
                return new ToaContentDetailFragmentRenting();
            case "indexRentingGoodsApply":
                args.putString("methodName", action(RetroUtil.toaMobileRentingGoodsApply_loadJson));
                return new ToaContentDetailFragmentRentingGoods();
            default:
                return null;
        }
    }

    /**
     * Routes the load action through action(), so a row-specific action takes precedence over
     * loadAction.
     */
    private BaseFragment goods(Bundle args, String loadAction) {
        args.putString("methodName", action(loadAction));
        return new ToaContentDetailFragmentGoods();
    }

    /** The row's own "mobiledataaction" (without "../" and extension) when it has one, else the module's. */
    private String action(String defaultAction) {
        // Every "../" is removed; for example "../toa/stamp/loadJson.action" becomes
        // "toa/stamp/loadJson.action", and without a map the value is "".
        String action = map == null ? "" : CommonUtil.isDataNull(map, "mobiledataaction").replace("../", "");
        int dot = action.lastIndexOf('.');
        // Cuts at the last dot, so that example ends as "toa/stamp/loadJson"; dot > 0 keeps a
        // string that starts with a dot whole.
        action = dot > 0 ? action.substring(0, dot) : action;
        // An empty result falls back to defaultAction, which covers no map and a row without
        // mobiledataaction.
        return action.isEmpty() ? defaultAction : action;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added only while both hold, so hideSubmitMenu removes it on the next menu
        // rebuild.
        if (submitMethod != null && showSubmit) {
            getMenuInflater().inflate(R.menu.common_menu_title, menu);
            // The shared one-item menu is retitled, so its first item becomes "提交".
            menu.getItem(0).setTitle("提交");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Matches the item id and still requires submitMethod, since the menu id alone does not
        // prove a submit() was found.
        if (item.getItemId() == R.id.menu_item_common_title && submitMethod != null) {
            try {
                submitMethod.invoke(fragment);
            } catch (Exception e) {
                showToast(this, "提交失败");
            }
            // Returns true so the selection is consumed and not passed to the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Hides the "提交" item (the form shows a record that cannot be changed). */
    public void hideSubmitMenu() {
        showSubmit = false;
        // Rebuilds the menu through onCreateOptionsMenu, which now skips the item because
        // showSubmit is false.
        invalidateOptionsMenu();
    }
}
