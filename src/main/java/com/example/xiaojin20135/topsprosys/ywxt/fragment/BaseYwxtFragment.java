/*
 * Base class for the detail fragments. onCreateView reads the record map passed under "itemData"
 * in the arguments, and showOpinion adds approval opinions from that map to a container.
 * showOpinion checks a fixed sequence of opinion keys. For each one that is non-null and not "",
 * it inflates item_text, sets a title label and the opinion text, adds the row to opinionll and
 * makes opinionll visible. Subclasses must assign opinionll from their own layout before calling
 * showOpinion, because this class never sets it. Each call appends rows and never removes earlier
 * ones.
 */
package com.example.xiaojin20135.topsprosys.ywxt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.topsprosys.R;

import java.util.Map;

public abstract class BaseYwxtFragment extends TinyRecycleFragment<Map>{
    /**
     * Set in onCreateView and null if the arguments lack "itemData". getArguments() itself must
     * not be null, or the read throws.
     */
    protected Map itemData;
    /**
     * Container for the opinion rows. It is public and assigned by the subclass, as
     * BillApplayLoadFragment does in init.
     */
    public LinearLayout opinionll;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here so that subclasses that call super.onCreateView first already have itemData
        // when their own setup runs.
        itemData = (Map) getArguments().get("itemData");

