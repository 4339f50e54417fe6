/*
 * Shows the grade details as a centered dialog window with two tabs paged by a ViewPager. onCreate
 * takes the "data" map and the "list" from the intent. It passes data to GradeFragment, and both
 * data and list to OtherGradeFragment, through argument bundles, then connects the tab strip to
 * the pager. The close view and the back button both finish with the bottom slide animation.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.GradeFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.OtherGradeFragment;
import com.example.xiaojin20135.topsprosys.toa.adapter.TabAdapter;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Describe: 战绩详情弹窗
 */
public class DialogTabActivity extends FragmentActivity {
    TabLayout tablayout;
    ViewPager viewpager;
    RelativeLayout root;
    /**
     * fragmentList and titles are kept in the same order and handed to the adapter together, so
     * tab i shows titles.get(i) over fragmentList.get(i).
     */
    List<Fragment> fragmentList = new ArrayList<>();//Tab页List<Fragment>
    List<String> titles = new ArrayList<>();
    TabAdapter adapter;
    private Map datamap;
    private List<Map> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_grade);
        ButterKnife.bind(this);
        // The attributes object is edited in place and only takes effect through setAttributes
        // below. Full width combined with 24 dp padding on each side of the decor view leaves a
        // margin at both edges.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(BitMapUtils.dip2px(24, this), 0, BitMapUtils.dip2px(24, this), 0);
        getWindow().setAttributes(attributes);

        titles.add("我的战绩");
        titles.add("今日动态");
        datamap = (Map) getIntent().getSerializableExtra("data");
        list = (List<Map>) getIntent().getSerializableExtra("list");

        // Each fragment gets its own bundle. The extras are cast back to Serializable, which holds
        // because they came from getSerializableExtra.
        Bundle gradeBundle = new Bundle();
        gradeBundle.putSerializable("data", (Serializable) datamap);
        GradeFragment fragment1 = new GradeFragment();
        fragment1.setArguments(gradeBundle);
        Bundle otherBundle = new Bundle();
        otherBundle.putSerializable("data", (Serializable) datamap);
        otherBundle.putSerializable("list", (Serializable) list);
        OtherGradeFragment fragment2 = new OtherGradeFragment();
        fragment2.setArguments(otherBundle);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        adapter = new TabAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewpager.setAdapter(adapter);
        // Must follow setAdapter so the tabs are built from the adapter's page titles.
        tablayout.setupWithViewPager(viewpager);
    }

    /**
     * Called from the close view's click listener set up in DialogTabActivity_ViewBinding.
     */
    public void onViewClicked() {
        finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
