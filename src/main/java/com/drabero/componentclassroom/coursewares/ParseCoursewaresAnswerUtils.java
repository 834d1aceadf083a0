/*
 * Scans the steps of one CoursePlayStepBean and keeps three derived collections on a single shared
 * instance. The first holds the steps whose scene is a recognized interactive kind, the second the
 * subset whose scene is "webgame", and the third an ordered, duplicate-free set of asset paths
 * those steps reference. Callers get the instance from getInstance, pass a bean to
 * setCoursePlayStepBean, which reruns filterAnswer at once, and then read the results through the
 * getters. For webgame data, the free-form resources object is turned into JSON and walked by
 * gameParems, which keeps strings that look like media or archive file names. Because every caller
 * shares one instance, each new bean replaces the previous results.
 */
package com.drabero.componentclassroom.coursewares;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.drabero.component.util.LoggerUtil;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.GameData;
import com.drabero.componentclassroom.model.bean.LikeWhatBean;
import com.drabero.componentclassroom.model.bean.ZonesBean;
import com.yanzhenjie.andserver.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析课件步骤：答题步骤、webgame 步骤及待下载素材集合
 */
public class ParseCoursewaresAnswerUtils {

    /**
     * Insertion-ordered set: a path seen in several steps or fields is stored once, at its first
     * position, so the copy from getDownloadedList has no duplicates and follows step order.
     */
    private LinkedHashSet<String>downloadedList = new LinkedHashSet<>();

    /**
     * Every step whose scene matched the list in filterAnswer, in step order; webgame steps appear
     * here as well as in webGameList.
     */
    private List<CoursePlayStepBean.StepsBean>answerList = new ArrayList<>();

    /**
     * Holds the same step objects as answerList, not copies, limited to those whose scene is
     * exactly "webgame".
     */
    private List<CoursePlayStepBean.StepsBean>webGameList = new ArrayList<>();

    /**
     * Last bean passed to setCoursePlayStepBean; clear() leaves it in place, so
     * getCoursePlayStepBean still returns it after the collections are emptied.
     */
    private CoursePlayStepBean mCoursePlayStepBean;

    private ParseCoursewaresAnswerUtils() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when this nested class is first initialized, which
     * happens on the first getInstance call, so construction is lazy and happens once.
     */
    private static class ParseCoursewaresAnswerUtilsHolder {
        private static ParseCoursewaresAnswerUtils INSTANCE = new ParseCoursewaresAnswerUtils();
    }

    public static ParseCoursewaresAnswerUtils getInstance() {
        return ParseCoursewaresAnswerUtilsHolder.INSTANCE;
    }

    /**
     * Stores the bean and recomputes all three collections before returning this, so getters
     * chained after it see the new results. A null bean is stored, but filterAnswer returns early
     * and the results from the previous bean stay in place.
     */
    public ParseCoursewaresAnswerUtils setCoursePlayStepBean(CoursePlayStepBean mCoursePlayStepBean) {
        this.mCoursePlayStepBean = mCoursePlayStepBean;
        filterAnswer();
        return this;
    }

    public CoursePlayStepBean getCoursePlayStepBean(){
        return mCoursePlayStepBean;
    }

    /**
     * Returns the internal list itself, not a copy: changes made by the caller alter the shared
     * state, and the next setCoursePlayStepBean or clear() empties the list the caller holds.
     */
    public List<CoursePlayStepBean.StepsBean> getAnswerList() {
        if (answerList == null) {
            return new ArrayList<>();
        } else {
            return answerList;
        }
    }

    /**
     * Like getAnswerList, this hands out the live internal list, which later filtering or clear()
     * empties.
     */
    public List<CoursePlayStepBean.StepsBean> getWebGameList() {
        if (webGameList == null) {
            return new ArrayList<>();
        } else {
            return webGameList;
        }
    }

