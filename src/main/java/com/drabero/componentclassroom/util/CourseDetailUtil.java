/*
 * Gathers the resource paths a course needs from a course play-step model and a list of chapter
 * ranges, then compares them with files already on disk to report what still has to be downloaded.
 * The single shared instance holds both models, set through setCoursePlayStepBean and
 * setCourseDetailBean, and these must be set before the gathering and check methods run; the
 * public gathering methods return empty lists when a model they guard on is missing. iteratorList
 * and iteratorListByChaptIndex walk step beans into insertion-ordered sets, and gameParems digs
 * file names out of free-form game JSON. Each check method builds a wanted list, clears
 * downloadedList, refills it by scanning the course folder recursively with loopSdcard2, and
 * subtracts what it found. checkVideoExist separately filters video URLs against a cache whose
 * file names come from an MD5 name generator.
 */
package com.drabero.componentclassroom.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.drabero.component.base.BaseApp;
import com.drabero.component.util.DiskLogUtils;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.FlagUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.GameData;
import com.drabero.componentclassroom.model.bean.LikeWhatBean;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.model.bean.ZonesBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state lives in the one holder instance, so models set from one caller are seen by every
 * later caller until they are replaced.
 */
public class CourseDetailUtil {

    /**
     * Chapter ranges indexed by chapter number; each entry gives the start and end step tags that
     * bound one chapter, plus its chapter type.
     */
    private List<ParagraphListBean> mParagraphList;
    /**
     * Source of steps, branches and course-level sounds; when null, every public gathering method
     * returns an empty list.
     */
    private CoursePlayStepBean mCoursePlayStepBean;
    /**
     * Relative paths of the files seen by loopSdcard2, with insertion order kept and duplicates
     * dropped. Each check clears the set before it scans again.
     */
    private LinkedHashSet<String> downloadedList = new LinkedHashSet<>();
    /**
     * Number of chapter 1 entries pulled forward into the chapter 0 check.
     * checkChapterDownloadComplete(0) sets it and checkChapterDownloadComplete(1) reads it, so the
     * index 0 call must come first; otherwise the value is 0 or left from an earlier course.
     * Example: chapter 1 lists 12 entries, so (int)(12 * 0.4) = 4.
     */
    private int twoChapterMoveToOneChapterSize;
    /**
     * Created lazily by getMd5 and then reused for every cache-name lookup.
     */
    private Md5FileNameGenerator md5;

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches this class.
     */
    private static class CourseDetailUtilHolder {
        private static CourseDetailUtil INSTANCE = new CourseDetailUtil();
    }

    public static CourseDetailUtil getInstance() {
        return CourseDetailUtilHolder.INSTANCE;
    }

    /**
     * Returns this so both setters can be chained on getInstance().
     */
    public CourseDetailUtil setCourseDetailBean(List<ParagraphListBean> mParagraphList) {
        this.mParagraphList = mParagraphList;
        return this;
    }

    public List<ParagraphListBean> getCourseDetailBean() {
        return mParagraphList;
    }

    public CourseDetailUtil setCoursePlayStepBean(CoursePlayStepBean mCoursePlayStepBean) {
        this.mCoursePlayStepBean = mCoursePlayStepBean;
        return this;
    }

    /**
     * Hands out a copy in scan order, so callers cannot change the set that the checks rely on.
     */
    public List<String> getDownloadedList(){
        if (downloadedList == null) return new ArrayList<>();
        return new ArrayList<>(downloadedList);
    }


