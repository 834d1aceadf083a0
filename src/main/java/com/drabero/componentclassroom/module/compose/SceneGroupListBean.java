/*
 * Holds one group of downloadable scenes: the GroupBean id and name plus a list of items. Each
 * item has every field of a frame item, since it extends FrameGroupListBean.SourceListBean. Each
 * item also adds a list of rectangles giving where a work is placed in the scene.
 */
package com.drabero.componentclassroom.module.compose;

import java.util.List;

/**
 * A group of downloadable scenes, each with the place in it that the work is put into.
 */
public class SceneGroupListBean extends GroupBean {
    /**
     * This class declares its own sourceList, so a scene group's items are typed as scene items,
     * not frame items.
     */
    private List<SourceListBean> sourceList;

    public List<SourceListBean> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<SourceListBean> sourceList) {
        this.sourceList = sourceList;
    }

    public static class SourceListBean extends FrameGroupListBean.SourceListBean {
        private List<SourceWorksPositionDTOListBean> sourceWorksPositionDTOList;

        public List<SourceWorksPositionDTOListBean> getSourceWorksPositionDTOList() {
            return sourceWorksPositionDTOList;
        }

        public void setSourceWorksPositionDTOList(List<SourceWorksPositionDTOListBean> sourceWorksPositionDTOList) {
            this.sourceWorksPositionDTOList = sourceWorksPositionDTOList;
        }

        /**
         * Each rectangle is four ints, xcoordinate and ycoordinate with width and height, all 0
         * until set, and this class fixes no unit for them.
         */
        public static class SourceWorksPositionDTOListBean {
            private int xcoordinate;
            private int ycoordinate;
            private int width;
            private int height;

            public int getXcoordinate() {
                return xcoordinate;
            }

            public void setXcoordinate(int xcoordinate) {
                this.xcoordinate = xcoordinate;
            }

            public int getYcoordinate() {
                return ycoordinate;
            }

            public void setYcoordinate(int ycoordinate) {
                this.ycoordinate = ycoordinate;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }
    }
}
