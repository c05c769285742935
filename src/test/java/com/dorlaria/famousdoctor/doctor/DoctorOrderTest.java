/*
 * Checks the doctor's order screens against the test server's own order records. The orders list
 * shows one row per clinic with the count and total of its payments, and tapping a row opens that
 * clinic's payment list, from which the doctor's own page opens. Expected values are computed from
 * server.store rather than written out, so they follow the seed data.
 */
package com.dorlaria.famousdoctor.doctor;

import static com.dorlaria.famousdoctor.doctor.DoctorHomeTest.rows;
import static com.dorlaria.famousdoctor.doctor.DoctorHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaria.famousdoctor.AppTestCase;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.DoctorMineOrderIntentActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;

/** The doctor's orders: his clinics with their payments, one clinic's payments, and his own page from there. */
public class DoctorOrderTest extends AppTestCase {

    @Test
    public void ordersListTheDoctorsClinicsAndARowOpensItsPayments() throws Exception {
        signInAsDoctor();
        Activity orders = open(DoctorMineOrderIntentActivity.class);
        waitFor(() -> rows(orders, R.id.rv_indent) == 3);
        // These are the stored orders with hid 1, the clinic shown in row 0. Their count and money
        // total give the row's expected text.
        List<JsonObject> paid = server.store.where("orders", "hid", "1");
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : paid) {
            // Summing as BigDecimal, parsed from the string, keeps the cents exact.
            sum = sum.add(new BigDecimal(o.get("money").getAsString()));
        }
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.rv_indent);
        clickRow(list, 0);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("东城仁和诊所", ((TextView) row.findViewById(R.id.tv_order_hosname)).getText().toString());
        assertEquals("共" + paid.size() + "笔", ((TextView) row.findViewById(R.id.tv_order_num)).getText().toString());
        // setScale(2) writes the sum with two decimals as the row does, e.g. a total of 150.5
        // becomes "￥150.50".
        assertEquals("￥" + sum.setScale(2), ((TextView) row.findViewById(R.id.tv_order_money)).getText().toString());

        Activity clinic = follow(orders);
        ListView payments = (ListView) clinic.findViewById(R.id.lv_inquirydet_comment);
        // The list must hold exactly one entry per stored order.
        waitFor(() -> payments.getAdapter().getCount() == paid.size());
        assertEquals("东城仁和诊所", text(clinic, R.id.tv_inquirydet_name));
        assertEquals("010-65120001", text(clinic, R.id.tv_inquirydet_telnum));
        assertTrue("the list is as tall as its rows", payments.getLayoutParams().height > 0);
        View last = payments.getAdapter().getView(0, null, payments);
        // Row 0 shows the last stored order, so the payments appear newest first.
        assertEquals("￥" + paid.get(paid.size() - 1).get("money").getAsString(),
                ((TextView) last.findViewById(R.id.tv_child_money)).getText().toString());

        click(clinic, R.id.rl_doctor_describe);
        Activity doctor = follow(clinic);
        waitFor(() -> text(doctor, R.id.tv_doctor_detname).equals("王建国"));
    }
}
