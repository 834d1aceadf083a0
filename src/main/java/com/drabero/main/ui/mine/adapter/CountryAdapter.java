/*
 * Shows a list of country or region entries with their dialing codes in a RecyclerView, grouped
 * under sticky headers keyed by each entry's category. The sticky-header library asks getHeaderId
 * for a group key per position and creates and binds header views through the two header methods,
 * while RecyclerView uses the normal item methods; all of them index the same list given to the
 * constructor. Tapping a row hands that row's entry to the listener set through setOnItemClick.
 */
package com.drabero.main.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drabero.baserecycleview.stickyheader.StickyRecyclerHeadersAdapter;
import com.drabero.main.R;
import com.drabero.main.model.bean.CountryBean;

import java.util.List;

/**
 * @Description: 国家地区区号适配器
 */
public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to the list show up on the next
     * bind; headers and rows both index into it.
     */
    private List<CountryBean.PayloadBean.ListBean> mList;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnItemClick mOnItemClick;

    public CountryAdapter(Context context, List<CountryBean.PayloadBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Returns the adapter itself so the call can be chained after construction.
     */
    public CountryAdapter setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
        return this;
    }

    @Override
    public long getHeaderId(int i) {
        if (mList.size() == i) {           //解决最后一个索引引起的崩溃问题
            i = i - 1;
        }
        // Entries whose categories are equal strings get the same id, so adjacent rows of one
        // category share a single header; for example, with five entries, a request for position 5
        // is moved back and reads entry 4's category.
        return Math.abs(mList.get(i).getCategory().hashCode());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_head_country, parent, false);
        return new StickyViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int i) {
        StickyViewHolder viewHolder = (StickyViewHolder)holder;
        // The header title is the category of the entry at the position the library passes in.
        viewHolder.mHeadTitle.setText(mList.get(i).getCategory());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_item_country, viewGroup, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        CountryViewHolder holder = (CountryViewHolder)viewHolder;
        holder.mArea.setText(mList.get(i).getArea());
        holder.mAreaCode.setText(mList.get(i).getAreaCode());
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives taps; the entry passed is looked up by the position captured when the row was
        // bound.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClick != null) {
                mOnItemClick.onItemClick(mList.get(i));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    private static class CountryViewHolder extends RecyclerView.ViewHolder {
        private TextView mArea;
        private TextView mAreaCode;

        private CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            mArea = itemView.findViewById(R.id.tv_country);
            mAreaCode = itemView.findViewById(R.id.tv_sms_code);
        }
    }

    private static class StickyViewHolder extends RecyclerView.ViewHolder {
        private TextView mHeadTitle;

        StickyViewHolder(@NonNull View itemView) {
            super(itemView);
            mHeadTitle = itemView.findViewById(R.id.tv_country_head);
        }
    }

    public interface OnItemClick {
        void onItemClick(CountryBean.PayloadBean.ListBean bean);
    }
}
