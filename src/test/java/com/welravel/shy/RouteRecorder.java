package com.welravel.shy;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The host's record of routes the app asked for whose screen is not in this build. */
@Route(path = "/apptest/lostRoutes")
public class RouteRecorder implements DegradeService {
    public static final List<Postcard> LOST = new CopyOnWriteArrayList<>();

    @Override
    public void onLost(Context context, Postcard postcard) {
        LOST.add(postcard);
    }

    @Override
    public void init(Context context) {
    }
}
