/*
 * Shows a list of comment entries in an Android list, one row per entry with the commenter's round
 * avatar, name and comment text. Each row keeps a ViewHolder in its tag, so recycled rows skip
 * view lookups. setData swaps in a new list and addData appends to the current one, and both
 * refresh the list through notifyDataSetChanged.
 */
package com.drabero.works.listofworksdetails.adapter;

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
import com.drabero.works.listofworksdetails.bean.ListOfWorksDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class ListOfWorksDetailsAdapter extends BaseAdapter {


    private Context mContext;


    /**
     * This list is shared with the caller and is not copied, so the constructor, setData and
     * getData all work on the caller's list.
     */
    private List<ListOfWorksDetailsBean.ContentBean> commentList;

    public ListOfWorksDetailsAdapter(Context mContext, List<ListOfWorksDetailsBean.ContentBean> commentList) {
        this.mContext = mContext;
        this.commentList = commentList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list stays empty until setData or addData supplies
        // entries.
        return commentList == null ? 0 : commentList.size();
    }


    @Override
    public Object getItem(int i) {
        return commentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot rather than a comment and can
        // point to another comment after setData or addData.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Without a recyclable row, the layout is inflated once and its three views are stored in
        // a holder under the row's tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.works_listworks_details_item, null);
            viewHolder.stu_comment = view.findViewById(R.id.stu_comment);
            viewHolder.stu_name = view.findViewById(R.id.stu_name);
            viewHolder.stu_img = view.findViewById(R.id.stu_img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.stu_comment.setText(commentList.get(i).getWorksWordsContent());
        viewHolder.stu_name.setText(commentList.get(i).getUsername());

        // The default icon shows while the avatar loads and again if the load fails, and
        // CircleCrop cuts the image to a circle.
        Glide.with(mContext).load(commentList.get(i).getUserHead()).placeholder(R.mipmap.public_user_icon_bg).error(R.mipmap.public_user_icon_bg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.stu_img);
        return view;
    }


    static class ViewHolder {
        TextView stu_name;
        TextView stu_comment;
        ImageView stu_img;
    }

    public void setData(ArrayList<ListOfWorksDetailsBean.ContentBean> commentList) {
        this.commentList = commentList;
        notifyDataSetChanged();
    }

    public List<ListOfWorksDetailsBean.ContentBean> getData() {
        return commentList;
    }

    public void addData(ArrayList<ListOfWorksDetailsBean.ContentBean> list) {
        // A null list is replaced by an empty one before the entries are appended.
        if (this.commentList == null) {
            this.commentList = new ArrayList<>();
        }
        this.commentList.addAll(list);
        notifyDataSetChanged();
    }
}
