package com.drabero.componentclassroom.widget;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.module.compose.SceneGroupListBean;
import com.drabero.componentclassroom.ui.adapter.CropSceneAdapter;

import java.util.List;

/**
 * The composer's scene menu: the app's own scenes (a plain wall and a room) and the scenes the
 * server lists; the second one is picked at first. A tap picks a scene and tells the listener.
 */
public class SceneMenuView extends BaseMenuView<CropScene, SceneGroupListBean> {
    private CropSceneAdapter mAdapter;

    public SceneMenuView(Context context) {
        super(context);
    }

    @Override
    void initData() {
        super.initData();
        mSourceData.add(new CropScene(R.drawable.room_placeholder, "scene_wall", 36, 36, 6, 6, false));
        mSourceData.add(new CropScene(R.drawable.room_icon_download, "scene_room", 28, 28, 14, 14, false));
    }

    @Override
    RecyclerView.Adapter createSourcesAdapter() {
        mAdapter = new CropSceneAdapter(getContext(), mSourceData);
        mAdapter.setOnItemClickListener((adapter, holder, position, scene) -> {
            mCurrentSelected = scene;
            mSelectedIndex = position;
            showRecycleViewSelected(holder, position, scene);
            if (mListener != null) {
                mListener.selectedSource(scene, position);
            }
        });
        return mAdapter;
    }

    public CropScene getDefaultScene() {
        return mCurrentSelected;
    }

    /** Adds the server's scenes after the app's own. */
    @Override
    public void setSourceGroupData(List<SceneGroupListBean> data) {
        if (data == null) {
            return;
        }
        for (SceneGroupListBean group : data) {
            if (group.getSourceList() == null) {
                continue;
            }
            for (SceneGroupListBean.SourceListBean source : group.getSourceList()) {
                mSourceData.add(CropScene.convertionFromBean(source));
            }
        }
        mSourceRcv.setAdapter(createSourcesAdapter());
    }
}
