/*
 * Shows an approval document as swipeable tabs, plus an editable list of department and job
 * authorizations. showData takes the server result and builds one MmsBaseContentFragment per
 * "lineTableKey" entry, and showTap then hands these pages to the ViewPager and TabLayout. When
 * the nurture section is visible, showData also loads departments, jobs and existing
 * authorizations. RmAdapter rows and the showDetpDialog job picker then edit the shared coddMap
 * (department code to authorized job codes) and fcodeMap (row position to department code).
 * EventBus subscribers update the header titles and the locked-department text that rows check
 * before allowing edits or deletion.
 */
package com.example.xiaojin20135.topsprosys.mms.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.help.TypeConstant;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mms.model.ContentInfoModle;
import com.example.xiaojin20135.topsprosys.mms.model.TitlePojo;
import com.example.xiaojin20135.topsprosys.plm.adapter.MyViewPagerAdapter;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on the superclass for ll_parent, nurtureUpdateLl, basePath, fileList, qry_code and the
 * gardener fields. This class adds tab building and the authorization editor on top.
 */
public class MmsBaseViewPagerFragment2 extends MmsBaseApproveFrament {
    Unbinder unbinder1;
    /**
     * Tab pages in tab order. showData appends one per lineTableKey entry, and showTap needs the
     * count to equal titlesArr's.
     */
    protected ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.base_viewpager)
    public ViewPager base_viewpager;
    /**
     * Receives the fragments in showTap, but the ViewPager is given a separate anonymous
     * FragmentPagerAdapter over the same list.
     */
    protected MyViewPagerAdapter viewPagerAdapter;
    @BindView(R.id.base_tablayout)
    public TabLayout base_tablayout;

    /**
     * One title per built fragment, appended in step with fragments in showData. showTap copies it
     * into mTitle for getPageTitle.
     */
    List<String> titlesArr = new ArrayList<>();
    private List<String> mTitle = new ArrayList<>();
    /**
     * Holds whichever instance getInstance created last.
     */
    protected static MmsBaseViewPagerFragment2 baseViewPagerFragment;
    @BindView(R.id.ll_document_indo)
    LinearLayout llDocumentIndo;
    @BindView(R.id.document_info_title)
    TextView infoTitle;
    @BindView(R.id.document_dept_title)
    TextView deptTitle;
    RecyclerView recyclerView;
    RmAdapter mRvAdapter;
    /**
     * Backing rows for RmAdapter. The delete handler removes from this list by layout position and
     * then calls notifyDataSetChanged.
     */
    public List<Map> mMapList = new ArrayList<>();
    /**
     * Jobs from "postnamelist". Each job's "fcode" names its department, and "weight",
     * "whethermust" and "ischeck" drive selection.
     */
    private List<Map<String, String>> jobList = new ArrayList<>();
    /**
     * Departments from "deptlist". Its size caps the number of authorization rows, because the add
     * button hides once the rows reach it.
     */
    private List<Map<String, String>> deptList = new ArrayList<>();
    /**
     * Text set by onGetContentInfoModleEvent. A row whose dispdept_authorization_code occurs in it
     * (substring match) cannot be deleted and has its spinner disabled.
     */
    private String deptContent = "";
    /**
     * Maps an adapter layout position (Integer) to the department code chosen in that row. Its
     * values are used to reject choosing the same department twice.
     */
    private Map fcodeMap = new HashMap<String, String>();
    /**
     * Maps a department code to a map holding "codes" (comma-joined job codes) and "id". The id is
     * "0" for entries created here, and loaded entries also carry ltc_type and backbone_id.
     */
    public Map coddMap = new HashMap<String, String>();
    /**
     * Filled in showData with a one-entry job code to name map per department code.
     */
    private Map dept_job_dMap = new HashMap<String, Map<String, String>>();
    Button orderDetailAddressAddClick;

    /**
     * Every call creates a new fragment and overwrites the static reference.
     */
    public static MmsBaseViewPagerFragment2 getInstance() {
        baseViewPagerFragment = new MmsBaseViewPagerFragment2();
        return baseViewPagerFragment;
    }

    /**
     * If both page flags are "1", the chance title is written last and wins. Requires non-null
     * arguments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//所有fragment内部移到mainther线程调用
    public void onGetStickyEvent(TitlePojo title) {
        if (getArguments().getString("nurtureUpdatePage") != null && getArguments().getString("nurtureUpdatePage").equals("1")) {
            infoTitle.setText(title.getLeadtitle());
        }
        if (getArguments().getString("nurtureChanceUpdatePage") != null && getArguments().getString("nurtureChanceUpdatePage").equals("1")) {
            infoTitle.setText(title.getChangcetitle());
        }
        deptTitle.setText(title.getDepttitle());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//所有fragment内部移到mainther线程调用
    public void onGetContentInfoModleEvent(ContentInfoModle Modle) {
        // Row convert reads deptContent. Refreshing the adapter re-evaluates each row's delete
        // lock and spinner enable state.
        deptContent = Modle.getContent();
        if (mRvAdapter != null) {
            mRvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void init() {
        super.init();
        // Uses the activity's fragment manager, while the ViewPager itself is given the child
        // fragment manager in showTap.
        viewPagerAdapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvAdapter = new RmAdapter(mMapList);
        recyclerView.setAdapter(mRvAdapter);
        orderDetailAddressAddClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Appends an empty row map, which the user then fills by choosing a department.
                mRvAdapter.addData(new HashMap<>());
                // With 3 departments, the third added row hides the button. Deleting a row makes
                // it visible again.
                if (mRvAdapter.getData().size() >= deptList.size()) {
                    orderDetailAddressAddClick.setVisibility(View.GONE);
                }
            }
        });
        deptTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public String getBasePath() {
        return basePath;
    }

    @Override
    public void loadDataSuccessFragment(ResponseBean responseBean) {
        showData(responseBean);
    }

    @Override
    public void showData(ResponseBean responseBean) {
        // Clears views previously added to the superclass container before the new result is
        // rendered.
        ll_parent.removeAllViews();
        Map<String, Object> result = responseBean.getResult();
        // The authorization editor data is only loaded when the nurture update section is shown.
        if (nurtureUpdateLl.getVisibility() == View.VISIBLE) {
            List<Map> leadourpostauthorizationlist = new ArrayList<>();
            // The list key depends on the page flag. If both flags are "1", the chance list
            // replaces the lead list, and with neither flag set the list stays empty.
            if (getArguments().getString("nurtureUpdatePage") != null && getArguments().getString("nurtureUpdatePage").equals("1")) {
                if (result.containsKey("leadourpostauthorizationlist")) {
                    leadourpostauthorizationlist = (List<Map>) result.get("leadourpostauthorizationlist");
                }
            }
            if (getArguments().getString("nurtureChanceUpdatePage") != null && getArguments().getString("nurtureChanceUpdatePage").equals("1")) {
                if (result.containsKey("chanceourpostauthorizationlist")) {
                    leadourpostauthorizationlist = (List<Map>) result.get("chanceourpostauthorizationlist");
                }
            }
            // Seeds coddMap from saved authorizations so that choosing that department pre-checks
            // its stored jobs.
            for (Map map : leadourpostauthorizationlist) {
                Map temp = new HashMap();
                temp.put("codes", CommonUtil.isDataNull(map, "post_code"));
                temp.put("id", CommonUtil.isBigDecimalNull(map, "id"));
                temp.put("ltc_type", CommonUtil.isDataNull(map, "ltc_type"));
                temp.put("backbone_id", CommonUtil.isBigDecimalNull(map, "backbone_id"));
                coddMap.put(CommonUtil.isDataNull(map, "dept_authorization_code"), temp);
            }
            if (result.containsKey("deptlist")) {
                deptList = (List<Map<String, String>>) result.get("deptlist");
            }
            if (result.containsKey("postnamelist")) {
                jobList = (List<Map<String, String>>) result.get("postnamelist");
            }
            // Pairs every department with every job whose fcode equals the department code. Each
            // match stores a new one-entry map under that department code.
            for (Map map : deptList) {
                for (Map map4 : jobList) {
                    if (((String) map4.get("fcode")).equals((String) map.get("code"))) {
                        Map<String, String> temp = new HashMap();
                        temp.put((String) map4.get("code"), (String) map4.get("name"));
                        dept_job_dMap.put((String) map.get("code"), temp);
                    }
                }
            }
            // The loaded authorization maps become rows. Each keeps its own fields, such as
            // dept_authorization_code, for binding in RmAdapter.
            mRvAdapter.addData(leadourpostauthorizationlist);
        }
        // Read unconditionally, and handed only to the first tab's fragment below.
        fileList = (List<Map>) result.get("attachmentList");
        if (result.containsKey("lineTableKey")) {
            List<Map> lineTableKeyList = (List<Map>) result.get("lineTableKey");
            for (int index = 0; index < lineTableKeyList.size(); index++) {
                String tabTitle = "";
                Map<String, String> map = (Map<String, String>) lineTableKeyList.get(index);
                // Each lineTableKey entry gives the result key holding that tab's row data, and
                // its display title.
                String key = CommonUtil.getTrimString(map, TypeConstant.KEY);
                String titleTag = CommonUtil.getTrimString(map, TypeConstant.TITLE);
                tabTitle = titleTag;
                titlesArr.add(tabTitle);
                List<Map> lineDataList = (List<Map>) result.get(key);
                MmsBaseContentFragment fragment = new MmsBaseContentFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("lineDataList", (Serializable) lineDataList);
                // Attachments go only to the first tab, so they appear once.
                if (index == 0) {
                    bundle.putSerializable("fileList", (Serializable) fileList);
                }
                bundle.putInt("index", index);
                if (nurtureUpdateLl.getVisibility() == View.VISIBLE) {
                    bundle.putBoolean("isShowInfo", true);
                }
                bundle.putString("basePath", basePath);
                // 页签标题
                bundle.putString("tabTitle", key);
                bundle.putString("filePrefix", basePath.replace(":", "").replace("/", "").replace(".", ""));
                fragment.setArguments(bundle);
                // The value compared is the "sourcetype" inside mainTable.
                if (result.containsKey("mainTable")) {
                    // Category is accepted as "1" or "1.0" to cover both textual forms of the
                    // number. The flag is put after setArguments, which still reaches the fragment
                    // because the fragment keeps the same Bundle object.
                    String sourcetype = (String) ((Map) result.get("mainTable")).get("sourcetype");
                    if (sourcetype != null && sourcetype.equals("ErPhone")) {
                        if ((((Map) result.get("mainTable")).containsKey("category"))) {
                            String category = (String) ((Map) result.get("mainTable")).get("category");
                            if (category != null && (category.equals("1") || category.equals("1.0"))) {
                                bundle.putString("isHeng", "1");
                            }
                        }
                    }
                }
                fragments.add(fragment);
            }
            // Four or more tabs scroll, and two or three share the width. A single tab is made
            // scrollable with no indicator and a plain background, so it looks like a header. Zero
            // tabs stay fixed.
            if (lineTableKeyList.size() >= 4) {
                base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                base_tablayout.setMinimumHeight(50);
            } else {
                base_tablayout.setTabMode(TabLayout.MODE_FIXED);
                if (lineTableKeyList.size() == 1) {
                    base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    base_tablayout.setSelectedTabIndicatorHeight(0);
                    base_tablayout.setBackgroundColor(getResources().getColor(R.color.stock_backgound));
                }
            }
            // Runs only when lineTableKey exists, so documents without line tables get no pager
            // setup.
            showTap();
        }

    }

    /**
     * 显示tap选项卡
     */
    protected String showTap() {

        // Rebuilt from titlesArr on every call so that getPageTitle indexes match fragments.
        mTitle.clear();
        // Returns the message text instead of throwing when titles and pages differ in count. An
        // empty string means success.
        if (titlesArr != null && fragments != null && titlesArr.size() == fragments.size()) {
            for (int i = 0; i < titlesArr.size(); i++) {
                String title = titlesArr.get(i);
                mTitle.add(title);
            }
            viewPagerAdapter.addFragments(fragments);
            // Pages come straight from the fragments list, with titles read from mTitle by the
            // same position.
            base_viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return mTitle.get(position);
                }
            });
            //将TabLayout和ViewPager关联起来。
            base_tablayout.setupWithViewPager(base_viewpager);
            // Keeps up to three pages on each side of the current one alive, so pages stay built
            // while switching between nearby tabs.
            base_viewpager.setOffscreenPageLimit(3);
        } else {
            return "标题数组和页面数组不能为空并且必须相等！";
        }
        return "";
    }

    /**
     * Scans the returned user list for entries whose code equals qry_code, and fills the gardener
     * fields and the two views from them. If several match, the last one wins; if none match,
     * nothing changes.
     */
    public void userSUCESS(ResponseBean userBean) {
        List<Map<String, Object>> dataList = (List<Map<String, Object>>) userBean.getResult().get("dataList");
        for (Map map : dataList) {
            if (CommonUtil.isDataNull(map, "code").equals(qry_code)) {
                gardenername = CommonUtil.isBigDecimalNull(map, "name");
                gardenercode = CommonUtil.isDataNull(map, "code");
                gardenertel = CommonUtil.isDataNull(map, "mobile");
                nurtureUpdateMobile.setText(gardenertel);
                nurtureUpdateClick.setText(gardenername);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds this class's @BindView fields to the view the superclass created. The unbinder is
        // released in onDestroyView.
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mms_base_approve_viewpager_fragment;
    }


    /**
     * Each row edits one department authorization: a department spinner, a text field listing the
     * chosen jobs, and a delete button.
     */
    public class RmAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

        public RmAdapter(List<Map> data) {
            super(R.layout.item_mms_line2, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Map jobs) {
            // Recreated on every bind. It holds this row's department jobs for showDetpDialog and
            // starts empty until the spinner reports a department.
            List mineJobs = new ArrayList<String>();
            Button delBtn = baseViewHolder.getView(R.id.item_mms_btn);
            EditText editTextbtn = baseViewHolder.getView(R.id.item_mms_dept);
            // "edt" stores the displayed job names, so a rebound row shows its earlier text.
            editTextbtn.setText(CommonUtil.isDataNull(jobs, "edt"));
            SpinnerView spinnerView = baseViewHolder.getView(R.id.item_mms_spinner);
            spinnerView.setData(deptList, new SpinnerView.SelectSpinerListener() {
                @Override
                public void getData(String code, String name) {
                    // 重新选择部门时清空该行已选的岗位
                    if (fcodeMap.containsKey(baseViewHolder.getLayoutPosition())) {
                        editTextbtn.setText("");
                        jobs.put("edt", "");
                        if (coddMap.containsKey(fcodeMap.get(baseViewHolder.getLayoutPosition()))) {
                            coddMap.remove(fcodeMap.get(baseViewHolder.getLayoutPosition()));
                        }
                        if (mineJobs.size() != 0) {
                            for (Map map : (List<Map>) mineJobs) {
                                map.put("ischeck", "0");
                            }
                        }
                    }
                    // A non-empty code already held by any position in fcodeMap is refused and the
                    // spinner is reset to its first item. The check also sees this row's own
                    // earlier value, because the row's entry is still present.
                    if (!code.equals("") && fcodeMap.containsValue(code)) {
                        showAlertDialog(getActivity(), "已经选择过该部门");
                        spinnerView.getSpinner().setSelection(0, true);

                    } else {
                        fcodeMap.put(baseViewHolder.getLayoutPosition(), code);
                        mineJobs.clear();
                        jobs.put("dept_authorization_code", code);
                        String edttext = "";
                        String queryJob = "";
                        // For example, suppose the stored codes are "P1,P3" and the jobs are P1
                        // (optional), P2 (mandatory) and P3 (optional), in that order. Then all
                        // three are checked and the text reads "P1name,P2name,P3name", but
                        // queryJob is only ",P2".
                        for (Map mapjob : jobList) {
                            if (((String) mapjob.get("fcode")).equals(code)) {
                                Map nim = (Map) coddMap.get(code);
                                String cod = "";
                                if (nim != null) {
                                    cod += (String) nim.get("codes") + ",";
                                }
                                // The trailing comma added above gives a plain split of the stored
                                // codes. A department with no coddMap entry yields a single empty
                                // string, which matches no job code.
                                String[] split = cod.split(",");
                                for (String ling : split) {
                                    if (ling.equals(mapjob.get("code"))) {
                                        // Mandatory jobs are skipped here and handled just below,
                                        // so their names are not appended twice.
                                        if (CommonUtil.str2Doubule(mapjob, "whethermust") != 1) {
                                            mapjob.put("ischeck", "1");
                                            edttext += "," + CommonUtil.isDataNull(mapjob, "name");
                                        }
                                    }
                                }
                                if (CommonUtil.str2Doubule(mapjob, "whethermust") == 1) {
                                    mapjob.put("ischeck", "1");
                                    edttext += "," + CommonUtil.isDataNull(mapjob, "name");
                                    queryJob += "," + CommonUtil.isDataNull(mapjob, "code");
                                }
                                mineJobs.add(mapjob);
                            }
                        }
                        // Skipping the leading comma needs at least one appended name.
                        if (edttext.length() > 1) {
                            editTextbtn.setText(edttext.substring(1));
                            jobs.put("edt", editTextbtn.getText().toString());
                        }
                        // When the department has mandatory jobs, the stored codes are replaced by
                        // those codes only. An existing entry keeps its id, and a new one gets id
                        // "0".
                        if (queryJob.length() > 0) {
                            Map orderUpdatemap = new HashMap();
                            if (coddMap.containsKey(code)) {
                                orderUpdatemap = (Map) coddMap.get(code);
                                orderUpdatemap.put("codes", queryJob.substring(1));
                            } else {
                                orderUpdatemap.put("id", "0");
                                orderUpdatemap.put("codes", queryJob.substring(1));
                            }
                            coddMap.put(code, orderUpdatemap);
                        }
                    }
                }
            });
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.setSpinnerItemSelectedByCode(spinnerView.getSpinner(), CommonUtil.isDataNull(jobs, "dept_authorization_code"));
            delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog)
                            .setTitle("提示")
                            .setMessage("确定删除该信息？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int p1) {
                                    // A row is locked when its dispdept_authorization_code occurs
                                    // in deptContent. The same test disables its spinner at the
                                    // end of convert.
                                    if (!CommonUtil.isDataNull(jobs, "dispdept_authorization_code").equals("") && deptContent.contains(CommonUtil.isDataNull(jobs, "dispdept_authorization_code")))
                                        BaseToast.showNOrmalToast(getActivity(), "不能删除此项");
                                    else {
                                        if (!CommonUtil.isDataNull(jobs, "dept_authorization_code").equals("") && coddMap.containsKey(CommonUtil.isDataNull(jobs, "dept_authorization_code"))) {
                                            coddMap.remove(CommonUtil.isDataNull(jobs, "dept_authorization_code"));
                                        }
                                        // The whole position map is cleared, not just this row,
                                        // because positions after the removed row shift down by
                                        // one.
                                        fcodeMap.clear();
                                        if (mineJobs.size() != 0) {
                                            for (Map map : (List<Map>) mineJobs) {
                                                map.put("ischeck", "0");
                                            }
                                        }
                                        // Removed from mMapList by layout position, then the full
                                        // adapter is refreshed so that every row rebinds.
                                        mMapList.remove(baseViewHolder.getLayoutPosition());
                                        mRvAdapter.notifyDataSetChanged();
                                        if (mRvAdapter.getData().size() < deptList.size()) {
                                            orderDetailAddressAddClick.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                            }).setNegativeButton("取消", null).show();

                }
            });
            editTextbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening the job picker requires a non-empty department recorded for this
                    // row's position.
                    if (!fcodeMap.containsKey(baseViewHolder.getLayoutPosition()) || fcodeMap.get(baseViewHolder.getLayoutPosition()).equals("")) {
                        showAlertDialog(getActivity(), "请选择授权部门");
                    } else {
                        if (mineJobs.size() != 0) {
                            showDetpDialog(mineJobs, editTextbtn, jobs);
                        } else {
                            showAlertDialog(getActivity(), "授权部门暂无岗位，请更换部门或者添加完岗位后再授权");
                        }
                    }
                }
            });
            if (CommonUtil.isDataNull(jobs, "dispdept_authorization_code").equals("") || !deptContent.contains(CommonUtil.isDataNull(jobs, "dispdept_authorization_code")))
                spinnerView.setIsEnable(true);
            else
                spinnerView.setIsEnable(false);
        }
    }

    /**
     * Takes one department's jobs and lets the user check them in a dialog. On OK, it writes the
     * chosen names into editText and "edt", and the chosen codes into coddMap. Every job's
     * "weight" must be an integer string, or the parsing throws NumberFormatException.
     */
    public void showDetpDialog(List<Map<String, String>> jobSet, EditText editText, Map map) {
        View view = getLayoutInflater().inflate(R.layout.item_dept_mult_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog)
                .setView(view)
                .create();
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        DialogRvAdapter adapter;
        // Starts empty. setNewData below supplies jobSet, so adapter.getData() is the same jobs
        // the OK handler iterates.
        adapter = new DialogRvAdapter(new ArrayList<>());
        TextView cancleBtn = view.findViewById(R.id.item_cancle);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView okBtn = view.findViewById(R.id.item_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the weights of the checked jobs. Mandatory jobs carry "ischeck" "1"
                // from the row bind, so they normally count here.
                List<Integer> minWeight = new ArrayList<>();
                String empCode = "";
                String querycodes = "";
                String fcode = "";
                for (Map jobMap : jobSet) {
                    if (jobMap.containsKey("ischeck") && ((String) jobMap.get("ischeck")).equals("1")) {
                        minWeight.add(Integer.valueOf((String) jobMap.get("weight")));
                    }
                }
                if (minWeight.size() != 0) {
                    // 选中岗位中的最小权重，权重更高的岗位一并授权
                    int min = Collections.min(minWeight);
                    for (Map employee_jobsMap : jobSet) {
                        // All jobs in jobSet share one department, so the last job's fcode is the
                        // department's coddMap key.
                        fcode = (String) employee_jobsMap.get("fcode");
                        if (Integer.valueOf((String) employee_jobsMap.get("weight")) == min && employee_jobsMap.containsKey("ischeck") && ((String) employee_jobsMap.get("ischeck")).equals("1")) {
                            empCode += "," + (String) employee_jobsMap.get("code");
                            querycodes += "," + (String) employee_jobsMap.get("name");
                        } else if (Integer.valueOf((String) employee_jobsMap.get("weight")) > min) {
                            empCode += "," + (String) employee_jobsMap.get("code");
                            querycodes += "," + (String) employee_jobsMap.get("name");
                        }
                    }
                    if (!empCode.equals("")) {
                        // Marks every included job as checked so the department's implied heavier
                        // jobs show as selected next time.
                        for (Map dialogMap : adapter.getData()) {
                            for (String code : empCode.split(",")) {
                                if (((String) dialogMap.get("code")).equals(code))
                                    dialogMap.put("ischeck", "1");
                            }
                        }
                        Map orderUpdatemap = new HashMap();
                        orderUpdatemap.put("id", "0");
                        // An existing entry keeps its id and other fields, and only "codes" is
                        // replaced. Otherwise a new entry with id "0" is stored.
                        if (coddMap.containsKey(fcode))
                            orderUpdatemap = (Map) coddMap.get(fcode);
                        orderUpdatemap.put("codes", empCode.substring(1));
                        coddMap.put(fcode, orderUpdatemap);
                    }
                    editText.setText(querycodes.substring(1));
                } else
                    editText.setText("");
                // Saved on the row map so that the row keeps the text after a rebind.
                map.put("edt", editText.getText().toString());
                dialog.dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Sorts heaviest first. The sort happens in place on the row's job list, so later bindings
        // and the OK handler see the new order.
        Collections.sort(jobSet, new Comparator<Map>() {
            @Override
            public int compare(Map o1, Map o2) {
                return Integer.parseInt(o2.get("weight").toString()) - Integer.parseInt(o1.get("weight").toString());
            }
        });
        adapter.setNewData(jobSet);
        recyclerView.setAdapter(adapter);

        dialog.show();
    }

    public class DialogRvAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

        public DialogRvAdapter(List<Map<String, String>> data) {
            super(R.layout.item_check_dept, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map<String, String> s) {
            CheckBox mRadioButton = helper.getView(R.id.item_check_name);
            // Detaches the previous listener before reset, so setChecked(false) on a recycled view
            // does not write "0" into another job's map.
            mRadioButton.setOnCheckedChangeListener(null);
            mRadioButton.setText(CommonUtil.isDataNull(s, "name"));
            mRadioButton.setChecked(false);
            mRadioButton.setEnabled(true);
            mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        s.put("ischeck", "1");
                    } else {
                        s.put("ischeck", "0");
                    }
                }
            });
            // Restored after the new listener is attached, so checking writes "1" back into the
            // same map.
            if (s.containsKey("ischeck") && s.get("ischeck").equals("1")) {
                mRadioButton.setChecked(true);
            }
            // Mandatory jobs are forced on and disabled, which keeps their "ischeck" at "1"
            // through the listener.
            if (CommonUtil.str2Doubule(s, "whethermust") == 1) {
                mRadioButton.setChecked(true);
                mRadioButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView once the view is gone.
        unbinder1.unbind();
    }


}
