package com.drabero.works.listofworks.persenter;

import com.drabero.works.mvp.view.IListOfWorksActivityView;

/**
 * The presenter that ListOfWorksActivityMvpManager builds for IListOfWorksActivityView. Nothing
 * calls that manager (ListOfWorksActivity takes WorksListPresenter through
 * WorksListFragmentMvpManager), so only its constructor is called; the proxy drops the
 * IListOfWorksPersenter calls that it does not carry.
 */
public class ListOfWorksPersenter {
    private IListOfWorksActivityView mView;

    public ListOfWorksPersenter(IListOfWorksActivityView view) {
        this.mView = view;
    }
}
