/*
 * Holds a student's lesson progress: text for progress, remaining weeks, unit info and progress
 * unit, plus counts of tasks, learned days, finished lessons and total lessons. getProgressValue
 * derives a whole percentage from finishedLesson and sumLesson, and getFinishedString wraps it in
 * a label. Every string getter returns an empty string for null.
 */
package com.drabero.component.model.bean;

import java.text.DecimalFormat;

public class SystemLessonManageBean {

    private String studentId;
    private String progressUnit;
    private String progress;
    private String remainingWeek;
    private int task;
    private int learnedDay;
    private int finishedLesson;
    private int sumLesson;
    private String unitInfo;

    /**
     * Computes finishedLesson out of sumLesson as a float percentage, then rounds it to a whole
     * number by formatting with the pattern "#" and parsing back. For example, 2 of 3 gives 66.67,
     * formatted "67", returned 67. DecimalFormat rounds half to even, so 1 of 8 gives exactly 12.5
     * and returns 12, not 13.
     */
    public int getProgressValue() {
        // Returns 0 when there are no lessons, because float division by zero gives NaN or
        // Infinity, which the format renders as non-digit text that Integer.parseInt rejects.
        if (sumLesson == 0)
            return 0;
        float pro = ((float)finishedLesson / (float)sumLesson) * 100;
        return Integer.parseInt(new DecimalFormat("#").format(pro));
    }


    public String getFinishedString() {
         // Prefixes the fixed label to the rounded value and appends a percent sign, for example
         // 完成度67% for 2 of 3 lessons.
         return "完成度" + getProgressValue() + "%";
    }


    public String getProgressUnit() {
        return progressUnit == null ? "" : progressUnit;
    }

    public SystemLessonManageBean setProgressUnit(String progressUnit) {
        this.progressUnit = progressUnit;
        return this;
    }


    public SystemLessonManageBean(String studentId, String progress, String remainingWeek, int task, int learnedDay, int finishedLesson, int sumLesson, String unitInfo, String progressUnit) {
        this.studentId = studentId;
        this.progress = progress;
        this.remainingWeek = remainingWeek;
        this.task = task;
        this.learnedDay = learnedDay;
        this.finishedLesson = finishedLesson;
        this.sumLesson = sumLesson;
        this.unitInfo = unitInfo;
        this.progressUnit = progressUnit;
    }

    public SystemLessonManageBean() {
    }

    public String getStudentId() {
        return studentId == null ? "" : studentId;
    }

    public SystemLessonManageBean setStudentId(String studentId) {
        this.studentId = studentId;
        return this;
    }

    public String getProgress() {
        return progress == null ? "" : progress;
    }

    public SystemLessonManageBean setProgress(String progress) {
        this.progress = progress;
        return this;
    }

    public String getRemainingWeek() {
        return remainingWeek == null ? "" : remainingWeek;
    }

    public SystemLessonManageBean setRemainingWeek(String remainingWeek) {
        this.remainingWeek = remainingWeek;
        return this;
    }

    public int getTask() {
        return task;
    }

    public SystemLessonManageBean setTask(int task) {
        this.task = task;
        return this;
    }

    public int getLearnedDay() {
        return learnedDay;
    }

    public SystemLessonManageBean setLearnedDay(int learnedDay) {
        this.learnedDay = learnedDay;
        return this;
    }

    public int getFinishedLesson() {
        return finishedLesson;
    }

    public SystemLessonManageBean setFinishedLesson(int finishedLesson) {
        this.finishedLesson = finishedLesson;
        return this;
    }

    public int getSumLesson() {
        return sumLesson;
    }

    public SystemLessonManageBean setSumLesson(int sumLesson) {
        this.sumLesson = sumLesson;
        return this;
    }

    public String getUnitInfo() {
        return unitInfo  == null ? "" : unitInfo;
    }

    public SystemLessonManageBean setUnitInfo(String unitInfo) {
        this.unitInfo = unitInfo;
        return this;
    }
}
