/*
 * Holds the data for one course run as a tree of plain serializable objects: a top-level list of
 * steps, groups of steps keyed by id, shared right and error audio and text lists, a video call
 * value and a list of ratings. Each step (StepsBean) carries its own media, retry and skip counts,
 * puzzle, card and course-label data and optional game data. The code is accessors only, with no
 * behaviour of its own. A few getters replace null with an empty list or an empty string, but most
 * return the stored value as is, so callers must still check those for null.
 */
package com.drabero.componentclassroom.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance walks into every non-null field. For that reason each nested
 * type here also implements Serializable, and the list element types declared elsewhere must be
 * serializable too, or writing throws NotSerializableException.
 */
public class CoursePlayStepBean implements Serializable {

    /**
     * These are groups of steps, each keyed by an id. This is not the same as StepsBean's own
     * branchs field, which holds Branch entries instead.
     */
    private List<BranchStep> branchs;
    private List<String> rightAudios;
    private List<String> errorAudios;
    private String videoCall;
    /**
     * Rating entries, each with a star count, an animation value, background colour settings and
     * sounds. Nothing here sorts them or looks one up by star count.
     */
    private List<RatingsBean> ratings;
    private List<String> errors;
    private List<String> rights;
    /**
     * The main step sequence. It is read through getSteps, which never returns null.
     */
    private List<StepsBean> steps;


    /**
     * Pairs an id with its own list of steps. Unlike the outer getSteps, the getSteps of this
     * class returns null when the list was never set.
     */
    public static class BranchStep implements Serializable{
        private String id;
        private List<StepsBean> steps;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<StepsBean> getSteps() {
            return steps;
        }

        public void setSteps(List<StepsBean> steps) {
            this.steps = steps;
        }
    }

    /**
     * Entry held in StepsBean's branch list, with an id, an image, a name and a click flag that
     * can be changed through setCanClick.
     */
    public static class Branch implements Serializable {
        private String id;
        private String image;
        private String name;
        private boolean canClick = true; // 默认可以点击

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCanClick() {
            return canClick;
        }

        public void setCanClick(boolean canClick) {
            this.canClick = canClick;
        }
    }


    /**
     * When the field is null, a new empty ArrayList is returned but not stored, so anything added
     * to that result is lost; call setBranchs first to keep changes. Once set, the live list
     * itself is returned, so edits to it change this bean.
     */
    public List<BranchStep> getBranchs() {
        if (branchs == null) {
            return new ArrayList<>();
        }
        return branchs;
    }

    /**
     * Returns this so that calls can be chained, for example new
     * CoursePlayStepBean().setBranchs(b).setSteps(s). Passing null is allowed; getBranchs then
     * falls back to an empty list.
     */
    public CoursePlayStepBean setBranchs(List<BranchStep> branchs) {
        this.branchs = branchs;
        return this;
    }

    /**
     * Unlike getBranchs and getSteps, this getter and the other list getters of the outer class
     * return null when the list is unset.
     */
    public List<String> getRightAudios() {
        return rightAudios;
    }

    public void setRightAudios(List<String> rightAudios) {
        this.rightAudios = rightAudios;
    }

    public List<String> getErrorAudios() {
        return errorAudios;
    }

    public void setErrorAudios(List<String> errorAudios) {
        this.errorAudios = errorAudios;
    }

    /**
     * Stored and returned as a raw string; nothing here parses or checks it.
     */
    public String getVideoCall() {
        return videoCall;
    }

    public void setVideoCall(String videoCall) {
        this.videoCall = videoCall;
    }

    public List<RatingsBean> getRatings() {
        return ratings;
    }

    public void setRatings(List<RatingsBean> ratings) {
        this.ratings = ratings;
    }

    public List<String> getErrors() {
        return errors;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
    }

    public List<String> getRights() {
        return rights;
    }

    public void setRights(List<String> rights) {
        this.rights = rights;
    }

    /**
     * Same null handling as getBranchs: a fresh, unstored empty list when the field is null, and
     * the stored list otherwise.
     */
    public List<StepsBean> getSteps() {
        if (steps == null) {
            return new ArrayList<>();
        }
        return steps;
    }

