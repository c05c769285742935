// Part of the stand-in server (see StubServer): the Health tab's endpoints: the constitution test,
// the knowledge quiz, health articles with their comments, and the small-illness encyclopedia.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

public class HealthApi implements StubServer.Api {

    private static final int PAGE_SIZE = 10;

    @Override
    public void register(StubServer s) {
        s.store.load("health.json");
        // userHealthCheck(page): one page of the constitution test's questions.
        s.route("5a791e1f7185b", req -> Req.ok(page(req.store.all("healthChecks"), req.get("page"), "id", "title", "answerType")));
        // userHealthCheckResult(result): the constitution whose questions got the most points.
        s.route("5a793fd500621", HealthApi::checkResult);
        // KnowledgeQuestion(userid): the quiz, without its answers.
        s.route("5a7d55beb613e", req -> Req.ok(page(req.store.all("quizQuestions"), "1", "id", "question", "questionselect")));
        // questionAskResult(result, userid): how many answers were right.
        s.route("5a94f22c36fc0", HealthApi::quizResult);
        // obtainHealthData(type, page): {"data":{"list":[articles of the type]}}.
        s.route("5a77b9a335d0b", req -> {
            JsonArray articles = new JsonArray();
            req.store.where("healthArticles", "type", req.get("type")).forEach(articles::add);
            JsonObject data = new JsonObject();
            data.add("list", page(articles, req.get("page"), "id", "title", "content", "publishtime", "publishname", "pic"));
            return Req.ok(data);
        });
        // obtainHealthActicalDetical(aid): {"data":{"list":{the article and its commentslist}}}.
        s.route("5aae8c9655e5b", req -> {
            JsonObject article = req.store.byId("healthArticles", req.get("aid"));
            if (article == null) {
                return Req.fail("文章不存在");
            }
            JsonObject list = article.deepCopy();
            JsonArray comments = new JsonArray();
            req.store.where("healthComments", "articleid", article.get("id").getAsString()).forEach(comments::add);
            list.add("commentslist", comments);
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Req.ok(data);
        });
        // userHealthArticalComment(userid, articleid, content, username): keeps the comment.
        s.route("5aae48644817b", req -> {
            if (req.get("userid").isEmpty()) {
                return Req.fail("请登录");
            }
            if (req.store.byId("healthArticles", req.get("articleid")) == null) {
                return Req.fail("文章不存在");
            }
            if (req.get("content").trim().isEmpty()) {
                return Req.fail("请填写内容");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("articleid", req.get("articleid"));
            comment.addProperty("userid", req.get("userid"));
            comment.addProperty("username", req.get("username"));
            comment.addProperty("content", req.get("content"));
            comment.addProperty("pubtime", Store.now());
            req.store.add("healthComments", comment);
            return Req.state("success");
        });
        // baikeHeadImg(type): the banner pictures of the type.
        s.route("5a991008627f0", req -> {
            JsonArray photos = new JsonArray();
            req.store.where("baikeHeadImgs", "type", req.get("type")).forEach(photos::add);
            return Req.ok(photos);
        });
        // baikeTypeList(): the categories, each with its entries as children.
        s.route("5a991037d1479", req -> {
            JsonArray classes = new JsonArray();
            for (JsonElement e : req.store.all("baikeClasses")) {
                JsonObject type = e.getAsJsonObject().deepCopy();
                JsonArray children = new JsonArray();
                for (JsonObject item : req.store.where("baikeItems", "cid", type.get("id").getAsString())) {
                    children.add(pick(item, "id", "troubleClass", "img"));
                }
                type.add("children", children);
                classes.add(type);
            }
            return Req.ok(classes);
        });
        // baikeTypeDecList(id): [the entry].
        s.route("5a99104e07d3a", req -> {
            JsonObject item = req.store.byId("baikeItems", req.get("id"));
            if (item == null) {
                return Req.fail("条目不存在");
            }
            JsonArray data = new JsonArray();
            data.add(item);
            return Req.ok(data);
        });
    }

    /** result = [{"id":question id,"answer":option index}]: each answer gives index+1 points to its question's constitution. */
    private static Object checkResult(Req req) {
        Map<String, Integer> points = new LinkedHashMap<>();
        for (JsonElement e : req.store.all("constitutions")) {
            points.put(e.getAsJsonObject().get("name").getAsString(), 0);
        }
        JsonArray answers = answers(req.get("result"));
        if (answers == null || answers.size() == 0) {
            return Req.fail("请完成所有题目");
        }
        for (JsonElement e : answers) {
            JsonObject question = req.store.byId("healthChecks", e.getAsJsonObject().get("id").getAsString());
            if (question != null) {
                points.merge(question.get("constitution").getAsString(), e.getAsJsonObject().get("answer").getAsInt() + 1, Integer::sum);
            }
        }
        String best = null;
        for (Map.Entry<String, Integer> p : points.entrySet()) {
            if (best == null || p.getValue() > points.get(best)) {
                best = p.getKey();
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("constitution", best);
        data.addProperty("content", req.store.where("constitutions", "name", best).get(0).get("content").getAsString());
        return Req.ok(data);
    }

    /** result as above: counts the answers that hit the question's correct option. */
    private static Object quizResult(Req req) {
        if (req.get("userid").isEmpty()) {
            return Req.fail("请登录");
        }
        JsonArray answers = answers(req.get("result"));
        if (answers == null || answers.size() == 0) {
            return Req.fail("请完成所有题目");
        }
        int right = 0;
        for (JsonElement e : answers) {
            JsonObject question = req.store.byId("quizQuestions", e.getAsJsonObject().get("id").getAsString());
            if (question != null && question.get("answer").getAsString().equals(e.getAsJsonObject().get("answer").getAsString())) {
                right++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("right", String.valueOf(right));
        data.addProperty("total", String.valueOf(req.store.all("quizQuestions").size()));
        return Req.ok(data);
    }

    /** The posted answers, or null when they are not a list of {"id","answer"}. */
    private static JsonArray answers(String result) {
        try {
            JsonArray answers = JsonParser.parseString(result).getAsJsonArray();
            for (JsonElement e : answers) {
                e.getAsJsonObject().get("id").getAsString();
                e.getAsJsonObject().get("answer").getAsInt();
            }
            return answers;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Page n (from 1) of the records, each with only the given fields. */
    private static JsonArray page(JsonArray records, String page, String... fields) {
        int n;
        try {
            n = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            n = 1;
        }
        JsonArray out = new JsonArray();
        for (int i = (n - 1) * PAGE_SIZE; i < Math.min(records.size(), n * PAGE_SIZE); i++) {
            out.add(pick(records.get(i).getAsJsonObject(), fields));
        }
        return out;
    }

    private static JsonObject pick(JsonObject record, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            if (record.has(field)) {
                out.add(field, record.get(field));
            }
        }
        return out;
    }
}
