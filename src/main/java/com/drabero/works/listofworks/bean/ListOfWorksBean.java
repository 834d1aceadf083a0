package com.drabero.works.listofworks.bean;

/**
 * The works list that IListOfWorksActivityView is handed: the whole answer on a refresh, its
 * ContentBean part on a load-more. Nothing in the app asks for it (ListOfWorksActivity reads
 * WorksBean through WorksListPresenter), so it carries no fields yet.
 */
public class ListOfWorksBean {

    public static class ContentBean {
    }
}
