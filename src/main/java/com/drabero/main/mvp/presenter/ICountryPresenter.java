/*
 * Declares one country request that needs an Android Context.
 */
package com.drabero.main.mvp.presenter;

import android.content.Context;

public interface ICountryPresenter {
    void request(Context context);
}
