/*
 * Binds a list of comment entries to ListView rows, each showing the comment text, the user name
 * and a round-cropped avatar. Rows are reused through a ViewHolder kept as the view's tag. The
 * list can be replaced with setData or extended with addData, and both refresh the view.
 */
package com.drabero.works.worksTwo.bean.worksdetails;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.drabero.works.R;

import java.util.ArrayList;
import java.util.List;

public class ListOfWorksDetailsTwoAdapter extends BaseAdapter {
    private Context mContext;
    private List<WorksDetailCommentListBean.ContentBean> commentList;

    /**
     * The given list is kept by reference, not copied, so later changes the caller makes to it
     * show in the rows once the adapter is notified.
     */
    public ListOfWorksDetailsTwoAdapter(Context mContext, List<WorksDetailCommentListBean.ContentBean> commentList) {
        this.mContext = mContext;
        this.commentList = commentList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, which keeps getItem and getView from being asked for
        // positions that do not exist.
        return commentList == null ? 0 : commentList.size();
    }

    @Override
    public Object getItem(int i) {
        return commentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.works_listworks_details_item, null);
            viewHolder = new ViewHolder();
            viewHolder.stu_comment = (TextView) view.findViewById(R.id.stu_comment);
            viewHolder.stu_name = (TextView) view.findViewById(R.id.stu_name);
            viewHolder.stu_img = (ImageView) view.findViewById(R.id.stu_img);

            // Keeping the holder in the tag lets a recycled row skip the three findViewById
            // lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.stu_comment.setText(commentList.get(i).getWorksWordsContent());
        viewHolder.stu_name.setText(commentList.get(i).getUsername());
        // The same drawable shows while the avatar loads and if the load fails.
        Glide.with(mContext).load(commentList.get(i).getHead()).placeholder(R.mipmap.public_user_icon_bg)
                .error(R.mipmap.public_user_icon_bg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.stu_img);

        return view;
    }

    static class ViewHolder {
        TextView stu_comment;
        TextView stu_name;
        ImageView stu_img;
    }

    public void setData(ArrayList<WorksDetailCommentListBean.ContentBean> Commentlist) {
        this.commentList = Commentlist;
        notifyDataSetChanged();
    }

    public List<WorksDetailCommentListBean.ContentBean> getData() {
        return commentList;
    }

    /**
     * Appends to the current list, first creating an empty one if there is none, so with 3 rows
     * and 2 new entries getCount becomes 5. contentBeans must not be null, because addAll is
     * called on it, and a list passed in earlier is changed in place.
     */
    public void addData(ArrayList<WorksDetailCommentListBean.ContentBean> contentBeans) {
        if (this.commentList == null) {
            this.commentList = new ArrayList<>();
        }

        this.commentList.addAll(contentBeans);
        this.notifyDataSetChanged();

    }
}