    /**
     * Unlike the step getters, this builds a fresh ArrayList from the set on each call, so the
     * caller may modify it freely; element order is the set's insertion order.
     */
    public List<String> getDownloadedList() {
        if (downloadedList == null) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(downloadedList);
        }
    }

    /**
     * Empties the three collections but keeps mCoursePlayStepBean; only another
     * setCoursePlayStepBean call refills them.
     */
    public void clear() {
        if (downloadedList != null) {
            downloadedList.clear();
        }
        if (answerList != null) {
            answerList.clear();
        }
        if (webGameList != null) {
            webGameList.clear();
        }
    }

    private void filterAnswer() {
        if (mCoursePlayStepBean == null) {
            return;
        }
        // Reset before scanning so results from an earlier bean never mix with this one.
        answerList.clear();
        webGameList.clear();
        downloadedList.clear();
        for (CoursePlayStepBean.StepsBean bean : mCoursePlayStepBean.getSteps()) {
            // Only steps with one of these scene names are processed; a step with a null, empty or
            // other scene adds nothing to the lists or to the download set. The comparison is
            // case-sensitive, so "Webgame" would not match.
            if (!TextUtils.isEmpty(bean.getScene()) && (bean.getScene().equals("webgame") || bean.getScene().equals("choose") ||
                    bean.getScene().equals("hotspot") || bean.getScene().equals("multiHotSpot") ||
                    bean.getScene().equals("puzzle") || bean.getScene().equals("graffiti") ||
                    bean.getScene().equals("puzzleOrder") || bean.getScene().equals("sort") ||
                    bean.getScene().equals("choiceQuestionPuzzle") || bean.getScene().equals("finddiff") ||
                    bean.getScene().equals("ligature") || bean.getScene().equals("webgame") ||
                    bean.getScene().equals("cardSkill"))) {
                ///获取 Answer
                answerList.add(bean);
                if (bean.getScene().equals("webgame")) {
                    webGameList.add(bean);
                }
                ///0 获取 待下载素材
                List<String> errors = bean.getErrors();
                // Each source is added only when present and non-empty, so null fields contribute
                // nothing. The order of these add calls fixes the order in the set; for example,
                // errors [e.mp3] followed by rights [r.mp3, e.mp3] yields e.mp3, r.mp3.
                if (errors != null && !errors.isEmpty()) {
                    downloadedList.addAll(errors);
                }
                List<String> rights = bean.getRights();
                if (rights != null && !rights.isEmpty()) {
                    downloadedList.addAll(rights);
                }
                List<String> errorAudios = bean.getErrorAudios();
                List<String> yuyinAudios = bean.getYuyinAudios();
                List<String> rightAudios = bean.getRightAudios();
                if (errorAudios != null && !errorAudios.isEmpty()) {
                    downloadedList.addAll(errorAudios);
                }
                if (rightAudios != null && !rightAudios.isEmpty()) {
                    downloadedList.addAll(rightAudios);
                }
                if (yuyinAudios != null && !yuyinAudios.isEmpty()) {
                    downloadedList.addAll(yuyinAudios);
                }
                // subject counts as a downloadable path only when the step type is the string "0";
                // for any other type, including null, it is skipped.
                if ("0".equals(bean.getType()) && (!TextUtils.isEmpty(bean.getSubject()))) {
                    downloadedList.add(bean.getSubject());
                }

                    // Null zone, puzzle item and image rect entries are skipped one by one, so the
                    // rest of the step is still collected.
                    if (bean.getZones() != null && bean.getZones().size() > 0) {
                    for (ZonesBean bean1 : bean.getZones()) {
                        if (bean1 != null && !TextUtils.isEmpty(bean1.getImage())) {
                            downloadedList.add(bean1.getImage());
                        }
                    }
                }
                if (bean.getPuzzles() != null && bean.getPuzzles().size() > 0) {
                    for (CoursePlayStepBean.PuzzleItem item : bean.getPuzzles()) {
                        if (item != null && item.getImages() != null && item.getImages().size() > 0) {
                            for (CoursePlayStepBean.ImageRect rect : item.getImages()) {
                                if (rect != null && !TextUtils.isEmpty(rect.getImage())) {
                                    downloadedList.add(rect.getImage());
                                }
                            }
                        }
                        if (item != null) {
                            String itemAudio = item.getItemAudio();
                            if (!TextUtils.isEmpty(itemAudio)) {
                                downloadedList.add(itemAudio);
                            }
                        }
                    }
                }
                String resultAudio = bean.getResultAudio();
                if (!TextUtils.isEmpty(resultAudio)) {
                    downloadedList.add(resultAudio);
                }
                String image = bean.getImage();
                String sound = bean.getSound();
                String background = bean.getBackground();
                if (!TextUtils.isEmpty(background)) {
                    downloadedList.add(background);
                }
                if (!TextUtils.isEmpty(image)) {
                    downloadedList.add(image);
                }
                if (!TextUtils.isEmpty(sound)) {
                    downloadedList.add(sound);
                }
                List<LikeWhatBean> items = bean.getItems();
                if (items != null && !items.isEmpty()) {
                    for (LikeWhatBean radarChinese : items) {
                        if (!TextUtils.isEmpty(radarChinese.getSound())) {
                            downloadedList.add(radarChinese.getSound());
                        }
                        if (!TextUtils.isEmpty(radarChinese.getImage())) {
                            downloadedList.add(radarChinese.getImage());
                        }
                    }
                }
                List<LikeWhatBean> leftItems = bean.getLeftItems();
                if (leftItems != null && !leftItems.isEmpty()) {
                    for (LikeWhatBean leftItem : leftItems) {
                        if (!TextUtils.isEmpty(leftItem.getImage())) {
                            downloadedList.add(leftItem.getImage());
                        }
                    }
                }
                List<LikeWhatBean> rightItems = bean.getRightItems();
                if (rightItems != null && !rightItems.isEmpty()) {
                    for (LikeWhatBean rightItem : rightItems) {
                        if (!TextUtils.isEmpty(rightItem.getImage())) {
                            downloadedList.add(rightItem.getImage());
                        }
                    }
                }
                if (!TextUtils.isEmpty(bean.getLottieJson())) {
                    downloadedList.add(bean.getLottieJson());
                }
                if (!TextUtils.isEmpty(bean.getLottie())) {
                    downloadedList.add(bean.getLottie());
                }

                if (!TextUtils.isEmpty(bean.getDashImage())) {
                    downloadedList.add(bean.getDashImage());
                }

                if (!TextUtils.isEmpty(bean.getPuzzleBackground())) {
                    downloadedList.add(bean.getPuzzleBackground());
                }
                if (!TextUtils.isEmpty(bean.getPedestal())) {
                    downloadedList.add(bean.getPedestal());
                }
                ///webgame
                GameData gameData = bean.getGameData();
                if (gameData != null) {
                    String zip = gameData.getZip();
                    if (!TextUtils.isEmpty(zip)){
                        downloadedList.add(zip);
                    }
                    Object resources = gameData.getResources();
                    if (resources != null) {
                        try {
                            // resources has no fixed type, so it is serialized to text by Gson and
                            // parsed as an org.json object. If it does not serialize to a JSON
                            // object, the constructor throws, the catch below swallows the
                            // exception, and this step adds no resource paths.
                            JSONObject jRoot = new JSONObject(new Gson().toJson(resources));
                            // Collected into a separate set first; since gameParems catches its
                            // own errors, paths found before a failure inside it are still merged
                            // here.
                            LinkedHashSet<String> temp = new LinkedHashSet<>();
                            gameParems(jRoot,temp);
                            downloadedList.addAll(temp);
                        }  catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // CollectionUtils.isEmpty treats both a null and an empty colors list as empty.
                List<CoursePlayStepBean.Colors> colors = bean.getColors();
                if (!CollectionUtils.isEmpty(colors)) {
                    for (CoursePlayStepBean.Colors colors1 : colors) {
                        String image1 = colors1.getImage();
                        if (!TextUtils.isEmpty(image1)) {
                            downloadedList.add(image1);
                        }
                    }
                }
                String audioPath = bean.getAudioPath();
                String cardPath = bean.getCardPath();
                String cardBgPath = bean.getCardBgPath();
                if (!TextUtils.isEmpty(audioPath)) {
                    downloadedList.add(audioPath);
                }
                if (!TextUtils.isEmpty(cardPath)) {
                    downloadedList.add(cardPath);
                }
                if (!TextUtils.isEmpty(cardBgPath)) {
                    downloadedList.add(cardBgPath);
                }

                List<CoursePlayStepBean.Branch> branchs = bean.getBranchs();
                if (branchs != null && !branchs.isEmpty()) {
                    for (CoursePlayStepBean.Branch branch : branchs) {
                        String image1 = branch.getImage();
                        if (!TextUtils.isEmpty(image1)) {
                            downloadedList.add(image1);
                        }
                    }
                }
            }
        }
    }

    /**
     * 递归遍历 JSON，收集其中的素材路径
     *
     * @param jo   待遍历的 JSON
     * @param list 收集到的素材路径
     */
    private void gameParems(JSONObject jo, LinkedHashSet<String> list) {
        // Walks every key: nested objects recurse, arrays are scanned one level deep with object
        // elements recursing and string elements tested, and plain string values are tested.
        // Numbers, booleans, JSON null and arrays nested directly inside arrays are ignored. For
        // example, {"bg":"a/b.png","list":["x.mp3",3,{"k":"y.json"}],"n":"hi"} adds a/b.png, x.mp3
        // and y.json.
        try {
            Iterator<String> iterator = jo.keys();
            while (iterator.hasNext()) {
                String key = String.valueOf(iterator.next());
                Object type = jo.get(key);
                // The kind of each value is chosen by the simple name of its runtime class, as
                // returned by get.
                if (type.getClass().getSimpleName().equals("JSONObject")) {
                    JSONObject job = jo.optJSONObject(key);
                    gameParems(job, list);
                } else if (type.getClass().getSimpleName().equals("JSONArray")) {
                    JSONArray jsonArray = jo.optJSONArray(key);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Object typej = jsonArray.get(i);
                        if (typej.getClass().getSimpleName().equals("JSONObject")) {
                            gameParems((JSONObject) jsonArray.opt(i), list);
                        } else if (typej.getClass().getSimpleName().equals("String")) {
                            String path = (String) jsonArray.get(i);
                            LoggerUtil.e("fff>>>>>>>>>>111>>>>>>>>>>>" + path);
                            if (!TextUtils.isEmpty(path)) {
                                // The test uses contains rather than endsWith, so an extension
                                // anywhere in the string matches; for example, "clip.mp3?v=2" is
                                // kept.
                                if (path.contains(".mp3") || path.contains(".mp4") || path.contains(".jpg") || path.contains(".png") ||
                                        path.contains(".jpeg") || path.contains(".aac") || path.contains(".json") || path.contains(".zip")){
                                    list.add(path);
                                }
                            }
                        }
                    }
                } else if (type.getClass().getSimpleName().equals("String")) {
                    String path = jo.optString(key);
                    LoggerUtil.e("fff>>>>>>>>>>222>>>>>>>>>>>" + path);
                    if (!TextUtils.isEmpty(path)) {
                        if (path.contains(".mp3") || path.contains(".mp4") || path.contains(".jpg")
                                || path.contains(".png") || path.contains(".jpeg") || path.contains(".aac") ||
                                path.contains(".json") || path.contains(".zip")){
                            list.add(path);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Each recursive call has its own catch, so a failure inside a nested object ends only
            // that object's walk, and the caller carries on with its remaining keys.
            e.printStackTrace();
        }
    }

}
