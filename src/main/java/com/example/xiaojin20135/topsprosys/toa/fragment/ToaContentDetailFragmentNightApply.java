/*
 * Builds a create-only form for a team night-shift application and posts it to the server. The
 * user must pick a team first (request 101). That fills teamcode, teamname and parentid and clears
 * the member list. Only then can members be picked (request 100) into staffs, the list the
 * recycler shows. loadFirstData asks the server for a blank record (uiOperateState "1"), and
 * loadDataSuccess shows the handler from the reply. submit checks the team, members and date and
 * sends them with the description; once the server reports success, toaMobileHrNightWork_apply
 * closes the host activity with RESULT_OK.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryTeamListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryTeamMemberListActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//只支持新增
public class ToaContentDetailFragmentNightApply extends TinyRecycleFragment<Map> {
    TextView factoryNightTeamname;
    TextView factoryNightHandlename;
    EditText factoryNightDescription;
    EditText factoryNightTime;
    TextView factoryAddMember;
    Unbinder unbinder;
    RecyclerView baseRvList;
    /**
     * The three team fields stay empty until a team-list result arrives; the add-member button
     * compares teamcode with "" to block member picking until then.
     */
    private String teamcode = "";//新增班组
    private String teamname = "";
    /**
     * parentid holds the "id" extra of the chosen team and is passed on to the member picker.
     */
    private String parentid = "";
    /**
     * Backs the recycler. After the key renaming in onActivityResult, every entry carries
     * "username" and "usercode", and isRepeat keeps usercode unique within the list.
     */
    private List<Map> staffs = new ArrayList<>();

    public static ToaContentDetailFragmentNightApply getInstance(BaseActivity baseActivity) {
        ToaContentDetailFragmentNightApply fragment = new ToaContentDetailFragmentNightApply();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    private void init() {
        // Must run after ButterKnife.bind in onCreateView, since baseRvList is null before
        // binding.
        baseRvList.setNestedScrollingEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_night_apply, container, false);
        // Binding has to come before initView and initEvents, which attach listeners to the bound
        // views; loadFirstData runs last so its reply reaches a fully set-up view.
        unbinder = ButterKnife.bind(this, view);

        initView(view);
        initEvents(view);

        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initEvents(View rootView) {
        super.initEvents(rootView);
        factoryAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member picker is scoped to a team through teamcode and parentid; with no
                // team chosen, the user gets a toast and nothing opens.
                if (teamcode.equals("")) {
                    Toast.makeText(getContext(), "请先选择班组", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle mBundle = new Bundle();
                mBundle.putString("teamcode", teamcode);
                mBundle.putString("parentid", parentid);
                mBundle.putBoolean("multiple", true);//可以多选
                mBundle.putBoolean("showDate", false);
                // onActivityResult reads request code 100 as a member-list result.
                canGoForResult(ToaFactoryTeamMemberListActivity.class, 100, mBundle);
            }
        });
        factoryNightTeamname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a new team empties staffs in onActivityResult, so the user must confirm
                // first when members are already listed; cancelling keeps both the team and the
                // members unchanged.
                if (staffs != null && staffs.size() > 0) {
                    new android.support.v7.app.AlertDialog.Builder(getContext())
                            .setMessage("更改班组会清空已选员工列表，是否继续")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    canGoForResult(ToaFactoryTeamListActivity.class, 101);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    canGoForResult(ToaFactoryTeamListActivity.class, 101);
                }
            }
        });
        factoryNightTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickDialog(getContext(), false).builder().setTitle("选择日期")
                        .setPositiveButton("确认", new DatePickListener() {
                            @Override
                            public void onClick(View v) {
                                // The picked date is written straight into the field; submit only
                                // checks that this text is non-empty.
                                factoryNightTime.setText(getDateValue());
                            }
                        })
                        .setNegativeButton("取消", new DatePickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker leaves all state unchanged, because only RESULT_OK results are read.
        if (resultCode == Activity.RESULT_OK) {
            Bundle mBundle = intent.getExtras();
            switch (requestCode) {
                // 选择员工
                case 100:
                    // The member picker returns a serialized list of maps keyed "membername" and
                    // "membercode".
                    List<Map> userList = (List<Map>) mBundle.getSerializable("staffs");
                    for (Map item : userList) {
                        // Keys are renamed to "username" and "usercode" so that MyHolder,
                        // isRepeat, itemClick and the JSON built in submit all read the same keys.
                        item.put("username", item.get("membername").toString());
                        item.put("usercode", item.get("membercode").toString());
                        item.remove("membercode");
                        item.remove("membername");
                        // Duplicates are rejected one by one, with a dialog for each. For example,
                        // if staffs holds code A and the result holds A and B, a dialog names A
                        // and only B is added.
                        if (isRepeat(item)) {
                            showAlertDialog(getContext(), "选择人员重复，" + item.get("username").toString() + "添加失败，请检查");
                        } else {
                            staffs.add(item);
                        }
                    }
                    setEmpty();
                    // The list is redrawn from staffs after every change, here and in itemClick.
                    showList(staffs);
                    break;
                // 选择班组
                case 101:
                    // The team list returns "code", "name" and "id"; the label shows name[code],
                    // so name "A" with code "01" reads "A[01]".
                    teamcode = mBundle.getString("code");
                    teamname = mBundle.getString("name");
                    parentid = mBundle.getString("id");
                    factoryNightTeamname.setText(teamname + "[" + teamcode + "]");
                    // Members chosen for the previous team no longer apply, so the list is emptied
                    // and redrawn.
                    staffs.clear();
                    setEmpty();
                    showList(staffs);
                    break;
            }
        }
    }

    /**
     * Scans staffs in order, comparing each stored usercode with the candidate's usercode string,
     * and returns true at the first match.
     */
    private Boolean isRepeat(Map user) {
        for (Map item : staffs) {
            if (item.get("usercode").equals(user.get("usercode").toString())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_line);
        setListType(0, true);
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.line_title, CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]");
        helper.setTextColor(R.id.line_title, getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void loadFirstData() {
        HashMap<String, String> searchParam = new HashMap<>();
        // Only the create state is requested; no record id is sent.
        searchParam.put("uiOperateState", "1");//1为新增
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileHrNightWork_loadJson, searchParam);
    }

    @Override
    protected void itemClick(int pos) {
        // Tapping a row asks whether to remove that member. The map taken from the adapter is the
        // one removed from staffs, which is also the list on screen.
        final Map map = rvAdapter.getItem(pos);
        new android.support.v7.app.AlertDialog.Builder(getContext())
                .setMessage("确定删除" + CommonUtil.isDataNull(map, "username") + "[" + CommonUtil.isDataNull(map, "usercode") + "]?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removal is skipped when the map is no longer in staffs, for example if
                        // the list was rebuilt between the tap and the confirmation.
                        if (staffs.indexOf(map) != -1) {
                            staffs.remove(map);
                            setEmpty();
                            showList(staffs);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void showData(Map item) {
        // Only the handler label is filled from the create-state record, formatted as
        // handleusername[handleusercode].
        factoryNightHandlename.setText(CommonUtil.isDataNull(item, "handleusername") + "[" + CommonUtil.isDataNull(item, "handleusercode") + "]");
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);

        ResponseBean bean = (ResponseBean) data;
        // On a failed or null reply the handler label stays blank.
        if (bean != null && bean.getActionResult() != null && bean.getActionResult().getSuccess()) {
            showData(bean.getDataMap());
            setEmpty();
        }
    }

    public void submit() {
        // Carries the name of the handler method toaMobileHrNightWork_apply, defined below, along
        // with the request.
        String methodName = "toaMobileHrNightWork_apply";
        Map param = new HashMap<>();
        // The member list is serialized to one JSON string before the checks run, and is sent as
        // the single "staffs" parameter.
        String staffString = new Gson().toJson(staffs);
        // Checks run in the order team, members, date; the first missing item shows a toast and
        // stops the submit.
        if (TextUtils.isEmpty(teamcode)) {
            Toast.makeText(getContext(), "请选择班组", Toast.LENGTH_SHORT).show();
            return;
        }
        if (staffs == null || staffs.size() == 0) {
            Toast.makeText(getContext(), "请添加夜班员工", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(factoryNightTime.getText().toString())) {
            Toast.makeText(getContext(), "请添加夜班时间", Toast.LENGTH_SHORT).show();
            return;
        }
        param.put("teamcode", teamcode);
        param.put("teamname", teamname);
        param.put("workdate", factoryNightTime.getText().toString());
        param.put("staffs", staffString);
        param.put("description", factoryNightDescription.getText().toString());
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileHrNightWork_apply, methodName, param, BaseFragment.RequestType.INSERT);
    }

    public void toaMobileHrNightWork_apply(ResponseBean bean) {
        // The dialog appears only on success. Confirming it sets RESULT_OK on the host activity
        // and finishes that activity.
        if (bean.getActionResult().getSuccess()) {
            new android.support.v7.app.AlertDialog.Builder(getContext())
                    .setMessage("提交成功")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView; unbinding here clears the bound view fields once the
        // view is destroyed.
        unbinder.unbind();
    }
}
