// Part of the stand-in server (see StubServer): questions and consultations, for patients and
// doctors. A thread is a consultation (kind ask_consults: a patient asks one doctor) or a question
// (ask_questions: a patient asks every doctor; the home page shows them as hot questions, with
// comments in ask_comments). Its messages (ask_messages: tid = the thread, did = the doctor a
// message goes to, "" for all) are the patient's question and follow-ups; each carries the
// doctors' replies (ask_replies: mid = the message). A thread's userstate is "true" while a reply
// is new to the patient, its docstate while a message is new to the doctors; each side's lists
// answer that flag as "state", and each side's detail clears it. Lists put the thread with the
// latest message or reply ("seq") first. Seed: asks.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AsksApi implements StubServer.Api {

    private static final String QUESTIONS = "ask_questions", CONSULTS = "ask_consults",
            MESSAGES = "ask_messages", REPLIES = "ask_replies", COMMENTS = "ask_comments";

    @Override
    public void register(StubServer s) {
        s.store.load("asks.json");
        // the patient's side
        s.route("5af3a3fae456e", req -> Req.ok(rows(req.store, sorted(req.store.all(QUESTIONS)), "userstate")));
        s.route("5af3a4b247828", this::hotQuestion);
        s.route("5af3a425e5b23", this::comment);
        s.route("5ab0c23796f38", this::askDoctor);
        s.route("5aa2335ae423c", req -> Req.ok(rows(req.store, sorted(req.store.where(CONSULTS, "userid", req.get("userid"))), "userstate")));
        s.route("5aa233a90d690", this::consult);
        s.route("5b93a9a775ff6", this::followUp);
        s.route("5ab0c2799629f", req -> Req.ok(rows(req.store, sorted(req.store.where(QUESTIONS, "userid", req.get("userid"))), "userstate")));
        s.route("5ab0c290b8e93", this::answeringDoctors);
        s.route("5ab0c2acb0832", this::doctorReplies);
        // the doctor's side
        s.route("5ab4a2a928443", req -> Req.ok(rows(req.store, sorted(req.store.all(QUESTIONS)), "docstate")));
        s.route("5ab4b51e3d536", this::questionForDoctor);
        s.route("5ab4b53e449be", req -> Req.ok(rows(req.store, sorted(req.store.where(CONSULTS, "did", req.get("docid"))), "docstate")));
        s.route("5ab4b597480c9", this::consultForDoctor);
        s.route("5ac4294772b69", this::reply);
    }

    /** hotQuestionCommitDataList: a question with its photos and comments. */
    private Object hotQuestion(Req req) {
        JsonObject q = req.store.byId(QUESTIONS, req.get("id"));
        if (q == null) {
            return Req.fail("没有该问题");
        }
        JsonObject data = row(req.store, q, "userstate");
        JsonArray comments = new JsonArray();
        for (JsonObject c : req.store.where(COMMENTS, "qid", q.get("id").getAsString())) {
            JsonObject comment = user(req.store, c.get("userid").getAsString());
            copy(c, comment, "id", "content", "pubtime");
            comments.add(comment);
        }
        data.add("pinglun", comments);
        return Req.ok(data);
    }

    /** userArticalHealthComment: a comment on a hot question. */
    private Object comment(Req req) {
        if (req.store.byId(QUESTIONS, req.get("id")) == null || req.store.byId("users", req.get("userid")) == null
                || req.get("cotment").isEmpty()) {
            return Req.fail("评论失败");
        }
        JsonObject c = new JsonObject();
        c.addProperty("qid", req.get("id"));
        c.addProperty("userid", req.get("userid"));
        c.addProperty("content", req.get("cotment"));
        c.addProperty("pubtime", time());
        req.store.add(COMMENTS, c);
        return Req.state("success");
    }

    /** userAskDoctorQuestion: a new consultation with one doctor. */
    private Object askDoctor(Req req) {
        if (req.store.byId("users", req.get("userid")) == null || req.store.byId("doctors", req.get("docid")) == null
                || req.get("content").isEmpty()) {
            return Req.fail("提问失败");
        }
        JsonObject c = new JsonObject();
        c.addProperty("userid", req.get("userid"));
        c.addProperty("did", req.get("docid"));
        c.addProperty("pubtime", time());
        c.addProperty("userstate", "false");
        req.store.add(CONSULTS, c);
        message(req.store, c, req.get("docid"), req.get("content"));
        return Req.state("success");
    }

    /** userStoreDoctorDecData: a consultation as its patient sees it, the doctor and the thread. */
    private Object consult(Req req) {
        JsonObject c = req.store.byId(CONSULTS, req.get("id"));
        if (c == null) {
            return Req.fail("没有该咨询");
        }
        c.addProperty("userstate", "false");
        JsonObject data = doctor(req.store, c.get("did").getAsString());
        data.addProperty("id", c.get("id").getAsString());
        data.add("children", children(req.store, c, c.get("did").getAsString()));
        return Req.ok(data);
    }

    /** userMyConsultContuinAsk: the patient's follow-up in a thread. */
    private Object followUp(Req req) {
        JsonObject t = thread(req.store, req.get("tid"));
        if (t == null || !t.get("userid").getAsString().equals(req.get("userid")) || req.get("content").isEmpty()
                || t.has("did") && !t.get("did").getAsString().equals(req.get("docid"))) {
            return Req.fail("提问失败");
        }
        message(req.store, t, req.get("docid"), req.get("content"));
        return Req.state("success");
    }

    /** userHomeAskQuestionDoctorListData: the doctors who answered a question, the latest first. */
    private Object answeringDoctors(Req req) {
        JsonObject q = req.store.byId(QUESTIONS, req.get("id"));
        if (q == null) {
            return Req.fail("没有该问题");
        }
        q.addProperty("userstate", "false");
        Map<String, JsonObject> doctors = new LinkedHashMap<>();
        List<JsonObject> replies = req.store.where(REPLIES, "tid", req.get("id"));
        for (int i = replies.size() - 1; i >= 0; i--) {
            String did = replies.get(i).get("did").getAsString();
            if (!doctors.containsKey(did)) {
                JsonObject row = doctor(req.store, did);
                row.addProperty("id", req.get("id"));
                row.addProperty("content", replies.get(i).get("rcontent").getAsString());
                row.addProperty("pubtime", replies.get(i).get("rpubtime").getAsString());
                doctors.put(did, row);
            }
        }
        JsonArray rows = new JsonArray();
        doctors.values().forEach(rows::add);
        return Req.ok(rows);
    }

    /** userHomeAskDoctorReplyDectical: one doctor's replies to a question. */
    private Object doctorReplies(Req req) {
        JsonObject q = req.store.byId(QUESTIONS, req.get("id"));
        if (q == null || req.store.byId("doctors", req.get("did")) == null) {
            return Req.fail("没有该回答");
        }
        JsonObject data = doctor(req.store, req.get("did"));
        data.addProperty("id", req.get("id"));
        data.add("children", children(req.store, q, req.get("did")));
        return Req.ok(data);
    }

    /** doctorSickerMessageDecticalList: a question with the thread as one doctor sees it. */
    private Object questionForDoctor(Req req) {
        JsonObject q = req.store.byId(QUESTIONS, req.get("id"));
        if (q == null) {
            return Req.fail("没有该问题");
        }
        q.addProperty("docstate", "false");
        JsonObject data = row(req.store, q, "docstate");
        data.add("children", children(req.store, q, req.get("docid")));
        return Req.ok(data);
    }

    /** doctorFreeConsultListItem: a consultation as its doctor sees it, the patient under "0". */
    private Object consultForDoctor(Req req) {
        JsonObject c = req.store.byId(CONSULTS, req.get("id"));
        if (c == null || !c.get("did").getAsString().equals(req.get("docid"))) {
            return Req.fail("没有该咨询");
        }
        c.addProperty("docstate", "false");
        JsonObject data = new JsonObject();
        data.add("0", row(req.store, c, "docstate"));
        data.add("children", children(req.store, c, req.get("docid")));
        return Req.ok(data);
    }

    /** doctorContuinReplay: a doctor's reply to the latest message of a thread it may answer. */
    private Object reply(Req req) {
        JsonObject t = thread(req.store, req.get("tid"));
        String did = req.get("docid");
        if (t == null || req.store.byId("doctors", did) == null || req.get("content").isEmpty()
                || t.has("did") && !t.get("did").getAsString().equals(did)) {
            return Req.fail("回复失败");
        }
        JsonArray messages = children(req.store, t, did);
        JsonObject r = new JsonObject();
        r.addProperty("mid", messages.get(messages.size() - 1).getAsJsonObject().get("id").getAsString());
        r.addProperty("tid", t.get("id").getAsString());
        r.addProperty("did", did);
        r.addProperty("rcontent", req.get("content"));
        r.addProperty("rpubtime", time());
        req.store.add(REPLIES, r);
        t.addProperty("userstate", "true");
        t.addProperty("docstate", "false");
        t.addProperty("seq", Long.parseLong(req.store.nextId()));
        return Req.state("success");
    }

    private static void message(Store store, JsonObject thread, String did, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("tid", thread.get("id").getAsString());
        m.addProperty("did", did);
        m.addProperty("content", content);
        m.addProperty("pubtime", time());
        store.add(MESSAGES, m);
        thread.addProperty("docstate", "true");
        thread.addProperty("seq", Long.parseLong(store.nextId()));
    }

    /** The messages of a thread, the first first, each with its replies, as one doctor sees them. */
    private static JsonArray children(Store store, JsonObject thread, String did) {
        JsonArray children = new JsonArray();
        for (JsonObject m : store.where(MESSAGES, "tid", thread.get("id").getAsString())) {
            if (!m.get("did").getAsString().isEmpty() && !m.get("did").getAsString().equals(did)) {
                continue;
            }
            JsonObject child = new JsonObject();
            copy(m, child, "id", "tid", "content", "pubtime");
            JsonArray replies = new JsonArray();
            for (JsonObject r : store.where(REPLIES, "mid", m.get("id").getAsString())) {
                if (r.get("did").getAsString().equals(did)) {
                    JsonObject reply = doctor(store, r.get("did").getAsString());
                    copy(r, reply, "id", "rcontent", "rpubtime");
                    replies.add(reply);
                }
            }
            child.add("reply", replies);
            children.add(child);
        }
        return children;
    }

    /** A thread as the lists show it: its first message, the patient, the doctor of a consultation. */
    private static JsonObject row(Store store, JsonObject t, String stateField) {
        JsonObject row = user(store, t.get("userid").getAsString());
        if (t.has("did")) {
            JsonObject doctor = doctor(store, t.get("did").getAsString());
            doctor.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
        }
        copy(t, row, "id", "neirong", "photo", "pubtime");
        List<JsonObject> messages = store.where(MESSAGES, "tid", t.get("id").getAsString());
        row.addProperty("content", t.has("content") ? t.get("content").getAsString()
                : messages.isEmpty() ? "" : messages.get(0).get("content").getAsString());
        row.addProperty("state", t.has(stateField) ? t.get(stateField).getAsString() : "false");
        row.addProperty("count", String.valueOf(store.where(COMMENTS, "qid", t.get("id").getAsString()).size()));
        return row;
    }

    private static JsonArray rows(Store store, List<JsonObject> threads, String stateField) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : threads) {
            rows.add(row(store, t, stateField));
        }
        return rows;
    }

    private static List<JsonObject> sorted(Iterable<? extends JsonElement> threads) {
        List<JsonObject> list = new ArrayList<>();
        threads.forEach(t -> list.add(t.getAsJsonObject()));
        list.sort((a, b) -> Long.compare(b.get("seq").getAsLong(), a.get("seq").getAsLong()));
        return list;
    }

    private static JsonObject thread(Store store, String id) {
        JsonObject t = store.byId(CONSULTS, id);
        return t != null ? t : store.byId(QUESTIONS, id);
    }

    private static JsonObject user(Store store, String id) {
        JsonObject row = new JsonObject();
        JsonObject u = store.byId("users", id);
        row.addProperty("userid", id);
        if (u != null) {
            copy(u, row, "username", "headphoto");
        }
        return row;
    }

    private static JsonObject doctor(Store store, String id) {
        JsonObject row = new JsonObject();
        JsonObject d = store.byId("doctors", id);
        row.addProperty("did", id);
        if (d != null) {
            copy(d, row, "doctorname", "pic", "jobtitle", "departmentname", "hospitalname", "workyears");
        }
        return row;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
    }

    private static String time() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
