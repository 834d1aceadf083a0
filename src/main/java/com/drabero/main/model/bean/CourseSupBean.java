/*
 * Empty type with no fields or methods of its own.
 */
package com.drabero.main.model.bean;

public class CourseSupBean {
}
