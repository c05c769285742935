package com.dorlaria.famousdoctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's or doctor's values, kept in one SharedPreferences file. A value that was
 * never stored reads as "".
 */
public class SPUtils {

    private static final String FILE_NAME = "famous_doctor";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    private static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void put(Context context, String key, Object value) {
        putString(context, key, String.valueOf(value));
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }

    public static void putAssecToken(Context context, String token) {
        putString(context, "access_token", token);
    }

    public static String getAssecToken(Context context) {
        return getString(context, "access_token");
    }

    public static void putUserId(Context context, String userId) {
        putString(context, "user_id", userId);
    }

    public static String getUserId(Context context) {
        return getString(context, "user_id");
    }

    public static void putUserName(Context context, String userName) {
        putString(context, "user_name", userName);
    }

    public static String getUserName(Context context) {
        return getString(context, "user_name");
    }

    public static void putUserPhoto(Context context, String photo) {
        putString(context, "user_photo", photo);
    }

    public static String getUserPhoto(Context context) {
        return getString(context, "user_photo");
    }

    public static void putUserPhone(Context context, String phone) {
        putString(context, "user_phone", phone);
    }

    public static void putAccount(Context context, String account) {
        putString(context, "account", account);
    }

    public static String getaccount(Context context) {
        return getString(context, "account");
    }

    public static void putWXAccount(Context context, String money) {
        putString(context, "wx_account", money);
    }

    public static void putDoctorId(Context context, String doctorId) {
        putString(context, "doctor_id", doctorId);
    }

    public static String getdoctorId(Context context) {
        return getString(context, "doctor_id");
    }

    public static void putDoctorName(Context context, String doctorName) {
        putString(context, "doctor_name", doctorName);
    }

    public static String getdoctorName(Context context) {
        return getString(context, "doctor_name");
    }

    public static void putDoctorNPhoto(Context context, String photo) {
        putString(context, "doctor_photo", photo);
    }

    public static String getdoctorPhoto(Context context) {
        return getString(context, "doctor_photo");
    }
}
