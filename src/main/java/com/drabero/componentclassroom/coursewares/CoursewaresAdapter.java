/*
 * Binds a list of course steps to list rows that show a number starting at 1 and a label. Rows are
 * recycled through a holder kept in the view tag, and item ids are simply the positions.
 */
package com.drabero.componentclassroom.coursewares;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.GameData;

import java.util.List;

public class CoursewaresAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Held by reference rather than copied, and it must be non-null because getCount calls size on
     * it.
     */
    private List<CoursePlayStepBean.StepsBean> mList;

    public CoursewaresAdapter(Context context, List<CoursePlayStepBean.StepsBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        // A row's first use inflates it and caches its two text views in the tag; recycled rows
        // reuse that cached holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.room_item_coursewares, null);
            itemHolder = new ItemHolder();
            itemHolder.mNumber = convertView.findViewById(R.id.tv_number);
            itemHolder.mCoursewaresName = convertView.findViewById(R.id.tv_course_waresname);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();

        }
        // Position 0 shows 1.
        itemHolder.mNumber.setText(String.valueOf(position + 1));

        CoursePlayStepBean.StepsBean stepsBean = mList.get(position);

        // Webgame steps show their game name and fall back to tag plus scene when the name is null
        // or empty, so tag 3 gives "3 webgame"; such a step must carry non-null game data.
        if(stepsBean.getScene().equals("webgame")){//网页游戏
            GameData gameData = stepsBean.getGameData();
            if(TextUtils.isEmpty(gameData.getGameName())){
                itemHolder.mCoursewaresName.setText(stepsBean.getTag()+" "+stepsBean.getScene());
            }else {
                itemHolder.mCoursewaresName.setText(gameData.getGameName());
            }
        }else {
            // Every other scene is labelled with its tag and scene name separated by a space.
            itemHolder.mCoursewaresName.setText(stepsBean.getTag()+" "+stepsBean.getScene());
        }

        return convertView;
    }

    private static class ItemHolder {
        private TextView mNumber;
        private TextView mCoursewaresName;
    }
}
