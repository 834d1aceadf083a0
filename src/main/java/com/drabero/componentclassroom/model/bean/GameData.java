/*
 * Describes a game with a name, an index and a zip value as strings, plus resources of any type.
 * The three string getters return an empty string for null, while getResources returns the stored
 * Object unchanged. Every setter except setGameName returns this for chaining.
 */
package com.drabero.componentclassroom.model.bean;

import java.io.Serializable;

public class GameData implements Serializable {
    private String gameName;

    private String index;

    private String zip;

    /**
     * Serializing a GameData requires this value, when it is not null, to be Serializable;
     * otherwise writing throws NotSerializableException.
     */
    private Object resources;

    public Object getResources() {
        return resources;
    }

    public GameData setResources(Object resources) {
        this.resources = resources;
        return this;
    }

    public String getZip() {
        return zip == null ? "" : zip;
    }

    public GameData setZip(String zip) {
        this.zip = zip;
        return this;
    }

    public String getIndex() {
        return index == null ? "" : index;
    }

    public GameData setIndex(String index) {
        this.index = index;
        return this;
    }

    public String getGameName() {
        return gameName == null ? "" : gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
