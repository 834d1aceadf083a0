package com.drabero.component.model.enums;

/**
 * Course actions reported to the course log upload.
 */
public enum ActionType {
    CLICKCARD,
    ENTERREPLAY,
    QUITREPLAY,
    QUITLIVE
}