    /**
     * Chainable like setBranchs, so both lists can be set in one expression.
     */
    public CoursePlayStepBean setSteps(List<StepsBean> steps) {
        this.steps = steps;
        return this;
    }

    /**
     * One rating level: an animation value, background colour settings, a star count and the
     * sounds that go with it.
     */
    public static class RatingsBean implements Serializable {

        private String lottie;
        private BgcolorBean bgcolor;
        /**
         * Plain int that reads 0 when never set; no range is enforced here.
         */
        private int star;
        private List<String> sounds;

        public String getLottie() {
            return lottie;
        }

        public void setLottie(String lottie) {
            this.lottie = lottie;
        }

        public BgcolorBean getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(BgcolorBean bgcolor) {
            this.bgcolor = bgcolor;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public List<String> getSounds() {
            return sounds;
        }

        public void setSounds(List<String> sounds) {
            this.sounds = sounds;
        }

        /**
         * Colour settings for a rating. The colour is text, and opacity and fade_time are doubles.
         * All stay null or 0.0 until set, with no parsing or range check here.
         */
        public static class BgcolorBean implements Serializable {

            private String color;
            private double opacity;
            private double fade_time;

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public double getOpacity() {
                return opacity;
            }

            public void setOpacity(double opacity) {
                this.opacity = opacity;
            }

            public double getFade_time() {
                return fade_time;
            }

            public void setFade_time(double fade_time) {
                this.fade_time = fade_time;
            }
        }
    }

    /**
     * One step of the course. It groups many optional fields, and which of them are filled varies
     * from step to step. Nothing here checks that the fields agree with type or with each other.
     */
    public static class StepsBean implements Serializable {
        private String tag;
        private String scene;
        private String scale;
        private String result_audio;
        /**
         * skips, retry_count and retry_steps are plain ints that default to 0 and are never
         * checked for range in this class.
         */
        private int skips;
        private String audio;
        private String video;
        private int retry_count;
        private int retry_steps;
        private boolean no_rating;
        private List<String> errors;
        private List<String> rights;
        private String sound;
        private String image;
        private String title;
        private String subject;
        private String result;

        /**
         * items, leftItems and rightItems are three separate lists of the same element type. Each
         * is returned as stored, null included.
         */
        private List<LikeWhatBean> items;

        /**
         * A double that defaults to 0.0. This class does no division or scaling with it.
         */
        private double ratio;

        private String background;
        private String lottieJson;
        private String lottie;

        private String type;
        private List<String> errorAudios;
        /**
         * A third audio list alongside errorAudios and rightAudios. It is not printed by toString.
         */
        private List<String> yuyinAudios;
        private List<String> rightAudios;

        private List<ZonesBean> zones;

        private String dashImage;
        /**
         * dashImageLocation, bgImageLocation and rect are separate RectBean fields, each set and
         * read on its own.
         */
        private RectBean dashImageLocation;

        private RectBean bgImageLocation;

        private String puzzleBackground;

        private boolean firstStudy;

        /**
         * The two puzzle flags are independent booleans, and nothing here stops both from being
         * true at once. Their setters return this for chaining.
         */
        private boolean isSequencePuzzle;
        private boolean isLayerPuzzle;

        /**
         * Course label strings. Their getters return an empty string instead of null, although the
         * fields themselves can still hold null.
         */
        private String course_name;
        private String course_chapter_name;
        private String course_type;
        private String course_term;
        private String course_level;
        private String course_sup;

        private String pedestal;
        /**
         * Optional game description for the step. getGameData returns null when it was never set.
         */
        private GameData gameData;

        private List<Colors> colors;

        /**
         * Reads StepsBean's own branchs field, a List<Branch> declared further down (Java allows a
         * field to be declared after the methods that use it). It does not read the outer class's
         * List<BranchStep>, because this static nested class has no outer instance. A null field
         * gives a new, unstored empty list.
         */
        public List<Branch> getBranchs() {
            if (branchs == null) {
                return new ArrayList<>();
            }
            return branchs;
        }

