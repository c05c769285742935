// Part of the stand-in server (see StubServer): the doctor list with its filters, a doctor's detail
// with the patients' comments on the doctor, collecting doctors and clinics, and top-ups.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class DoctorsApi implements StubServer.Api {

    @Override
    public void register(StubServer s) {
        s.store.load("doctors.json");
        s.route("5a991148bbd5d", this::findDoctors);
        s.route("5a9decdc7951d", this::doctorDetail);
        s.route("5aa64336acca9", this::collect);
        s.route("5ad5b38e7528b", this::uncollect);
        s.route("5ac1958c55d63", req -> topUp(req, "alipay"));
        s.route("5ae97c52afec1", req -> topUp(req, "weixin"));
    }

    /**
     * findDoctorPersion: kid = department id, adress = county id of the doctor's clinic; xid and
     * price "1" sort by star or price ascending, "2" descending. An empty field filters nothing.
     */
    private Object findDoctors(Req req) {
        String kid = req.get("kid");
        String area = req.get("adress");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : req.store.all("doctors")) {
            JsonObject doctor = e.getAsJsonObject();
            JsonObject hospital = req.store.byId("hospitals", text(doctor, "hospitalid"));
            if ((kid.isEmpty() || kid.equals(text(doctor, "departmentid")))
                    && (area.isEmpty() || (hospital != null && area.equals(text(hospital, "areaid"))))) {
                found.add(doctor);
            }
        }
        sort(found, "price", req.get("price"));
        sort(found, "star", req.get("xid"));
        JsonArray data = new JsonArray();
        for (JsonObject doctor : found) {
            data.add(shown(doctor));
        }
        return Req.ok(data);
    }

    private static void sort(List<JsonObject> doctors, String field, String order) {
        Comparator<JsonObject> up = Comparator.comparingDouble(d -> number(text(d, field)));
        if ("1".equals(order)) {
            doctors.sort(up);
        } else if ("2".equals(order)) {
            doctors.sort(up.reversed());
        }
    }

    /** userDoctorCollectDec: the doctor, the lat/lng of its clinic, comments, and whether userid collected it. */
    private Object doctorDetail(Req req) {
        JsonObject doctor = req.store.byId("doctors", req.get("did"));
        if (doctor == null) {
            return Req.fail("没有这位医生");
        }
        JsonObject detail = shown(doctor);
        JsonObject hospital = req.store.byId("hospitals", text(doctor, "hospitalid"));
        if (hospital != null) {
            detail.addProperty("lat", text(hospital, "lat"));
            detail.addProperty("lng", text(hospital, "lng"));
        }
        JsonArray comments = new JsonArray();
        List<JsonObject> found = req.store.where("doctorcomments", "did", text(doctor, "id"));
        found.sort(Comparator.comparingDouble((JsonObject c) -> number(text(c, "pubtime"))).reversed());
        found.forEach(comments::add);
        detail.add("children", comments);
        detail.addProperty("state", collected(req, "1", text(doctor, "id")) != null ? "1" : "0");
        JsonArray data = new JsonArray();
        data.add(detail);
        return Req.ok(data);
    }

    /**
     * userCollectDoctorInquery: keeps a "collects" record (userid, type "1" doctor / "2" clinic, id).
     * Every caller reads data.state and counts only "success"; a refused change answers "fail".
     */
    private Object collect(Req req) {
        if (!known(req) || collected(req, req.get("type"), req.get("id")) != null) {
            return Req.state("fail");
        }
        JsonObject record = new JsonObject();
        record.addProperty("userid", req.get("userid"));
        record.addProperty("type", req.get("type"));
        record.addProperty("id", req.get("id"));
        record.addProperty("time", Store.now());
        req.store.add("collects", record);
        return Req.state("success");
    }

    /** userUnCollectDoctorInquery: drops the user's "collects" record of that doctor or clinic. */
    private Object uncollect(Req req) {
        JsonObject record = known(req) ? collected(req, req.get("type"), req.get("id")) : null;
        if (record == null) {
            return Req.state("fail");
        }
        req.store.all("collects").remove(record);
        return Req.state("success");
    }

    /** A known user, and a known doctor (type "1") or clinic (type "2"). */
    private static boolean known(Req req) {
        String kind = "1".equals(req.get("type")) ? "doctors" : "2".equals(req.get("type")) ? "hospitals" : null;
        return req.store.byId("users", req.get("userid")) != null
                && kind != null && req.store.byId(kind, req.get("id")) != null;
    }

    private static JsonObject collected(Req req, String type, String id) {
        for (JsonObject c : req.store.where("collects", "userid", req.get("userid"))) {
            if (type.equals(text(c, "type")) && id.equals(text(c, "id"))) {
                return c;
            }
        }
        return null;
    }

    /**
     * userAlipay / userWeiXinpay: keeps a pending "topups" record (id, userid, price, way, state "0",
     * time) and answers what the app hands to the payment SDK: Alipay's order string in data.url, or
     * WeChat's prepayid, noncestr, timestamp and sign.
     */
    private Object topUp(Req req, String way) throws Exception {
        BigDecimal price;
        try {
            price = new BigDecimal(req.get("price")).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            return Req.fail("金额有误");
        }
        if (req.store.byId("users", req.get("userid")) == null) {
            return Req.fail("用户不存在");
        }
        if (price.signum() <= 0) {
            return Req.fail("金额有误");
        }
        JsonObject topUp = new JsonObject();
        topUp.addProperty("userid", req.get("userid"));
        topUp.addProperty("price", price.toPlainString());
        topUp.addProperty("way", way);
        topUp.addProperty("state", "0");
        topUp.addProperty("time", Store.now());
        req.store.add("topups", topUp);
        String order = text(topUp, "id");
        JsonObject data = new JsonObject();
        if ("alipay".equals(way)) {
            // Alipay's app payment takes a signed order string carrying app_id, method and
            // biz_content. This one is unsigned and holds only the top-up's own fields.
            data.addProperty("url", "out_trade_no=" + order + "&total_amount=" + price.toPlainString()
                    + "&subject=" + "充值" + "&timestamp=" + text(topUp, "time"));
        } else {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            data.addProperty("prepayid", "wx" + order);
            data.addProperty("noncestr", nonce);
            data.addProperty("timestamp", text(topUp, "time"));
            // This sign is an uppercase MD5 over noncestr, prepayid and timestamp alone, with no
            // key. WeChat Pay's app signature also covers appid, package and partnerid and appends
            // the merchant key, and this reply carries none of those three.
            data.addProperty("sign", md5("noncestr=" + nonce + "&prepayid=wx" + order + "&timestamp=" + text(topUp, "time")));
        }
        return Req.ok(data);
    }

    /** A doctor as the lists show it: without the password. */
    private static JsonObject shown(JsonObject doctor) {
        JsonObject copy = doctor.deepCopy();
        copy.remove("pswd");
        return copy;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
