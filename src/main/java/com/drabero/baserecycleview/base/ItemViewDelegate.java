package com.drabero.baserecycleview.base;

/**
 * One row type of a {@link com.drabero.baserecycleview.adapter.MultiItemTypeAdapter}: its layout,
 * which items it shows and how it binds them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
