package com.drabero.works.worksTwo.bean.worksdetails;

import com.drabero.works.worksTwo.bean.PersonalInfoBean;

/**
 * The author of a work as the work detail shows it: the same record as a user's personal page.
 */
public class WorksUserInfoBean extends PersonalInfoBean {
}
