/*
 * Builds an approval screen that turns one server response into tabbed content pages and, when the
 * nurture-update panel is visible, an editable list of department authorizations with their posts.
 * showData fills coddMap from the server's authorization list, loads deptList and jobList, and
 * seeds the row adapter. It then makes one MmsBaseContentFragment per lineTableKey entry, and
 * showTap attaches those pages and titles to the ViewPager and TabLayout. EventBus handlers on the
 * main thread set the header texts, refresh rows when new content text arrives, and request the
 * postCode that becomes gridCode. Rows choose a department in a spinner and posts in a checkbox
 * dialog, and they share fcodeMap (row position to department code) and coddMap (department code
 * to chosen post codes).
 */
package com.example.xiaojin20135.topsprosys.mms.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.example.xiaojin20135.topsprosys.mms.model.DeptCodePojo;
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
 * Uses fields it does not declare, such as ll_parent, nurtureUpdateLl, basePath, fileList and
 * qry_code, which come from MmsBaseApproveFrament.
 */
public class MmsBaseViewPagerFragment extends MmsBaseApproveFrament {
    public TabLayout base_tablayout;
    public ViewPager base_viewpager;

    /**
     * Receives the fragments in showTap, but the ViewPager itself is given a separate
     * FragmentPagerAdapter that runs on the child fragment manager.
     */
    protected MyViewPagerAdapter viewPagerAdapter;
    /**
     * Holds one content page per lineTableKey entry, in the same order as titlesArr.
     */
    protected ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Tab titles that run parallel to fragments; showTap builds nothing when the two sizes differ.
     */
    List<String> titlesArr = new ArrayList<>();
    /**
     * Copy of titlesArr made in showTap; the pager's getPageTitle reads it by position.
     */
    private List<String> mTitle = new ArrayList<>();


    /**
     * Sets no arguments, yet onGetStickyEvent and showData read getArguments(), so a caller must
     * attach a Bundle before those run.
     */
    public static MmsBaseViewPagerFragment getInstance() {
        // Each call creates a new instance.
        MmsBaseViewPagerFragment baseViewPagerFragment = new MmsBaseViewPagerFragment();
        return baseViewPagerFragment;
    }

