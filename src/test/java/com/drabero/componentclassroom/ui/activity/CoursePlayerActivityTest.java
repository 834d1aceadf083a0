package com.drabero.componentclassroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.ChoiceQuestionLayout;
import com.drabero.componentclassroom.widget.coloring.CourseColoringView;
import com.drabero.componentclassroom.widget.puzzle.CoursePuzzleView;
import com.google.gson.JsonObject;
import com.welravel.shy.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.function.Predicate;

/** The course player reached from the course detail, playing a chapter's steps from the downloaded package. */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayerActivityTest {

    private ActivityController<CourseDetailActivity> detail;
    private ActivityController<CoursePlayerActivity> player;

    @After
    public void leave() {
        if (player != null) {
            player.pause().stop().destroy();
        }
        if (detail != null) {
            detail.pause().stop().destroy();
        }
    }

    /**
     * The host's media decoder: a downloaded WAV plays for its length, the app's raw sounds for
     * half a second, a stream for a second; a file that is not there fails to open.
     */
    static void decoder() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> PLAYERS.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String name = name(source);
            if (name.startsWith("http")) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
            if (name.startsWith("android.resource:")) {
                return new ShadowMediaPlayer.MediaInfo(500, 0);
            }
            File file = new File(name);
            return file.isFile() ? new ShadowMediaPlayer.MediaInfo((int) Math.max(100, (file.length() - 44) / 8), 0) : null;
        });
    }

    static final java.util.List<ShadowMediaPlayer> PLAYERS = new java.util.concurrent.CopyOnWriteArrayList<>();

    static String name(org.robolectric.shadows.util.DataSource source) {
        try {
            java.lang.reflect.Field field = source.getClass().getDeclaredField("dataSource");
            field.setAccessible(true);
            return String.valueOf(field.get(source));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a sound whose name ends so has been played to its end. */
    static boolean played(String end) {
        return played(end, 0);
    }

    /** The user opens course c105, which downloads, and taps a chapter once it is downloaded: the player starts. */
    CoursePlayerActivity openChapter(int chapter) throws Exception {
        return openChapter("c105", chapter);
    }

    /**
     * A course whose download has not started by itself shows its download button: the user taps it
     * once no dialog (the loading one while the template comes) covers the screen.
     */
    static void downloadIfOffered(CourseDetailActivity detail) {
        View download = detail.findViewById(R.id.iv_download);
        android.app.Dialog over = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (download.isShown() && (over == null || !over.isShowing())) {
            download.performClick();
        }
    }

    /** Taps the chapter of that row once its files are downloaded, until it starts a screen. */
    static void tapWhenDownloaded(CourseDetailActivity detail, int chapter) throws InterruptedException {
        RecyclerView chapters = detail.findViewById(R.id.rvContentStep);
        // the chapter's files are downloaded: its row takes its colour and opens
        assertTrue(AppHarness.waitUntil(() -> {
            // the list lays out its changed rows on the next frame
            chapters.measure(View.MeasureSpec.makeMeasureSpec(chapters.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(chapters.getHeight(), View.MeasureSpec.EXACTLY));
            chapters.layout(chapters.getLeft(), chapters.getTop(), chapters.getRight(), chapters.getBottom());
            downloadIfOffered(detail);
            RecyclerView.ViewHolder row = chapters.findViewHolderForAdapterPosition(chapter);
            if (row == null) {
                return false;
            }
            row.itemView.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }, AppHarness.PATIENCE));
    }

    /** The user opens the course, downloads it and taps the chapter of that row: the player starts. */
    CoursePlayerActivity openChapter(String courseId, int chapter) throws Exception {
        AppHarness.start();
        PLAYERS.clear();
        decoder();
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001")));
        // the user has granted storage and the device has room for the course
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4000000, 2000000, 2000000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4000000, 2000000, 2000000);
        ARouter.getInstance().build("/room/CourseDetailActivity").withString("courseId", courseId)
                .withString("date", "2026-12-16 周三").navigation(RuntimeEnvironment.getApplication());
        // the course's template is fetched, then its package downloads by itself
        detail = Robolectric.buildActivity(CourseDetailActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE)).setup();
        tapWhenDownloaded(detail.get(), chapter);
        Intent intent = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(CoursePlayerActivity.class.getName(), intent.getComponent().getClassName());
        player = Robolectric.buildActivity(CoursePlayerActivity.class, intent).setup();
        return player.get();
    }

    /** The game the player shows, or null. */
    static <T extends View> T game(CoursePlayerActivity activity, Class<T> type) {
        ViewGroup games = activity.findViewById(R.id.fl_container);
        View game = games.getChildCount() > 0 ? games.getChildAt(0) : null;
        return type.isInstance(game) ? type.cast(game) : null;
    }

    static JsonObject record() {
        for (com.google.gson.JsonElement e : AppHarness.backend.table("courseRecords")) {
            return e.getAsJsonObject();
        }
        return null;
    }

    static boolean reported(String list, Predicate<JsonObject> row) {
        JsonObject record = record();
        if (record == null) {
            return false;
        }
        // the stand-in server adds rows under its own lock while the test reads them
        synchronized (AppHarness.backend) {
            for (com.google.gson.JsonElement e : record.getAsJsonArray(list)) {
                if (row.test(e.getAsJsonObject())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The user drags the piece and lets it go there: the system hands the drag to the game. */
    static void drop(View game, View piece, float x, float y) {
        piece.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        game.dispatchDragEvent(org.robolectric.shadows.DragEventBuilder.newBuilder()
                .setAction(android.view.DragEvent.ACTION_DRAG_STARTED).setLocalState(piece).build());
        game.dispatchDragEvent(org.robolectric.shadows.DragEventBuilder.newBuilder()
                .setAction(android.view.DragEvent.ACTION_DROP).setX(x).setY(y).setLocalState(piece).build());
    }

    /** The user taps a control as it is shown: laid out, visible, with a size, and taking the tap. */
    static void tapShown(View control) throws InterruptedException {
        assertTrue(AppHarness.waitUntil(() -> visibleToUser(control), AppHarness.PATIENCE));
        assertTrue(control.performClick());
    }

    /** Whether a control is on screen as a user sees it: shown, and laid out with a size. */
    static boolean visibleToUser(View view) {
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** Whether a sound whose name ends so, among the players made after the first {@code from}, has been played to its end. */
    static boolean played(String end, int from) {
        return PLAYERS.subList(from, PLAYERS.size()).stream().anyMatch(p -> p.getDataSource() != null && name(p.getDataSource()).endsWith(end)
                && p.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
    }

    static boolean answered(String tag, int answer) {
        return reported("answers", a -> a.get("answerId").getAsString().equals(tag) && a.get("answer").getAsInt() == answer);
    }

    @Test
    public void theChapterPlaysItsStepsAndItsChoiceIsAnswered() throws Exception {
        CoursePlayerActivity activity = openChapter(0);
        // the opening page, the teacher's step, then the choice
        // while the teacher's step plays the user picks a faster speed
        TextView speed = activity.findViewById(R.id.tv_room_speed);
        assertTrue(AppHarness.waitUntil(() -> record() != null && record().getAsJsonArray("openedChapters").toString().contains("p1"), AppHarness.PATIENCE));
        speed.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_speed_15).performClick();
        assertEquals("1.5X", speed.getText().toString());
        assertTrue(AppHarness.waitUntil(() -> game(activity, ChoiceQuestionLayout.class) != null, AppHarness.PATIENCE));
        assertTrue(PLAYERS.stream().anyMatch(p -> p.getDataSource() != null && name(p.getDataSource()).endsWith("p1/teacher.wav")));
        ChoiceQuestionLayout choice = game(activity, ChoiceQuestionLayout.class);
        assertEquals("哪一朵是向日葵？", ((TextView) choice.findViewById(R.id.question_text)).getText().toString());
        // the question is asked; a wrong answer is told to the backend and the game stays
        assertTrue(AppHarness.waitUntil(() -> played("p1/question.wav"), AppHarness.PATIENCE));
        choice.findViewById(R.id.choice_view_2_2).performClick();
        assertTrue(AppHarness.waitUntil(() -> answered("102", 2), AppHarness.PATIENCE));
        assertTrue(choice.isAttachedToWindow());
        // the right one ends the game: the step is learned, the chapter plays on to its end page
        choice.findViewById(R.id.choice_view_1_2).performClick();
        assertTrue(AppHarness.waitUntil(() -> answered("102", 1), AppHarness.PATIENCE));
        // the puzzle: the piece dropped away from its place is wrong, on its place right
        assertTrue(AppHarness.waitUntil(() -> game(activity, CoursePuzzleView.class) != null, AppHarness.PATIENCE));
        CoursePuzzleView puzzle = game(activity, CoursePuzzleView.class);
        ViewGroup places = puzzle.findViewById(R.id.in_piece);
        ViewGroup pieces = puzzle.findViewById(R.id.out_piece);
        assertTrue(AppHarness.waitUntil(() -> places.getChildCount() == 1 && pieces.getChildCount() == 1, AppHarness.PATIENCE));
        View place = places.getChildAt(0);
        View piece = pieces.getChildAt(0);
        drop(puzzle, piece, place.getX() > 200 ? 1 : place.getX() + place.getWidth() + 200, place.getY());
        assertTrue(AppHarness.waitUntil(() -> answered("103", 2), AppHarness.PATIENCE));
        drop(puzzle, piece, place.getX() + place.getWidth() / 2f, place.getY() + place.getHeight() / 2f);
        assertTrue(AppHarness.waitUntil(() -> answered("103", 1), AppHarness.PATIENCE));
        View end = activity.findViewById(R.id.view_class_end);
        assertTrue(AppHarness.waitUntil(() -> end.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        assertTrue(reported("learned", l -> l.get("chapter").getAsString().equals("p1")));
        assertTrue(AppHarness.waitUntil(() -> record().getAsJsonArray("completedChapters").toString().contains("p1"), AppHarness.PATIENCE));
        // the user plays the chapter again: the end page goes and its game comes back
        View replay = end.findViewById(R.id.rl_classend_reset);
        assertTrue(AppHarness.shows(replay, "重新学习"));
        int before = PLAYERS.size();
        tapShown(replay);
        assertTrue(AppHarness.waitUntil(() -> end.getVisibility() == View.GONE && game(activity, ChoiceQuestionLayout.class) != null, AppHarness.PATIENCE));
        // played to its end again, the user goes on: the next chapter's opening page comes at the tap
        assertTrue(AppHarness.waitUntil(() -> played("p1/question.wav", before), AppHarness.PATIENCE));
        game(activity, ChoiceQuestionLayout.class).findViewById(R.id.choice_view_1_2).performClick();
        assertTrue(AppHarness.waitUntil(() -> game(activity, CoursePuzzleView.class) != null && game(activity, CoursePuzzleView.class) != puzzle, AppHarness.PATIENCE));
        CoursePuzzleView again = game(activity, CoursePuzzleView.class);
        ViewGroup placesAgain = again.findViewById(R.id.in_piece);
        ViewGroup piecesAgain = again.findViewById(R.id.out_piece);
        assertTrue(AppHarness.waitUntil(() -> placesAgain.getChildCount() == 1 && piecesAgain.getChildCount() == 1, AppHarness.PATIENCE));
        View placeAgain = placesAgain.getChildAt(0);
        drop(again, piecesAgain.getChildAt(0), placeAgain.getX() + placeAgain.getWidth() / 2f, placeAgain.getY() + placeAgain.getHeight() / 2f);
        View goOn = end.findViewById(R.id.rl_classend_goon);
        assertTrue(AppHarness.waitUntil(() -> visibleToUser(goOn), AppHarness.PATIENCE));
        assertTrue(AppHarness.shows(goOn, "下一步"));
        View opening = activity.findViewById(R.id.view_class_start);
        assertEquals(View.GONE, opening.getVisibility());
        tapShown(goOn);
        assertEquals(View.VISIBLE, opening.getVisibility());
        assertTrue(AppHarness.waitUntil(() -> record().getAsJsonArray("openedChapters").toString().contains("p2"), AppHarness.PATIENCE));
    }

    /** The second chapter's colouring game, once its one zone and its row of colours are laid out. */
    CourseColoringView colouring() throws Exception {
        CoursePlayerActivity activity = openChapter(1);
        assertTrue(AppHarness.waitUntil(() -> game(activity, CourseColoringView.class) != null, AppHarness.PATIENCE));
        CourseColoringView coloring = game(activity, CourseColoringView.class);
        ViewGroup in = coloring.findViewById(R.id.in_piece);
        ViewGroup outRow = coloring.findViewById(R.id.out_piece);
        assertTrue(AppHarness.waitUntil(() -> in.getChildCount() == 1 && outRow.getChildCount() == 1, AppHarness.PATIENCE));
        return coloring;
    }

    @Test
    public void theSecondChapterColoursAsksForALikeBranchesAndChecksIn() throws Exception {
        CourseColoringView coloring = colouring();
        CoursePlayerActivity activity = player.get();
        ViewGroup in = coloring.findViewById(R.id.in_piece);
        ViewGroup colours = (ViewGroup) ((ViewGroup) coloring.findViewById(R.id.out_piece)).getChildAt(0);
        assertEquals(2, colours.getChildCount());
        // blue on the petal is wrong, yellow is right
        colours.getChildAt(1).performClick();
        in.getChildAt(0).performClick();
        assertTrue(AppHarness.waitUntil(() -> answered("202", 2), AppHarness.PATIENCE));
        colours.getChildAt(0).performClick();
        in.getChildAt(0).performClick();
        assertTrue(AppHarness.waitUntil(() -> answered("202", 1), AppHarness.PATIENCE));
        // then the course asks whether the user liked it; the user taps the shown "dislike": the answer is kept and the chapter ends
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && visibleToUser(ShadowDialog.getLatestDialog().findViewById(R.id.iv_false)), AppHarness.PATIENCE));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_false).performClick();
        assertTrue(AppHarness.waitUntil(() -> record().has("isLike"), AppHarness.PATIENCE));
        assertEquals("0", record().get("isLike").getAsString());
        // the user picks the first branch: its steps play, then the main line goes on to the chapter's end
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_opening_branch) != null, AppHarness.PATIENCE));
        ViewGroup branches = ShadowDialog.getLatestDialog().findViewById(R.id.ll_opening_branch);
        assertEquals("画海浪", ((TextView) branches.getChildAt(0)).getText().toString());
        assertTrue(AppHarness.waitUntil(() -> visibleToUser(branches.getChildAt(0)), AppHarness.PATIENCE));
        branches.getChildAt(0).performClick();
        assertTrue(AppHarness.waitUntil(() -> PLAYERS.stream().anyMatch(p -> p.getDataSource() != null && name(p.getDataSource()).endsWith("b1/wave.wav")), AppHarness.PATIENCE));
        // while a branch plays, its button opens the branch list; picking the other branch plays that one
        View branchButton = activity.findViewById(R.id.iv_courseplay_branch);
        assertTrue(AppHarness.waitUntil(() -> branchButton.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        branchButton.performClick();
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_branch_recycle) != null, AppHarness.PATIENCE));
        ViewGroup branchList = ShadowDialog.getLatestDialog().findViewById(R.id.iv_branch_recycle);
        assertTrue(AppHarness.waitUntil(() -> branchList.getChildCount() == 2 && visibleToUser(branchList.getChildAt(1)), AppHarness.PATIENCE));
        branchList.getChildAt(1).performClick();
        assertTrue(AppHarness.waitUntil(() -> PLAYERS.stream().anyMatch(p -> p.getDataSource() != null && name(p.getDataSource()).endsWith("b2/beach.wav")), AppHarness.PATIENCE));
        // the check-in asks the user to go on: the step earns its stars
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_class_next) != null, AppHarness.PATIENCE));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_class_next).performClick();
        assertTrue(AppHarness.waitUntil(() -> AppHarness.backend.table("paragraphStars").toString().contains("\"paragraph\":\"205\""), AppHarness.PATIENCE));
        View end = activity.findViewById(R.id.view_class_end);
        assertTrue(AppHarness.waitUntil(() -> end.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        assertTrue(AppHarness.waitUntil(() -> record().getAsJsonArray("completedChapters").toString().contains("p2"), AppHarness.PATIENCE));
        // the chapter after it is the work to upload, not a lesson: the course is reported completed
        assertTrue(AppHarness.waitUntil(() -> record().get("completed").getAsBoolean(), AppHarness.PATIENCE));
    }

    @Test
    public void leavingJustAfterTheLastZoneIsColouredEndsNothingLater() throws Exception {
        CourseColoringView coloring = colouring();
        ViewGroup in = coloring.findViewById(R.id.in_piece);
        // yellow on the petal is right: the picture is done and its zones lock; the user leaves at once
        ((ViewGroup) ((ViewGroup) coloring.findViewById(R.id.out_piece)).getChildAt(0)).getChildAt(0).performClick();
        in.getChildAt(0).performClick();
        assertTrue(AppHarness.waitUntil(() -> !in.getChildAt(0).isClickable(), AppHarness.PATIENCE));
        player.pause().stop().destroy();
        player = null;
        // the two seconds the picture waits for pass on a screen that is gone
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }
}