        public StepsBean setBranchs(List<Branch> branchs) {
            this.branchs = branchs;
            return this;
        }

        private List<Branch> branchs;

        /**
         * The accessors use the name ResultAudio while the field keeps the name result_audio.
         */
        public String getResultAudio() {
            return result_audio;
        }

        public void setResultAudio(String result_audio) {
            this.result_audio = result_audio;
        }

        /**
         * Built by hand, so a new field is printed only if it is added here. result_audio, lottie,
         * yuyinAudios, branchs, endVideo, endAudio, audioPath, the card fields, isSkip, puzzles,
         * leftItems, rightItems and rect are not printed.
         */
        @Override
        public String toString() {
            // Strings are wrapped in single quotes, so a null string prints as 'null'. gameData
            // and the colors elements print through Object's default toString, since GameData and
            // Colors do not override it.
            return "StepsBean{" +
                    "tag='" + tag + '\'' +
                    ", scene='" + scene + '\'' +
                    ", scale='" + scale + '\'' +
                    ", skips=" + skips +
                    ", audio='" + audio + '\'' +
                    ", video='" + video + '\'' +
                    ", retry_count=" + retry_count +
                    ", retry_steps=" + retry_steps +
                    ", no_rating=" + no_rating +
                    ", errors=" + errors +
                    ", rights=" + rights +
                    ", sound='" + sound + '\'' +
                    ", image='" + image + '\'' +
                    ", title='" + title + '\'' +
                    ", subject='" + subject + '\'' +
                    ", result='" + result + '\'' +
                    ", items=" + items +
                    ", ratio=" + ratio +
                    ", background='" + background + '\'' +
                    ", lottieJson='" + lottieJson + '\'' +
                    ", type='" + type + '\'' +
                    ", errorAudios=" + errorAudios +
                    ", rightAudios=" + rightAudios +
                    ", zones=" + zones +
                    ", dashImage='" + dashImage + '\'' +
                    ", dashImageLocation=" + dashImageLocation +
                    ", bgImageLocation=" + bgImageLocation +
                    ", puzzleBackground='" + puzzleBackground + '\'' +
                    ", firstStudy=" + firstStudy +
                    ", isSequencePuzzle=" + isSequencePuzzle +
                    ", isLayerPuzzle=" + isLayerPuzzle +
                    ", pedestal='" + pedestal + '\'' +
                    ", course_name='" + course_name + '\'' +
                    ", course_chapter_name='" + course_chapter_name + '\'' +
                    ", course_type='" + course_type + '\'' +
                    ", course_term='" + course_term + '\'' +
                    ", course_level='" + course_level + '\'' +
                    ", course_sup='" + course_sup + '\'' +
                    ", gameData=" + gameData +
                    ", colors=" + colors +
                    ", disappearType=" + disappearType +
                    '}';
        }

        /**
         * An int code that defaults to 0; this class attaches no meaning to its values.
         */
        private int disappearType;

        private String endVideo;
        private String endAudio;

        private String audioPath;

        /**
         * The card name, path, id and background path are independent strings with plain
         * accessors, so unset values read as null.
         */
        private String cardName;
        private String cardPath;
        private String cardId;

        private String cardBgPath;

        /**
         * A separate thing from skips, which is an int count. This flag starts false and is read
         * through isSkip() and written through setSkip.
         */
        private boolean isSkip = false;

        public boolean isSkip() {
            return isSkip;
        }

        public void setSkip(boolean skip) {
            isSkip = skip;
        }

        /**
         * Puzzle pieces for the step. Each PuzzleItem holds its own images and rectangles.
         */
        private List<PuzzleItem> puzzles;

        private List<LikeWhatBean> rightItems;
        private List<LikeWhatBean> leftItems;

        public List<LikeWhatBean> getLeftItems() {
            return leftItems;
        }

        public void setLeftItems(List<LikeWhatBean> leftItems) {
            this.leftItems = leftItems;
        }

        public List<LikeWhatBean> getRightItems() {
            return rightItems;
        }