    /**
     * 查找公共资源
     *
     */
    public List<String> getPublicChapter() {
        // Builds the full shared set: course-level rights, errors, error and right audios and
        // rating lottie and sounds first, then every main step, then every branch's steps. Because
        // the LinkedHashSet keeps first insertion, a path used in several places keeps the
        // position where it first appeared.
        if(mCoursePlayStepBean == null) return new ArrayList<>();
        LinkedHashSet<String> list = new LinkedHashSet<>();
        List<String> rightsList = mCoursePlayStepBean.getRights();
        if (rightsList != null && !rightsList.isEmpty()) {
            list.addAll(rightsList);
            // Only the sizes of the rights and errors lists are written to the disk log, tagged
            // with the course root path.
            DiskLogUtils.writeLogByFileName(FlagUtil.getCourseRootPath() + "; rightsList: "+rightsList.size());
        }

        List<String> errorsList = mCoursePlayStepBean.getErrors();
        if (errorsList != null && !errorsList.isEmpty()) {
            list.addAll(errorsList);
            DiskLogUtils.writeLogByFileName(FlagUtil.getCourseRootPath() + "; errors: "+errorsList.size());
        }

        List<String> errorAudios = mCoursePlayStepBean.getErrorAudios();
        if(errorAudios!=null && errorAudios.size()>0){
            list.addAll(errorAudios);
        }

        List<String> rightAudios = mCoursePlayStepBean.getRightAudios();
        if(rightAudios!=null && rightAudios.size()>0){
            list.addAll(rightAudios);
        }

        List<CoursePlayStepBean.RatingsBean> ratings = mCoursePlayStepBean.getRatings();
        if(ratings!=null){
            for(CoursePlayStepBean.RatingsBean m:ratings){
                String lottie = m.getLottie();
                if(!TextUtils.isEmpty(lottie)){
                    list.add(lottie);
                }
                List<String> sounds = m.getSounds();
                if(sounds!=null && !sounds.isEmpty()) {
                    list.addAll(sounds);
                }
            }
        }

        // Main steps are collected before branch steps, so the result follows the main flow first
        // and then the branches.
        List<CoursePlayStepBean.StepsBean> stepsList = mCoursePlayStepBean.getSteps();
        if (!stepsList.isEmpty()) {
            list.addAll(iteratorList(stepsList));
        }
        List<CoursePlayStepBean.BranchStep> branchs = mCoursePlayStepBean.getBranchs();
        if (!branchs.isEmpty()) {
            for (CoursePlayStepBean.BranchStep m : branchs) {
                List<CoursePlayStepBean.StepsBean> stepsBeans = m.getSteps();
                if(!stepsBeans.isEmpty()){
                    list.addAll(iteratorList(stepsBeans));
                }
            }
        }
        // Returned as a fresh ArrayList because checkPublicResourceDownloadComplete removes
        // entries from it.
        return new ArrayList<>(list);
    }

    /**
     * Collects shared assets for a single chapter: index 0 also adds the course-level error and
     * right audios and rating lottie and sounds, and every index adds the assets of the steps in
     * that chapter's tag range. Unlike getPublicChapter, the course-level rights and errors lists
     * are not included here.
     */
    public List<String> getPublicChapterByIndex(int index) {
        if(mCoursePlayStepBean == null) return new ArrayList<>();
        LinkedHashSet<String> list = new LinkedHashSet<>();
        // Course-wide sounds are attached only to chapter 0, so they are checked once, with the
        // first chapter.
        if(index==0){
            List<String> errorAudios = mCoursePlayStepBean.getErrorAudios();
            if(errorAudios!=null && errorAudios.size()>0){
                list.addAll(errorAudios);
            }
            List<String> rightAudios = mCoursePlayStepBean.getRightAudios();
            if(rightAudios!=null && rightAudios.size()>0){
                list.addAll(rightAudios);
            }
            List<CoursePlayStepBean.RatingsBean> ratings = mCoursePlayStepBean.getRatings();
            if(ratings!=null){
                for(CoursePlayStepBean.RatingsBean m:ratings){
                    String lottie = m.getLottie();
                    if(!TextUtils.isEmpty(lottie)){
                        list.add(lottie);
                    }
                    List<String> sounds = m.getSounds();
                    if(sounds!=null && !sounds.isEmpty()) {
                        list.addAll(sounds);
                    }
                }
            }
        }
        List<CoursePlayStepBean.StepsBean> stepsList = mCoursePlayStepBean.getSteps();
        if (!stepsList.isEmpty()) {
            list.addAll(iteratorListByChaptIndex(stepsList,index));
        }
        return new ArrayList<>(list);
    }


