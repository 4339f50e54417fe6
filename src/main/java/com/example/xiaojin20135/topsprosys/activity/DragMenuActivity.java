/*
 * Lets the user reorder home-screen menu entries by dragging them in a four-column grid, and
 * stores that order. initView builds the entry list from MenuHelp and creates the adapter and
 * RecyclerView. initEvents attaches drag support to those objects, so initView must run first.
 * Ending a drag and tapping the save menu item both store a JSON map of each entry's "code" to its
 * position under "menuSort" and post UpdateMenuMessage "1" on EventBus. Saving also closes the
 * screen.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.help.MenuHelp;
import com.example.xiaojin20135.topsprosys.toa.help.UpdateMenuMessage;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DragMenuActivity extends ToolBarActivity {

    RecyclerView recyclerView;

    ItemDragAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitleText("首页菜单排序");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        // Four spans laid out vertically, so entries fill rows of four from top to bottom.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        List<Map<String, Object>> list = MenuHelp.MENU_HELP.makeDragMenus(this);
        adapter = new ItemDragAdapter(list);
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Rebuilt from the adapter's current order after every drop, so the order is
                // stored even if save is never tapped. For example, codes A, B and C dragged into
                // the order C, A, B give {"C":"0","A":"1","B":"2"}, with positions stored as
                // strings. If two entries share a code, the later position overwrites the earlier
                // one.
                Map<Object, String> sorts = new HashMap<>();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    sorts.put(adapter.getData().get(i).get("code"), "" + i);
                }
                SpUtils.putString("menuSort", JSON.toJSONString(sorts));
                EventBus.getDefault().post(UpdateMenuMessage.getInstance("1"));
            }
        };

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Dragging starts only from the item image. Passing false makes a plain touch on that
        // image start the drag rather than a long press.
        adapter.enableDragItem(itemTouchHelper, R.id.item_image_IV, false);
        adapter.setOnItemDragListener(listener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Relabels the first item of the shared common menu as "保存" (save) for this screen.
        menu.getItem(0).setTitle("保存");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stores the same code-to-position map and posts the same event as a finished drag, then
        // closes. The item is still passed on to the superclass afterwards.
        if (item.getItemId() == R.id.menu_item_common_title) {
            Map<Object, String> sorts = new HashMap<>();
            for (int i = 0; i < adapter.getData().size(); i++) {
                sorts.put(adapter.getData().get(i).get("code"), "" + i);
            }
            SpUtils.putString("menuSort", JSON.toJSONString(sorts));
            EventBus.getDefault().post(UpdateMenuMessage.getInstance("1"));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu;
    }

    /**
     * Each item is a map in which "image" holds a drawable resource ID, "title" holds the label
     * text, and "code" is the key used when storing the order. If "image" or "title" is missing,
     * that view keeps whatever it last showed.
     */
    public class ItemDragAdapter extends BaseItemDraggableAdapter<Map<String, Object>, BaseViewHolder> {

        public ItemDragAdapter(List<Map<String, Object>> data) {
            super(R.layout.item_menu_drag, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map<String, Object> item) {
            if (item.get("image") != null) {
                // The cast requires "image" to hold an Integer; any other type throws
                // ClassCastException here.
                helper.setImageResource(R.id.item_image_IV, (int) item.get("image"));
            }
            if (item.get("title") != null) {
                helper.setText(R.id.item_title_TV, item.get("title").toString());
            }
        }
    }
}
