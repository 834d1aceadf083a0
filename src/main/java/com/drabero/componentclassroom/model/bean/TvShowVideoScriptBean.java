/*
 * Holds a lesson's video and its timed nodes, and finds which node covers a playback time. getNode
 * walks the node list in order and returns the first node whose half-open window [start, start +
 * duration) contains the time, so when windows overlap, the earlier list entry wins.
 */
package com.drabero.componentclassroom.model.bean;

import java.util.List;

/**
 * A TV show lesson's script: its video and the nodes (hot zones to tap) at their times in it.
 */
public class TvShowVideoScriptBean {
    private VideoBean video;
    private List<NodesBean> nodes;

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public List<NodesBean> getNodes() {
        return nodes;
    }

    public void setNodes(List<NodesBean> nodes) {
        this.nodes = nodes;
    }

    /** The node playing at the given second, or null. */
    public NodesBean getNode(float time) {
        // A null node list gives null rather than an exception, and an empty list also gives null
        // after no passes.
        if (nodes != null) {
            for (NodesBean node : nodes) {
                // For example, start 2.0 with duration 3.0 covers 2.0 up to but not including 5.0,
                // so a time of 5.0 goes to the next node; a node with a zero or negative duration
                // never matches.
                if (time >= node.getStart() && time < node.getStart() + node.getDuration()) {
                    return node;
                }
            }
        }
        return null;
    }

    public static class VideoBean {
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    public static class NodesBean {
        private int _id;
        private String type;
        /**
         * start and duration are floats in the same unit as the time passed to getNode.
         */
        private float start;
        private float duration;
        private List<ZonesBean> zones;

        public int get_id() {
            return _id;
        }

        public void set_id(int _id) {
            this._id = _id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public float getStart() {
            return start;
        }

        public void setStart(float start) {
            this.start = start;
        }

        public float getDuration() {
            return duration;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public List<ZonesBean> getZones() {
            return zones;
        }

        public void setZones(List<ZonesBean> zones) {
            this.zones = zones;
        }
    }
}