    /**
     * Collects every asset string from every step in the list, with no chapter bounds. Empty
     * strings are skipped, as are null zone, puzzle and image entries. Elements of items,
     * leftItems, rightItems, colors and branchs are dereferenced directly, so they must not be
     * null.
     */
    private LinkedHashSet<String> iteratorList(List<CoursePlayStepBean.StepsBean> list) {
        LinkedHashSet<String> localList = new LinkedHashSet<>();
        for (CoursePlayStepBean.StepsBean m : list) {
            List<String> error_audios = m.getErrorAudios();
            List<String> yuyinAudios = m.getYuyinAudios();
            List<String> right_audios = m.getRightAudios();
            if (error_audios != null && !error_audios.isEmpty()) {
                localList.addAll(error_audios);
            }
            if (right_audios != null && !right_audios.isEmpty()){
                localList.addAll(right_audios);
            }
            if (yuyinAudios != null && !yuyinAudios.isEmpty()) {
                localList.addAll(yuyinAudios);
            }
            // The subject is counted as an asset only when the step type is the string "0".
            if ("0".equals(m.getType()) && !TextUtils.isEmpty(m.getSubject())) {
                localList.add(m.getSubject());
            }
            if (m.getZones() != null && m.getZones().size() > 0) {
                for (ZonesBean zones : m.getZones()) {
                    if (zones != null && !TextUtils.isEmpty(zones.getImage())) {
                        localList.add(zones.getImage());
                    }
                }
            }

            //拼图
            if (m.getPuzzles() != null && m.getPuzzles().size() > 0) {
                for (CoursePlayStepBean.PuzzleItem item : m.getPuzzles()) {
                    if (item != null && item.getImages() != null && item.getImages().size() > 0) {
                        List<CoursePlayStepBean.ImageRect> images = item.getImages();
                        for (CoursePlayStepBean.ImageRect i : images) {
                            if (i != null && !TextUtils.isEmpty(i.getImage())) {
                                localList.add(i.getImage());
                            }
                        }
                    }
                    if(item != null && !TextUtils.isEmpty(item.getItemAudio())){
                        localList.add(item.getItemAudio());
                    }
                }
            }

            if(!TextUtils.isEmpty(m.getResultAudio())){
                localList.add(m.getResultAudio());
            }

            String image = m.getImage();
            String sound = m.getSound();
            String background = m.getBackground();
            if (!TextUtils.isEmpty(background)) {
                localList.add(background);
            }
            if (!TextUtils.isEmpty(image)) {
                localList.add(image);
            }
            if (!TextUtils.isEmpty(sound)) {
                localList.add(sound);
            }
            
            List<LikeWhatBean> items = m.getItems();
            if (items != null && !items.isEmpty()) {
                for (LikeWhatBean ai : items) {
                    if (!TextUtils.isEmpty(ai.getSound())) {
                        localList.add(ai.getSound());
                    }
                    if (!TextUtils.isEmpty(ai.getImage())) {
                        localList.add(ai.getImage());
                    }
                }
            }
            List<LikeWhatBean> leftItems = m.getLeftItems();
            if (leftItems != null && !leftItems.isEmpty()) {
                for (LikeWhatBean aiLeft : leftItems) {
                    if (!TextUtils.isEmpty(aiLeft.getImage())) {
                        localList.add(aiLeft.getImage());
                    }
                }
            }
            List<LikeWhatBean> rightItems = m.getRightItems();
            if (rightItems != null && !rightItems.isEmpty()) {
                for (LikeWhatBean right : rightItems) {
                    if (!TextUtils.isEmpty(right.getImage())) {
                        localList.add(right.getImage());
                    }
                }
            }


            if(!TextUtils.isEmpty(m.getLottieJson())){
                localList.add(m.getLottieJson());
            }
            if(!TextUtils.isEmpty(m.getLottie())){
                localList.add(m.getLottie());
            }
            if(!TextUtils.isEmpty(m.getDashImage())){
                localList.add(m.getDashImage());
            }
            if(!TextUtils.isEmpty(m.getPuzzleBackground())){
                localList.add(m.getPuzzleBackground());
            }
            if(!TextUtils.isEmpty(m.getPedestal())){
                localList.add(m.getPedestal());
            }


            //游戏资源
            GameData gameData = m.getGameData();
            if(gameData!=null){
                //游戏zip包
                String zip = gameData.getZip();
                if(!TextUtils.isEmpty(zip)){
                    localList.add(zip);
                }
                // Resources have no fixed shape, so Gson serializes them and org.json reparses
                // them for a generic walk in gameParems. If either step fails, the exception is
                // printed and only this step's game resources are lost; the assets already
                // gathered and the later fields are kept.
                Object resources = gameData.getResources();
                if (resources != null) {
                    try {
                        String jsStr = new Gson().toJson(resources);
                        JSONObject jsonObject = new JSONObject(jsStr);
                        LinkedHashSet<String> stringLinkedHashSet = new LinkedHashSet<>();
                        gameParems(jsonObject, stringLinkedHashSet);
                        localList.addAll(stringLinkedHashSet);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            List<CoursePlayStepBean.Colors> colors = m.getColors();
            // CollectionUtils.isEmpty treats a null list as empty, so no separate null check is
            // needed here.
            if(!CollectionUtils.isEmpty(colors)){
                for(CoursePlayStepBean.Colors color : colors){
                    String colorStr = color.getImage();
                    if(!TextUtils.isEmpty(colorStr)){
                        localList.add(colorStr);
                    }
                }
            }

            // Only the image of each branch reference is gathered here; the steps inside branches
            // are gathered by the callers that walk getBranchs.
            List<CoursePlayStepBean.Branch> branches = m.getBranchs();
            if(branches!=null && !branches.isEmpty()){
                for(CoursePlayStepBean.Branch branch : branches){
                    String imageStr = branch.getImage();
                    if(!TextUtils.isEmpty(imageStr)){
                        localList.add(imageStr);
                    }
                }
            }

            String audioPath= m.getAudioPath();
            String cardPath= m.getCardPath();
            String cardBgPath= m.getCardBgPath();
            if(!TextUtils.isEmpty(audioPath)){
                localList.add(audioPath);
            }
            if(!TextUtils.isEmpty(cardPath)){
                localList.add(cardPath);
            }
            if(!TextUtils.isEmpty(cardBgPath)){
                localList.add(cardBgPath);
            }
            //结束音频
            String endAudio = m.getEndAudio();
            if(!TextUtils.isEmpty(endAudio)){
                localList.add(endAudio);
            }
        }

        return localList;
    }


    /**
     * Collects step assets for one chapter. Collection starts at the step whose tag equals the
     * chapter start tag and ends after the step whose tag equals the end tag, which is included.
     * Example: tags A,B,C,D with start B and end C give the assets of B and C. If the start tag
     * never matches, the result is empty. Unlike iteratorList, it does not gather yuyinAudios or
     * resultAudio.
     */
    private LinkedHashSet<String> iteratorListByChaptIndex(List<CoursePlayStepBean.StepsBean> list,int chapIndex) {
        // A missing chapter list or an index past its end yields an empty set; a negative index
        // throws from get.
        if(mParagraphList == null || chapIndex >= mParagraphList.size())return new LinkedHashSet<>();
        LinkedHashSet<String> localList = new LinkedHashSet<>();
        ParagraphListBean paragraphListBean = mParagraphList.get(chapIndex);
        String startTag = paragraphListBean.getParagraphStartValue();
        boolean isStartStep = false;
        for(int i=0;i<list.size();i++) {
            CoursePlayStepBean.StepsBean m =  list.get(i);
            // getTag() is called with equals, so each step visited must have a non-null tag.
            if(m.getTag().equals(startTag)){
                isStartStep = true;
            }
            if(isStartStep) {
                List<String> error_audios = m.getErrorAudios();
                List<String> right_audios = m.getRightAudios();
                if (error_audios != null && !error_audios.isEmpty()) {
                    localList.addAll(error_audios);
                }
                if (right_audios != null && !right_audios.isEmpty()) {
                    localList.addAll(right_audios);
                }
                if ("0".equals(m.getType()) && !TextUtils.isEmpty(m.getSubject())) {
                    localList.add(m.getSubject());
                }
                if (m.getZones() != null && m.getZones().size() > 0) {
                    for (ZonesBean zones : m.getZones()) {
                        if (zones != null && !TextUtils.isEmpty(zones.getImage())) {
                            localList.add(zones.getImage());
                        }
                    }
                }

                //拼图
                if (m.getPuzzles() != null && m.getPuzzles().size() > 0) {
                    for (CoursePlayStepBean.PuzzleItem item : m.getPuzzles()) {
                        if (item != null && item.getImages() != null && item.getImages().size() > 0) {
                            List<CoursePlayStepBean.ImageRect> images = item.getImages();
                            for (CoursePlayStepBean.ImageRect img : images) {
                                if (img != null && !TextUtils.isEmpty(img.getImage())) {
                                    localList.add(img.getImage());
                                }
                            }
                        }
                        if(item != null && !TextUtils.isEmpty(item.getItemAudio())){
                            localList.add(item.getItemAudio());
                        }
                    }
                }

                String image = m.getImage();
                String sound = m.getSound();
                String background = m.getBackground();
                if (!TextUtils.isEmpty(background)) {
                    localList.add(background);
                }
                if (!TextUtils.isEmpty(image)) {
                    localList.add(image);
                }
                if (!TextUtils.isEmpty(sound)) {
                    localList.add(sound);
                }
                
                List<LikeWhatBean> items = m.getItems();
                if (items != null && !items.isEmpty()) {
                    for (LikeWhatBean ai : items) {
                        if (!TextUtils.isEmpty(ai.getSound())) {
                            localList.add(ai.getSound());
                        }
                        if (!TextUtils.isEmpty(ai.getImage())) {
                            localList.add(ai.getImage());
                        }
                    }
                }
                List<LikeWhatBean> leftItems = m.getLeftItems();
                if (leftItems != null && !leftItems.isEmpty()) {
                    for (LikeWhatBean aiLeft : leftItems) {
                        if (!TextUtils.isEmpty(aiLeft.getImage())) {
                            localList.add(aiLeft.getImage());
                        }
                    }
                }
                List<LikeWhatBean> rightItems = m.getRightItems();
                if (rightItems != null && !rightItems.isEmpty()) {
                    for (LikeWhatBean right : rightItems) {
                        if (!TextUtils.isEmpty(right.getImage())) {
                            localList.add(right.getImage());
                        }
                    }
                }


                if(!TextUtils.isEmpty(m.getLottieJson())){
                    localList.add(m.getLottieJson());
                }
                if(!TextUtils.isEmpty(m.getLottie())){
                    localList.add(m.getLottie());
                }
                if(!TextUtils.isEmpty(m.getDashImage())){
                    localList.add(m.getDashImage());
                }
                if(!TextUtils.isEmpty(m.getPuzzleBackground())){
                    localList.add(m.getPuzzleBackground());
                }
                if(!TextUtils.isEmpty(m.getPedestal())){
                    localList.add(m.getPedestal());
                }


                //游戏资源
                GameData gameData = m.getGameData();
                if(gameData!=null){
                    //游戏zip包
                    String zip = gameData.getZip();
                    if(!TextUtils.isEmpty(zip)){
                        localList.add(zip);
                    }
                    Object resources = gameData.getResources();
                    if (resources != null) {
                        try {
                            String jsStr = new Gson().toJson(resources);
                            JSONObject jsonObject = new JSONObject(jsStr);
                            LinkedHashSet<String> stringLinkedHashSet = new LinkedHashSet<>();
                            gameParems(jsonObject, stringLinkedHashSet);
                            localList.addAll(stringLinkedHashSet);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                List<CoursePlayStepBean.Colors> colors = m.getColors();
                if(!CollectionUtils.isEmpty(colors)){
                    for(CoursePlayStepBean.Colors color : colors){
                        String colorStr = color.getImage();
                        if(!TextUtils.isEmpty(colorStr)){
                            localList.add(colorStr);
                        }
                    }
                }

                List<CoursePlayStepBean.Branch> branches = m.getBranchs();
                if(branches!=null && !branches.isEmpty()){
                    for(CoursePlayStepBean.Branch branch : branches){
                        String imageStr = branch.getImage();
                        if(!TextUtils.isEmpty(imageStr)){
                            localList.add(imageStr);
                        }
                    }
                }

                String audioPath= m.getAudioPath();
                String cardPath= m.getCardPath();
                String cardBgPath= m.getCardBgPath();
                if(!TextUtils.isEmpty(audioPath)){
                    localList.add(audioPath);
                }
                if(!TextUtils.isEmpty(cardPath)){
                    localList.add(cardPath);
                }
                if(!TextUtils.isEmpty(cardBgPath)){
                    localList.add(cardBgPath);
                }
                String endAudio = m.getEndAudio();
                if(!TextUtils.isEmpty(endAudio)){
                    localList.add(endAudio);
                }

                // 分支逻辑
                if(!TextUtils.isEmpty(m.getScene()) && m.getScene().equals("branch")) {
                    List<CoursePlayStepBean.BranchStep> branchs = mCoursePlayStepBean.getBranchs();
                    if (!branchs.isEmpty()) {
                        for (CoursePlayStepBean.BranchStep d : branchs) {
                            List<CoursePlayStepBean.StepsBean> stepsBeans = d.getSteps();
                            if (!stepsBeans.isEmpty()) {
                                localList.addAll(iteratorList(stepsBeans));
                            }
                        }
                    }
                }
            }

            // The end check runs even before the start tag is found, so an end tag placed before
            // the start tag stops the walk with an empty result.
            String endTag = paragraphListBean.getParagraphEndValue();
            if(m.getTag().equals(endTag)){
                break;
            }
        }

        return localList;
    }




    /**
     * 根据chapIndex获取当前章节的音频等资源链接
     */
    public List<String> subChapter(int chapIndex) {
        // Builds the download list for one chapter: the teacher video for call chapters, otherwise
        // the rights, errors, audio, video and end video of each step in the chapter's tag range,
        // plus the same fields from each branch those steps reference. Images and other step
        // assets are left to the shared lists.
        if(mCoursePlayStepBean == null || mParagraphList == null || mParagraphList.size()<=chapIndex) return new ArrayList<>();
        LinkedHashSet<String> list = new LinkedHashSet<>();
        // A type 4 chapter with a video call reduces to that single URL, and the step walk is
        // skipped.
        if(mParagraphList.get(chapIndex)!=null && mParagraphList.get(chapIndex).getChapterType()==4 && !TextUtils.isEmpty(mCoursePlayStepBean.getVideoCall())) {
            list.add(mCoursePlayStepBean.getVideoCall());
            return new ArrayList<>(list);
        }
        // 部分课程结束章节是老师的视频
        if(mParagraphList.size()-1==chapIndex &&!TextUtils.isEmpty(mCoursePlayStepBean.getVideoCall()) && mParagraphList.get(chapIndex)!=null && mParagraphList.get(chapIndex).getChapterType()==3) {
            list.add(mCoursePlayStepBean.getVideoCall());
            return new ArrayList<>(list);
        }
        ParagraphListBean paragraphListBean = mParagraphList.get(chapIndex);
        List<CoursePlayStepBean.StepsBean> stepList = mCoursePlayStepBean.getSteps();
        boolean isStartStep = false;
        // Any exception inside the walk, such as a null tag or a null branch list, is printed and
        // ends collection, and whatever was gathered so far is still returned.
        try {
            for (int i = 0; i < stepList.size(); i++) {
                CoursePlayStepBean.StepsBean m = stepList.get(i);
                String startTag = paragraphListBean.getParagraphStartValue();
                if (m.getTag().equals(startTag)) {
                    isStartStep = true;
                }
                if(isStartStep) {
                    List<String> rightsList = m.getRights();
                    if (rightsList !=null && !rightsList.isEmpty()) {
                        list.addAll(rightsList);
                    }

                    List<String> errorsList = m.getErrors();
                    if (errorsList !=null && !errorsList.isEmpty()) {
                        list.addAll(errorsList);
                    }

                    if (!TextUtils.isEmpty(m.getAudio())){
                        list.add(m.getAudio());
                    }

                    if (!TextUtils.isEmpty(m.getVideo())){
                        list.add(m.getVideo());
                    }

                    if(!TextUtils.isEmpty(m.getEndVideo())){
                        list.add(m.getEndVideo());
                    }

                    // 分支逻辑
                    for(CoursePlayStepBean.Branch branch : m.getBranchs()) {
                        // 分支id
                        String id = branch.getId();
                        // Each branch reference on a step is matched by id against the
                        // course-level branch steps. Objects.equals makes a null id match a branch
                        // whose id is also null, and every matching branch contributes all of its
                        // steps.
                        for (CoursePlayStepBean.BranchStep d : mCoursePlayStepBean.getBranchs()) {
                            if(Objects.equals(id, d.getId())) {
                                List<CoursePlayStepBean.StepsBean> stepBeans = d.getSteps();
                                for (CoursePlayStepBean.StepsBean branchStep : stepBeans) {
                                    List<String> branchRightsList = branchStep.getRights();
                                    if (branchRightsList !=null && !branchRightsList.isEmpty()) {
                                        list.addAll(branchRightsList);
                                    }

                                    List<String> branchErrorsList = branchStep.getErrors();
                                    if (branchErrorsList !=null && !branchErrorsList.isEmpty()) {
                                        list.addAll(branchErrorsList);
                                    }

                                    String audio = branchStep.getAudio();
                                    String video = branchStep.getVideo();
                                    String endVideo = branchStep.getEndVideo();
                                    if (!TextUtils.isEmpty(audio)) {
                                        list.add(audio);
                                    }

                                    if (!TextUtils.isEmpty(video)) {
                                        list.add(video);
                                    }

                                    if (!TextUtils.isEmpty(endVideo)) {
                                        list.add(endVideo);
                                    }
                                }
                            }
                        }
                    }
                }

                // The end tag is inclusive: the step carrying it has already been collected when
                // the loop breaks.
                String endTag = paragraphListBean.getParagraphEndValue();
                if (m.getTag().equals(endTag)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>(list);
    }

    /**
     * 公共资源下载完整性检查
     */
    public List<String> checkPublicResourceDownloadComplete() {
        // The result is the public list minus the files found on disk. Matching is exact string
        // equality, so a list entry counts as downloaded only when it equals a scanned file's path
        // with the course save path and root cut off.
        List<String> resultList = new ArrayList<>();
        List<String> serverList = getPublicChapter();
        // loopSdcard2 adds into this field, so it is cleared first; without that, files deleted
        // since the last scan would still count as downloaded.
        this.downloadedList.clear();

        LoggerUtil.e("==公共资源有 ---> " + serverList.toString() + " === " +serverList.size());

        String pubPath = FileUtil.getCourseSavePath(BaseApp.getApplication()) + FlagUtil.getCourseRootPath();
        // This local shadows the field and holds the copy returned by the scan.
        List<String> downloadedList = loopSdcard2(new File(pubPath));
        LoggerUtil.e("==已下载的公共资源文件 ---> " + downloadedList.toString() + " ====" + "size="+downloadedList.size());

        if (!downloadedList.isEmpty()) {
            // removeAll drops every occurrence, so duplicates cannot survive if the file exists.
            serverList.removeAll(downloadedList);
        }
        resultList.clear();
        resultList.addAll(serverList);
        LoggerUtil.e("==需要下载的公共资源文件 ---> " + resultList.toString() + "===" + "size="+resultList.size());
        return resultList;
    }


    /**
     * 公共资源下载完整性检查
     */
    public List<String> checkPublicResourceDownloadCompleteByChaptIndex(int chapIndex) {
        // Same subtraction as checkPublicResourceDownloadComplete, but only against the shared
        // assets of the given chapter.
        List<String> resultList = new ArrayList<>();
        List<String> serverList = getPublicChapterByIndex(chapIndex);
        this.downloadedList.clear();

        LoggerUtil.e("==公共资源有 ---> " + serverList.toString() + " === " +serverList.size());

        String pubPath = FileUtil.getCourseSavePath(BaseApp.getApplication()) + FlagUtil.getCourseRootPath();
        List<String> downloadedList = loopSdcard2(new File(pubPath));
        LoggerUtil.e("==已下载的公共资源文件 ---> " + downloadedList.toString() + " ====" + "size="+downloadedList.size());

        if (!downloadedList.isEmpty()) {
            serverList.removeAll(downloadedList);
        }
        resultList.clear();
        resultList.addAll(serverList);
        LoggerUtil.e("==需要下载的公共资源文件 ---> " + resultList.toString() + "===" + "size="+resultList.size());
        return resultList;
    }


    /*
    * 检测章节下载是否完成
    * return 还需要下载的章节文件
    **/
    public List<String> checkChapterDownloadComplete(int index) {
        // Chapter 0 is checked together with the first 40% of chapter 1, and chapter 1 later skips
        // those entries. Example: chapter 1 has 10 entries, so the count is 4; the chapter 0 check
        // adds entries 0 to 3, and the chapter 1 check uses entries 4 to 9.
        List<String> resultList = new ArrayList<>();
        List<String> serverList = subChapter(index);
        if(index == 0 && serverList!=null){
            List<String> list = subChapter(index + 1);
            if(list !=null && list.size()>0){
                twoChapterMoveToOneChapterSize = (int)(list.size() * 0.4);
                serverList.addAll(list.subList(0, twoChapterMoveToOneChapterSize));
            }
        }
        if(index == 1 && serverList!=null && serverList.size()>twoChapterMoveToOneChapterSize){
            // The trim happens only when chapter 1 has more entries than the saved count; if it
            // has that many or fewer, the whole list is checked again.
            serverList = serverList.subList(twoChapterMoveToOneChapterSize, serverList.size());
        }
        // This return comes before the clear and rescan, so after an empty chapter
        // getDownloadedList still shows the previous scan.
        if(serverList.isEmpty()) return new ArrayList<>();
        LoggerUtil.e("==第"+index+"章节资源有 ---> " + serverList.toString() + " === " +serverList.size());
        String chapPath = FileUtil.getCourseSavePath(BaseApp.getApplication()) + FlagUtil.getCourseRootPath();
        // Clearing just before the scan keeps only files present now in the subtraction below.
        this.downloadedList.clear();
        List<String> downloadedList = loopSdcard2(new File(chapPath));
        LoggerUtil.e("==第"+index+"章节已下载---> " + downloadedList.toString() + " ====" + "size="+downloadedList.size());
        if (!downloadedList.isEmpty()) {
            serverList.removeAll(downloadedList);
        }
        resultList.clear();
        resultList.addAll(serverList);
        LoggerUtil.e("==需要下载的章节文件 ---> " + resultList.toString() );
        return resultList;
    }

    /**
     * 获取章节文件的oss链接
     */
    public List<String> checkChapterDownloadOssUrl(int index) {
        // Rewrites each chapter entry in place with CourseRealDownUtils.getRealUrl and keeps the
        // chapter order; here nothing is checked against disk.
        List<String> chapterList = subChapter(index);
        if (chapterList != null && chapterList.size() > 0) {
            for (int j = 0; j < chapterList.size(); j++) {
                chapterList.set(j,CourseRealDownUtils.getRealUrl(chapterList.get(j)));
            }
        }
        if(chapterList.isEmpty()) return new ArrayList<>();
        return chapterList;
    }

    /**
     * Returns null instead of throwing when startIndex is past the end of the string, and returns
     * an empty string when it equals the length; the caller skips both through TextUtils.isEmpty.
     */
    private String subStringFileName(String src, int startIndex) {
        String newName = null;
        try {
            newName = src.substring(startIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newName;
    }


    /**
     * Depth-first walk that adds every file below dir into the downloadedList field. The result of
     * each recursive call is ignored because the shared field already holds those names. An empty
     * or unreadable dir returns a new empty list, not the field's contents.
     */
    private List<String> loopSdcard2(File dir) {
        File[] listfile = dir.listFiles();
        if(listfile ==null || listfile.length<=0) return new ArrayList<>();
        for (File f : listfile) {
            if (f != null && f.isDirectory()) {
                loopSdcard2(f);
            }

            if (f != null && f.isFile()) {
                String filePath = f.getPath();
                // The prefix is always the course save path plus the root, whatever dir is, so
                // names from nested folders stay relative to the course root. Example: a root of
                // length 30 turns a 42-character file path into its last 12 characters.
                String pubPath = FileUtil.getCourseSavePath(BaseApp.getApplication())+FlagUtil.getCourseRootPath();
                int length = pubPath.length();
                String subStringFileName = subStringFileName(filePath,length);
                if(!TextUtils.isEmpty(subStringFileName)){
                    if(!subStringFileName.contains("content.json")) {
                        // Entries are not removed here. Callers clear the set before each scan,
                        // so only files present now are counted. Any path containing
                        // "content.json" anywhere is skipped.
                        downloadedList.add(subStringFileName);
                    }
                }
            }
        }
        // Returns a copy of the whole set, including names added before this call if the caller
        // did not clear it first.
        return new ArrayList<>(downloadedList);
    }


    /**
     * Reads the video call straight from the model, so the play-step bean must have been set.
     */
    public String getTeacherCallData(){
        return mCoursePlayStepBean.getVideoCall();
    }

    /**
     * Only the scanned-file set is cleared; both models stay in place.
     */
    public void cleanAll(){
        if (downloadedList != null) downloadedList.clear();
    }

    /**
     * Walks a JSON object recursively and collects any string value, whether direct or inside an
     * array, that contains one of the listed extensions. Arrays nested directly in arrays,
     * numbers, booleans and nulls are ignored. Types are told apart by their simple class name. An
     * exception stops the walk of this object, but entries already added stay in the set.
     */
    private void gameParems(JSONObject target, LinkedHashSet<String> resourceList){
        try {
            Iterator<String> keys = target.keys();
            while (keys.hasNext()) {
                String next = String.valueOf(keys.next());
                Object o = target.get(next);
                if (o.getClass().getSimpleName().equals("JSONObject")) {
                    gameParems(target.optJSONObject(next), resourceList);
                } else if (o.getClass().getSimpleName().equals("JSONArray")) {
                    JSONArray jsonArray = target.optJSONArray(next);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Object o1 = jsonArray.get(i);
                        if (o1.getClass().getSimpleName().equals("JSONObject")) {
                            gameParems((JSONObject) jsonArray.opt(i), resourceList);
                        } else if (o1.getClass().getSimpleName().equals("String")) {
                            String optString = (String) jsonArray.get(i);
                            LoggerUtil.e("fff>>>>>>>>>>111>>>>>>>>>>>" + optString);
                            if (!TextUtils.isEmpty(optString)) {
                                // The test is contains, not endsWith, so "a.png?v=2" matches, and
                                // so does "data.jsonp" because it contains ".json".
                                if(optString.contains(".mp3") || optString.contains(".mp4") || optString.contains(".jpg") || optString.contains(".png") || optString.contains(".jpeg") || optString.contains(".aac") || optString.contains(".json") || optString.contains(".zip")){
                                    resourceList.add(optString);
                                }
                            }
                        }
                    }
                } else if (o.getClass().getSimpleName().equals("String")) {
                    String optString = target.optString(next);
                    LoggerUtil.e("fff>>>>>>>>>>222>>>>>>>>>>>" + optString);
                    if (!TextUtils.isEmpty(optString)) {
                        if(optString.contains(".mp3") || optString.contains(".mp4") || optString.contains(".jpg") || optString.contains(".png") || optString.contains(".jpeg") || optString.contains(".aac") || optString.contains(".json") || optString.contains(".zip")){
                            resourceList.add(optString);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查视频文件是否存在
     */
    public List<String> checkVideoExist(Context context, List<String> checkList) {
        // Edits checkList in place through its iterator, so the list passed in must support
        // remove, and the same list is returned. An entry is dropped when its cached file or its
        // ".download" partial exists, or when the built path does not contain ".mp4"; what is left
        // is the set of videos still to fetch.
        Iterator<String> iterator = checkList.iterator();
        // The cache root comes from getCacheDirectory: the external video cache path when that
        // returns true, otherwise "video-cache" under the app's internal cache dir.
        boolean cacheDirectory = getCacheDirectory();
        LoggerUtil.e("checkVideoExist>>>>>>>>>>>>>>>>>>"+cacheDirectory);
        String path="";
        if(cacheDirectory){
            while (iterator.hasNext()){
                String url = iterator.next();
                path = FileUtil.getVideoCachePath(context)+ File.separator+getMd5().generate(url);
                if(isCacheExists(path)|| isCacheExists(path + ".download") || !path.contains(".mp4")){
                    iterator.remove();
                }
            }
        }else {
            String cacheDir = context.getCacheDir().toString();
            while (iterator.hasNext()){
                String url = iterator.next();
                path = cacheDir+File.separator+"video-cache"+File.separator+getMd5().generate(url);
                if(isCacheExists(path)|| isCacheExists(path + ".download") || !path.contains(".mp4")){
                    iterator.remove();
                }
            }
        }
        return checkList;
    }

    /**
     * Logs each lookup; any exception while building or testing the File gives false, so the entry
     * is treated as not cached.
     */
    public boolean isCacheExists(String path) {
        try {
            File f=new File(path);
            Log.e("video ","文件 "+path+" 是否存在 = "+f.exists());
            return f.exists();
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Created once on first use and then reused; the creation is not synchronized.
     */
    private Md5FileNameGenerator getMd5(){
        if(md5==null){
            md5=new Md5FileNameGenerator();
        }
        return md5;
    }

    public boolean getCacheDirectory() {
        String videoCacheDir = "";
        // If getExternalStorageState throws NullPointerException, the empty string stays in place,
        // does not equal MEDIA_MOUNTED, and the method returns false.
        try {
            videoCacheDir = Environment.getExternalStorageState();
        } catch (NullPointerException e) { }
        // 仅外部存储已挂载且系统版本不高于 API 28 时使用外部缓存目录
        boolean externalUpdatedToR = Build.VERSION.SDK_INT > 28;
        return Environment.MEDIA_MOUNTED.equals(videoCacheDir) && !externalUpdatedToR;

    }
}
