/*
 * Shows a read list for an item described by intent extras, and offers a menu action that, after a
 * confirmation dialog, calls setRed on the list. initView builds one argument bundle from the id,
 * isfile and type extras. It then puts either a FileMainReadListFragment (ismain equals 1) or a
 * FileReadListFragment into fragment_container. The menu handler reads ismain again to choose the
 * fragment, so both branches rely on the same extra.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.toa.fragment.FileMainReadListFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.FileReadListFragment;

public class FileReadActivity extends ToolBarActivity {
    /**
     * Default passed to the fragment as its id when the intent has no id extra.
     */
    private String id = "0";

    /**
     * Created on every initView call, but given arguments and shown only when ismain is not 1.
     */
    private FileReadListFragment fileReadListFragment;
    /**
     * Assigned only when ismain is 1; otherwise it stays null.
     */
    private FileMainReadListFragment fileMainReadListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getIntent().getStringExtra("title"));
        // The toolbar's back arrow finishes the activity directly, like the back key below.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView() {
        Bundle bundle = new Bundle();
        // Overrides the default only when the extra is present, so an absent id leaves 0.
        if (getIntent().getExtras().getString("id") != null) {
            id = getIntent().getExtras().getString("id");
        }

        //判断文件还是头部站位
        if (getIntent().getExtras().getString("isfile").equals("1")) {
            // Normalises the flag: 1 passes through, and any other value becomes 0.
            bundle.putString("isfile", "1");
        } else {
            bundle.putString("isfile", "0");
        }

        // Copied as is, so the bundle holds null when the type extra is absent.
        bundle.putString("type", getIntent().getStringExtra("type"));

        fileReadListFragment = new FileReadListFragment();

        // Added last; the same bundle goes to whichever fragment is chosen.
        bundle.putString("id", id);
        //是否是主题
        if (getIntent().getStringExtra("ismain").equals("1")) {
            fileMainReadListFragment = new FileMainReadListFragment();
            fileMainReadListFragment.setArguments(bundle);
            // replace removes any fragment already in fragment_container, and no back-stack entry
            // is added.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fileMainReadListFragment).commit();
        } else {
            fileReadListFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fileReadListFragment).commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.file_read_activity_content;
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onBackPressed() {
        // Finishes immediately instead of popping fragments, since none were added to the back
        // stack.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Relabels the first menu item as 全读 (read all); onOptionsItemSelected matches it by its
        // id.
        menu.getItem(0).setTitle("全读");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            new AlertDialog.Builder(FileReadActivity.this).setTitle("提示").setMessage("确定全读所有信息吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reads ismain again when the button is tapped; 1 selects
                    // fileMainReadListFragment, and any other value selects fileReadListFragment.
                    if (getIntent().getStringExtra("ismain").equals("1")) {
                        fileMainReadListFragment.setRed();
                    } else {
                        fileReadListFragment.setRed();
                    }
                }
            }).setNegativeButton("取消", null).show();
        }
        // Returns the superclass result even for the item handled above.
        return super.onOptionsItemSelected(item);
    }
}
