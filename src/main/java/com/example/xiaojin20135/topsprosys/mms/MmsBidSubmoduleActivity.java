/*
 * Shows a fixed menu of bid submodules as a list and opens the one the user picks. The menu comes
 * from MmsHelp.makeBidSubMenus for the codeName extra, and each entry supplies a title, an image
 * resource id and a code. Only the indexMmsBidApplyHistory code leads anywhere. It opens
 * MmsBidHistoryListActivity and passes the codeName, the code as subCodeName, and the entry's
 * title as subTitle.
 */
package com.example.xiaojin20135.topsprosys.mms;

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

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.topsprosys.R;

import java.util.List;
import java.util.Map;

public class MmsBidSubmoduleActivity extends BaseRecyclerActivity {
    /**
     * Binds each item's itemname to tv_title in the item_toa_search layout.
     */
    public class SubrecycleAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
        private Context context;

        public SubrecycleAdapter(List<Map> data, Context mContext) {
            super(R.layout.item_toa_search, data);
            this.context = mContext;
        }

        @Override
        protected void convert(BaseViewHolder helper, Map item) {
            helper.setText(R.id.tv_title, (String) item.get("itemname"));

        }
    }

    @BindView(R.id.ll_meal)
    LinearLayout ll_meal;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_userid)
    TextView tv_userid;
    @BindView(R.id.tv_cardid)
    TextView tv_cardid;
    @BindView(R.id.plan_search_view)
    SearchView plan_search_view;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.search_show)
    LinearLayout search_show;
    @BindView(R.id.sub_searchll)
    LinearLayout subSearchll;
    @BindView(R.id.sub_search_recycle)
    RecyclerView subSearchRecycle;
    @BindView(R.id.sub_recycle)
    FrameLayout subRecycle;

    private String codeName = " ";
    private String title = " ";
    List<Map<String, Object>> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the title field, which holds the single-space default unless loadData has already
        // stored the title extra.
        setTitleText(title);
        loadFirstData();
    }

    /**
     * Returns a copy of the bitmap with rounded corners. A white rounded rectangle is drawn first,
     * then SRC_IN keeps bitmap pixels only where that shape was painted, leaving the corners
     * transparent. With roundPixels 10 on a 100 by 100 image, each corner is cut along an arc of
     * radius 10.
     */
    private Bitmap toRoundCorner(Bitmap bitmap, int roundPixels) {
        Bitmap roundConcerImage = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundConcerImage);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectf = new RectF(rect);
        float roundPx = roundPixels;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);                    //用于canvas 绘制白色背景
        canvas.drawRoundRect(rectf, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return roundConcerImage;

    }


    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_sub_module);
        setListType(0, true, false, false);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Object o) {
        Map map = (Map) o;
        holder.setText(R.id.tv_title, map.get("title").toString());
        // The image value must be an Integer resource id, or this cast fails.
        Integer image = (Integer) map.get("image");
        holder.setImageResource(R.id.im_icon, image);
    }

    @Override
    protected void loadFirstData() {
        // Rebuilds the menu for the current codeName and keeps it in datas, which itemClick
        // indexes by position.
        datas = MmsHelp.MMS_HELP.makeBidSubMenus(0, codeName, this);
        showList(datas);
    }

    @Override
    protected void itemClick(int i) {
        Map map = datas.get(i);
        // A missing or null code or title becomes an empty string, so the switch below never
        // receives null.
        String code = map.containsKey("code") && (map.get("code") != null) ? map.get("code").toString() : "";
        String title = map.containsKey("title") && (map.get("title") != null) ? map.get("title").toString() : "";

        Bundle bundle = new Bundle();

        switch (code) {
            case "indexMmsBidApplyHistory":
                bundle.putString("codeName", codeName);
                bundle.putString("subCodeName", code);
                bundle.putString("subTitle", title);
                canGo(MmsBidHistoryListActivity.class, bundle);
                break;
        }

    }

    @Override
    protected void loadMoreData() {
        // The menu is one fixed list, so loading more shows the same entries again.
        showList(datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mms_activity_recycle;
    }

    @Override
    protected void loadData() {
        codeName = getIntent().getStringExtra("codeName");
        // The sub-search area is shown only for the indexGoods menu.
        if (codeName.equals("indexGoods")) {
            subSearchll.setVisibility(View.VISIBLE);
        }
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initView() {
        super.initView();
    }


}