    /**
     * The flags decide which title fills infoTitle: "1" in nurtureUpdatePage uses the lead title
     * and "1" in nurtureChanceUpdatePage uses the chance title. When both are "1", the chance
     * title wins because it is set last; the department title is set in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(TitlePojo titlePojo) {
        if (getArguments().getString("nurtureUpdatePage") != null && getArguments().getString("nurtureUpdatePage").equals("1")) {
            infoTitle.setText(titlePojo.getLeadtitle());
        }
        if (getArguments().getString("nurtureChanceUpdatePage") != null && getArguments().getString("nurtureChanceUpdatePage").equals("1")) {
            infoTitle.setText(titlePojo.getChangcetitle());
        }
        deptTitle.setText(titlePojo.getDepttitle());

    }

    /**
     * deptContent is the text searched for each row's dispdept_authorization_code; notifying the
     * adapter reruns convert so every row rechecks its spinner lock.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetContentInfoModleEvent(ContentInfoModle contentInfoModle) {
        deptContent = contentInfoModle.getContent();
        if (mRvAdapter != null) {
            mRvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passed to RmAdapter in init; the delete handler removes rows from this list by layout
     * position.
     */
    public List<Map> mMapList = new ArrayList<>();
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder1;
    @BindView(R.id.order_detail_address_add_click)
    Button orderDetailAddressAddClick;

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.info_title)
    TextView infoTitle;
    @BindView(R.id.dept_title)
    TextView deptTitle;
    @BindView(R.id.ll_document_indo)
    LinearLayout llDocumentIndo;

    //定义集合记录冲突限制
    private List<Map<String, String>> jobList = new ArrayList<>();
    /**
     * Departments from deptlist; its size caps how many rows the add button allows.
     */
    private List<Map<String, String>> deptList = new ArrayList<>();
    /**
     * Starts empty, so no row is locked until a ContentInfoModle event arrives.
     */
    private String deptContent = "";
    /**
     * Maps row layout position to that row's chosen department code; containsValue on it blocks
     * picking a department that is already chosen.
     */
    private Map fcodeMap = new HashMap<>();
    /**
     * Maps a department authorization code to a map holding codes (comma-joined post codes) and,
     * when it came from the server, id, ltc_type and backbone_id.
     */
    public Map<String, Map> coddMap = new HashMap<>();
    /**
     * Maps a department code to a one-entry map of post code to name; each matching post makes a
     * new map, so only the last matching post per department remains.
     */
    private Map dept_job_dMap=new HashMap<>();
    /**
     * postCode from the addDistributes reply; a row whose department equals it gets a locked
     * spinner and cannot be deleted.
     */
    private String gridCode;
    /**
     * Department code taken from the DeptCodePojo event and sent as the request parameter.
     */
    private String  dept_common_code_1;

    /**
     * Stores the incoming code first, because addPostCode reads the field rather than a parameter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeptCodePojoModleEvent(DeptCodePojo deptCodePojo) {
       dept_common_code_1=deptCodePojo.getDeptCode();
       addPostCode();
    }

    @Override
    protected void init() {
        super.init();
        viewPagerAdapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvAdapter = new RmAdapter(mMapList);
        recyclerView.setAdapter(mRvAdapter);
        // Each tap appends an empty row and hides the button once the row count reaches deptList's
        // size; with 3 departments the button disappears after the third row, and with an empty
        // deptList after the first.
        orderDetailAddressAddClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRvAdapter.addData(new HashMap());
                if (mRvAdapter.getData().size() >= deptList.size()) {
                    orderDetailAddressAddClick.setVisibility(View.GONE);
                }
            }
        });
        // The department title listens for clicks but does nothing.
        deptTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Skips the request when the code is null or empty, so gridCode keeps its old value.
     */
    private void addPostCode() {
        //判断dept_common_code_1是否为空
        if(!TextUtils.isEmpty(dept_common_code_1)){
            Map params = new HashMap();
          params.put("dept_common_code_1",dept_common_code_1);
            // Passes "addDistribute" as the callback name, which matches the handler below that
            // reads postCode.
            getData(getBasePath() + "ltc/leadbackbone/addDistributes",
                    "addDistribute",
                    params);
        }

    }
    /**
     * With a null result gridCode stays as it was; otherwise the postCode value is cast to String.
     */
    public void addDistribute(ResponseBean rb){
     if(rb.getResult()!=null){
         gridCode= (String) rb.getResult().get("postCode");
     }
    }


    RmAdapter mRvAdapter;

    @Override
    public String getBasePath() {
        return basePath;
    }

    @Override
    public void loadDataSuccessFragment(ResponseBean rb) {
        showData(rb);

    }

    @Override
    public void showData(ResponseBean rb) {
        // Clears the parent layout before the response is rendered again.
        ll_parent.removeAllViews();
        Map result = rb.getResult();
        // The authorization rows are built only while the nurture-update panel is visible.
        if (nurtureUpdateLl.getVisibility() == View.VISIBLE) {
            //////////////捕鱼单自己的授权部门///////
            List ourPostAuthorizationList = new ArrayList();
            if (getArguments().getString("nurtureUpdatePage") != null && getArguments().getString("nurtureUpdatePage").equals("1")) {
                //    获取捕鱼单自己的授权部门
                if (result.containsKey("leadourpostauthorizationlist")) {
                    ourPostAuthorizationList = (List) result.get("leadourpostauthorizationlist");
                }
            }
            // When both page flags are "1", the chance list replaces the lead list.
            if (getArguments().getString("nurtureChanceUpdatePage") != null && getArguments().getString("nurtureChanceUpdatePage").equals("1")) {
                //    获取捕鱼单自己的授权部门
                if (result.containsKey("chanceourpostauthorizationlist")) {
                    ourPostAuthorizationList = (List) result.get("chanceourpostauthorizationlist");
                }
            }

            // Each server authorization becomes a coddMap entry keyed by its
            // dept_authorization_code; entries with the same code overwrite earlier ones.
            for (Object obj : ourPostAuthorizationList) {
                Map map = (Map) obj;
                Map coddmap = new HashMap();
                coddmap.put("codes", CommonUtil.isDataNull(map, "post_code"));
                coddmap.put("id", CommonUtil.isBigDecimalNull(map, "id"));
                coddmap.put("ltc_type", CommonUtil.isDataNull(map, "ltc_type"));
                coddmap.put("backbone_id", CommonUtil.isBigDecimalNull(map, "backbone_id"));
                coddMap.put(CommonUtil.isDataNull(map, "dept_authorization_code"), coddmap);
            }
//            获取部门
            if (result.containsKey("deptlist")) {
                deptList = (List) result.get("deptlist");
            }

//            岗位
            if (result.containsKey("postnamelist")) {
                jobList = (List) result.get("postnamelist");
            }
//       遍历部门
            for (Map dmap : deptList) {
//            遍历岗位
                for (Map jmap : jobList) {
                    if (((String) jmap.get("fcode")).equals(dmap.get("code"))) {
                        Map map = new HashMap();
                        map.put(jmap.get("code"), jmap.get("name"));
                        dept_job_dMap.put(dmap.get("code"), map);
                    }
                }
            }
            // Rows are reset and then seeded with the server's existing authorizations, one row
            // per entry.
            mMapList.clear();
            mRvAdapter.addData(ourPostAuthorizationList);
        }
        //附件

        fileList = (List) result.get("attachmentList");
        // With no lineTableKey, the tabs, fragments and pager are left unchanged.
        if (result.containsKey("lineTableKey")) {
            List<Map<String, String>> lineTableKeyList = (List) result.get("lineTableKey");
            titlesArr.clear();
            fragments.clear();

            for (int i = 0; i < lineTableKeyList.size(); i++) {

                Map<String, String> keyMap = lineTableKeyList.get(i);
                String key = CommonUtil.getTrimString(keyMap, TypeConstant.KEY);
                String keyTitle = CommonUtil.getTrimString(keyMap, TypeConstant.TITLE);

                // titlesArr and fragments are cleared above and rebuilt here for this response.
                titlesArr.add(keyTitle);
                // Each page gets the response list stored under its own key, or null when that key
                // is absent.
                List lineDataList = (List) result.get(key);
                Fragment contentFragment = new MmsBaseContentFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("lineDataList", (Serializable) lineDataList);
                if (i == 0) {
                    bundle.putSerializable("fileList", (Serializable) fileList);
                }
                bundle.putInt("index", i);
                if (nurtureUpdateLl.getVisibility() == View.VISIBLE) {
                    bundle.putBoolean("isShowInfo", true);
                }
                bundle.putString("basePath", basePath);
                bundle.putString("tabTitle", key);
                bundle.putString("filePrefix", basePath.replace(":", "")
                        .replace("/", "")
                        .replace(".", ""));
                contentFragment.setArguments(bundle);

                // mainTable must carry the keys. category may arrive as "1" or "1.0".
                if(result.containsKey("mainTable")){
                    // isHeng is set to "1" only when sourcetype is "ErPhone" and category is "1"
                    // or "1.0"; all other cases leave the flag out.
                    String typeOne= (String) ((Map)result.get("mainTable")).get("sourcetype");

                    if(typeOne!=null&&typeOne.equals("ErPhone")){
                        if(((Map)result.get("mainTable")).containsKey("category")){
                            String typeTwo= (String) ((Map)result.get("mainTable")).get("category");
                            if(typeTwo!=null&&(typeTwo.equals("1")||typeTwo.equals("1.0"))){
                                bundle.putString("isHeng","1");
                            }
                        }


                    }
                }
                fragments.add(contentFragment);
            }
            // Four or more tabs scroll with a minimum height of 50; two or three stay fixed;
            // exactly one scrolls with no indicator and a set background color; zero stays fixed.
            if(lineTableKeyList.size()>=4){
                base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                base_tablayout.setMinimumHeight(50);

            }else{
                base_tablayout.setTabMode(TabLayout.MODE_FIXED);
                if(lineTableKeyList.size()==1){
                    base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    base_tablayout.setSelectedTabIndicatorHeight(0);
                    base_tablayout.setBackgroundColor(getResources().getColor(R.color.stock_backgound));
                }
            }
            showTap();

        }
    }
    /**
     * Returns an error message when titles and pages are null or differ in size, and an empty
     * string on success; showData ignores the return value.
     */
    protected String showTap() {
        mTitle.clear();

        if (titlesArr == null || fragments == null || titlesArr.size() != fragments.size()) {
            return "标题数组和页面数组不能为空并且必须相等！";
        }
        for (int i = 0; i < titlesArr.size(); i++) {

            String item = titlesArr.get(i);
            mTitle.add(item);

        }
        viewPagerAdapter.addFragments(fragments);
        // The pager adapter reads fragments and mTitle by position when asked, so both lists must
        // stay the same length while it is attached.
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
        base_tablayout.setupWithViewPager(base_viewpager);

        // Keeps up to three pages on each side of the current one alive.
        base_viewpager.setOffscreenPageLimit(3);

        return "";
    }


    /**
     * Scans dataList for entries whose code equals qry_code; each match overwrites the gardener
     * fields and texts, so the last match wins.
     */
    public void userSUCESS(ResponseBean rb) {
        List<Map> mapList1 = (List) rb.getResult().get("dataList");
        for (Map map : mapList1) {
            if (CommonUtil.isDataNull(map, "code").equals(qry_code)) {
                gardenername = CommonUtil.isBigDecimalNull(map, "name");//园丁姓名
                gardenercode = CommonUtil.isDataNull(map, "code");//园丁code
                gardenertel = CommonUtil.isDataNull(map, "mobile");//园丁phone
                nurtureUpdateMobile.setText(gardenertel);
                nurtureUpdateClick.setText(gardenername);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Binds the annotated views only after super inflates the layout; onDestroyView releases
        // the binding.
        View view = super.onCreateView(inflater, parent, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        return view;

    }

    /**
     * Binds one authorization row: a department spinner, a text field of chosen post names that
     * opens the post dialog, and a delete button.
     */
    public class RmAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
        public RmAdapter(@Nullable List<Map> data) {
            super(R.layout.item_mms_line, data);
        }

        @Override
        protected void convert(final BaseViewHolder baseViewHolder, final Map item) {
            // Posts of the row's current department, captured by this row's listeners; it is
            // rebuilt on each bind and stays empty until the spinner callback fills it.
            final List minejoblist = new ArrayList();

            Button btn = baseViewHolder.getView(R.id.item_mms_btn);
            final EditText editTextbtn = baseViewHolder.getView(R.id.item_mms_dept);
            // The edt key keeps the shown post names in the row map, so a recycled row restores
            // its text.
            editTextbtn.setText(CommonUtil.isDataNull(item, "edt"));
            //规则判断
            final SpinnerView spinnerView = baseViewHolder.getView(R.id.item_mms_spinner);
            spinnerView.setData(deptList, new SpinnerView.SelectSpinerListener() {

                @Override
                public void getData(String code, String name) {
                    //当报备时候 只要网格的部门cood是我的部门 那么就禁用
                    if(!TextUtils.isEmpty(gridCode) && code.equals(gridCode)){
                        spinnerView.setIsEnable(false);
                    }else {
                        spinnerView.setIsEnable(true);
                    }
                       String postName="";
                    // When the row already had a department, its text is cleared, that
                    // department's coddMap entry is dropped, and its listed posts are unchecked
                    // before the new choice is applied.
                    if (fcodeMap.containsKey(baseViewHolder.getLayoutPosition())) {
                        editTextbtn.setText("");
                        item.put("edt", "");
                        if (coddMap.containsKey(fcodeMap.get(baseViewHolder.getLayoutPosition()))) {
                            coddMap.remove(fcodeMap.get(baseViewHolder.getLayoutPosition()));
                        }
                        if (minejoblist.size() !=0) {
                            for (Object minejob : minejoblist) {
                                ((Map)minejob).put("ischeck","0");
                            }
                        }
                    }

                    //判断此部门是否已经被选择
                    if (!code.equals("") && fcodeMap.containsValue(code)) {
                        showAlertDialog(getActivity(),"已经选择过该部门");

                           spinnerView.getSpinner().setSelection(0,true);
                    }else{
                        fcodeMap.put(baseViewHolder.getLayoutPosition(), code);
                        minejoblist.clear();
                        item.put("dept_authorization_code", code);
                    String selectedCode="";

                    // Collects the posts whose fcode equals the chosen code; if coddMap already
                    // holds that department, only posts listed in its codes are checked, otherwise
                    // every one of its posts is checked.
                    for (Map job : jobList) {

                        if (((String) job.get("fcode")).equals(code)) {
                                Map coodmap = (Map) coddMap.get(code);

                                if(coodmap!=null){
                                    // With codes "P1,P2", "P1,P2," splits into P1 and P2, and each
                                    // is compared with the post's code.
                                    String[] codesArr = ((String) coodmap.get("codes") + ",").split(",");
                                    for (String codes : codesArr) {
                                        if (codes.equals(job.get("code"))) {
                                            job.put("ischeck", "1");
                                            postName=postName+","+CommonUtil.isDataNull(job,"name");
                                        }
                                    }

                                }else{
                                    job.put("ischeck", "1");
                                    postName=postName+","+CommonUtil.isDataNull(job,"name");
                                }

                            // selectedCode gathers every post of the department, checked or not,
                            // each with a leading comma.
                            selectedCode=selectedCode+","+CommonUtil.isDataNull(job,"code");
                            minejoblist.add(job);

                        }


                    }
                        // postName begins with a comma, so ",A,B" has length over 1 and is shown
                        // as "A,B"; with no checked post the text stays as it was.
                        if(postName.length()>1){
                            editTextbtn.setText(postName.substring(1));
                            item.put("edt",editTextbtn.getText().toString());
                        }

                        //////////////////捕鱼单自己的部门///////////////////////
                        Map map=new HashMap<>();
                        // A department not in coddMap is stored with id "0" and all its post
                        // codes; a department with no posts leaves the map empty, and nothing is
                        // stored.
                        if(coddMap.containsKey(code)){
                            map= (Map) coddMap.get(code);
                        }else{
                            if(selectedCode.length()>0){
                                map.put("id","0");
                                map.put("codes",selectedCode.substring(1));
                            }

                        }
                        if(map.size()>0){
                            coddMap.put(code,map);
                        }
                        ///////////////捕鱼单自己的部门/////////////////////////

                    }



                }
            });

            // Reselects the spinner entry that matches the row's stored department code on every
            // bind.
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.setSpinnerItemSelectedByCode(spinnerView.getSpinner(), (CommonUtil.isDataNull(item, "dept_authorization_code")));

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletion runs only after the user confirms in a dialog.
                    new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.BDAlertDialog)
                            .setTitle("提示")
                            .setMessage("确定删除该信息？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //自己授权部门不能删除
                                        if(!CommonUtil.isDataNull(item,"dept_authorization_code").equals("")&&CommonUtil.isDataNull(item,"dept_authorization_code").equals(gridCode)){
                                            BaseToast.showNOrmalToast(getActivity(),"不能删除此项");
                                            return;
                                        }

                                    // A row whose dispdept_authorization_code appears in
                                    // deptContent is refused with a toast.
                                    if (!(CommonUtil.isDataNull(item, "dispdept_authorization_code").equals("")) && deptContent.contains(CommonUtil.isDataNull(item, "dispdept_authorization_code"))) {
                                        BaseToast.showNOrmalToast(getActivity(), "不能删除此项");
                                    }else {
                                        if (!(CommonUtil.isDataNull(item, "dept_authorization_code").equals("")) && coddMap.containsKey(CommonUtil.isDataNull(item, "dept_authorization_code"))) {
                                            coddMap.remove(CommonUtil.isDataNull(item, "dept_authorization_code"));
                                        }
                                        // All of fcodeMap is cleared because row positions shift
                                        // after removal; other rows' departments are no longer
                                        // recorded there until they are selected again.
                                        fcodeMap.clear();
                                        if (minejoblist.size() !=0) {
                                            for (Object minejob : minejoblist) {
                                                ((Map)minejob).put("ischeck","0");
                                            }
                                        }
                                        mMapList.remove(baseViewHolder.getLayoutPosition());
                                        mRvAdapter.notifyDataSetChanged();
                                        // Shows the add button again once rows drop below the
                                        // department count.
                                        if (mRvAdapter.getData().size() < deptList.size()) {
                                            orderDetailAddressAddClick.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            });
            // The post dialog opens only when the row has a non-empty department and that
            // department has posts; otherwise an alert explains what is missing.
            editTextbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fcodeMap.containsKey(baseViewHolder.getLayoutPosition())) {
                        if (!fcodeMap.get(baseViewHolder.getLayoutPosition()).equals("")) {
                            //让编辑框联动弹窗
                            if (minejoblist.size() !=0) {
                                showDetpDialog(minejoblist, editTextbtn, item);
                            } else {
                                showAlertDialog(getActivity(), "授权部门暂无岗位，请更换部门或者添加完岗位后再授权");
                            }


                        } else {
                            showAlertDialog(getActivity(), "请选择授权部门");
                        }

                    } else {
                        showAlertDialog(getActivity(), "请选择授权部门");
                    }
                }
            });

            //派发部门已在内容中时禁止修改部门
            if (!(CommonUtil.isDataNull(item, "dispdept_authorization_code").equals("")) && deptContent.contains(CommonUtil.isDataNull(item, "dispdept_authorization_code"))) {
                spinnerView.setIsEnable(false);
            } else {
                spinnerView.setIsEnable(true);
            }


        }
    }

    /**
     * The jobList parameter hides the field: it is a row's own post list, and sorting it here
     * reorders that row's list.
     */
    public void showDetpDialog(List<Map<String, String>> jobList, final EditText editText, final Map item) {
        View v = getLayoutInflater().inflate(R.layout.item_dept_mult_dialog, null);
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(getActivity(),R.style.BDAlertDialog).setView(v).create();
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        // Starts empty and is filled with jobList just before the dialog is shown.
        final DialogRvAdapter mRvAdapter = new DialogRvAdapter(new ArrayList<Map<String, String>>());
        TextView item_cancle = (TextView) v.findViewById(R.id.item_cancle);
        item_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView item_ok = (TextView) v.findViewById(R.id.item_ok);
        item_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //保存选中的部门并且连带数据
                List<Integer> list = new ArrayList<>();
                // Collects the weights of checked posts, parsed from strings.
                for (Map mm : jobList) {
                    if (mm.containsKey("ischeck")) {
                        if (((String) mm.get("ischeck")).equals("1")) {
                            list.add(Integer.valueOf((String) mm.get("weight")));
                        }
                    }
                }
                if (list.size() != 0) {
                    // Keeps the checked posts of the smallest checked weight plus every post of
                    // higher weight; with weights 1, 2 and 3 and weight 2 checked, the posts of
                    // weights 2 and 3 are kept.
                    int minCode = Collections.min(list);
                    String code = "";
                    String name = "";
                    String fcode = "";
                    for (Map job : jobList) {
                        // fcode ends up as the last post's department, which is the same for every
                        // post in one row's list.
                        fcode = (String) job.get("fcode");
                        if (Integer.valueOf((String) job.get("weight")) == minCode) {
                            //当前岗位 & 当前岗位被选中
                            if (job.containsKey("ischeck") && ((String) job.get("ischeck")).equals("1")) {
                                code = code + "," + (String) job.get("code");
                                name = name + "," + (String) job.get("name");
                            }
                        } else if (Integer.valueOf((String) job.get("weight")) > minCode) {
                            // 权重靠后岗位
                            code = code + "," + (String) job.get("code");
                            name = name + "," + (String) job.get("name");
                        }

                    }
                    if(!code.equals("")){
                        //勾选岗位
                        for (Map jobiao : mRvAdapter.getData()) {
                            String[] coodlist = code.split(",");
                            for (String c : coodlist) {
                                if (((String) jobiao.get("code")).equals(c)) {
                                    jobiao.put("ischeck", "1");
                                }
                            }
                        }
                        //////////////////捕鱼单自己的部门///////////////////////
                        Map map = new HashMap();
                        map.put("id", "0");

                        // An existing coddMap entry keeps its id and other keys, and only its
                        // codes change; a new one gets id "0".
                        if(coddMap.containsKey(fcode)){
                            map=(Map) coddMap.get(fcode);
                        }
                        map.put("codes",code.substring(1));
                        coddMap.put(fcode, map);
                        ///////////////捕鱼单自己的部门/////////////////////////
                    }
                    // The leading comma is dropped: ",A,B" becomes "A,B".
                    editText.setText(name.substring(1));

                } else {
                    // With nothing checked the text is cleared, but coddMap is left as it was.
                    editText.setText("");
                }
                // Saves the result into the row map so rebinding shows the same text.
                item.put("edt", editText.getText().toString());
                dialog.dismiss();
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Sorts by weight from high to low: weights 1, 3 and 2 become 3, 2 and 1.
        Collections.sort(jobList, new Comparator<Map>() {
            @Override
            public int compare(Map map, Map t1) {
                return Integer.parseInt(t1.get("weight").toString()) - Integer.parseInt(map.get("weight").toString());
            }
        });
        mRvAdapter.setNewData(jobList);
        recyclerView.setAdapter(mRvAdapter);

        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // Releases the view bindings made in onCreateView.
        super.onDestroyView();
        unbinder1.unbind();
    }


    @Override
    public int getLayoutId() {
        // Supplies the layout that holds the tabs, the pager and the authorization list.
        return R.layout.mms_base_approve_viewpager_fragment;
    }

    /**
     * One checkbox per post; checking it writes ischeck "1" or "0" into that post's own map.
     */
    public class DialogRvAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
        public DialogRvAdapter(@Nullable List<Map<String, String>> data) {
            super(R.layout.item_check_dept, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Map<String, String> item) {
            CheckBox checkBox = helper.getView(R.id.item_check_name);
            // The old listener is removed first so that resetting a recycled box to unchecked does
            // not write "0" into the map.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setText(CommonUtil.isDataNull(item, "name"));
            checkBox.setChecked(false);
            checkBox.setEnabled(true);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        item.put("ischeck", "1");
                    } else {
                        item.put("ischeck", "0");
                    }
                }
            });
            // Restores the checked state from the post's ischeck flag.
            if (item.containsKey("ischeck")) {
                if (item.get("ischeck").equals("1")) {
                    checkBox.setChecked(true);
                }
            }
            // A post with whethermust equal to 1 is forced checked and disabled; its listener is
            // already attached, so a change here writes ischeck "1".
            if (CommonUtil.str2Doubule(item, "whethermust") == 1) {
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
            }

        }
    }
}
