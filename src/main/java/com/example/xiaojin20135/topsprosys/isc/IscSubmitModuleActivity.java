/*
 * Shows the list of sub-menu entries for one menu code and opens the history list for the two
 * history entries. The entries come from IscHelp.makeSubMenus and stay fixed, so loading more only
 * redisplays the same list. View fields are filled by IscSubmitModuleActivity_ViewBinding by
 * direct assignment, so they stay package-private.
 */
package com.example.xiaojin20135.topsprosys.isc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.isc.help.IscHelp;

import java.util.List;
import java.util.Map;

public class IscSubmitModuleActivity extends BaseRecyclerActivity {
    /**
     * Starts as a single space and is replaced from the codeName extra in loadData; loadFirstData
     * passes whatever value it holds at that point to makeSubMenus.
     */
    private String codeName = " ";
    private String title = " ";
    LinearLayout ll_meal;
    TextView tv_money;
    TextView tv_username;
    TextView tv_userid;
    TextView tv_cardid;
    SearchView plan_search_view;
    TextView search_tv;
    LinearLayout search_show;
    LinearLayout subSearchll;
    RecyclerView subSearchRecycle;
    FrameLayout subRecycle;
    /**
     * The entries shown in the list. itemClick indexes this same list by position, so it must be
     * the list passed to showList.
     */
    List<Map<String, Object>> datas;


    @Override
    protected int getLayoutId() {
        return R.layout.mms_activity_recycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the title from the field, which holds the title extra only if loadData has already
        // run.
        setTitleText(title);
        loadFirstData();
    }

    // 圆角
    private Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        // Returns a new bitmap of the same size with the corners rounded by the given radius in
        // pixels. For a 100x100 image with pixels 10, each corner is cut to a 10-pixel arc and
        // left transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent, so pixels outside the rounded shape stay
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the source image only where the white rounded rectangle was drawn, which
        // clips the image to that shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }


    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_sub_module);
        setListType(0, true, false, false);

    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Object item) {
        Map map = (Map) item;
        // Each entry must hold a non-null title and an image that is an Integer drawable resource
        // id; otherwise binding throws.
        helper.setText(R.id.tv_title, map.get("title").toString());
        helper.setImageResource(R.id.im_icon, (int) map.get("image"));
    }

    @Override
    protected void loadData() {
        codeName = getIntent().getStringExtra("codeName");
        // Only the indexGoods code shows the sub-search area. This line requires the codeName
        // extra, since a null extra throws here.
        if (codeName.equals("indexGoods")) { //判断加载哪部分
            subSearchll.setVisibility(View.VISIBLE);
        }
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void loadFirstData() {
        // The count argument is 0, so the sub-menus are built without a badge count.
        datas = IscHelp.ISC_HELP.makeSubMenus(0, codeName, this);
        showList(datas);
    }

    @Override
    protected void itemClick(int position) {
        // The position indexes datas, which is the list given to showList, so taps map to the
        // entry displayed there.
        final Map map = this.datas.get(position);
        // 获得code
        String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
        // 获得title
        String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";

        Bundle b = new Bundle();

        switch (code) {
            case "indexIdmOrderApplyHistory":

                // Forwards the parent menu code along with this entry's code and title under the
                // keys IscHistoryListActivity reads (subCodeName and subTitle). Any other code
                // matches no case and nothing opens.
                b.putString("codeName", codeName);
                b.putString("subCodeName", code);
                b.putString("subTitle", title);
                canGo(IscHistoryListActivity.class, b);
                break;
            case "indexIdmChargeOffApplyHistory":

                b.putString("codeName", codeName);
                b.putString("subCodeName", code);
                b.putString("subTitle", title);
                canGo(IscHistoryListActivity.class, b);
                break;
        }
    }

    @Override
    protected void loadMoreData() {
        // The sub-menu is a fixed local list with no further pages, so loading more shows the same
        // entries again.
        showList(datas);
    }

    /**
     * An adapter for search results that shows each map's itemname text in the item_toa_search
     * layout. The context is kept but not used in convert.
     */
    public class SubrecycleAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

        private Context context;

        public SubrecycleAdapter(List<Map> data, Context context) {
            super(R.layout.item_toa_search, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, Map item) {
            // The itemname value is cast to String, so a non-string value throws
            // ClassCastException while binding.
            helper.setText(R.id.tv_title, (String) item.get("itemname"));

        }
    }
}