        return super.onCreateView(inflater, container, savedInstanceState);
    }
    /**
     * 显示意见
     */
    public void showOpinion(){
        // With no record there is nothing to show, so opinionll keeps its layout visibility.
        if(itemData == null){
            return ;
        }
        // Only null and the exact string "" are skipped. A whitespace-only string or a non-string
        // value passes and is shown through toString.
        if(itemData.get("qyOpinion") != null && !itemData.get("qyOpinion").equals("") ){
            // Visibility is switched on only when an opinion is added, so if every key is empty
            // the container stays as the layout declared it.
            opinionll.setVisibility(View.VISIBLE);
            View view_item = createTextView();
            TextView title_opinion = (TextView) view_item.findViewById(R.id.title_opinion);
            TextView content_opinion = (TextView) view_item.findViewById(R.id.content_opinion);
            // Rows appear in the order of these checks, whatever order the opinions were given in.
            title_opinion.setText("区域经理意见：");
            content_opinion.setText(itemData.get("qyOpinion").toString());
            opinionll.addView(view_item);
        }
        // The same pattern repeats for each remaining key; only the key and the title label
        // change.
        if(itemData.get("qyxmOpinion") != null && !itemData.get("qyxmOpinion").equals(""))  {
            opinionll.setVisibility(View.VISIBLE);
            View view_item = createTextView();
            TextView title_opinion = (TextView) view_item.findViewById(R.id.title_opinion);
            TextView content_opinion = (TextView) view_item.findViewById(R.id.content_opinion);
            title_opinion.setText("区域经理/项目经理意见：");
            content_opinion.setText(itemData.get("qyxmOpinion").toString());
            opinionll.addView(view_item);
        }
        if(itemData.get("xmOpinion") != null && !itemData.get("xmOpinion").equals("")){
            opinionll.setVisibility(View.VISIBLE);
            View view_item = createTextView();
            TextView title_opinion = (TextView) view_item.findViewById(R.id.title_opinion);
            TextView content_opinion = (TextView) view_item.findViewById(R.id.content_opinion);
            title_opinion.setText("项目经理意见：");
            content_opinion.setText(itemData.get("xmOpinion").toString());
            opinionll.addView(view_item);
        }
        if(itemData.get("fjlOpinion") != null && !itemData.get("fjlOpinion").equals("")){
            opinionll.setVisibility(View.VISIBLE);
            View view_item = createTextView();
            TextView title_opinion = (TextView) view_item.findViewById(R.id.title_opinion);
            TextView content_opinion = (TextView) view_item.findViewById(R.id.content_opinion);
            title_opinion.setText("副总经理审批意见：");
            content_opinion.setText(itemData.get("fjlOpinion").toString());
            opinionll.addView(view_item);
        }
        // The general manager's opinion comes after the deputy's, so approval levels read in
        // sequence.
        if(itemData.get("zjlOpinion") != null && !itemData.get("zjlOpinion").equals("")){
            opinionll.setVisibility(View.VISIBLE);
            View view_item = createTextView();
            TextView title_opinion = (TextView) view_item.findViewById(R.id.title_opinion);
            TextView content_opinion = (TextView) view_item.findViewById(R.id.content_opinion);
            title_opinion.setText("总经理审批意见：");
            content_opinion.setText(itemData.get("zjlOpinion").toString());
            opinionll.addView(view_item);
        }
        if(itemData.get("zxdsOpinion") != null && !itemData.get("zxdsOpinion").equals("")){
            opinionll.setVisibility(View.VISIBLE);
            View view_item = createTextView();
            TextView title_opinion = (TextView) view_item.findViewById(R.id.title_opinion);
            TextView content_opinion = (TextView) view_item.findViewById(R.id.content_opinion);
            title_opinion.setText("执行董事意见：");
            content_opinion.setText(itemData.get("zxdsOpinion").toString());
            opinionll.addView(view_item);
        }
        // The finance opinion is added only after the executive director's row, keeping the fixed
        // order.
        if(itemData.get("cwOpinion")!= null && !itemData.get("cwOpinion").equals("")){
            opinionll.setVisibility(View.VISIBLE);
            View view_item = createTextView();
            TextView title_opinion = (TextView) view_item.findViewById(R.id.title_opinion);
            TextView content_opinion = (TextView) view_item.findViewById(R.id.content_opinion);
            title_opinion.setText("财务意见：");
            content_opinion.setText(itemData.get("cwOpinion").toString());
            opinionll.addView(view_item);
        }
        if(itemData.get("xmzOpinion")!= null && !itemData.get("xmzOpinion").equals("")){
            opinionll.setVisibility(View.VISIBLE);
            View view_item = createTextView();
            TextView title_opinion = (TextView) view_item.findViewById(R.id.title_opinion);
            TextView content_opinion = (TextView) view_item.findViewById(R.id.content_opinion);
            title_opinion.setText("工程项目组意见：");
            content_opinion.setText(itemData.get("xmzOpinion").toString());
            opinionll.addView(view_item);
        }
        if(itemData.get("cjOpinion")!= null && !itemData.get("cjOpinion").equals("")){
            opinionll.setVisibility(View.VISIBLE);
            View view_item = createTextView();
            TextView title_opinion = (TextView) view_item.findViewById(R.id.title_opinion);
            TextView content_opinion = (TextView) view_item.findViewById(R.id.content_opinion);
            title_opinion.setText("财经副总意见：");
            content_opinion.setText(itemData.get("cjOpinion").toString());
            opinionll.addView(view_item);
        }
        if(itemData.get("sjlOpinion")!= null && !itemData.get("sjlOpinion").equals("")){
            opinionll.setVisibility(View.VISIBLE);
            View view_item = createTextView();
            TextView title_opinion = (TextView) view_item.findViewById(R.id.title_opinion);
            TextView content_opinion = (TextView) view_item.findViewById(R.id.content_opinion);
            title_opinion.setText("省经理意见：");
            content_opinion.setText(itemData.get("sjlOpinion").toString());
            opinionll.addView(view_item);
        }
        // The last key checked; its row ends up at the bottom of opinionll.
        if(itemData.get("dqjlOpinion")!= null && !itemData.get("dqjlOpinion").equals("")){
            opinionll.setVisibility(View.VISIBLE);
            View view_item = createTextView();
            TextView title_opinion = (TextView) view_item.findViewById(R.id.title_opinion);
            TextView content_opinion = (TextView) view_item.findViewById(R.id.content_opinion);
            title_opinion.setText("大区经理意见：");
            content_opinion.setText(itemData.get("dqjlOpinion").toString());
            opinionll.addView(view_item);
        }
    }

    /**
     * Inflates a fresh item_text row with no parent on each call, so no two opinions share a view.
     * The caller adds the row to opinionll. getContext() must be non-null, which means the
     * fragment must be attached.
     */
    public View createTextView(){
        View view_item = LayoutInflater.from(getContext()).inflate(R.layout.item_text, null);
        return view_item;
    }
}
