package com.drabero.componentclassroom.ui.activity;

import static com.drabero.componentclassroom.ui.activity.CoursePlayerActivityTest.answered;
import static com.drabero.componentclassroom.ui.activity.CoursePlayerActivityTest.game;
import static com.drabero.componentclassroom.ui.activity.CoursePlayerActivityTest.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drabero.component.util.FileUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.game.CoreService;
import com.drabero.componentclassroom.widget.CourseOnLineView;
import com.drabero.componentclassroom.widget.PageCollocationView;
import com.drabero.componentclassroom.widget.WebGameView;
import com.drabero.componentclassroom.widget.choicepuzzle.ChoicePuzzleView;
import com.drabero.componentclassroom.widget.distinct.CourseGameDistinct;
import com.drabero.componentclassroom.widget.hotspot.CourseHotspotView;
import com.drabero.componentclassroom.widget.hotspot.CourseMultiHotspotView;
import com.drabero.componentclassroom.widget.puzzle.NewCoursePuzzleOrder;
import com.drabero.componentclassroom.widget.skillcard.CardSkillView;
import com.drabero.componentclassroom.widget.sort.ImageSortView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonElement;
import com.welravel.shy.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The games of courses c106 and c107, played in the course player with right and wrong moves. */
@RunWith(RobolectricTestRunner.class)
public class CourseGamesTest {

    private final CoursePlayerActivityTest course = new CoursePlayerActivityTest();

    @After
    public void leave() {
        course.leave();
    }

    /**
     * Opens the course's first chapter. A course detail opened right after another area's test
     * sometimes never lists its chapters (state that test leaves behind); the user goes back and
     * opens it again.
     */
    private CoursePlayerActivity open(String courseId) throws Exception {
        try {
            return course.openChapter(courseId, 0);
        } catch (AssertionError e) {
            course.leave();
            return course.openChapter(courseId, 0);
        }
    }

    private static <T extends View> T waitForGame(CoursePlayerActivity player, Class<T> type) throws InterruptedException {
        assertTrue(type.getSimpleName(), AppHarness.waitUntil(() -> game(player, type) != null, AppHarness.PATIENCE));
        return game(player, type);
    }

