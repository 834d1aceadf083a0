/*
 * The works gallery's paths of the stand-in (see Backend): banners, the works lists and their
 * pages, likes, follows, comments, personal pages and share cards, answered from the tables
 * painters, follows, paintings and worksComments of data.json and their state. The full-URL hosts
 * of the code reach the same paths (the part after /api/).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class WorksRoutes {
    private WorksRoutes() {
    }

    private static final String WORKS = "works/s/v1/works/";
    private static final String USER = "works/u/v1/user/";

    static boolean follows(Backend b, String userId, String followUserId) {
        for (JsonElement e : b.table("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsString().equals(userId) && f.get("followUserId").getAsString().equals(followUserId)) {
                return true;
            }
        }
        return false;
    }

    /** DEFAULT, FOLLOWED, BACK_FOLLOWED (only the other follows) or BOTH_FOLLOWED. */
    static String followStatus(Backend b, String userId, String other) {
        boolean mine = follows(b, userId, other);
        boolean theirs = follows(b, other, userId);
        return mine && theirs ? "BOTH_FOLLOWED" : mine ? "FOLLOWED" : theirs ? "BACK_FOLLOWED" : "DEFAULT";
    }

    static JsonObject painter(Backend b, String id) {
        JsonObject p = id == null ? null : b.find("painters", "id", id);
        if (p == null) {
            throw new Backend.Refusal("404", "用户不存在");
        }
        return p;
    }

    static JsonObject painting(Backend b, String id) {
        JsonObject w = id == null ? null : b.find("paintings", "id", id);
        if (w == null) {
            throw new Backend.Refusal("404", "作品不存在");
        }
        return w;
    }

    static String url(Backend b, JsonObject row, String key) {
        String v = row.get(key).getAsString();
        return v.isEmpty() || v.startsWith("http") ? v : b.fileUrl(v);
    }

    static JsonObject userCard(Backend b, String id) {
        JsonObject p = painter(b, id);
        JsonObject card = new JsonObject();
        card.add("id", p.get("id"));
        card.add("username", p.get("username"));
        card.addProperty("head", url(b, p, "head"));
        card.add("userAge", p.get("userAge"));
        card.add("province", p.get("province"));
        card.add("city", p.get("city"));
        return card;
    }

    static JsonArray likers(Backend b, JsonObject w) {
        JsonArray out = new JsonArray();
        for (JsonElement id : w.getAsJsonArray("likes")) {
            JsonObject p = userCard(b, id.getAsString());
            JsonObject like = new JsonObject();
            like.add("worksLikeUserId", p.get("id"));
            like.add("username", p.get("username"));
            like.add("head", p.get("head"));
            out.add(like);
        }
        return out;
    }

    /** A work as the lists carry it (worksEs, its author, likers, whether the viewer likes it). */
    static JsonObject listRow(Backend b, JsonObject w, String viewer) {
        JsonObject es = new JsonObject();
        es.add("id", w.get("id"));
        es.add("user_id", w.get("userId"));
        es.add("origin_works_id", w.get("originWorksId"));
        es.add("works_name", w.get("name"));
        es.addProperty("works_image", url(b, w, "image"));
        es.add("works_image_width", w.get("width"));
        es.add("works_image_height", w.get("height"));
        es.addProperty("works_image_box", url(b, w, "imageBox"));
        es.add("works_image_box_width", w.get("width"));
        es.add("works_image_box_height", w.get("height"));
        es.addProperty("works_sound_desc_url", url(b, w, "sound"));
        es.add("works_age", w.get("age"));
        es.add("province", w.get("province"));
        es.add("city", w.get("city"));
        es.addProperty("like_count", w.getAsJsonArray("likes").size());
        es.add("ctime", w.get("ctime"));
        JsonObject row = new JsonObject();
        row.add("worksEs", es);
        JsonObject author = userCard(b, w.get("userId").getAsString());
        row.add("zpUser", author);
        row.add("zpUserDto", author);
        row.add("zpWorksLikes", likers(b, w));
        row.add("worksComments", comments(b, w.get("id").getAsString()));
        row.addProperty("like", viewer != null && w.getAsJsonArray("likes").contains(new com.google.gson.JsonPrimitive(viewer)));
        row.addProperty("followStatus", viewer == null ? "DEFAULT" : followStatus(b, viewer, w.get("userId").getAsString()));
        return row;
    }

    static JsonArray comments(Backend b, String worksId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table("worksComments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("worksId").getAsString().equals(worksId)) {
                out.add(commentRow(b, c));
            }
        }
        return out;
    }

    static JsonObject commentRow(Backend b, JsonObject c) {
        JsonObject row = new JsonObject();
        row.add("id", c.get("id"));
        row.add("ctime", c.get("ctime"));
        row.add("worksId", c.get("worksId"));
        row.addProperty("worksUserId", painting(b, c.get("worksId").getAsString()).get("userId").getAsString());
        row.addProperty("fromType", "BEAR");
        row.add("worksCommentUserType", c.get("userType"));
        row.add("worksCommentUserId", c.get("userId"));
        row.add("username", c.get("username"));
        row.addProperty("head", url(b, c, "head"));
        row.addProperty("worksVideoContent", url(b, c, "sound"));
        row.add("soundCommentSecond", c.get("soundSecond"));
        row.add("worksWordsContent", c.get("content"));
        row.addProperty("status", "ACTIVE");
        // 1 a pupil's words, 2 a teacher's spoken comment
        row.addProperty("type", c.get("sound").getAsString().isEmpty() ? 1 : 2);
        return row;
    }

    /** One page of rows, newest first, as {content, totalPages, totalElements}. */
    static JsonObject page(List<JsonObject> rows, int pageNumber, int pageSize) {
        JsonObject data = new JsonObject();
        JsonArray content = new JsonArray();
        for (int i = pageNumber * pageSize; i < rows.size() && i < (pageNumber + 1) * pageSize; i++) {
            content.add(rows.get(i));
        }
        int pages = pageSize <= 0 ? 0 : (rows.size() + pageSize - 1) / pageSize;
        data.add("content", content);
        data.addProperty("totalPages", String.valueOf(pages));
        data.addProperty("totalElements", String.valueOf(rows.size()));
        data.addProperty("last", pageNumber + 1 >= pages);
        return data;
    }

    static int number(Backend.Request r, String name, int otherwise) {
        String v = r.param(name);
        return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v);
    }

    /** The works that pass the filter, newest first, each as a list row for the viewer. */
    static List<JsonObject> works(Backend b, String viewer, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.table("paintings")) {
            if (filter.test(e.getAsJsonObject())) {
                rows.add(listRow(b, e.getAsJsonObject(), viewer));
            }
        }
        rows.sort((x, y) -> y.getAsJsonObject("worksEs").get("ctime").getAsString()
                .compareTo(x.getAsJsonObject("worksEs").get("ctime").getAsString()));
        return rows;
    }

    /** The filter of the list tabs: same province, same age, or the painters the user follows. */
    static Predicate<JsonObject> tabFilter(Backend b, Backend.Request r, boolean followed) {
        String viewer = r.param("userId");
        String province = r.param("province");
        String age = r.param("worksAge");
        // a later page starts below the last work of the one before
        String before = r.param("lastCreateTime");
        return w -> (!followed || follows(b, viewer, w.get("userId").getAsString()))
                && (province == null || province.isEmpty() || province.startsWith(w.get("province").getAsString())
                || w.get("province").getAsString().startsWith(province))
                && (age == null || age.isEmpty() || age.equals(w.get("age").getAsString()))
                && (before == null || w.get("ctime").getAsString().compareTo(before) < 0);
    }

    /** The full-screen list: from the tapped work (its createTime) on, page by page. */
    static JsonObject fromWork(Backend b, Backend.Request r, boolean followed) {
        String start = r.param("createTime");
        Predicate<JsonObject> filter = tabFilter(b, r, followed);
        List<JsonObject> rows = works(b, r.param("userId"),
                w -> filter.test(w) && (start == null || start.isEmpty() || w.get("ctime").getAsString().compareTo(start) <= 0));
        return page(rows, number(r, "pagenumber", 0), number(r, "pageSize", 20));
    }

    static JsonObject like(Backend b, Backend.Request r, boolean like) {
        String liker = r.param("worksLikeUserId");
        if (liker == null || liker.isEmpty()) {
            throw new Backend.Refusal("401", "请先登录");
        }
        JsonObject w = painting(b, r.param("worksId"));
        JsonArray likes = w.getAsJsonArray("likes");
        com.google.gson.JsonPrimitive id = new com.google.gson.JsonPrimitive(liker);
        if (like && !likes.contains(id)) {
            likes.add(id);
        } else if (!like) {
            likes.remove(id);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", w.get("id").getAsString() + "-" + liker);
        data.add("worksId", w.get("id"));
        data.add("worksUserId", w.get("userId"));
        data.addProperty("worksLikeUserId", liker);
        data.addProperty("status", like ? "ACTIVE" : "INACTIVE");
        return data;
    }

    static JsonObject attention(Backend b, String userId, String other) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        data.add("username", painter(b, userId).get("username"));
        data.addProperty("followUserId", other);
        data.add("followUsername", painter(b, other).get("username"));
        data.addProperty("followStatus", followStatus(b, userId, other));
        return data;
    }

    static int count(Backend b, String table, Predicate<JsonObject> filter) {
        int n = 0;
        for (JsonElement e : b.table(table)) {
            n += filter.test(e.getAsJsonObject()) ? 1 : 0;
        }
        return n;
    }

    /** The likes of a painter's works and the comments on them, newest first: a page's interactions. */
    static List<JsonObject> interactions(Backend b, String painterId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.table("paintings")) {
            JsonObject w = e.getAsJsonObject();
            if (!w.get("userId").getAsString().equals(painterId)) {
                continue;
            }
            for (JsonElement liker : w.getAsJsonArray("likes")) {
                rows.add(interaction(b, w, liker.getAsString(), "赞了你的作品", w.get("ctime").getAsString()));
            }
            for (JsonElement c : b.table("worksComments")) {
                JsonObject comment = c.getAsJsonObject();
                if (comment.get("worksId").getAsString().equals(w.get("id").getAsString()) && !comment.get("userId").getAsString().equals(painterId)) {
                    rows.add(interaction(b, w, comment.get("userId").getAsString(), comment.get("content").getAsString(), comment.get("ctime").getAsString()));
                }
            }
        }
        rows.sort((x, y) -> y.get("createTime").getAsString().compareTo(x.get("createTime").getAsString()));
        return rows;
    }

    static JsonObject interaction(Backend b, JsonObject w, String userId, String content, String time) {
        JsonObject who = b.find("painters", "id", userId);
        JsonObject row = new JsonObject();
        row.addProperty("id", w.get("id").getAsString() + "-" + userId + "-" + time);
        row.addProperty("userId", userId);
        row.addProperty("username", who == null ? "老师" : who.get("username").getAsString());
        row.addProperty("head", who == null ? "" : url(b, who, "head"));
        row.add("worksId", w.get("id"));
        row.addProperty("worksImage", url(b, w, "image"));
        row.addProperty("content", content);
        row.addProperty("createTime", time);
        return row;
    }

    /** Keeps a written comment of the author on the work and answers it. */
    static JsonObject addComment(Backend b, JsonObject w, JsonObject author, String userType, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(7001 + b.table("worksComments").size()));
        c.add("worksId", w.get("id"));
        c.add("userId", author.get("id"));
        c.add("username", author.get("username"));
        c.add("head", author.get("head"));
        c.addProperty("userType", userType);
        c.addProperty("content", text);
        c.addProperty("ctime", String.valueOf(System.currentTimeMillis()));
        c.addProperty("sound", "");
        c.addProperty("soundSecond", "");
        c.add("likes", new JsonArray());
        b.table("worksComments").add(c);
        return c;
    }

    /** A work's comments as the older square reads them (1 a pupil's words, 2 a teacher's spoken comment), newest first. */
    static List<JsonObject> taskComments(Backend b, String worksId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : comments(b, worksId)) {
            JsonObject c = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "worksId", "username", "worksCommentUserId", "worksWordsContent", "worksVideoContent", "soundCommentSecond", "ctime"}) {
                row.add(key, c.get(key));
            }
            row.add("userId", c.get("worksCommentUserId"));
            row.add("userHead", c.get("head"));
            row.add("worksCommentUserType", c.get("type"));
            rows.add(row);
        }
        rows.sort((x, y) -> y.get("ctime").getAsString().compareTo(x.get("ctime").getAsString()));
        return rows;
    }

    /** A work as the older square reads it: a pupil's class task. */
    static JsonObject task(Backend b, JsonObject w, String viewerPainter) {
        JsonObject p = painter(b, w.get("userId").getAsString());
        JsonObject row = new JsonObject();
        row.add("id", w.get("id"));
        row.add("studentId", p.get("originUserId"));
        row.add("username", p.get("username"));
        row.addProperty("head", url(b, p, "head"));
        row.addProperty("age", w.get("age").getAsString());
        row.add("province", w.get("province"));
        row.add("city", w.get("city"));
        row.addProperty("taskImage", url(b, w, "image"));
        row.add("taskImageWidth", w.get("width"));
        row.add("taskImageHeight", w.get("height"));
        row.addProperty("taskImageBox", url(b, w, "imageBox"));
        row.addProperty("taskSound", url(b, w, "sound"));
        row.addProperty("like", w.getAsJsonArray("likes").contains(new com.google.gson.JsonPrimitive(viewerPainter)) ? "1" : "0");
        row.addProperty("likeCount", w.getAsJsonArray("likes").size());
        row.addProperty("commentCount", comments(b, w.get("id").getAsString()).size());
        JsonArray words = new JsonArray();
        for (JsonObject c : taskComments(b, w.get("id").getAsString())) {
            if (c.get("worksCommentUserType").getAsInt() == 1) {
                words.add(c);
            }
        }
        row.add("commentUserModelList", words);
        row.add("ctime", w.get("ctime"));
        row.add("utime", w.get("ctime"));
        return row;
    }

    /** The works profile id of an app user, as a JSON value, or null. */
    static com.google.gson.JsonElement pupilOf(Backend b, String originUserId) {
        JsonObject p = originUserId == null ? null : b.find("painters", "originUserId", originUserId);
        return p == null ? null : p.get("id");
    }

    static void register(Backend b) {
        // the older personal page of a pupil (an app user): name, number, age and place, counts
        b.route("u/v1/user/task/user/detail", r -> {
            JsonObject p = b.find("painters", "originUserId", r.param("userId") == null ? "" : r.param("userId"));
            if (p == null) {
                throw new Backend.Refusal("404", "用户不存在");
            }
            String id = p.get("id").getAsString();
            JsonObject data = new JsonObject();
            data.add("id", p.get("originUserId"));
            data.addProperty("userNo", p.get("originUserId").getAsString().replaceAll("\\D", ""));
            data.add("username", p.get("username"));
            data.addProperty("head", url(b, p, "head"));
            data.addProperty("age", p.get("userAge").getAsString() + "岁");
            data.add("province", p.get("province"));
            data.add("city", p.get("city"));
            data.addProperty("likeCount", count(b, "paintings", w -> w.getAsJsonArray("likes").contains(p.get("id"))));
            data.addProperty("taskNumber", count(b, "paintings", w -> w.get("userId").getAsString().equals(id)));
            data.addProperty("wallBackground", url(b, p, "mineCover"));
            String page = b.fileUrl("h5/works/user/" + id + "?shareUserId=" + r.param("shareUserId"));
            data.addProperty("shareUrl", page);
            data.addProperty("shareText", p.get("username").getAsString() + "的作品集");
            data.addProperty("shareErcode", page);
            return data;
        });
        // the older works square: 1 all, 2 the user's province, 3 the user's age, 4 the works a pupil
        // likes, 5 a pupil's own
        b.route("ts/v1/teaching/course/task/square", r -> {
            JsonObject viewer = b.find("painters", "originUserId", r.param("userId") == null ? "" : r.param("userId"));
            String me = viewer == null ? "" : viewer.get("id").getAsString();
            int type = number(r, "type", 1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : works(b, me, w -> true)) {
                JsonObject w = painting(b, row.getAsJsonObject("worksEs").get("id").getAsString());
                JsonObject author = painter(b, w.get("userId").getAsString());
                boolean keep = type == 1
                        || type == 2 && viewer != null && viewer.get("province").equals(w.get("province"))
                        || type == 3 && viewer != null && viewer.get("userAge").getAsString().equals(w.get("age").getAsString())
                        || type == 4 && w.getAsJsonArray("likes").contains(pupilOf(b, r.param("studentId")))
                        || type == 5 && author.get("originUserId").getAsString().equals(r.param("studentId"));
                if (keep) {
                    rows.add(task(b, w, me));
                }
            }
            JsonObject data = page(rows, number(r, "page", 0), 20);
            data.addProperty("totalPages", data.get("totalPages").getAsInt());
            return data;
        });
        b.route("home/v1/config/getMpapiBanner", r -> Routes.withUrls(b, b.table("worksBanners")));
        b.route(WORKS + "bear/findWorksOfFirst", r -> page(works(b, r.param("userId"), tabFilter(b, r, false)),
                r.param("lastCreateTime") == null ? number(r, "pageNumber", 0) : 0, number(r, "pageSize", 20)));
        b.route(WORKS + "bear/getUserFollowWorks", r -> page(works(b, r.param("userId"), tabFilter(b, r, true)),
                r.param("lastCreateTime") == null ? number(r, "pageNumber", 0) : 0, number(r, "pageSize", 20)));
        b.route(WORKS + "bear/findWorks", r -> fromWork(b, r, false));
        b.route(WORKS + "bear/getUserFollowWorksList", r -> fromWork(b, r, true));
        // a painter's own works, and the works a painter likes
        b.route(WORKS + "painting/findWorksOfUser", r -> {
            String owner = painter(b, r.param("worksUserId")).get("id").getAsString();
            return page(works(b, r.param("userId"), w -> w.get("userId").getAsString().equals(owner)),
                    number(r, "pageNumber", 0), number(r, "pageSize", 20));
        });
        b.route(WORKS + "bear/findWorksOfLike", r -> {
            com.google.gson.JsonPrimitive liker = new com.google.gson.JsonPrimitive(painter(b, r.param("worksUserId")).get("id").getAsString());
            return page(works(b, r.param("userId"), w -> w.getAsJsonArray("likes").contains(liker)),
                    number(r, "pageNumber", 0), number(r, "pageSize", 20));
        });
        // the older square's likes: a pupil (an app user) likes a task (a work)
        for (boolean on : new boolean[]{true, false}) {
            b.route("ts/v1/teaching/student/like/task" + (on ? "" : "/cancel"), r -> {
                JsonObject pupil = b.find("painters", "originUserId", r.param("studentId") == null ? "" : r.param("studentId"));
                if (pupil == null) {
                    throw new Backend.Refusal("401", "请先登录");
                }
                JsonArray likes = painting(b, r.param("taskId")).getAsJsonArray("likes");
                com.google.gson.JsonPrimitive id = pupil.getAsJsonPrimitive("id");
                if (on && !likes.contains(id)) {
                    likes.add(id);
                } else if (!on) {
                    likes.remove(id);
                }
                Map<String, String> data = new LinkedHashMap<>();
                data.put("studentId", r.param("studentId"));
                data.put("flagId", r.param("taskId"));
                data.put("type", on ? "LIKE" : "CANCEL");
                data.put("del", on ? "0" : "1");
                return data;
            });
        }
        b.route(WORKS + "likeWork", r -> like(b, r, true));
        b.route(WORKS + "likeCancleWork", r -> like(b, r, false));
        b.route(USER + "follow", r -> {
            String me = painter(b, r.param("userId")).get("id").getAsString();
            String other = painter(b, r.param("followUserId")).get("id").getAsString();
            if (me.equals(other)) {
                throw new Backend.Refusal("10020", "不能关注自己");
            }
            if (!follows(b, me, other)) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", me);
                f.addProperty("followUserId", other);
                b.table("follows").add(f);
            }
            return attention(b, me, other);
        });
        b.route(USER + "unfollow", r -> {
            String me = painter(b, r.param("userId")).get("id").getAsString();
            String other = painter(b, r.param("unfollowUserId")).get("id").getAsString();
            JsonArray follows = b.table("follows");
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject f = follows.get(i).getAsJsonObject();
                if (f.get("userId").getAsString().equals(me) && f.get("followUserId").getAsString().equals(other)) {
                    follows.remove(i);
                }
            }
            return attention(b, me, other);
        });
        // a work's page: the work, its likers, whether the user likes it, its comments (a new one too)
        b.route(WORKS + "getWorksById", r -> {
            JsonObject w = painting(b, r.param("worksId"));
            JsonObject data = new JsonObject();
            data.add("id", w.get("id"));
            data.add("ctime", w.get("ctime"));
            data.add("userId", w.get("userId"));
            data.add("worksName", w.get("name"));
            data.addProperty("worksImage", url(b, w, "image"));
            data.add("worksImageWidth", w.get("width"));
            data.add("worksImageHeight", w.get("height"));
            data.addProperty("worksImageBox", url(b, w, "imageBox"));
            data.add("worksImageBoxWidth", w.get("width"));
            data.add("worksImageBoxHeight", w.get("height"));
            data.addProperty("worksSoundDescUrl", url(b, w, "sound"));
            data.add("originWorksId", w.get("originWorksId"));
            data.add("worksAge", w.get("age"));
            data.add("province", w.get("province"));
            data.add("city", w.get("city"));
            data.addProperty("likeCount", w.getAsJsonArray("likes").size());
            data.addProperty("worksCommentCount", comments(b, w.get("id").getAsString()).size());
            data.addProperty("status", "ACTIVE");
            return data;
        });
        b.route(WORKS + "getWorkDetailsLike", r -> {
            JsonObject w = painting(b, r.param("worksId"));
            JsonObject data = new JsonObject();
            data.add("worksId", w.get("id"));
            data.addProperty("likeCount", w.getAsJsonArray("likes").size());
            data.add("zpWorksLikes", likers(b, w));
            return data;
        });
        b.route(WORKS + "findIsLikeByWorksIdAndUserId", r -> painting(b, r.param("worksId")).getAsJsonArray("likes")
                .contains(new com.google.gson.JsonPrimitive(r.param("userId") == null ? "" : r.param("userId"))));
        b.route(WORKS + "getWorkDetailsComment", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : comments(b, painting(b, r.param("worksId")).get("id").getAsString())) {
                rows.add(e.getAsJsonObject());
            }
            rows.sort((x, y) -> y.get("ctime").getAsString().compareTo(x.get("ctime").getAsString()));
            return page(rows, number(r, "pageNumber", 0), number(r, "pageSize", 20));
        });
        b.route(WORKS + "commentWork", r -> {
            JsonObject w = painting(b, r.param("worksId"));
            String text = r.param("worksWordsContent");
            if (text == null || text.trim().isEmpty()) {
                throw new Backend.Refusal("10040", "评论内容不能为空");
            }
            JsonObject author = painter(b, r.param("worksCommentUserId"));
            JsonObject c = addComment(b, w, author, r.param("worksCommentUserType") == null ? "STUDENT" : r.param("worksCommentUserType"), text);
            JsonObject data = new JsonObject();
            data.add("id", c.get("id"));
            data.add("worksId", w.get("id"));
            data.add("worksUserId", w.get("userId"));
            data.add("worksCommentUserId", author.get("id"));
            data.add("worksCommentUserType", c.get("userType"));
            data.addProperty("worksWordsContent", text);
            data.add("username", author.get("username"));
            data.addProperty("head", url(b, author, "head"));
            data.add("ctime", c.get("ctime"));
            return data;
        });
        // a work's class report: its pupil and the teachers' comments (2 a spoken one), and its page
        b.route("ts/v1/teaching/student/course/task/report", r -> {
            JsonObject w = b.find("paintings", "originWorksId", r.param("taskId"));
            if (w == null) {
                throw new Backend.Refusal("404", "作业不存在");
            }
            JsonObject data = new JsonObject();
            JsonObject student = new JsonObject();
            JsonObject painter = painter(b, w.get("userId").getAsString());
            student.add("id", painter.get("originUserId"));
            student.add("username", painter.get("username"));
            data.add("student", student);
            JsonArray teachers = new JsonArray();
            for (JsonElement e : comments(b, w.get("id").getAsString())) {
                JsonObject c = e.getAsJsonObject();
                if ("TEACHER".equals(c.get("worksCommentUserType").getAsString())) {
                    JsonObject t = new JsonObject();
                    t.add("id", c.get("id"));
                    t.add("type", c.get("type"));
                    t.add("content", c.get("worksWordsContent"));
                    teachers.add(t);
                }
            }
            data.add("taskComments", teachers);
            data.addProperty("taskUrl", b.fileUrl("h5/report/" + r.param("taskId")));
            return data;
        });
        // personal pages: the painter, the counts, a new cover, follows and fans, interactions
        b.route(USER + "painting/getUserInfo", r -> {
            JsonObject p = painter(b, r.param("userId"));
            JsonObject data = userCard(b, p.get("id").getAsString());
            data.addProperty("mineCover", url(b, p, "mineCover"));
            JsonObject business = new JsonObject();
            business.add("originUserId", p.get("originUserId"));
            JsonObject user = b.find("users", "id", p.get("originUserId").getAsString());
            business.addProperty("originUserName", user == null ? "" : user.get("username").getAsString());
            business.addProperty("originUserNum", user == null ? "0" : user.get("id").getAsString().replaceAll("\\D", ""));
            data.add("zpUserBusiness", business);
            return data;
        });
        b.route(USER + "painting/getUserCountInfo", r -> {
            String id = painter(b, r.param("userId")).get("id").getAsString();
            com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(id);
            Map<String, String> data = new LinkedHashMap<>();
            data.put("follow", String.valueOf(count(b, "follows", f -> f.get("userId").getAsString().equals(id))));
            data.put("fans", String.valueOf(count(b, "follows", f -> f.get("followUserId").getAsString().equals(id))));
            data.put("hudong", String.valueOf(interactions(b, id).size()));
            data.put("worksCount", String.valueOf(count(b, "paintings", w -> w.get("userId").getAsString().equals(id))));
            data.put("likeCount", String.valueOf(count(b, "paintings", w -> w.getAsJsonArray("likes").contains(me))));
            data.put("videoCount", "0");
            return data;
        });
        b.route(USER + "upUserImg", r -> {
            JsonObject p = painter(b, r.param("userId"));
            String cover = r.param("mineCover");
            if (cover == null || cover.isEmpty()) {
                throw new Backend.Refusal("10030", "封面地址为空");
            }
            p.addProperty("mineCover", cover);
            return null;
        });
        // flag 0: the painters the user follows; 1: the user's fans
        b.route(USER + "painting/getMyFollowOrFansList", r -> {
            String id = painter(b, r.param("userId")).get("id").getAsString();
            boolean fans = "1".equals(r.param("flag"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("follows")) {
                JsonObject f = e.getAsJsonObject();
                String other = fans ? f.get("userId").getAsString() : f.get("followUserId").getAsString();
                if ((fans ? f.get("followUserId") : f.get("userId")).getAsString().equals(id)) {
                    JsonObject row = userCard(b, other);
                    row.addProperty("followStatus", followStatus(b, id, other));
                    rows.add(row);
                }
            }
            JsonObject data = page(rows, number(r, "pageNumber", 0), number(r, "pageSize", 20));
            data.addProperty("totalPages", data.get("totalPages").getAsInt());
            return data;
        });
        b.route(WORKS + "painting/findlikeComments", r -> {
            JsonObject data = page(interactions(b, painter(b, r.param("userId")).get("id").getAsString()),
                    number(r, "pageNumber", 0), number(r, "pageSize", 20));
            data.addProperty("totalPages", data.get("totalPages").getAsInt());
            data.addProperty("totalElements", data.get("totalElements").getAsInt());
            return data;
        });
        b.route(USER + "getUserIsFollowUser", r -> attention(b, r.param("userId"), r.param("followUserId")));
        // the share card of a work, or of a personal page without one: its page address, a line of
        // text and the QR code's content (the address)
        b.route("works/w/v1/weixin/getShareInfo", r -> {
            String worksId = r.param("worksId");
            JsonObject w = worksId == null || worksId.isEmpty() ? null : painting(b, worksId);
            JsonObject author = painter(b, w == null ? r.param("userId") : w.get("userId").getAsString());
            String page = b.fileUrl("h5/works/" + (w == null ? "user/" + author.get("id").getAsString() : w.get("id").getAsString())
                    + "?shareUserId=" + r.param("shareUserId"));
            Map<String, String> data = new LinkedHashMap<>();
            data.put("shareUr", page);
            data.put("shareText", author.get("username").getAsString() + (w == null ? "的作品集" : "的作品《" + w.get("name").getAsString() + "》"));
            data.put("shareErcode", page);
            return data;
        });
        // the older work page: its comments (1 a pupil's words, 2 a teacher's spoken comment), newest
        // first, and a pupil's (an app user's) comment on it
        b.route("ts/v1/teaching/student/task/comment/list", r -> {
            return page(taskComments(b, painting(b, r.param("taskId")).get("id").getAsString()), number(r, "page", 0), number(r, "size", 20));
        });
        b.route("ts/v1/teaching/student/task/comment", r -> {
            JsonObject w = painting(b, r.param("taskId"));
            String text = r.param("worksWordsContent");
            if (text == null || text.trim().isEmpty()) {
                throw new Backend.Refusal("10040", "评论内容不能为空");
            }
            JsonObject pupil = b.find("painters", "originUserId", r.param("userId") == null ? "" : r.param("userId"));
            if (pupil == null) {
                throw new Backend.Refusal("401", "请先登录");
            }
            JsonObject c = addComment(b, w, pupil, "1".equals(r.param("worksCommentUserType")) ? "STUDENT" : "TEACHER", text);
            JsonObject data = new JsonObject();
            data.add("id", c.get("id"));
            data.add("taskId", w.get("id"));
            data.addProperty("userId", r.param("userId"));
            data.addProperty("worksCommentUserType", number(r, "worksCommentUserType", 1));
            data.addProperty("worksWordsContent", text);
            data.add("ctime", c.get("ctime"));
            return data;
        });
        // the older share card of a work: its page address, a line of text and the QR code's content
        b.route("ts/v1/teaching/student/task/square/share", r -> {
            JsonObject w = painting(b, r.param("taskId"));
            JsonObject author = painter(b, w.get("userId").getAsString());
            String page = b.fileUrl("h5/works/" + w.get("id").getAsString() + "?shareUserId=" + r.param("shareUserId"));
            Map<String, String> data = new LinkedHashMap<>();
            data.put("shareUrl", page);
            data.put("shareText", author.get("username").getAsString() + "的作品《" + w.get("name").getAsString() + "》");
            data.put("shareErcode", page);
            return data;
        });
    }
}
