/*
 * Turns a loaded approval record into a tabbed pager with one page per line table, and offers a
 * multi-select department dialog. The base class is expected to call loadDataSuccessFragment,
 * which calls showData. showData builds a content fragment for each lineTableKey entry, fills
 * fragments and titlesArr in the same order, and then calls showTap to attach them to the
 * ViewPager and TabLayout. showDetpDialog, used separately, writes the chosen department codes
 * into coddMap keyed by fcode, and the chosen names into the given EditText and jobData.
 */
package com.example.xiaojin20135.topsprosys.isc.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.example.xiaojin20135.topsprosys.isc.base.IscBaseApproveFrament;
import com.example.xiaojin20135.topsprosys.plm.adapter.MyViewPagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IscBaseViewPagerFragment extends IscBaseApproveFrament {
    @BindView(R.id.base_tablayout)
    public TabLayout base_tablayout;

    @BindView(R.id.base_viewpager)
    public ViewPager base_viewpager;

    /**
     * Pages shown by the pager, one per lineTableKey entry, in the same order as titlesArr;
     * showData appends to this list and showTap reads it.
     */
    protected ArrayList<Fragment> fragments = new ArrayList<>();

    protected MyViewPagerAdapter viewPagerAdapter;

    public static IscBaseViewPagerFragment getInstance() {
        IscBaseViewPagerFragment fragment = new IscBaseViewPagerFragment();
        return fragment;
    }

    @Override
    protected void init() {
        super.init();
        // Built on the activity's fragment manager; showTap hands it the fragments, but the
        // ViewPager itself gets a separate adapter on the child fragment manager.
        viewPagerAdapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager());
    }


    @Override
    public String getBasePath() {
        return basePath;
    }


    /**
     * Holds this class's own ButterKnife binding so that onDestroyView can release the tab and
     * pager views.
     */
    Unbinder unbinder1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binds base_tablayout and base_viewpager on the view the superclass inflated from
        // getLayoutId.
        unbinder1 = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * 加载数据成功后显示数据
     *
     * @param moudleBean
     */
    @Override
    public void loadDataSuccessFragment(ResponseBean moudleBean) {
        showData(moudleBean);
    }


    @Override
    public void showData(ResponseBean moudleBean) {
        // Clears views added to ll_parent by earlier display steps before the new result is shown.
        ll_parent.removeAllViews();
        Map mms = moudleBean.getResult();
        fileList = (List<Map>) mms.get("attachmentList");
        // Pages are built only when the result has lineTableKey; otherwise the method stops after
        // clearing ll_parent and reading fileList.
        if (mms.containsKey("lineTableKey")) {
            //如果包含多个lineTable存在
            List<Map> lineTableKeyList = (List<Map>) mms.get("lineTableKey");
            for (int i = 0; i < lineTableKeyList.size(); i++) {
                Map<String, Object> lineTableMap = lineTableKeyList.get(i);
                // KEY names the entry in the result that holds this tab's row list; TITLE is the
                // label shown on the tab.
                String key = CommonUtil.getTrimString(lineTableMap, TypeConstant.KEY);
                String title = CommonUtil.getTrimString(lineTableMap, TypeConstant.TITLE);
                titlesArr.add(title);
                List<Map<String, String>> lineDataList = (List<Map<String, String>>) mms.get(key);
                Fragment fragment = new IscBaseContentFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("lineDataList", (Serializable) lineDataList);
                // Only the page at index 0 gets the attachment list, so attachments appear once
                // rather than on every tab.
                if (i == 0) {
                    //文件关联在第一个Tab对应的Fragment上
                    bundle.putSerializable("fileList", (Serializable) fileList);
                }
                bundle.putInt("index", i);
                bundle.putString("basePath", basePath);
                bundle.putString("tabTitle", key);
                bundle.putString("filePrefix", basePath.replace(":", "").replace("/", "").replace(".", ""));
                fragment.setArguments(bundle);
                // sourcetype=ErPhone 且 category=1（横图）时标记为横向显示
                if (mms.containsKey("mainTable")) {
                    String sources = (String) ((Map) mms.get("mainTable")).get("sourcetype");
                    String category;
                    if (sources != null && sources.equals("ErPhone") && ((Map) mms.get("mainTable")).containsKey("category")) {
                        category = (String) ((Map) mms.get("mainTable")).get("category");
                        // Both "1" and "1.0" are accepted, so a category stored as text of a whole
                        // number or of a decimal both set isHeng.
                        if (category != null && (category.equals("1") || category.equals("1.0"))) {
                            bundle.putString("isHeng", "1");
                        }
                    }
                }
                fragments.add(fragment);
            }
            // With 4 or more tabs the strip scrolls. With 2 or 3 it is fixed and the width is
            // shared. With exactly 1 it scrolls, has no indicator line and gets a plain
            // background.
            if (lineTableKeyList.size() >= 4) {
                base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                base_tablayout.setMinimumHeight(50);
            } else {
                base_tablayout.setTabMode(TabLayout.MODE_FIXED);
                //只有一个标签时隐藏指示线
                if (lineTableKeyList.size() == 1) {
                    base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    base_tablayout.setSelectedTabIndicatorHeight(0);
                    base_tablayout.setBackgroundColor(getResources().getColor(R.color.stock_backgound));
                }
            }
            showTap();
        }
    }

    /**
     * 标题标签
     */
    List<String> titlesArr = new ArrayList<>();
    /**
     * Copy of titlesArr read by getPageTitle; it is cleared and refilled on each showTap call.
     */
    private List<String> mTitle = new ArrayList<>();

    /**
     * Returns an error message when the title and page lists are null or of different lengths, and
     * an empty string once the pager is set up.
     */
    protected String showTap() {
        mTitle.clear();
        if (titlesArr == null || fragments == null || titlesArr.size() != fragments.size()) {
            return "标题数组和页面数组不能为空并且必须相等！";
        }
        for (int i = 0; i < titlesArr.size(); i++) {
            String title = titlesArr.get(i);
            mTitle.add(title);
        }
        viewPagerAdapter.addFragments(fragments);
        // The adapter reads fragments and mTitle by position, so they must stay the same length as
        // titlesArr.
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
        // Creates one tab per adapter page, labelled by getPageTitle, and keeps tab selection and
        // paging in sync.
        base_tablayout.setupWithViewPager(base_viewpager);
        // 设置预加载页面数
        base_viewpager.setOffscreenPageLimit(3);

        return "";

    }

    @Override
    public int getLayoutId() {
        return R.layout.mms_base_approve_viewpager_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
    }

    /**
     * Lists department maps as checkboxes and mirrors each box's state into the map's "ischeck"
     * entry as "1" or "0".
     */
    public class DialogRvAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

        public DialogRvAdapter(List<Map<String, String>> data) {
            super(R.layout.item_check_dept, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Map<String, String> item) {

            CheckBox view = helper.getView(R.id.item_check_name);
            // The old listener is removed first, so the resets below on a recycled row cannot
            // write into the item that row showed before.
            view.setOnCheckedChangeListener(null);
            view.setText(CommonUtil.isDataNull(item, "name"));

            view.setChecked(false);
            view.setEnabled(true);

            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        item.put("ischeck", "1");
                    } else {
                        item.put("ischeck", "0");

                    }
                }
            });
            // Restores a previous selection; because the new listener is already attached, this
            // call also writes "1" back into the item.
            if (item.containsKey("ischeck") &&
                    item.get("ischeck").equals("1")) {
                view.setChecked(true);
            }

            // whethermust 是否必选 1必选
            if (CommonUtil.str2Doubule(item, "whethermust") == 1) {
                // A mandatory row is forced on, and the listener records "1" in its map, so the OK
                // handler always counts it as selected.
                view.setChecked(true);
                //不可选
                view.setEnabled(false);
            }
        }
    }

    /**
     * Maps an fcode to its selection record: "id" defaults to "0" on first use and "codes" holds
     * the comma-joined department codes from the last confirmed dialog.
     */
    public Map coddMap = new HashMap();

    /**
     * Shows deptList sorted by weight, highest first, as checkboxes. OK turns the checked rows
     * into comma-joined codes and names, writes the names to edt and jobData["edt"], and stores
     * the codes in coddMap.
     */
    public void showDetpDialog(final List<Map<String, String>> deptList, final EditText edt, final Map jobData) {
        View dialogView = getLayoutInflater().inflate(R.layout.item_dept_mult_dialog, null);
        final AlertDialog mults = new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog).setView(dialogView).create();
        //得到RecyclerView
        RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_view);
        final DialogRvAdapter adapter = new DialogRvAdapter(new ArrayList<Map<String, String>>());
        TextView itemCancle = dialogView.findViewById(R.id.item_cancle);
        itemCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mults.dismiss();
            }
        });

        TextView itemOk = dialogView.findViewById(R.id.item_ok);
        itemOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //找到最小的权重
                String codes = "";
                String names = "";
                List<Integer> weights = new ArrayList<>();
                String fcode = "";

                // Collects the weight of each checked row; "weight" must parse as an integer on
                // every row.
                for (Map<String, String> map :deptList) {
                    if (map.containsKey("ischeck")&&
                            map.get("ischeck").equals("1")
                            ) {
                        weights.add(Integer.valueOf(map.get("weight")));
                    }
                }
                 // With nothing checked, the field and jobData["edt"] are cleared and no coddMap
                 // entry is written.
                 if(weights.size()==0){
                     edt.setText("");
                     jobData.put("edt",edt.getText().toString());
                     mults.dismiss();
                     return;
                 }

                int minWeight = Collections.min(weights);

                // Takes checked rows at the lowest checked weight and every row with a higher
                // weight, checked or not. Example: weights 3, 2, 1 with only the weight-2 row
                // checked gives min 2, so rows 3 and 2 are taken and row 1 is not. fcode ends up
                // as the last row's value.
                for (Map<String, String> map :deptList) {
                    fcode = map.get("fcode");
                    if (Integer.valueOf(map.get("weight")) == minWeight&&
                            map.containsKey("ischeck")&&
                            map.get("ischeck").equals("1")){
                        codes += "," + map.get("code");
                        names += "," + map.get("name");
                    }
                    else if(Integer.valueOf(map.get("weight")) > minWeight){
                        codes += "," + map.get("code");
                        names += "," + map.get("name");
                    }
                }
                if(!codes.equals("")){
                    //把选中的值设置回去
                    for(Map map : adapter.getData()){
                        for(String s :codes.split(",")){
                            if(((String)map.get("code")).equals(s)){
                                map.put("ischeck","1");
                            }
                        }
                    }
                    Map codd = new HashMap();
                    codd.put("id", "0");
                    // An existing record for this fcode is reused, so its id and other entries
                    // stay and only "codes" is replaced.
                    if (coddMap.containsKey(fcode)) {
                        codd = (Map) coddMap.get(fcode);
                    }
                    //部门编码
                    codd.put("codes", codes.substring(1));
                    coddMap.put(fcode, codd);
                }

                //部门
                edt.setText(names.substring(1));
                jobData.put("edt",edt.getText().toString());
                mults.dismiss();
            }
        });

        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //按权重从大到小排序后设置Adapter
        Collections.sort(deptList, new Comparator<Map>() {
            @Override
            public int compare(Map map1, Map map2) {
                int age1 = Integer.parseInt(map1.get("weight").toString());
                int age2 = Integer.parseInt(map2.get("weight").toString());
                return age2 - age1;
            }
        });
        adapter.setNewData(deptList);
        recyclerView.setAdapter(adapter);

        mults.show();


    }

}
