package com.drabero.componentclassroom.impl;

/**
 * 分支选择等待
 */
public interface IBranchLister {

    /**
     * @param branchNo 分支编号 -1 表示出错
     * @param nextParagraphNo 下一段落编号
     */
    public void onClickBranchLister(String branchNo, String nextParagraphNo);
}
