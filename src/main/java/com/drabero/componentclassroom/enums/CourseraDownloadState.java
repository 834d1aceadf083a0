package com.drabero.componentclassroom.enums;

/**
 * The state of a course's resource download on the course detail page.
 */
public enum CourseraDownloadState {
    DOWNLOADSTART, DOWNLOADSUCCESS
}