        public void setRightItems(List<LikeWhatBean> rightItems) {
            this.rightItems = rightItems;
        }

        public boolean isSequencePuzzle() {
            return isSequencePuzzle;
        }

        public StepsBean setSequencePuzzle(boolean sequencePuzzle) {
            isSequencePuzzle = sequencePuzzle;
            return this;
        }

        public boolean isLayerPuzzle() {
            return isLayerPuzzle;
        }

        public StepsBean setLayerPuzzle(boolean layerPuzzle) {
            isLayerPuzzle = layerPuzzle;
            return this;
        }

        /**
         * Returns "" instead of null, as getLottie and the course_* getters do; the raw field may
         * still be null.
         */
        public String getPedestal() {
            return pedestal == null ? "" : pedestal;
        }

        public StepsBean setPedestal(String pedestal) {
            this.pedestal = pedestal;
            return this;
        }

        public GameData getGameData() {
            return gameData;
        }

        public StepsBean setGameData(GameData gameData) {
            this.gameData = gameData;
            return this;
        }


        /**
         * Returns lottie, not lottieJson. The two are separate fields with separate accessors, and
         * toString prints only lottieJson.
         */
        public String getLottie() {
            return lottie == null ? "" : lottie;
        }

        public StepsBean setLottie(String lottie) {
            this.lottie = lottie;
            return this;
        }

        public String getCourse_name() {
            return course_name == null ? "" : course_name;
        }

        public StepsBean setCourse_name(String course_name) {
            this.course_name = course_name;
            return this;
        }

        public String getCourse_chapter_name() {
            return course_chapter_name == null ? "" : course_chapter_name;
        }

        public StepsBean setCourse_chapter_name(String course_chapter_name) {
            this.course_chapter_name = course_chapter_name;
            return this;
        }

        public String getCourse_type() {
            return course_type == null ? "" : course_type;
        }

        public StepsBean setCourse_type(String course_type) {
            this.course_type = course_type;
            return this;
        }

        public String getCourse_term() {
            return course_term == null ? "" : course_term;
        }

        public StepsBean setCourse_term(String course_term) {
            this.course_term = course_term;
            return this;
        }

        public String getCourse_level() {
            return course_level == null ? "" : course_level;
        }

        public StepsBean setCourse_level(String course_level) {
            this.course_level = course_level;
            return this;
        }

        public String getCourse_sup() {
            return course_sup == null ? "" : course_sup;
        }

        public StepsBean setCourse_sup(String course_sup) {
            this.course_sup = course_sup;
            return this;
        }

        /**
         * Uses a get prefix even though it returns a boolean. The value is false until set.
         */
        public boolean getFirstStudy() {
            return firstStudy;
        }

        public void setFirstStudy(boolean firstStudy) {
            this.firstStudy = firstStudy;
        }

        public RectBean getBgImageLocation() {
            return bgImageLocation;
        }

        public void setBgImageLocation(RectBean bgImageLocation) {
            this.bgImageLocation = bgImageLocation;
        }

        public String getPuzzleBackground() {
            return puzzleBackground;
        }

        public void setPuzzleBackground(String puzzleBackground) {
            this.puzzleBackground = puzzleBackground;
        }

        public double getRatio() {
            return ratio;
        }

