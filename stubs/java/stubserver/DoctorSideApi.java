// Part of the stand-in server (see StubServer): the doctor's side. Articles for doctors (kind
// docarticles: type "6" the home's news, "8"/"9"/"10" the topics; banner and hot flags), their
// comments (doccomments), the doctors' collected articles (doccollects), and the doctor's orders:
// the clinics a doctor works with (doctorhospitals) and the patients' payments there (orders).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DoctorSideApi implements StubServer.Api {

    @Override
    public void register(StubServer s) {
        s.store.load("doctorside.json");
        // doctorHomeScrollImg (GET, no type: the home's banner) and doctorHomeTopicNewsScrollDataList
        // (POST type: a topic's banner) share this id.
        s.route("5ae421f545513", req -> {
            String type = req.get("type").isEmpty() ? "6" : req.get("type");
            JsonArray data = new JsonArray();
            for (JsonObject a : articles(req.store, "type", type)) {
                if ("1".equals(a.get("banner").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.add("id", a.get("id"));
                    item.addProperty("pic", firstPic(a));
                    data.add(item);
                }
            }
            return Req.ok(data);
        });
        // doctorHomeScrollNewsDataList: the strip of the articles doctors and patients follow most.
        s.route("5ae42e62d3c46", req -> Req.ok(rows(articles(req.store, "hot", "1"))));
        // doctorHomeNewsDataList: the articles of one type, newest first.
        s.route("5abca45fe6104", req -> Req.ok(rows(articles(req.store, "type", req.get("type")))));
        // doctorSearchArticalData: the articles whose title contains the text.
        s.route("5bbaff31b5fcf", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : articles(req.store, null, null)) {
                if (a.get("title").getAsString().contains(req.get("title"))) {
                    found.add(a);
                }
            }
            return Req.ok(rows(found));
        });
        // doctorObtainHealthActicalDetical: the article, whether this doctor collected it, its comments.
        s.route("5abca47c074fb", req -> {
            JsonObject a = req.store.byId("docarticles", req.get("id"));
            if (a == null) {
                return Req.fail("文章不存在");
            }
            JsonObject data = new JsonObject();
            data.add("title", a.get("title"));
            data.addProperty("publishtime", time(a.get("publishtime").getAsString()));
            data.add("content", a.get("content"));
            data.add("publishname", a.get("publishname"));
            data.addProperty("state", collect(req.store, req.get("docid"), req.get("id")) == null ? "0" : "1");
            data.add("pic", a.get("pic"));
            JsonArray comments = new JsonArray();
            List<JsonObject> list = req.store.where("doccomments", "atrid", req.get("id"));
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject c = list.get(i);
                JsonObject doctor = req.store.byId("doctors", c.get("docid").getAsString());
                JsonObject item = new JsonObject();
                item.add("id", c.get("id"));
                item.add("docid", c.get("docid"));
                item.addProperty("doctorname", doctor == null ? "" : doctor.get("doctorname").getAsString());
                item.addProperty("pic", doctor == null ? "" : doctor.get("pic").getAsString());
                item.add("content", c.get("content"));
                item.addProperty("pubtime", time(c.get("pubtime").getAsString()));
                comments.add(item);
            }
            data.add("pinlunlist", comments);
            return Req.ok(data);
        });
        // doctorCollectArtical
        s.route("5b1a464d63bd4", req -> {
            if (req.store.byId("doctors", req.get("docid")) == null || req.store.byId("docarticles", req.get("atrid")) == null) {
                return Req.fail("收藏失败");
            }
            if (collect(req.store, req.get("docid"), req.get("atrid")) != null) {
                return Req.fail("已收藏");
            }
            JsonObject c = new JsonObject();
            c.addProperty("docid", req.get("docid"));
            c.addProperty("atrid", req.get("atrid"));
            c.addProperty("addtime", Store.now());
            req.store.add("doccollects", c);
            return Req.state("success");
        });
        // doctorUnCollectArtical
        s.route("5b1a4664ccdcf", req -> {
            JsonObject c = collect(req.store, req.get("docid"), req.get("atrid"));
            if (c == null) {
                return Req.fail("未收藏");
            }
            req.store.all("doccollects").remove(c);
            return Req.state("success");
        });
        // doctorarticalCollect: the doctor's collected articles, last collected first; publishtime in
        // seconds (the caller formats it) and the code a number (its bean reads an int).
        s.route("5b1a46150451f", req -> {
            JsonArray data = new JsonArray();
            List<JsonObject> list = req.store.where("doccollects", "docid", req.get("docid"));
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject a = req.store.byId("docarticles", list.get(i).get("atrid").getAsString());
                JsonObject item = row(a);
                item.add("publishtime", a.get("publishtime"));
                data.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", data.size() > 0 ? 1 : 0);
            reply.addProperty("msg", data.size() > 0 ? "" : "暂无收藏");
            reply.add("data", data);
            return reply;
        });
        // doctorArticalComment: keeps the comment; it shows on the article.
        s.route("5b936e2ceef21", req -> {
            if (req.store.byId("doctors", req.get("docid")) == null || req.store.byId("docarticles", req.get("id")) == null
                    || req.get("cotment").trim().isEmpty()) {
                return Req.fail("评论失败");
            }
            JsonObject c = new JsonObject();
            c.addProperty("atrid", req.get("id"));
            c.addProperty("docid", req.get("docid"));
            c.addProperty("content", req.get("cotment"));
            c.addProperty("pubtime", Store.now());
            req.store.add("doccomments", c);
            return Req.state("success");
        });
        // doctorOrderdeticalListData: the doctor's clinics, each with the number and the sum of the
        // patients' payments there.
        s.route("5ab20dbdb3ade", req -> {
            JsonArray data = new JsonArray();
            for (JsonObject link : req.store.where("doctorhospitals", "docid", req.get("did"))) {
                JsonObject h = req.store.byId("hospitals", link.get("hid").getAsString());
                List<JsonObject> orders = req.store.where("orders", "hid", link.get("hid").getAsString());
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonObject o : orders) {
                    sum = sum.add(new BigDecimal(o.get("money").getAsString()));
                }
                JsonObject item = new JsonObject();
                item.add("id", h.get("id"));
                item.add("hospitalname", h.get("hospitalname"));
                item.add("hos_address", h.get("hos_address"));
                item.addProperty("num", String.valueOf(orders.size()));
                item.addProperty("money", sum.setScale(2).toPlainString());
                data.add(item);
            }
            return Req.ok(data);
        });
        // doctorOrderdeticalItemList: one of the doctor's clinics and the payments there, newest first.
        s.route("5ab210891d063", req -> {
            JsonObject h = req.store.byId("hospitals", req.get("id"));
            boolean his = false;
            for (JsonObject link : req.store.where("doctorhospitals", "docid", req.get("docid"))) {
                his |= link.get("hid").getAsString().equals(req.get("id"));
            }
            if (h == null || !his) {
                return Req.fail("无此机构");
            }
            JsonObject item = new JsonObject();
            item.add("id", h.get("id"));
            item.add("hospitalname", h.get("hospitalname"));
            item.add("hos_phone", h.get("hos_phone"));
            item.add("hos_address", h.get("hos_address"));
            JsonArray children = new JsonArray();
            List<JsonObject> orders = req.store.where("orders", "hid", req.get("id"));
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i);
                JsonObject user = req.store.byId("users", o.get("userid").getAsString());
                JsonObject child = new JsonObject();
                child.add("id", o.get("id"));
                child.addProperty("username", user == null ? "" : user.get("username").getAsString());
                child.add("money", o.get("money"));
                child.add("spendtime", o.get("spendtime"));
                children.add(child);
            }
            item.add("children", children);
            JsonArray data = new JsonArray();
            data.add(item);
            return Req.ok(data);
        });
    }

    /** The articles, newest first; all of them when field is null. */
    private static List<JsonObject> articles(Store store, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.all("docarticles")) {
            JsonObject a = e.getAsJsonObject();
            if (field == null || a.get(field).getAsString().equals(value)) {
                found.add(a);
            }
        }
        found.sort((x, y) -> Long.compare(y.get("publishtime").getAsLong(), x.get("publishtime").getAsLong()));
        return found;
    }

    private static JsonArray rows(List<JsonObject> articles) {
        JsonArray rows = new JsonArray();
        for (JsonObject a : articles) {
            rows.add(row(a));
        }
        return rows;
    }

    /** An article as the lists show it: the first picture, the date. */
    private static JsonObject row(JsonObject a) {
        JsonObject item = new JsonObject();
        item.add("id", a.get("id"));
        item.add("title", a.get("title"));
        item.addProperty("pic", firstPic(a));
        item.add("publishname", a.get("publishname"));
        item.addProperty("publishtime", time(a.get("publishtime").getAsString()));
        return item;
    }

    private static String firstPic(JsonObject a) {
        JsonArray pics = a.getAsJsonArray("pic");
        return pics.size() > 0 ? pics.get(0).getAsString() : "";
    }

    private static JsonObject collect(Store store, String docid, String atrid) {
        for (JsonObject c : store.where("doccollects", "docid", docid)) {
            if (c.get("atrid").getAsString().equals(atrid)) {
                return c;
            }
        }
        return null;
    }

    private static String time(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(seconds) * 1000));
    }
}
