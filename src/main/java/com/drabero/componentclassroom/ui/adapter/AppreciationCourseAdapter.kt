/*
 * Binds each appreciation entry to one list row. The entry's name fills the title and its value
 * fills the comment text. The entry's key picks a fixed ordinal that is shown in the tv_cont
 * field.
 */
package com.drabero.componentclassroom.ui.adapter

import android.app.Activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabero.componentclassroom.R
import com.drabero.componentclassroom.model.bean.AppreciationBean

class AppreciationCourseAdapter(var activity: Activity) : BaseQuickAdapter<AppreciationBean.AppreciatesBean, BaseViewHolder>(R.layout.appreciationcourse_item) {
    private val LIFE = "LIFE"
    private val WORKS = "WORKS"
    private val STYLE = "STYLE"
    private val TECHNIQUES = "TECHNIQUES"
    override fun convert(holder: BaseViewHolder, item: AppreciationBean.AppreciatesBean) {
        holder.setText(R.id.tv_title,item.name)
        holder.setText(R.id.tv_comment,item.value)
        val key = item.key
        // LIFE, WORKS, STYLE and TECHNIQUES map to 1 through 4. For any other key, tv_cont is not
        // set, so a recycled row can keep the number left by its previous item.
        when{
            key == LIFE -> {
                holder.setText(R.id.tv_cont,"1")
            }
            key == WORKS -> {
                holder.setText(R.id.tv_cont,"2")
            }
            key == STYLE -> {
                holder.setText(R.id.tv_cont,"3")
            }
            key == TECHNIQUES -> {
                holder.setText(R.id.tv_cont,"4")
            }
        }
    }


}
