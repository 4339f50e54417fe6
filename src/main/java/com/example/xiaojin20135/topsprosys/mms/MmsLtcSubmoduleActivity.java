/*
 * Shows a submenu screen whose parent module key arrives as the "codeName" intent extra. The rows
 * are built from that key by MmsHelp.MMS_HELP.makeSubMenus, kept in datas, and each is drawn with
 * a title and an icon. A tap reads the row's "code" and then either opens H5WebViewActivity with a
 * URL constant from MmsHelp or opens MmsLtcHistoryListActivity with the parent and row keys.
 */
package com.example.xiaojin20135.topsprosys.mms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;

import java.util.List;
import java.util.Map;

public class MmsLtcSubmoduleActivity extends BaseRecyclerActivity {
    /**
     * Both default to a single space until loadData copies the intent extras into them; codeName
     * also feeds makeSubMenus and is forwarded to the history screen.
     */
    private String codeName = " ", title = " ";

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
    /**
     * Rows currently shown; itemClick indexes it by adapter position, so it must be the same list
     * passed to showList.
     */
    List<Map<String, Object>> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses whatever title holds at this point, which is the single-space default unless
        // loadData has already set it.
        this.setTitleText(title);
        loadFirstData();
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size whose corners are cut to a radius of px
     * pixels and left transparent. For example, a 100x100 image with px 10 keeps every pixel
     * except those outside a 10-pixel arc at each corner.
     */
    private Bitmap toRoundCorner(Bitmap bitmap, int px) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xffffffff;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = px;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        //这里必须设置paint.setColor(color);否则看不到圆角矩形
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the white rounded rectangle was painted, so the
        // image takes the rectangle's shape; it must come after drawRoundRect so the mask already
        // exists.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    @Override
    protected void initItemLayout() {
        // Each menu row uses toa_recycle_item_sub_module, which must contain the tv_title and
        // im_icon views that MyHolder fills.
        setLayoutResId(R.layout.toa_recycle_item_sub_module);
        setListType(0, true, false, false);
    }


    /**
     * Binds each map's "itemname" value into tv_title of item_toa_search; the value must be a
     * String or the cast throws.
     */
    public class SubrecycleAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
        private Context context;

        public SubrecycleAdapter(List<Map> data, Context context) {
            super(R.layout.item_toa_search, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, Map item) {
            helper.setText(R.id.tv_title, (String) item.get("itemname"));
        }
    }

    /**
     * Each row map must hold a non-null "title" and an Integer drawable resource id under "image";
     * a missing title throws on toString and a non-Integer image fails the cast.
     */
    @Override
    protected void MyHolder(BaseViewHolder holder, Object item) {
        Map now = (Map) item;
        holder.setText(R.id.tv_title, now.get("title").toString());
        holder.setImageResource(R.id.im_icon, (Integer) now.get("image"));
    }

    @Override
    protected void loadFirstData() {
        // Rebuilds the whole menu from codeName; the list replaces datas before it is shown, so
        // taps and the display agree.
        datas = MmsHelp.MMS_HELP.makeSubMenus(0, codeName, this);
        showList(datas);
    }

    @Override
    protected void itemClick(int position) {
        Map now = datas.get(position);
        // A missing or null code or title becomes an empty string, since switching on a null
        // String throws; an empty or unknown code matches no case and the tap does nothing.
        String code = (now.containsKey("code") && now.get("code") != null) ? now.get("code").toString() : "";
        String title = (now.containsKey("title") && now.get("title") != null) ? now.get("title").toString() : "";
        Bundle myBundle = new Bundle();
        // Matching is exact and case-sensitive, so keys such as "IndexMcrCorporateCustomerQuery"
        // only match with the capital I.
        switch (code) {
            case "indexMmsLeadCreate":
                myBundle.putString("url", MmsHelp.leadCreadUrl);
                canGo(H5WebViewActivity.class, myBundle);
                break;
            case "indexMmsLeadFollow":
                myBundle.putString("url", MmsHelp.leadTrackUrl);
                canGo(H5WebViewActivity.class, myBundle);
                break;
            case "indexMmsChanceCreate":
                myBundle.putString("url", MmsHelp.chanceCreadUrl);
                canGo(H5WebViewActivity.class, myBundle);
                break;
            case "indexMmsChanceFollow":
                myBundle.putString("url", MmsHelp.chanceTrackUrl);
                canGo(H5WebViewActivity.class, myBundle);
                break;
            case "indexMcrCorporateCustomer":
                myBundle.putString("url", MmsHelp.myCustomerList);
                canGo(H5WebViewActivity.class, myBundle);
                break;
            case "IndexMcrCorporateCustomerQuery":
                myBundle.putString("url", MmsHelp.customerSearchList);
                canGo(H5WebViewActivity.class, myBundle);
                break;
            case "indexMcrCorporateCustomerOther":
                myBundle.putString("url", MmsHelp.myCustomerOtherList);
                canGo(H5WebViewActivity.class, myBundle);
                break;
            case "IndexMcrCorporateCustomerOtherQuery":
                myBundle.putString("url", MmsHelp.customerOtherSearchList);
                canGo(H5WebViewActivity.class, myBundle);
                break;
            case "indexMcrPersonalCustomer":
                myBundle.putString("url", MmsHelp.personCustomerList);
                canGo(H5WebViewActivity.class, myBundle);
                break;
            case "indexMcrPersonalCustomerQuery":
                myBundle.putString("url", MmsHelp.psersonCustomerSearchList);
                canGo(H5WebViewActivity.class, myBundle);
                break;
            case "indexMcrInterProvincialTransfer":
                myBundle.putString("url", MmsHelp.interprovincialTransfer);
                canGo(H5WebViewActivity.class, myBundle);
                break;
            case "indexMcrCreateTarget":
                myBundle.putString("url", MmsHelp.pushTargetCreate);
                canGo(H5WebViewActivity.class, myBundle);
                break;
            case "indexMcrMineTarget":
                myBundle.putString("url", MmsHelp.pushTargetMine);
                canGo(H5WebViewActivity.class, myBundle);
                break;
            case "indexMcrTargetQuery":
                myBundle.putString("url", MmsHelp.pushTargetSearch);
                canGo(H5WebViewActivity.class, myBundle);
                break;
            // Instead of a URL, the two history entries forward the parent codeName, this row's
            // code as subCodeName and its title as subTitle.
            case "indexMmsLtcApplyHistory":
                myBundle.putString("codeName", codeName);
                myBundle.putString("subCodeName", code);
                myBundle.putString("subTitle", title);
                canGo(MmsLtcHistoryListActivity.class, myBundle);
                break;
            case "indexPreMmsLtcApplyHistory":
                myBundle.putString("codeName", codeName);
                myBundle.putString("subCodeName", code);
                myBundle.putString("subTitle", title);
                canGo(MmsLtcHistoryListActivity.class, myBundle);
                break;
        }
    }

    @Override
    protected void loadMoreData() {
        // No paging happens: the same datas list is shown again.
        showList(datas);
    }

    @Override
    protected void loadData() {
        // The intent must carry a "codeName" extra, since equals is called on it directly; only
        // "indexGoods" reveals the sub-search row, which otherwise keeps its layout visibility.
        codeName = getIntent().getStringExtra("codeName");
        if (codeName.equals("indexGoods")) {
            subSearchll.setVisibility(View.VISIBLE);
        }
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected int getLayoutId() {
        // Every @BindView id above must exist in mms_activity_recycle, because the binding class
        // requires each view and throws if one is missing.
        return R.layout.mms_activity_recycle;
    }
}
