package com.drabero.componentclassroom.widget.crop;

import java.io.Serializable;

/**
 * One choice made while composing a work (the crop shape, the frame, the scene), kept with the
 * upload: its kind and the chosen material's code.
 */
public class CropOperation implements Serializable {

    public enum SOURCE_TYPE {
        CROPSHAPE, FRAME, SCENE, WALL, COLOR, CARD
    }

    public final SOURCE_TYPE sourceType;
    public final String uniqueCode;

    public CropOperation(SOURCE_TYPE sourceType, String uniqueCode) {
        this.sourceType = sourceType;
        this.uniqueCode = uniqueCode;
    }
}
