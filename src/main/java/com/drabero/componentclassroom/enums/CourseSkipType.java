package com.drabero.componentclassroom.enums;

/**
 * Where the player goes from the current step: on in order, to the next chapter, or back.
 */
public enum CourseSkipType {
    DEFAUL, NEXT, PREVIOUS
}
