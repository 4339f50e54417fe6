/*
 * Turns a server result map into tabbed pages and offers a multi-select department dialog.
 * showData reads the "lineTableKey" list and builds one MeetBaseContentFragment per entry, passing
 * in that entry's line rows, the attachment list (first page only) and path arguments. showTap
 * then copies the titles, sets up a pager adapter over the same fragments and links the TabLayout
 * to it. titlesArr, fragments and mTitle are shared between the two methods, so they must stay the
 * same size and in the same order. The dialog's OK handler stores the chosen codes in coddMap,
 * keyed by the rows' "fcode", and writes the chosen names into an EditText and the caller's map.
 */
package com.example.xiaojin20135.topsprosys.record.fragment;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.help.TypeConstant;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.plm.adapter.MyViewPagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待办审核界面
 */
public class MeetBaseViewPagerFragment extends MeetBaseApproveFrament {
    public TabLayout base_tablayout;
    public ViewPager base_viewpager;
    protected MyViewPagerAdapter viewPagerAdapter;
    /**
     * One page per "lineTableKey" entry, at the same index as its title in titlesArr; cleared and
     * refilled on each showData call.
     */
    protected ArrayList<Fragment> fragments = new ArrayList<>();// Fragment集合
    /**
     * Tab titles in the same order as fragments; showTap refuses to build the pager if the two
     * sizes differ.
     */
    List<String>titlesArr = new ArrayList<>();
    /**
     * Copy of titlesArr that the pager adapter reads in getPageTitle.
     */
    private List<String> mTitle = new ArrayList<>();
    /**
     * Creates the fragment with no arguments; callers set nothing through a Bundle here.
     */
    public static MeetBaseViewPagerFragment getInstance(){
        MeetBaseViewPagerFragment baseViewPagerFragment = new MeetBaseViewPagerFragment();
        return baseViewPagerFragment;
    }

