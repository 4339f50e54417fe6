/*
 * Shows task records as a single group under one fixed header. Each row shows the record's content
 * and its start-to-end time of day.
 */
package com.example.xiaojin20135.topsprosys.util.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ArticleAdapter extends GroupRecyclerAdapter<String, Map> {
    private Context context;
    public ArticleAdapter(Context context) {
        super(context);
        this.context = context;
        // Map key and header are the same string, so the one header maps to the one item list; the
        // LinkedHashMap keeps insertion order.
        LinkedHashMap<String, List<Map>> groups = new LinkedHashMap<>();
        List<String> headers = new ArrayList<>();

        // Only one group
        groups.put("任务清单", null);   //null or ArrayList<>()
        headers.add("任务清单");
        resetGroups(groups, headers);
    }

    /**
     * Same single group, filled with the given records.
     */
    public ArticleAdapter(Context context, List<Map> list) {
        super(context);
        this.context = context;
        LinkedHashMap<String, List<Map>> groups = new LinkedHashMap<>();
        List<String> headers = new ArrayList<>();

        // Only one group
        groups.put("任务清单", list);
        headers.add("任务清单");
        resetGroups(groups, headers);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates item_list_article through the superclass's inflater.
        return new ArticleViewHolder(mInflater.inflate(R.layout.item_list_article, parent, false));
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Map item, int position) {
        ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
        // The title comes from the record's content field, read through CommonUtil.isDataNull.
        articleViewHolder.mTextTitle.setText(CommonUtil.isDataNull(item,"content"));
        // Keeps only the time of day by taking the first five characters of the second
        // space-separated part, so "D 09:30:00" gives "09:30". A value with no space, or fewer
        // than five characters there, throws.
        String date = CommonUtil.getDateAndTime(item, "starttime").split(" ")[1].substring(0, 5);
        String date2 = CommonUtil.getDateAndTime(item, "endtime").split(" ")[1].substring(0, 5);
        articleViewHolder.mTextContent.setText(date + " - " + date2);

    }

    private static Article create(String title, String content, String imgUrl) {
        Article article = new Article();
        article.setTitle(title);
        article.setContent(content);
        article.setImgUrl(imgUrl);
        return article;
    }

    private static class ArticleViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextTitle, mTextContent;
        private ImageView mImageView;

        /**
         * Looks up the title and time text views once per inflated row, so binding only sets text.
         */
        private ArticleViewHolder(View itemView) {
            super(itemView);

            mTextTitle = (TextView)itemView.findViewById(R.id.tv_title);
            mTextContent = (TextView)itemView.findViewById(R.id.tv_content);
        }
    }
}