        public void setRatio(double ratio) {
            this.ratio = ratio;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getLottieJson() {
            return lottieJson;
        }

        public void setLottieJson(String lottieJson) {
            this.lottieJson = lottieJson;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<String> getErrorAudios() {
            return errorAudios;
        }

        public void setErrorAudios(List<String> errorAudios) {
            this.errorAudios = errorAudios;
        }

        public List<String> getYuyinAudios() {
            return yuyinAudios;
        }

        public void setYuyinAudios(List<String> yuyinAudios) {
            this.yuyinAudios = yuyinAudios;
        }

        public List<String> getRightAudios() {
            return rightAudios;
        }

        public void setRightAudios(List<String> rightAudios) {
            this.rightAudios = rightAudios;
        }

        public List<ZonesBean> getZones() {
            return zones;
        }

        public void setZones(List<ZonesBean> zones) {
            this.zones = zones;
        }

        /**
         * Returns null when unset, unlike getBranchs, so callers iterating the result must check
         * it first.
         */
        public List<PuzzleItem> getPuzzles() {
            return puzzles;
        }

        public void setPuzzles(List<PuzzleItem> puzzles) {
            this.puzzles = puzzles;
        }

        public String getDashImage() {
            return dashImage;
        }

        public void setDashImage(String dashImage) {
            this.dashImage = dashImage;
        }

        public RectBean getDashImageLocation() {
            return dashImageLocation;
        }

        public void setDashImageLocation(RectBean dashImageLocation) {
            this.dashImageLocation = dashImageLocation;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSound() {
            return sound;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }

        public List<LikeWhatBean> getItems() {
            return items;
        }

        public void setItems(List<LikeWhatBean> items) {
            this.items = items;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getScene() {
            return scene;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public String getScale() {
            return scale;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public int getSkips() {
            return skips;
        }

        public void setSkips(int skips) {
            this.skips = skips;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getRetry_count() {
            return retry_count;
        }

        public void setRetry_count(int retry_count) {
            this.retry_count = retry_count;
        }

        public int getRetry_steps() {
            return retry_steps;
        }

        public void setRetry_steps(int retry_steps) {
            this.retry_steps = retry_steps;
        }

        public boolean isNo_rating() {
            return no_rating;
        }

        public void setNo_rating(boolean no_rating) {
            this.no_rating = no_rating;
        }

        public List<String> getErrors() {
            return errors;
        }

        public void setErrors(List<String> errors) {
            this.errors = errors;
        }

        public List<String> getRights() {
            return rights;
        }

        public void setRights(List<String> rights) {
            this.rights = rights;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public List<Colors> getColors() {
            return colors;
        }

        public void setColors(List<Colors> colors) {
            this.colors = colors;
        }

        public int getDisappearType() {
            return disappearType;
        }

        public void setDisappearType(int disappearType) {
            this.disappearType = disappearType;
        }

        public String getEndVideo() {
            return endVideo;
        }

        public void setEndVideo(String endVideo) {
            this.endVideo = endVideo;
        }

        public String getEndAudio() {
            return endAudio;
        }

        public void setEndAudio(String endAudio) {
            this.endAudio = endAudio;
        }

        public String getAudioPath() {
            return audioPath;
        }

        public void setAudioPath(String audioPath) {
            this.audioPath = audioPath;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardPath() {
            return cardPath;
        }

        public void setCardPath(String cardPath) {
            this.cardPath = cardPath;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getCardBgPath() {
            return cardBgPath;
        }

        public void setCardBgPath(String cardBgPath) {
            this.cardBgPath = cardBgPath;
        }

        private RectBean rect;

        public RectBean getRect() {
            return rect;
        }

        public void setRect(RectBean rect) {
            this.rect = rect;
        }

    }

    /**
     * A colour option with a colour as text, an image and an index. The index field is declared
     * after its accessors, which Java permits, and defaults to 0.
     */
    public static class Colors implements Serializable {

        private String color;
        private String image;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        private int index;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * A puzzle piece with index and id ints, both 0 until set, a list of images and an optional
     * audio value. getImages returns null when the list is unset.
     */
    public static class PuzzleItem implements Serializable {
        private int index;
        private int id;
        private List<ImageRect> images;

        private String itemAudio;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setImages(List<ImageRect> images) {
            this.images = images;
        }

        public List<ImageRect> getImages() {
            return images;
        }

        public String getItemAudio() {
            return itemAudio;
        }

        public void setItemAudio(String itemAudio) {
            this.itemAudio = itemAudio;
        }
    }

    /**
     * An image with its rectangle and a result flag. The flag is read through getResult() rather
     * than isResult() and defaults to false.
     */
    public static class ImageRect implements Serializable{
        private String image;
        private RectBean rect;
        private boolean result;

        public void setRect(RectBean rect) {
            this.rect = rect;
        }

        public RectBean getRect() {
            return rect;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImage() {
            return image;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public boolean getResult() {
            return result;
        }

    }


}
