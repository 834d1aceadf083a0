package com.drabero.componentclassroom.module.compose;

/**
 * A group of downloadable walls (the coloured wall behind a work): its items carry what a frame
 * group's do.
 */
public class WallGroupListBean extends FrameGroupListBean {
}