    @Override
    protected void init() {
        super.init();

        // This adapter uses the activity's fragment manager and is only handed the list in
        // showTap; the ViewPager is given its own adapter built on the child fragment manager.
        viewPagerAdapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager());

    }


    @Override
    public String getBasePath() {
        // Returns the inherited basePath as it is; showData also passes it to every page and
        // derives filePrefix from it.
        return basePath;
    }

    @Override
    public void loadDataSuccessFragment(ResponseBean bean) {
        // A successful load goes straight to showData, which rebuilds the tabs.
        showData(bean);
    }

    @Override
    public void showData(ResponseBean bean){
        // Old views are removed before anything is rebuilt, even when the result has no
        // "lineTableKey".
        ll_parent.removeAllViews();
        Map dataMap = bean.getResult();
        // fileList is refreshed before the key check, so it is updated even when no tabs are
        // built.
        fileList = (List)dataMap.get("attachmentList");

        // Without "lineTableKey" nothing else runs and the tabs from any earlier call stay in
        // place.
        if(dataMap.containsKey("lineTableKey")) {
            List<Map> listArr = (List<Map>) dataMap.get("lineTableKey");
            // Both lists are cleared together so that titles and pages from an earlier response
            // cannot get out of step.
            titlesArr.clear();
            fragments.clear();
            for (int i = 0; i < listArr.size(); i++) {
                Map key_map = listArr.get(i);
                // Each entry names another list in the same result plus a title, e.g.
                // {key:"lines1", title:"Items"} gives a tab "Items" whose page receives
                // dataMap.get("lines1").
                String key = CommonUtil.getTrimString(key_map,TypeConstant.KEY);
                String title = CommonUtil.getTrimString(key_map,TypeConstant.TITLE);
                titlesArr.add(title);
                // A missing key yields null, which is still put into the Bundle.
                List<Map> lineDataList = (List<Map>) dataMap.get(key);

                Fragment fragment = new MeetBaseContentFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("lineDataList", (Serializable) lineDataList);
                // Only the first page receives the attachment list.
                if(i==0) {
                    bundle.putSerializable("fileList", (Serializable) fileList);
                }

                bundle.putInt("index", i);
                bundle.putString("basePath", basePath);
                bundle.putString("tabTitle", key);//基于tab的key默认编码
                bundle.putString("filePrefix", basePath.replace(":", "").replace("/", "").replace(".", ""));
                fragment.setArguments(bundle);

                // "isHeng" is set only when the result has "mainTable", the main table's
                // "sourcetype" is "ErPhone" and its "category" is "1" or "1.0". These values must
                // be Strings or the casts fail.
                if (dataMap.containsKey("mainTable")){
                    Map table0Map = (Map) dataMap.get("mainTable");
                    String sourceType = (String) table0Map.get("sourcetype");
                    if (null != sourceType){
                        if (sourceType.equals("ErPhone")&&table0Map.containsKey("category")){
                            String category = (String) table0Map.get("category");
                            if (null != category){
                                if (category.equals("1")||category.equals("1.0"))
                                    bundle.putString("isHeng", "1");
                            }
                        }
                    }
                }
                // Added in the same order as its title so the indexes match in showTap.
                fragments.add(fragment);
            }

            // Example: 4 or more entries give scrollable tabs with a minimum height; 2 or 3 give
            // fixed tabs that share the width.
            if(listArr.size() >= 4){//4个及以上切换成可以滚动模式，否则撑满整个界面
                base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                base_tablayout.setMinimumHeight(50);

            }else{
                base_tablayout.setTabMode(TabLayout.MODE_FIXED);

                // A single tab overrides the FIXED mode set just above, hides the selection
                // indicator and gets a background colour.
                if(listArr.size()==1){
                    base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    base_tablayout.setSelectedTabIndicatorHeight(0);
                    base_tablayout.setBackgroundColor(getResources().getColor(R.color.stock_backgound));
                }
            }

            // The returned message is ignored here; an empty string means the pager was set up.
            showTap();
        }

    }


    /**
     * 加载界面的上部分tablayout
     * @return
     */
    protected String showTap(){
        // Cleared first, so stale titles are dropped even when the check below fails.
        mTitle.clear();
        // On mismatched or null lists the method returns this message instead of throwing, and the
        // pager is left as it was.
        if(titlesArr==null||fragments==null||titlesArr.size()!=fragments.size()){
            return "标题数组和页面数组不能为空并且必须相等！";
        }
        for(int i =0;i<titlesArr.size();i++){
            String title = titlesArr.get(i);
            mTitle.add(title);
        }
        // MyViewPagerAdapter only receives the list here; it is not the adapter the pager
        // displays.
        viewPagerAdapter.addFragments(fragments);
        // This adapter reads fragments and mTitle by position each time it is asked, so both lists
        // must keep the same size while it is attached; the child fragment manager ties the pages
        // to this fragment.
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
        // Builds one tab per page, using getPageTitle for the labels.
        base_tablayout.setupWithViewPager(base_viewpager);

        // Keeps up to 3 pages on each side of the current one alive, so with 4 tabs every page
        // stays created while switching.
        base_viewpager.setOffscreenPageLimit(3);

        return "";
    }


    /**
     * Binder for this class's own fields (the tab layout and the pager), released in
     * onDestroyView.
     */
    Unbinder unbinder1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds base_tablayout and base_viewpager into the view returned by the parent.
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }
    /**
     * Keyed by the "fcode" of the last row after sorting; each value map holds "id" ("0" when
     * first created) and "codes", a comma-joined list of the chosen department codes.
     */
    public Map coddMap = new HashMap();