    /** A hotspot game's zones, left to right. */
    private static List<View> zones(View game) {
        ViewGroup root = (ViewGroup) ((ViewGroup) game).getChildAt(0);
        List<View> zones = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == View.NO_ID && root.getChildAt(i) instanceof ImageView) {
                zones.add(root.getChildAt(i));
            }
        }
        zones.sort((a, b) -> ((ViewGroup.MarginLayoutParams) a.getLayoutParams()).leftMargin - ((ViewGroup.MarginLayoutParams) b.getLayoutParams()).leftMargin);
        return zones;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The drag-choice tray's image for a zone. */
    private static View trayItem(ViewGroup tray, int zone) {
        for (int i = 0; i < tray.getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) tray.getChildAt(i);
            View image = cell.getChildAt(cell.getChildCount() - 1);
            if (Integer.valueOf(zone).equals(image.getTag(R.id.room_tag_puzzle_view_tag))) {
                return image;
            }
        }
        return null;
    }

    /** A dragged piece let go at (x, y) of the game: the drop the game listens for. */
    private static void drop(View game, View piece, float x, float y) {
        View.OnDragListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(game, "mListenerInfo"), "mOnDragListener");
        listener.onDrag(game, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setX(x).setY(y).setLocalState(piece).build());
    }

    private static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    private static void endsTheChapter(CoursePlayerActivity player) throws InterruptedException {
        View end = player.findViewById(R.id.view_class_end);
        assertTrue(AppHarness.waitUntil(() -> end.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
    }

    @Test
    public void theForestGamesCheckTheUsersMoves() throws Exception {
        CoursePlayerActivity player = open("c106");
        CourseHotspotView hotspot = waitForGame(player, CourseHotspotView.class);
        // the question is asked first; then the moon is wrong and the game stays, the sun is right
        assertTrue(AppHarness.waitUntil(() -> played("q1/find_sun.wav"), AppHarness.PATIENCE));
        List<View> sky = zones(hotspot);
        assertEquals(2, sky.size());
        sky.get(1).performClick();
        assertTrue(AppHarness.waitUntil(() -> answered("302", 2), AppHarness.PATIENCE));
        assertTrue(hotspot.isAttachedToWindow());
        sky.get(0).performClick();
        assertTrue(AppHarness.waitUntil(() -> answered("302", 1), AppHarness.PATIENCE));

        // the birds: the cat is wrong; each bird found goes away, the game ends with the last one
        CourseMultiHotspotView birds = waitForGame(player, CourseMultiHotspotView.class);
        List<View> tree = zones(birds);
        assertEquals(3, tree.size());
        tree.get(1).performClick();
        assertTrue(AppHarness.waitUntil(() -> answered("303", 2), AppHarness.PATIENCE));
        tree.get(0).performClick();
        assertTrue(AppHarness.waitUntil(() -> tree.get(0).getParent() == null, AppHarness.PATIENCE));
        assertFalse(answered("303", 1));
        tree.get(2).performClick();
        assertTrue(AppHarness.waitUntil(() -> answered("303", 1), AppHarness.PATIENCE));

        // the pieces come as flower, seed, sprout: the flower first is wrong, seed, sprout, flower is right
        ImageSortView sort = waitForGame(player, ImageSortView.class);
        ViewGroup pieces = sort.findViewById(R.id.out_piece);
        assertEquals(3, pieces.getChildCount());
        pieces.getChildAt(0).performClick();
        assertTrue(AppHarness.waitUntil(() -> answered("304", 2), AppHarness.PATIENCE));
        for (int piece : new int[]{1, 2, 0}) {
            View picked = pieces.getChildAt(piece);
            picked.performClick();
            assertTrue(AppHarness.waitUntil(() -> !picked.hasOnClickListeners(), AppHarness.PATIENCE));
        }
        assertTrue(AppHarness.waitUntil(() -> answered("304", 1), AppHarness.PATIENCE));

        // spot the difference: a tap on the picture off the differences is marked wrong; both found end it
        CourseGameDistinct differ = waitForGame(player, CourseGameDistinct.class);
        assertTrue(AppHarness.waitUntil(() -> played("q1/differ.wav"), AppHarness.PATIENCE));
        View upper = differ.findViewById(R.id.find_up_pic);
        ViewGroup marks = differ.findViewById(R.id.piece_space);
        tap(differ, upper.getX() + 5, upper.getY() + 5);
        assertEquals(1, marks.getChildCount());
        assertTrue(AppHarness.waitUntil(() -> marks.getChildAt(0).getVisibility() == View.GONE, AppHarness.PATIENCE));
        Rect first = differ.mUpRectList.get(0);
        Rect second = differ.mDownRectList.get(1);
        tap(differ, first.centerX(), first.centerY());
        assertFalse(answered("305", 1));
        tap(differ, second.centerX(), second.centerY());
        assertTrue(AppHarness.waitUntil(() -> answered("305", 1), AppHarness.PATIENCE));

        // line matching: the cat to the bone is refused, the cat to the fish and the dog to the bone end it
        CourseOnLineView lines = waitForGame(player, CourseOnLineView.class);
        assertTrue(AppHarness.waitUntil(() -> played("q1/link.wav"), AppHarness.PATIENCE));
        ViewGroup link = lines.findViewById(R.id.link_line_view);
        ViewGroup left = (ViewGroup) link.getChildAt(0);
        ViewGroup right = (ViewGroup) link.getChildAt(1);
        left.getChildAt(0).performClick();
        right.getChildAt(0).performClick();
        AppHarness.waitUntil(() -> false, 600);
        assertFalse(answered("306", 1));
        left.getChildAt(0).performClick();
        right.getChildAt(1).performClick();
        left.getChildAt(1).performClick();
        right.getChildAt(0).performClick();
        assertTrue(AppHarness.waitUntil(() -> answered("306", 1), AppHarness.PATIENCE));

        // drag choice: the stone dropped is wrong and stays in the tray, the apple on its spot is right
        ChoicePuzzleView choice = waitForGame(player, ChoicePuzzleView.class);
        ViewGroup tray = choice.findViewById(R.id.id_drag_linear_layout);
        assertTrue(AppHarness.waitUntil(() -> tray.getChildCount() == 2, AppHarness.PATIENCE));
        View apple = trayItem(tray, 1);
        View stone = trayItem(tray, 2);
        drop(choice, stone, 1, 1);
        assertTrue(AppHarness.waitUntil(() -> answered("307", 2), AppHarness.PATIENCE));
        assertEquals(View.VISIBLE, stone.getVisibility());
        View spot = ((ViewGroup) choice.findViewById(R.id.id_drag_hot_layout)).getChildAt(0);
        drop(choice, apple, spot.getX() + spot.getWidth() / 2f, spot.getY() + spot.getHeight() / 2f);
        assertTrue(AppHarness.waitUntil(() -> answered("307", 1), AppHarness.PATIENCE));

        // ordered puzzle: the wall before the roof is refused, the roof then the wall end it
        NewCoursePuzzleOrder order = waitForGame(player, NewCoursePuzzleOrder.class);
        assertTrue(AppHarness.waitUntil(() -> played("q1/build.wav"), AppHarness.PATIENCE));
        ViewGroup parts = order.findViewById(R.id.out_piece);
        ViewGroup places = order.findViewById(R.id.in_piece);
        assertTrue(AppHarness.waitUntil(() -> places.getChildCount() == 2 && places.getChildAt(1).getHeight() > 0, AppHarness.PATIENCE));
        View roof = parts.getChildAt(0);
        View wall = parts.getChildAt(1);
        View wallPlace = places.getChildAt(1);
        drop(order, wall, wallPlace.getX() + 5, wallPlace.getY() + 5);
        assertTrue(AppHarness.waitUntil(() -> answered("308", 2), AppHarness.PATIENCE));
        View roofPlace = places.getChildAt(0);
        drop(order, roof, roofPlace.getX() + 5, roofPlace.getY() + 5);
        drop(order, wall, wallPlace.getX() + 5, wallPlace.getY() + 5);
        assertTrue(AppHarness.waitUntil(() -> answered("308", 1), AppHarness.PATIENCE));

        // matching: the hat on the shoes' place is wrong, the hat on its place shows the button that ends it
        PageCollocationView dress = waitForGame(player, PageCollocationView.class);
        ViewGroup clothes = dress.findViewById(R.id.out_piece);
        ViewGroup spots = dress.findViewById(R.id.in_piece);
        assertTrue(AppHarness.waitUntil(() -> clothes.getChildCount() == 2 && spots.getChildAt(1).getHeight() > 0, AppHarness.PATIENCE));
        View hat = clothes.getChildAt(0);
        View shoesPlace = spots.getChildAt(1);
        drop(dress, hat, shoesPlace.getX() + 5, shoesPlace.getY() + 5);
        assertTrue(AppHarness.waitUntil(() -> answered("309", 2), AppHarness.PATIENCE));
        View hatPlace = spots.getChildAt(0);
        drop(dress, hat, hatPlace.getX() + 5, hatPlace.getY() + 5);
        CoursePlayerActivityTest.tapShown(dress.findViewById(R.id.page_action));
        assertTrue(AppHarness.waitUntil(() -> answered("309", 1), AppHarness.PATIENCE));
        endsTheChapter(player);
    }

    @Test
    public void theSkillCardIsKeptTheCheckInCanBeDoneAgainAndTheAdventureEnds() throws Exception {
        AppHarness.externalStorageAsDevice();
        CoursePlayerActivity player = open("c107");
        CardSkillView card = waitForGame(player, CardSkillView.class);
        // the card is the student's as soon as it shows
        assertTrue(AppHarness.waitUntil(() -> cardKept("u1001", "k1"), AppHarness.PATIENCE));
        ViewGroup cards = card.findViewById(R.id.fl_in_piece);
        assertTrue(AppHarness.waitUntil(() -> cards.getChildCount() == 1, AppHarness.PATIENCE));
        cards.getChildAt(0).performClick();
        assertTrue(AppHarness.waitUntil(() -> answered("401", 1), AppHarness.PATIENCE));

        // the check-in: "again" goes back to the teacher's step, which leads to the check-in again; "next" goes on
        assertTrue(AppHarness.waitUntil(() -> dialogWith(R.id.iv_class_retry) != null, AppHarness.PATIENCE));
        Dialog checkIn = dialogWith(R.id.iv_class_retry);
        long teacher = started("r1/teacher.wav");
        checkIn.findViewById(R.id.iv_class_retry).performClick();
        assertFalse(checkIn.isShowing());
        assertTrue(AppHarness.waitUntil(() -> dialogWith(R.id.iv_class_next) != null, AppHarness.PATIENCE));
        assertTrue(started("r1/teacher.wav") > teacher);
        dialogWith(R.id.iv_class_next).findViewById(R.id.iv_class_next).performClick();
        // the web game: the step starts the local server (run here as the system would) and the game's page comes from it
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHarness.waitUntil(() -> new File(FileUtil.getCourseResourceGamePath(player) + "c107/cloud/index.html").isFile(), AppHarness.PATIENCE));
        assertTrue(AppHarness.waitUntil(() -> shadowOf(app).peekNextStartedService() != null, AppHarness.PATIENCE));
        ServiceController<CoreService> server = Robolectric.buildService(CoreService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        WebGameView game = waitForGame(player, WebGameView.class);
        BridgeWebView web = (BridgeWebView) ((FrameLayout) game.findViewById(R.id.fl_content)).getChildAt(0);
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>白云在哪里</h1>"));
        }
        // the page's game over removes the game and moves the player on
        web.call("gameOver", "{\"playLottie\":0,\"answerNumber\":1}", "cb1");
        assertTrue(AppHarness.waitUntil(() -> game.getParent() == null, AppHarness.PATIENCE));
        server.destroy();
        // the chapter is an adventure: at its end the adventure dialog comes instead of the end page
        assertTrue(AppHarness.waitUntil(() -> dialogWith(R.id.room_adventure_next) != null, AppHarness.PATIENCE));
        assertEquals(View.GONE, player.findViewById(R.id.view_class_end).getVisibility());
        Dialog adventure = dialogWith(R.id.room_adventure_next);
        adventure.findViewById(R.id.room_adventure_next).performClick();
        assertFalse(adventure.isShowing());
        assertTrue(AppHarness.waitUntil(() -> CoursePlayerActivityTest.record().getAsJsonArray("completedChapters").toString().contains("r1"), AppHarness.PATIENCE));
    }

    /** How many times a sound whose name ends so was started. */
    private static long started(String end) {
        return CoursePlayerActivityTest.PLAYERS.stream().filter(p -> p.getDataSource() != null && CoursePlayerActivityTest.name(p.getDataSource()).endsWith(end)).count();
    }

    private static boolean cardKept(String studentId, String cardId) {
        for (JsonElement e : AppHarness.backend.table("courseCards")) {
            if (e.getAsJsonObject().get("studentId").getAsString().equals(studentId) && e.getAsJsonObject().get("cardId").getAsString().equals(cardId)) {
                return true;
            }
        }
        return false;
    }
}
