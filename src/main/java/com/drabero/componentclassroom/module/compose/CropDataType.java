package com.drabero.componentclassroom.module.compose;

/**
 * Where a compose material (frame, scene, wall, colour, paper) comes from: the app's own pictures
 * or a package downloaded from the server.
 */
public enum CropDataType {
    LOCAL, REMOTE
}