/**
 * 部门列表 多选框
 * @param mapList
 * @param lastEdt
 * @param map
 */
    public void showDetpDialog(List<Map<String,String>> mapList,EditText lastEdt,Map map){

        // Each row of mapList needs "weight" as an integer string, plus "code", "name" and
        // "fcode", with optional "ischeck" and "whethermust". The list is sorted in place and then
        // shown by the adapter, and the checkbox listeners write "ischeck" straight into these
        // maps.
        View view = getLayoutInflater().inflate(R.layout.item_dept_mult_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog)
                .setView(view)
                .create();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        DialogRvAdapter adapter = new DialogRvAdapter(new ArrayList<Map<String,String>>());
        TextView cancel = (TextView) view.findViewById(R.id.item_cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView ok = (TextView) view.findViewById(R.id.item_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weights of all checked rows; a non-numeric "weight" throws
                // NumberFormatException.
                List<Integer> deptWeight = new ArrayList<>();
                for (Map maps : mapList) {
                    if (maps.containsKey("ischeck") && maps.get("ischeck").equals("1")) {
                        deptWeight.add(Integer.valueOf((String) maps.get("weight")));
                    }
                }
                if (deptWeight.size()!= 0 ) {
                    // Example: rows weighted 3, 2, 1, with one weight-2 row and one weight-1 row
                    // checked, give lastWeight 1; every weight-3 and weight-2 row is then
                    // included, but only the checked weight-1 rows.
                    int lastWeight = Collections.min(deptWeight);
                    String selectDept = "";
                    String selectDeptName = "";
                    String firstcode = "";
                    // 选中的最小权重那一级，以及所有更高权重的部门都计入
                    for (Map maps1 : mapList) {
                        // Overwritten on every row, so firstcode ends as the "fcode" of the last
                        // row, the lowest weight after sorting.
                        firstcode = (String) maps1.get("fcode");
                        int weight = Integer.valueOf((String) maps1.get("weight"));

                        if ((weight == lastWeight) && maps1.containsKey("ischeck") && maps1.get("ischeck").equals("1")) {
                            // Each code is prefixed with a comma; the leading comma is dropped
                            // later with substring(1).
                            selectDept += "," + (String) maps1.get("code");
                            selectDeptName += "," + (String) maps1.get("name");
                        } else if (weight > lastWeight) {
                            selectDept += "," + (String) maps1.get("code");
                            selectDeptName += "," + (String) maps1.get("name");
                        }
                    }
                    if (!selectDept.equals("")) {
                        // Marks adapter rows whose code is in the selection as checked, including
                        // higher-weight rows the user did not tick.
                        List<Map<String, String>> dataList = adapter.getData();
                        for (Map maps1 : dataList) {
                            String[] code = selectDept.split(",");
                            for (String s : code) {
                                if (((String) maps1.get("code")).equals(s)) {
                                    maps1.put("ischeck", "1");
                                }
                            }
                        }
                        // A new entry gets "id" "0"; an existing entry for firstcode is reused,
                        // keeping its id, and only its "codes" is replaced.
                        Map subTypeCodeMap = new HashMap();
                        subTypeCodeMap.put("id", "0");
                        if (coddMap.containsKey(firstcode)) {
                            subTypeCodeMap = (Map) coddMap.get(firstcode);
                        }
                        subTypeCodeMap.put("codes", selectDept.substring(1));
                        coddMap.put(firstcode, subTypeCodeMap);
                        // Shows the chosen names, comma-separated, without the leading comma.
                        lastEdt.setText(selectDeptName.substring(1));
                    } else {
                        // An empty selection clears the field.
                        lastEdt.setText("");
                    }
                } else {
                    lastEdt.setText("");
                }

                // Runs in every branch, so the caller's map always gets the final field text under
                // "edt".
                map.put("edt",lastEdt.getText().toString());
                dialog.dismiss();

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Sorts by descending weight (e.g. "1","3","2" becomes 3, 2, 1), comparing the parsed
        // integers by subtraction.
        Collections.sort(mapList,new Comparator<Map>() {
            @Override
            public int compare(Map o1, Map o2) {
                return Integer.parseInt(o2.get("weight").toString()) - Integer.parseInt(o1.get("weight").toString());
            }
        });
        adapter.setNewData(mapList);
        recyclerView.setAdapter(adapter);
        dialog.show();

    }

    /**
     * Shows one checkbox per department row and stores the checked state in the row map itself.
     */
    public class DialogRvAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {

        public DialogRvAdapter(List<Map<String, String>> dataList) {
            super(R.layout.item_check_dept, dataList);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map<String, String> item) {
            CheckBox itemCheckBox = helper.getView(R.id.item_check_name);
            // The old listener is removed before the state is reset, so a reused view does not
            // write into the previous row's map.
            itemCheckBox.setOnCheckedChangeListener(null);
            itemCheckBox.setText((CharSequence) CommonUtil.isDataNull(item,"name"));
            // Reset to unchecked and enabled because view holders are reused between rows.
            itemCheckBox.setChecked(false);
            itemCheckBox.setEnabled(true);
            // The new listener captures this row, so later toggles update only its "ischeck".
            itemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        item.put("ischeck", "1");
                    } else {
                        item.put("ischeck", "0");
                    }
                }
            });

            // Restores a saved check; the listener is already attached, so "ischeck" is written as
            // "1" again.
            if (item.containsKey("ischeck")&&item.get("ischeck").equals("1")) {
                itemCheckBox.setChecked(true);
            }

            // A row with "whethermust" equal to 1 is forced on and locked; setChecked fires the
            // listener, so the row is always counted when OK is pressed.
            if(CommonUtil.str2Doubule(item,"whethermust") == 1){
                itemCheckBox.setChecked(true);
                itemCheckBox.setEnabled(false);
            }

        }
    }

    @Override
    public int getLayoutId() {
        // Layout that holds base_tablayout and base_viewpager.
        return R.layout.meet_base_approve_viewpager_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases this class's own bindings after the parent's teardown.
        unbinder1.unbind();
    }
}
