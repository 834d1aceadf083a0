/*
 * Binds each work-review entry to a list row: its title, comment time, shortened description,
 * processing text, cover image and a "new" badge. Row clicks go to the callback registered through
 * setItemonClinckInterface, which is read only when a row is tapped, so it can be set before or
 * after binding.
 */
package com.drabero.main.ui.mine.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabero.component.util.TimeUtil
import com.drabero.main.R
import com.drabero.main.model.bean.WorkReviewBean

class WorkReviewListAdapter(activity: Activity): BaseQuickAdapter<WorkReviewBean.ContentBean, BaseViewHolder>(R.layout.min_work_review_list,null)  {
    private var itemOnClick: ItemOnClick?=null
   public var activity:Activity
   init {
       this.activity = activity
   }
    override fun convert(helper: BaseViewHolder, item: WorkReviewBean.ContentBean) {

        val mData = item

        val iv_bg = helper.getView<ImageView>(R.id.iv_bg)
        val iv_new = helper.getView<ImageView>(R.id.iv_new)

        helper.setText(R.id.tv_titile, mData.title)
        helper.setText(R.id.tv_commentthree, "点评时间：" + TimeUtil.timer(mData.taskCommentTime.toLong()))
        // Long descriptions are cut to their first 10 characters
        if (mData.description.length > 10) {
            helper.setText(R.id.tv_commentone, mData.description.substring(0, 10) + "...")
        } else {
            helper.setText(R.id.tv_commentone, mData.description)
        }

        helper.setText(R.id.tv_commenttwo, mData.processing)

        // Glide ties the load to the activity's lifecycle and shows public_icon_bg while loading
        // and when the load fails.
        Glide.with(activity)
                .load(mData.taskImageBox)
                .placeholder(R.mipmap.public_icon_bg)
                .error(R.mipmap.public_icon_bg)
                .into(iv_bg)





        // Only a looked value of 1 hides the badge; 0 or any other value shows it.
        if (mData.looked == 1) {
            iv_new.visibility = View.GONE
        } else {
            iv_new.visibility = View.VISIBLE
        }

        helper.itemView.setOnClickListener{
            // With no callback set, the tap is ignored.
            when(itemOnClick){
                null ->{

                }
                else->{
                    itemOnClick!!.onItemClick(mData)
                }
            }
        }

    }

    /**
     * Replaces any callback set earlier.
     */
    fun setItemonClinckInterface(itemOnClick:ItemOnClick){
        this.itemOnClick=itemOnClick
    }

    interface ItemOnClick{
        fun onItemClick(workReviewBean: WorkReviewBean.ContentBean)
    }


}
