/*
 * Shows a read-only list of grade entries handed in through the fragment arguments. Each row gives
 * a name with its grade level and a three-image star rating. initViewsAndEvents reads the list,
 * turns off pull to refresh, wraps the list in an RvAdapter shown with a vertical
 * LinearLayoutManager, and then installs an empty view. The two view fields must already be filled
 * by OtherGradeFragment_ViewBinding before this runs.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseNewFragment;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.grade.activity.GradeListActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;
import java.util.Map;

public class OtherGradeFragment extends BaseNewFragment {
    SwipeMenuRecyclerView baseRvList;
    SwipeRefreshLayout baseSwipeRefreshLay;

    RvAdapter rvAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.toa_fragment_recycle;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViewsAndEvents(View contentView) {

        // The arguments must carry a Serializable under "list". Because of the raw cast, an
        // element that is not a Map only fails when RvAdapter draws its row.
        List list = (List) getArguments().getSerializable("list");
        // Turned off since the rows come only from the arguments and nothing here reloads them.
        baseSwipeRefreshLay.setEnabled(false);
        rvAdapter = new RvAdapter(R.layout.item_newgrade, list);
        baseRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        baseRvList.setAdapter(rvAdapter);
        // Must follow the rvAdapter assignment, because setEmpty calls into it. BaseQuickAdapter
        // shows the empty view in place of rows when the list is empty.
        setEmpty();
    }

    @Override
    protected void DestoryViewAndThing() {

    }

    public void setEmpty() {
        View inflate = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView tv = (TextView) inflate.findViewById(R.id.emptytext);
        // The view was inflated with no parent, so these full-size params are what make it fill
        // the list area.
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(inflate);
    }

    public class RvAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

        public RvAdapter(int layoutResId, List<Map> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map item) {
            // Name and level are joined with no separator, so userName "A" and gradeLevelName "B"
            // show as "AB".
            helper.setText(R.id.item_name,CommonUtil.isDataNull(item, "userName") + CommonUtil.isDataNull(item, "gradeLevelName"));
            int grade[] = GradeListActivity.getImageSrc(CommonUtil.isDataNull(item, "imgPath"));
            int starNumber = -1;
            // The count arrives as a string such as "2.0" and is matched exactly. Any other text,
            // including "2" or "4.0", leaves starNumber at -1, and the second switch then sets no
            // image.
            switch (CommonUtil.isDataNull(item, "starOnNumber")){
                case "0.0":
                    starNumber = 0;
                    break;
                case "1.0":
                    starNumber = 1;
                    break;
                case "2.0":
                    starNumber = 2;
                    break;
                case "3.0":
                    starNumber = 3;
                    break;
            }
            // grade[0] fills the first starNumber slots and grade[1] the rest, so "2.0" gives img1
            // and img2 grade[0] and img3 grade[1].
            switch (starNumber){
                case 1:
                    helper.setImageResource(R.id.img1, grade[0]);
                    helper.setImageResource(R.id.img2, grade[1]);
                    helper.setImageResource(R.id.img3, grade[1]);
                    break;
                case 2:
                    helper.setImageResource(R.id.img1, grade[0]);
                    helper.setImageResource(R.id.img2, grade[0]);
                    helper.setImageResource(R.id.img3, grade[1]);
                    break;
                case 3:
                    helper.setImageResource(R.id.img1, grade[0]);
                    helper.setImageResource(R.id.img2, grade[0]);
                    helper.setImageResource(R.id.img3, grade[0]);
                    break;
                case 0:
                    helper.setImageResource(R.id.img1, grade[1]);
                    helper.setImageResource(R.id.img2, grade[1]);
                    helper.setImageResource(R.id.img3, grade[1]);
                    break;
            }
        }
    }
}
