// Part of the stand-in server (see StubServer): search by name, a clinic's detail with its doctors
// and the patients' comments, a patient's new comment, the user's favourites, paying a clinic from
// the balance, the user's orders and money records, and the payment service's notice that a top-up
// was paid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClinicsApi implements StubServer.Api {

    @Override
    public void register(StubServer s) {
        s.store.load("clinics.json");
        s.route("5aa642c34bb88", this::search);
        s.route("5a9deca9afd2d", this::clinicDetail);
        s.route("5a9dec76c38a0", this::collected);
        s.route("5ab2294379d10", this::spend);
        s.route("5aa24c87255d8", this::orders);
        s.route("5aa24cca0fd6b", this::order);
        s.route("5ab20d2100fa1", this::records);
        s.route("5abd9e4d92fef.html", this::paid);
        s.route("5aa24d8a10529", this::comment);
    }

    /** userSearchDoctorInquery: type "1" the doctors, "2" the clinics whose name holds name. */
    private Object search(Req req) {
        String kind = "1".equals(req.get("type")) ? "doctors" : "2".equals(req.get("type")) ? "hospitals" : null;
        if (kind == null) {
            return Req.fail("类型有误");
        }
        String nameField = "doctors".equals(kind) ? "doctorname" : "hospitalname";
        JsonArray data = new JsonArray();
        for (JsonElement e : req.store.all(kind)) {
            if (text(e.getAsJsonObject(), nameField).contains(req.get("name"))) {
                data.add(shown(e.getAsJsonObject()));
            }
        }
        return Req.ok(data);
    }

    /**
     * userHospitalCollectDec and nearInqueryHospDectical (one endpoint): [the clinic with its
     * doctors (children1), the comments on it, newest first (children2), and state "1" when userid
     * has collected it].
     */
    private Object clinicDetail(Req req) {
        JsonObject hospital = req.store.byId("hospitals", req.get("pid"));
        if (hospital == null) {
            return Req.fail("没有这家机构");
        }
        JsonObject detail = hospital.deepCopy();
        JsonArray doctors = new JsonArray();
        req.store.where("doctors", "hospitalid", text(hospital, "id")).forEach(d -> doctors.add(shown(d)));
        detail.add("children1", doctors);
        JsonArray comments = new JsonArray();
        newest(req.store.where("hoscomments", "hid", text(hospital, "id")), "pubtime").forEach(comments::add);
        detail.add("children2", comments);
        detail.addProperty("state", collect(req, "2", text(hospital, "id")) != null ? "1" : "0");
        JsonArray data = new JsonArray();
        data.add(detail);
        return Req.ok(data);
    }

    /** userCommentConInfo: keeps userid's comment and star on the clinic hid; bool is the word the screen shows. */
    private Object comment(Req req) {
        JsonObject user = req.store.byId("users", req.get("userid"));
        if (user == null || req.store.byId("hospitals", req.get("hid")) == null || req.get("comment").isEmpty()) {
            return Req.fail("评价失败");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("hid", req.get("hid"));
        comment.addProperty("userid", req.get("userid"));
        comment.addProperty("username", text(user, "username"));
        comment.addProperty("content", req.get("comment"));
        comment.addProperty("star", req.get("star"));
        comment.addProperty("pubtime", Store.now());
        req.store.add("hoscomments", comment);
        JsonObject data = new JsonObject();
        data.addProperty("bool", "评价成功");
        return Req.ok(data);
    }

    /** userCllectData: the doctors (type "1") or clinics ("2") userid collected, last collected first. */
    private Object collected(Req req) {
        String kind = "1".equals(req.get("type")) ? "doctors" : "hospitals";
        JsonArray data = new JsonArray();
        for (JsonObject c : newest(req.store.where("collects", "userid", req.get("userid")), "time")) {
            JsonObject item = req.get("type").equals(text(c, "type")) ? req.store.byId(kind, text(c, "id")) : null;
            if (item != null) {
                data.add(shown(item));
            }
        }
        // The lists show their empty view only for a code other than "1".
        return data.size() == 0 ? Req.fail("暂无收藏") : Req.ok(data);
    }

    /**
     * userSpendPay: takes money from the user's balance and keeps an order (id, userid, hid, money,
     * spendtime). The screen counts the payment done only when something is left, so the server
     * refuses a payment that would leave nothing.
     */
    private Object spend(Req req) {
        JsonObject user = req.store.byId("users", req.get("userid"));
        BigDecimal money = amount(req.get("money"));
        if (user == null || req.store.byId("hospitals", req.get("hid")) == null || money == null || money.signum() <= 0) {
            return Req.fail("支付失败");
        }
        BigDecimal left = amount(text(user, "account")).subtract(money);
        if (left.signum() <= 0) {
            return Req.state("nomoney");
        }
        user.addProperty("account", left.toPlainString());
        JsonObject order = new JsonObject();
        order.addProperty("userid", req.get("userid"));
        order.addProperty("hid", req.get("hid"));
        order.addProperty("money", money.toPlainString());
        order.addProperty("spendtime", Store.now());
        req.store.add("orders", order);
        return Req.state("succeess");
    }

    /** userDecInfo: the user's orders, newest first, each with its clinic (sid = the order's id). */
    private Object orders(Req req) {
        JsonArray data = new JsonArray();
        for (JsonObject order : newest(req.store.where("orders", "userid", req.get("userid")), "spendtime")) {
            data.add(orderShown(req, order));
        }
        return Req.ok(data);
    }

    /** userDecInfoList: one order (sid) with its clinic, as an object. */
    private Object order(Req req) {
        JsonObject order = req.store.byId("orders", req.get("sid"));
        return order == null ? Req.fail("没有这笔订单") : Req.ok(orderShown(req, order));
    }

    private static JsonObject orderShown(Req req, JsonObject order) {
        JsonObject hospital = req.store.byId("hospitals", text(order, "hid"));
        JsonObject shown = new JsonObject();
        shown.addProperty("sid", text(order, "id"));
        shown.addProperty("hospitalname", text(hospital, "hospitalname"));
        shown.addProperty("hos_phone", text(hospital, "hos_phone"));
        shown.addProperty("hos_address", text(hospital, "hos_address"));
        shown.addProperty("hos_pic", hospital.getAsJsonArray("hos_pic").get(0).getAsString());
        shown.addProperty("spendmoney", text(order, "money"));
        shown.addProperty("spendtime", text(order, "spendtime"));
        return shown;
    }

    /** userMoneyRecored: the user's paid top-ups (type "1") and payments (type "2"), newest first. */
    private Object records(Req req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : req.store.where("topups", "userid", req.get("userid"))) {
            if ("1".equals(text(t, "state"))) {
                found.add(record("1", "alipay".equals(text(t, "way")) ? "支付宝充值" : "微信充值", text(t, "price"), text(t, "time")));
            }
        }
        for (JsonObject o : req.store.where("orders", "userid", req.get("userid"))) {
            JsonObject hospital = req.store.byId("hospitals", text(o, "hid"));
            found.add(record("2", text(hospital, "hospitalname"), text(o, "money"), text(o, "spendtime")));
        }
        JsonArray data = new JsonArray();
        newest(found, "time").forEach(data::add);
        return Req.ok(data);
    }

    private static JsonObject record(String type, String title, String money, String time) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("title", title);
        r.addProperty("money", money);
        r.addProperty("time", time);
        return r;
    }

    /**
     * The app's notify URL (5abd9e4d92fef.html), which the payment service calls once a top-up is
     * paid: out_trade_no (the top-up's id, in the order string) and trade_status. A paid top-up
     * counts once and adds its price to the balance.
     */
    private Object paid(Req req) {
        JsonObject topUp = req.store.byId("topups", req.get("out_trade_no"));
        if (topUp == null || !"TRADE_SUCCESS".equals(req.get("trade_status")) || !"0".equals(text(topUp, "state"))) {
            return "fail";
        }
        topUp.addProperty("state", "1");
        JsonObject user = req.store.byId("users", text(topUp, "userid"));
        user.addProperty("account", amount(text(user, "account")).add(amount(text(topUp, "price"))).toPlainString());
        return "success";
    }

    private static JsonObject collect(Req req, String type, String id) {
        for (JsonObject c : req.store.where("collects", "userid", req.get("userid"))) {
            if (type.equals(text(c, "type")) && id.equals(text(c, "id"))) {
                return c;
            }
        }
        return null;
    }

    private static List<JsonObject> newest(List<JsonObject> records, String timeField) {
        List<JsonObject> sorted = new ArrayList<>(records);
        // Latest kept first among records of the same second.
        Collections.reverse(sorted);
        sorted.sort(Comparator.comparingLong((JsonObject r) -> Long.parseLong(text(r, timeField))).reversed());
        return sorted;
    }

    /** A money amount in yuan with two decimals, or null when the text is none. */
    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A record as the lists show it: without a password. */
    private static JsonObject shown(JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.remove("pswd");
        return copy;
    }

    private static String text(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
