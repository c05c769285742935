/*
 * Wraps each server endpoint the app calls in a method that builds one OkHttp request and passes
 * it to enqueue, so every call returns at once and its outcome arrives only through the supplied
 * callback. Most methods join SERVER_URL with a path suffix held in a field, add a version header
 * and, when a token argument is given, an access-token header, then send form fields or a
 * multipart body as POST; requests given no body go out as GET. Callers reach one shared object
 * through getInstance, and each request method creates its own OkHttpClient. The only state kept
 * between calls is the suffix fields and the geocoder address that getAreaCode rewrites.
 */
package com.dorlaria.famousdoctor.utils;

import android.os.Build;
import android.util.Log;

import com.dorlaria.famousdoctor.mvc.callback.Callback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * okHttp 上传，post, 下载图片处理, 访问资源
 */
public class OkHttpRequest {


    /**
     * The one shared object handed out by getInstance; it stays null until the first call and is
     * then returned on every later call.
     */
    private static OkHttpRequest instance = null;

    private String USER_POST_JSON = "http://localhost:8080/TestPostJson/PostJson";

    /**
     * Query tail that getAreaCode appends after the location pair; it starts with '&' because the
     * part before it has already opened the query with '?'. It carries the map key, which is why
     * getAreaCode logs only the part before it.
     */
    private String USER_AREA_LOCATION = "&output=json&pois=1&ak=YOUR_BAIDU_MAP_AK&pois=1";

    /**
     * Starts empty and is overwritten by every getAreaCode call with the geocoder address for the
     * newest coordinates, so it is state shared by all callers of the single instance.
     */
    private String USER_AREA_CODE = "";


    //=============================  滚动
    private String USER_HOME_LOOP_TEXT = "5acebc6f83b22";


    /**
     * Suffix for userRegister. Like every suffix field here it is joined to SERVER_URL with plain
     * string concatenation, so it has no leading slash and relies on the base ending in one.
     */
    private String USER_API = "5a9deada788da";
    /**
     * Suffix for takeToken, the one server request that sends no access-token header while taking
     * credentials.
     */
    private String USER_TOKEN = "5a751e8a19033";
    /**
     * Suffix for UserPwdLogin.
     */
    private String USER_LOGINP = "5a9deb016ce84";
    /**
     * Suffix for obtainVertify.
     */
    private String USER_CODE = "5a9e0a0221971";
    /**
     * Suffix for userVertiPhoneLogin.
     */
    private String USER_LOGIN_CODE = "5a9e0d8592bc7";
    /**
     * Suffix for userForgetPassword; the doctor flow uses its own suffix below and a differently
     * spelled password key.
     */
    private String USER_FORGET_PWD ="5ad852a419182";
    /**
     * Suffix for doctorForgetPassword.
     */
    private String DOCTOR_FORGET_PWD ="5ad854b44493f";



    //=================  用户健康资讯   ===============
    private String USER_HEALTH_CHECK ="5a791e1f7185b";
    /**
     * Suffix for obtainHealthData.
     */
    private String USER_HEALTH_ARTICAL = "5a77b9a335d0b";
    /**
     * Suffix for obtainHealthActicalDetical; the doctor-side detail request uses
     * DOCTOR_ARTICAL_DEC instead.
     */
    private String USER_HEALTH_ACTICAL_DEC = "5aae8c9655e5b";
    //==============================  热点问题  ========
    private String USER_HOT_QUESTION ="5af3a3fae456e";
    /**
     * Suffix for hotQuestionCommitDataList.
     */
    private String HOT_QUESTION_COMMIT_LIST ="5af3a4b247828";
    /**
     * Suffix read by userArticalHealthComment, which posts a comment against a question id.
     */
    private String HOT_QUESTION_COMMENT_USER = "5af3a425e5b23";
    //====================医生端资讯
    private String DOCTOR_ARTICAL_DEC = "5abca47c074fb";
    /**
     * Suffix for doctorSearchArtical; doctorSearchArticalData posts the same title field to
     * DOCTOR_ARTICAL_SEARCH_LIST.
     */
    private String DOCTOR_SEARCH_ARTICAL ="5ae4418e7f1e3";

    /**
     * Suffix for userHealthCheckResult.
     */
    private String USER_HEALTH_RESULT = "5a793fd500621";

    //=============================  百科问答 ================================
    private String USER_HEALTH_QUESTION = "5a7d55beb613e";
    /**
     * Suffix for questionAskResult.
     */
    private String USER_QUESTION__RESULT ="5a94f22c36fc0";
    /**
     * Suffix for departHeadSectionList.
     */
    private String USER_DEPARTHEADSELECTION = "5a8fb5025ac63";
    /**
     * Suffix for baikeHeadImg.
     */
    private String USER_BAIKE_HEAD_IMG = "5a991008627f0";
    /**
     * Suffix for baikeTypeList.
     */
    private String USER_BIG_SICK_SITION = "5a991037d1479";
    /**
     * Suffix for baikeTypeDecList.
     */
    private String USER_SMALSICK_SITION = "5a99104e07d3a";
    /**
     * Suffix for userProvinceList; the province, city and county requests form a chain in which
     * each takes the id of the level above.
     */
    private String USER_PLACE_PROVINCE = "5abef237ca4e4";
    /**
     * Suffix for userCityListData, which posts a province id.
     */
    private String USER_PLACE_CITY = "5a99108b55a20";
    /**
     * Suffix for userCountyList, which posts a city id.
     */
    private String USER_PLACE_COUNTY = "5a9910d237883";
    /**
     * Suffix for findHospicalPlace.
     */
    private String USER_DOCTOR_PLACE = "5a99110b19b51";
    /**
     * Suffix for findDoctorPersion.
     */
    private String USER_DOCTOR_PERSION = "5a991148bbd5d";

    //====================   用户端咨询医生
    private String USER_CLLOCT_DATA ="5a9dec76c38a0";
    /**
     * Suffix for userUnCollectDoctorInquery.
     */
    private String USER_UNCLLOCT_DATA ="5ad5b38e7528b";
    /**
     * Shared by userCollectDoctorInquery and userCollectInfo, which post the same three fields, so
     * the two methods send identical requests.
     */
    private String USER_SEARCH_COLLECT_DOC_INQU = "5aa64336acca9";
    /**
     * Suffix for userHospitalCollectDec; NEAR_FIND_INQUERY_DETICAL holds the same string, so both
     * requests reach one endpoint.
     */
    private String USER_COLLECT_HOSPICAL ="5a9deca9afd2d";
    /**
     * Suffix for userDoctorCollectDec.
     */
    private String USER_COLLECT_DOCTOR = "5a9decdc7951d";
    /**
     * Suffix for userConsultInfo.
     */
    private String USER_CONSULT_INFO = "5aa2335ae423c";
    /**
     * Suffix for userStoreDoctorDecData.
     */
    private String USER_CONSULT_DECTI ="5aa233a90d690";

    /**
     * Suffix for userDecInfo.
     */
    private String USER_INFO_DETICAL = "5aa24c87255d8";
    /**
     * Suffix for userDecInfoList.
     */
    private String USER_DETAIL_LIST = "5aa24cca0fd6b";
    /**
     * Suffix for userCommentConList.
     */
    private String USER_COMMENT_LIST = "5aa24d39154ba";
    /**
     * Shared by userCommentConInfo and userHosCommentConInfo; the second adds an sid field in
     * front of the same four.
     */
    private String USER_COMMENT_INFO = "5aa24d8a10529";
    /**
     * Suffix for userHomeQuestionListData.
     */
    private String USER_QUESTION_LIST = "5ab0c2799629f";
    /**
     * Suffix for userHomeAskDoctorReplyDectical.
     */
    private String USER_HOME_DOCTOR_REPLY_DECTI = "5ab0c2acb0832";
    /**
     * Suffix for userAskQuestion, the multipart request that can carry several images.
     */
    private String USER_COLLECT_DOC_OR_HOS = "5aa232f355d2f";
    /**
     * Suffix for userNearLocationInfo.
     */
    private String USER_NEAR_LOCATION = "5aa77558e6793";
    /**
     * Suffix for userHomeAskQuestionDoctorListData.
     */
    private String USER_ASK_DOCTOR_LIST_DATA ="5ab0c290b8e93";



    //========================  申请修改昵称  ==========
    private String USER_NICKNAME_CHANGE = "5ab20cd746429";
    /**
     * Suffix for doctorNicknameChange.
     */
    private String DOCTOR_NICKNAME_CHANGE = "5ab20d7c91cf8";

    //===================== 医生端获取订单列表
    private String DOCTOR_ORDER_DEC_LIST = "5ab20dbdb3ade";
    /**
     * Suffix for doctorOrderdeticalItemList; the list request uses DOCTOR_ORDER_DEC_LIST.
     */
    private String DOCTOR_ORDER_DECDETICAL_DATA = "5ab210891d063";

    //====================   获取聊天信息
    private String DOCTOR_SICKER_MESSAGE_LIST = "5ab4a2a928443";
    /**
     * Suffix for doctorSickerMessageDecticalList.
     */
    private String DOCTOR_SICKER_MESSAGE_DECTICAL = "5ab4b51e3d536";

    /**
     * Suffix for doctorPhonePasswordLogin.
     */
    private String DOCTOR_PHONE_PASS_LOGIN ="5ab5aec64b4ac";
    /**
     * Suffix for doctorPhoneVertifyLogin.
     */
    private String DOCTOR_PHONE_VERTIFY_LOGIN ="5ab5af231d4e7";

    /**
     * Suffix for doctorFreeConsultList.
     */
    private String DOCTOR_MINE_SERVICE_FREECONSULT ="5ab4b53e449be";

    /**
     * Suffix for doctorHomeScrollPicture; public, unlike most suffix fields, so code outside this
     * class can read it.
     */
    public String DOCTOR_HOME_SCROLL_PIC ="5abf84343ed85";
    /**
     * Same string as DOCTOR_HOME_TOPIC_SCROLL; doctorHomeScrollImg sends a GET to it while
     * doctorHomeTopicNewsScrollDataList posts a type field to it.
     */
    private String DOCTOR_HOME_SCROLL_IMG ="5ae421f545513";

    /**
     * Suffix for doctorFreeConsultListItem.
     */
    private String DOCTOR_FREE_CONSULT_LIST ="5ab4b597480c9";

    //===============================================    修改密码
    private String USER_MODIFY_PASS = "5ab20d4388b6a";
    /**
     * Suffix for doctorModifyPassword.
     */
    private String DOCTOR_MODIFY_PASS = "5ab20d9815aec";

    private String version = Build.VERSION.SDK_INT + "";
    /**
     * Same string as USER_COLLECT_HOSPICAL, and nearInqueryHospDectical posts the same pid and
     * userid fields as userHospitalCollectDec, so the two methods send identical requests.
     */
    private String NEAR_FIND_INQUERY_DETICAL = "5a9deca9afd2d";

    /**
     * Same string as USER_NICKNAME_CHANGE, and userModifyName posts the same userid and name
     * fields as userNicknameChange.
     */
    private String USER_MODIFY_NAME = "5ab20cd746429";

    /**
     * Suffix for userAskDoctorQuestion.
     */
    private String USER_ASK_DOCTOR_CONSULT = "5ab0c23796f38";

    /**
     * Suffix for userPhotoUpload.
     */
    private String USER_UPLOAD_PHOTO = "5ab20d03a07ab";
    /**
     * Suffix for doctorPhotoUpload and doctorPhotoUploadGet.
     */
    private String DOCTOR_UPLOAD_PHOTO ="5b15f81632b52";

    /**
     * Suffix for userMoneyRecored.
     */
    private String USER_MONEY_RECORED = "5ab20d2100fa1";
    /**
     * Suffix for userSpendPay.
     */
    private String USER_SPEND_MONEY = "5ab2294379d10";
    /**
     * Suffix for userSearchDoctorInquery.
     */
    private String USER_DOCTOR_INQUERY_SEARCH ="5aa642c34bb88";
    /**
     * Suffix for userAlipay.
     */
    private String USER_ALIPAY="5ac1958c55d63";
    /**
     * Suffix for userWeiXinpay, which posts the same fields as userAlipay.
     */
    private String USER_WEIXIN ="5ae97c52afec1";

    /**
     * Suffix for userContuinAsk.
     */
    private String USER_CONTUIN_ASK ="5ac357e14ef45";
    /**
     * Suffix for userMyConsultContuinAsk, which posts the same four fields as userContuinAsk.
     */
    private String USER_MY_CONTUIN_ASK ="5b93a9a775ff6";

    /**
     * Suffix for doctorContuinReplay.
     */
    private String USER_DOCTOR_REPLAY_QUESTION ="5ac4294772b69";


    /**
     * Suffix for doctorHomeNewsDataList.
     */
    private String DOCTOR_HOME_NEWS_DATA_LIST="5abca45fe6104";
    /**
     * Suffix for doctorArticalComment.
     */
    private String DOCTOR_ARTICAL_COMMENT = "5b936e2ceef21";
    /**
     * Suffix for doctorHomeScrollNewsDataList.
     */
    private String DOCTOR_HOME_ARTICAL_SCROLL = "5ae42e62d3c46";

    /**
     * Suffix for doctorHomeTopicNewsScrollDataList.
     */
    private String DOCTOR_HOME_TOPIC_SCROLL ="5ae421f545513";

    /**
     * Suffix for doctorCollectArtical.
     */
    private String DOCTOR_COLLECT_ARTICAL = "5b1a464d63bd4";
    /**
     * Suffix for doctorUnCollectArtical, which posts the same docid and atrid fields as the
     * collect request.
     */
    private String DOCTOR_UNCOLLECT_ARTICAL = "5b1a4664ccdcf";
    /**
     * Suffix for doctorarticalCollect.
     */
    private String DOCTOR_STORE_ARTICAL_LIST = "5b1a46150451f";
    /**
     * Suffix for appUpdate.
     */
    private String APP_UPDATE  = "5abaf48c5db05";

    /**
     * Suffix for queryMyAccount.
     */
    private String USER_AMOUNT = "5bbb3a43dcc72";

    /**
     * Suffix for userHealthArticalComment.
     */
    private String USER_HEALTH_ARTICAL_COMMENT_LIST ="5aae48644817b";

    /**
     * Suffix for doctorSearchArticalData.
     */
    private String DOCTOR_ARTICAL_SEARCH_LIST ="5bbaff31b5fcf";


    private String SERVER_URLS = "http://192.168.0.200/jiceng/api/";
    /**
     * Base for every endpoint method. System.getProperty returns the famousdoctor.server property
     * when it is set and the built-in default otherwise, and the value is read once when the
     * instance is built. The trailing slash is needed because suffixes are appended with plain
     * concatenation.
     */
    private String SERVER_URL = System.getProperty("famousdoctor.server", "http://203.0.113.10:8087/jiceng/api/");
    /**
     * Image host base without the api path segment that SERVER_URL has; public, so code outside
     * this class can read it.
     */
    public String LOCAL_IMAGE_URL = "http://192.168.0.200/jiceng";
    /**
     * Image host base on the same host and port as the default SERVER_URL, again without the api
     * segment.
     */
    public String SERVER_IMAGE_URL = "http://203.0.113.10:8087/jiceng";

    /**
     * Public suffix for userToDoctorMessage.
     */
    public String USER_SEND_DOCTOR ="5b0541d534560";



    /**
     * Creates the shared object on the first call and returns that same object from then on;
     * nothing in the class resets instance.
     */
    public static OkHttpRequest getInstance() {
        if (instance == null) {
            instance = new OkHttpRequest();
        }
        return instance;
    }

    /*
     * @des: 获取token
     */
    public void takeToken(String timestamp, String app_id, String rand_str, String signature, String device_id, Callback callback) {
        // No access-token header is attached, unlike the token-taking methods below, so this
        // request can be made before the caller holds a token. All five values, including the
        // signature, are forwarded as given; nothing here computes them.
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("app_id", app_id)
                .add("timestamp", timestamp)
                .add("rand_str", rand_str)
                .add("signature", signature)
                .add("device_id", device_id)
                .build();

        // The version header is the literal string 27 here and on every other SERVER_URL request,
        // not a value read from the device.
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_TOKEN)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        // enqueue returns at once. OkHttp runs the call on its own worker thread and invokes the
        // callback there, so any view update must be moved to the main thread by the callback. The
        // app's Callback type is accepted because enqueue requires an okhttp3.Callback.
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     * @des: 用户注册
     */
    public void userRegister(String accessToken, String phone, String vertify, String password, String invitePhone, String sendVertify, Callback callback) {
        // Keys are fixed by the server and differ between methods: the password goes out as pwsd
        // here but as pswd in UserPwdLogin. The typed code goes under identifyingcode and
        // sendVertify under codes.
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("tel", phone)
                .add("identifyingcode", vertify)
                .add("pwsd", password)
                .add("invitetel", invitePhone)
                .add("codes", sendVertify)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_API)
                .addHeader("access-token", accessToken)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     * @des: 用户密码登录
     */
    public void UserPwdLogin(String phone,String password, String accessToken, Callback callback) {
        // The token comes after the credentials in this signature but first in userRegister. All
        // arguments are Strings, so a misordered call still compiles and sends values under the
        // wrong keys.
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("tel", phone)
                .add("pswd", password)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_LOGINP)
                .addHeader("access-token", accessToken)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     * @des: 用户验证码登录
     */
    public void userVertiPhoneLogin(String codes,String identifyingcode,String phone, String accessToken, Callback callback) {
        // The first argument goes under codes and the second under identifyingcode; because both
        // are Strings, swapping them at a call site compiles but sends each value under the other
        // key.
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("tel", phone)
                .add("identifyingcode", identifyingcode)
                .add("codes", codes)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_LOGIN_CODE)
                .addHeader("access-token", accessToken)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     * @des:  获取用户手机验证码
     */
    public void obtainVertify(String phone, String accessToken, Callback callback) {
        // Posts only the phone number under tel.
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("tel", phone)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_CODE)
                .addHeader("access-token", accessToken)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     * @des: 获取首页滚动条/
     */
    public void homeLoopText(String accessToken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();

        // No body is set, so Request.Builder keeps its default GET method; the token travels only
        // in the header.
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_HOME_LOOP_TEXT)
                .addHeader("access-token", accessToken)
                .addHeader("version", "27")
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 获取健康检测数据
     */
    public void userHealthCheck(String page, Callback callback) {
        // page is passed through as a string. This request and userHealthCheckResult carry no
        // access-token header, so they can be sent without a token.
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("page", page)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_HEALTH_CHECK)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 提交用户健康检测结果
     */
    public void userHealthCheckResult(String result, Callback callback) {
        // The caller's result string becomes the single result form field and is form-encoded by
        // FormBody.
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("result", result)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_HEALTH_RESULT)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     * @des: 获取首页健康资讯 /
     *
     */
    public void obtainHealthData(String type, String page, String accessToken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();

        // type and page are forwarded untouched; nothing here checks their range.
        RequestBody formBody = new FormBody.Builder()
                .add("type", type)
                .add("page", page)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_HEALTH_ARTICAL)
                .addHeader("access-token", accessToken)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 获取首页健康资讯详情 /
     */
    public void obtainHealthActicalDetical(String aid, String accessToken, Callback callback) {
        // Fetches one article by aid. The doctor-side doctorObtainHealthActicalDetical sends the
        // article id under id instead and adds docid.
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("aid", aid)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_HEALTH_ACTICAL_DEC)
                .addHeader("access-token", accessToken)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 热点问题列表 /
     */
    public void hotQuestionDataList(String accessToken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Plain GET with no body; only the token header distinguishes the caller.
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_HOT_QUESTION)
                .addHeader("access-token", accessToken)
                .addHeader("version", "27")
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 热点问题评论列表 /
     */
    public void hotQuestionCommitDataList(String cid,String accessToken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // cid is sent under the key id.
        RequestBody formBody = new FormBody.Builder()
                .add("id", cid)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + HOT_QUESTION_COMMIT_LIST)
                .addHeader("access-token", accessToken)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 医生端获取资讯详情 /
     */
    public void doctorObtainHealthActicalDetical( String doctorId, String aid, String accessToken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // The signature lists doctorId first, but the body puts aid under id before doctorId under
        // docid.
        RequestBody formBody = new FormBody.Builder()
                .add("id", aid)
                .add("docid", doctorId)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL+ DOCTOR_ARTICAL_DEC)
                .addHeader("access-token", accessToken)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 医生端按标题搜索资讯 /
     */
    public void doctorSearchArtical( String title, String accessToken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Posts title only; doctorSearchArticalData sends the same field to another suffix.
        RequestBody formBody = new FormBody.Builder()
                .add("title", title)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL+ DOCTOR_SEARCH_ARTICAL)
                .addHeader("access-token", accessToken)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 百科问答列表 /
     */
    public void KnowledgeQuestion( String userId, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // No access-token header is added, so only userid identifies the caller.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userId)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_HEALTH_QUESTION)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 百科问答结果 /
     */
    public void questionAskResult(String userid, String result, String accestion, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("result", result)
                .add("userid", userid)
                .build();

        // accestion is the access token and goes into the header, not the form.
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_QUESTION__RESULT)
                .addHeader("version", "27")
                .addHeader("access-token", accestion)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     * @des: 用户发表健康资讯评论 /
     */
    public void userHealthArticalComment(String userid, String articleid, String content, String username, String accestion, okhttp3.Callback callback) {
        // Declared with okhttp3.Callback rather than the app's Callback type, so a plain OkHttp
        // callback can be passed in; doctorArticalComment does the same.
        OkHttpClient okhttpClient = new OkHttpClient();

        RequestBody formBody = new FormBody.Builder()
                .add("userid", userid)
                .add("articleid", articleid)
                .add("content", content)
                .add("username", username)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_HEALTH_ARTICAL_COMMENT_LIST)
                .addHeader("version", "27")
                .addHeader("access-token", accestion)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 百科问答科室列表 /
     */
    public void departHeadSectionList( String accessToken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // An empty FormBody is built so the request is still sent as POST with no fields; dropping
        // the post call would turn it into a GET.
        RequestBody formBody = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_DEPARTHEADSELECTION)
                .addHeader("version", "27")
                .addHeader("access-token", accessToken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /*
     *@des: 百科问答头部图片 /
     */
    public void baikeHeadImg( String type,  Callback callback) {
        // Posts type without any access-token header.
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("type", type)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_BAIKE_HEAD_IMG)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 百科大类列表 /
     */
    public void baikeTypeList(  Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();

        // GET with neither body nor token.
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_BIG_SICK_SITION)
                .addHeader("version", "27")
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 百科小类列表 /
     */
    public void baikeTypeDecList( String id, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // id is posted as given; this request, like baikeTypeList, sends no token.
        RequestBody formBody = new FormBody.Builder()
                .add("id", id)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_SMALSICK_SITION)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /*
     *@des: 查找医生 /
     */
    public void findDoctorPersion( String kid, String address, String xid, String price, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // kid is written to the error log under the tag kidssssss before the form is built.
        Log.e("kidssssss", kid);
        // address goes out under the key adress, the same key findHospicalPlace uses.
        RequestBody formBody = new FormBody.Builder()
                .add("kid", kid)
                .add("adress", address)
                .add("xid", xid)
                .add("price", price)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_DOCTOR_PERSION)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 查找医院 /
     */
    public void findHospicalPlace( String kid,String adress,String xid,String price,  Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Same four keys as findDoctorPersion, so both searches take one filter set and differ
        // only in suffix.
        RequestBody formBody = new FormBody.Builder()
              .add("kid", kid)
                .add("adress", adress)
                .add("xid", xid)
                .add("price", price)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_DOCTOR_PLACE)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 提问医生接口 /
     */
    public void userAskDoctorQuestion( String userid, String content, String doctorid, String accestion, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // doctorid is sent under docid, the doctor key most doctor-side methods here also use.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userid)
                .add("content", content)
                .add("docid", doctorid)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_ASK_DOCTOR_CONSULT)
                .addHeader("version", "27")
                .addHeader("access-token", accestion)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 用户收藏医院或者医生 /
     */
    public void userCollectDoctorInquery( String userid, String type, String id, String accestion, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Same suffix and fields as userCollectInfo, so either method can be used for this
        // request.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userid)
                .add("type", type)
                .add("id", id)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_SEARCH_COLLECT_DOC_INQU)
                .addHeader("version", "27")
                .addHeader("access-token", accestion)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 用户取消收藏医院或者医生 /
     */
    public void userUnCollectDoctorInquery(String userid, String type, String id, String accestion, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Mirrors userCollectDoctorInquery field for field; only the suffix differs.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userid)
                .add("type", type)
                .add("id", id)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_UNCLLOCT_DATA)
                .addHeader("version", "27")
                .addHeader("access-token", accestion)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 用户获取收藏的医院或者医生 /
     */
    public void userCllectData( String userId, String type,String access_token,  Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Posts userid and type; the header token is named access_token in this signature.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userId)
                .add("type", type)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_CLLOCT_DATA)
                .addHeader("version", "27")
                .addHeader("access-token",access_token)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /*
     *@des: 用户收藏医生 /
     */
    public void userDoctorCollectDec( String doctorId, String userId,String access_token, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // doctorId goes under did, placed before userid.
        RequestBody formBody = new FormBody.Builder()
                .add("did", doctorId)
                .add("userid", userId)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_COLLECT_DOCTOR)
                .addHeader("version", "27")
                .addHeader("access-token",access_token)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 用户收藏医院 /
     */
    public void userHospitalCollectDec( String userid, String hosptalId,String access_token, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // hosptalId goes under pid; nearInqueryHospDectical sends an identical request.
        RequestBody formBody = new FormBody.Builder()
                .add("pid", hosptalId)
                .add("userid", userid)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_COLLECT_HOSPICAL)
                .addHeader("version", "27")
                .addHeader("access-token",access_token)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 用户通过经纬度获取附近的医生或者医院 /
     */
    public void userNearLocationInfo(String lng,String lat,String access_token, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // lng is added before lat, and both are strings, so the caller chooses the number format;
        // getAreaCode takes latitude first instead.
        RequestBody formBody = new FormBody.Builder()
                .add("lng", lng)
                .add("lat", lat)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_NEAR_LOCATION)
                .addHeader("version", "27")
                .addHeader("access-token",access_token)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 用户获取提问详情列表 /
     */
    public void userConsultInfo(String userId,  String access_token, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Posts userId under userid.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userId)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_CONSULT_INFO)
                .addHeader("version", "27")
                .addHeader("access-token",access_token)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /*
     *@des: 用户获取提问医生介绍列表 /
     */
    public void userStoreDoctorDecData(String id,  String access_token, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // id is posted as given under id.
        RequestBody formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_CONSULT_DECTI)
                .addHeader("version", "27")
                .addHeader("access-token",access_token)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 用户获取个人详情 /
     */
    public void userDecInfo(String userId,  String access_token, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Posts userId under userid.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userId)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_INFO_DETICAL)
                .addHeader("version", "27")
                .addHeader("access-token",access_token)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /*
     *@des: 用户获取详细列表 /
     */
    public void userDecInfoList(String hosId,  String access_token, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // hosId is sent under the key sid, not hid.
        RequestBody formBody = new FormBody.Builder()
                .add("sid", hosId)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_DETAIL_LIST)
                .addHeader("version", "27")
                .addHeader("access-token",access_token)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 用户获取评价列表 /
     */
    public void userCommentConList(String hosId,  String access_token, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Here hosId is sent under hid, unlike userDecInfoList which sends it under sid.
        RequestBody formBody = new FormBody.Builder()
                .add("hid", hosId)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_COMMENT_LIST)
                .addHeader("version", "27")
                .addHeader("access-token",access_token)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 用户提交评价 /
     */
    public void userCommentConInfo(String userId,String hosId,String commCon,String starSize,  String access_token, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // commCon goes under comment and starSize under star; both are strings, so the caller
        // formats the star count.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userId)
                .add("hid", hosId)
                .add("comment", commCon)
                .add("star", starSize)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_COMMENT_INFO)
                .addHeader("version", "27")
                .addHeader("access-token",access_token)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 用户提交评价 /
     */
    public void userHosCommentConInfo(String sid,String userId,String hosId,String commCon,String starSize,  String access_token, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Same as userCommentConInfo with an extra sid field first; both post to
        // USER_COMMENT_INFO.
        RequestBody formBody = new FormBody.Builder()
                .add("sid", sid)
                .add("userid", userId)
                .add("hid", hosId)
                .add("comment", commCon)
                .add("star", starSize)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_COMMENT_INFO)
                .addHeader("version", "27")
                .addHeader("access-token",access_token)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /*
     *@des: 用户收藏信息
     */
    public void userCollectInfo(String userId,String type,String id,  String access_token, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Identical fields and suffix to userCollectDoctorInquery.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userId)
                .add("type", type)
                .add("id", id)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_SEARCH_COLLECT_DOC_INQU)
                .addHeader("version", "27")
                .addHeader("access-token",access_token)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 用户提问接口 /
     */

    public void userAskQuestion(ArrayList<File> file,String userId,String title,String neirong,  String access_token, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Every attached file is labelled image/png, whatever its real format.
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        builder.addFormDataPart("userid", userId);
        // title is sent under the key content, while neirong keeps its own name.
        builder.addFormDataPart("content", title);
        builder.addFormDataPart("neirong", neirong);
        // A null list sends only the three text parts; an empty list gives the same result because
        // the loop never runs.
        if (file!=null) {
            for (int i = 0; i < file.size(); i++) {
                // All images share the part name img[], so the server receives them as one array;
                // each part uses the file's own name as filename, and the bytes are read when
                // OkHttp writes the body, so the files must still exist when the call runs.
                builder.addFormDataPart("img[]", file.get(i).getName(), RequestBody.create(MEDIA_TYPE_PNG, file.get(i)));
            }
        }
        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(SERVER_URL+USER_COLLECT_DOC_OR_HOS)
                .addHeader("version", "27")
                .addHeader("access-token",access_token)
                .post(requestBody)
                .build();

        okhttpClient.newCall(request).enqueue(callback);
    }


    /*
     *@des: 城市列表 /
     */
    public void userCityListData(String id,  Callback callback) {
        // id is sent under provinceid; the result supplies the city ids that userCountyList takes.
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("provinceid", id)
                .build();

        Request request = new Request.Builder()
                .url(SERVER_URL + USER_PLACE_CITY)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 区县列表 /
     */
    public void userCountyList(  String cityid, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();

        // cityid is posted under its own name with no token.
        RequestBody formBody = new FormBody.Builder()
                .add("cityid", cityid)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_PLACE_COUNTY)
                .addHeader("version", "27")
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 省份列表 /
     */
    public void userProvinceList(  Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // GET with no body or token; it starts the province, city and county chain.
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_PLACE_PROVINCE)
                .addHeader("version", "27")
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /*
     *@des: 获取首页问答列表数据 /
     */
    public void userHomeQuestionListData(String userId,String accesstoken,  Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Posts userId under userid.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userId)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_QUESTION_LIST)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /*
     *@des: 获取首页提问医生列表数据 /
     */
    public void userHomeAskQuestionDoctorListData(String askId,String accesstoken,  Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();

        // askId is sent under id.
        RequestBody formBody = new FormBody.Builder()
                .add("id", askId)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_ASK_DOCTOR_LIST_DATA)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /*
     *@des: 获取首页回复医生详情数据 /
     */
    public void userHomeAskDoctorReplyDectical(String askId,String doctorId,String accesstoken,   Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // askId goes under id and doctorId under did.
        RequestBody formBody = new FormBody.Builder()
                .add("id", askId)
                .add("did", doctorId)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_HOME_DOCTOR_REPLY_DECTI)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 申请更改用户昵称 /
     */
    public void userNicknameChange(String userId,String name,String accesstoken,   Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Same suffix and fields as userModifyName, so either method sends the same request.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userId)
                .add("name", name)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_NICKNAME_CHANGE)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /*
     *@des: 申请更改医生昵称 /
     */
    public void doctorNicknameChange(String doctorId,String name,String accesstoken,   Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // doctorId is sent under the key userid, unlike the other doctor methods, which use did or
        // docid.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", doctorId)
                .add("name", name)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_NICKNAME_CHANGE)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 医生端获取订单列表 /
     */
    public void doctorOrderdeticalListData(String doctorId, String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // doctorId is sent under did.
        RequestBody formBody = new FormBody.Builder()
                .add("did", doctorId)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_ORDER_DEC_LIST)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 医生端获取订单详情 /
     */
    public void doctorOrderdeticalItemList(String doctorId,String hosId,String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // doctorId goes under docid and hosId under id.
        RequestBody formBody = new FormBody.Builder()
                .add("docid", doctorId)
                .add("id", hosId)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_ORDER_DECDETICAL_DATA)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 医生端获取聊天列表 /
     */
    public void doctorSickerMessageList(String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // GET with no body; the caller is identified only by the token header.
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_SICKER_MESSAGE_LIST)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /*
     *@des: 医生端获取聊天详情 /
     */
    public void doctorSickerMessageDecticalList(String askId,String doctorId, String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // askId goes under id and doctorId under docid.
        RequestBody formBody = new FormBody.Builder()
                .add("id", askId)
                .add("docid", doctorId)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_SICKER_MESSAGE_DECTICAL)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /*
     *@des: 医生端手机密码登录 /
     */
    public void doctorPhonePasswordLogin(String userphone,String pwd,String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Uses the same tel and pswd keys as UserPwdLogin, with a doctor-side suffix.
        RequestBody formBody = new FormBody.Builder()
                .add("tel", userphone)
                .add("pswd", pwd)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_PHONE_PASS_LOGIN)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /*
     *@des: 医生端手机验证码登录 /
     */
    public void doctorPhoneVertifyLogin(String userphone,String vetfity,String userinputver, String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("tel", userphone)
                .add("identifyingcode", userinputver)
                .add("codes", vetfity == null ? "" : vetfity)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_PHONE_VERTIFY_LOGIN)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /*
     *@des: 医生端免费咨询列表 /
     */
    public void doctorFreeConsultList(String doctorId, String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // doctorId is sent under docid.
        RequestBody formBody = new FormBody.Builder()
                .add("docid", doctorId)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_MINE_SERVICE_FREECONSULT)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 医生端免费咨询详情 /
     */
    public void doctorFreeConsultListItem(String doctorId, String id,String accesstoken,  Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // doctorId goes under docid and the item under id.
        RequestBody formBody = new FormBody.Builder()
                .add("docid", doctorId)
                .add("id", id)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_FREE_CONSULT_LIST)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 附近发现医院详情 /
     */
    public void nearInqueryHospDectical(String userid,String hosId,String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Same pid and userid fields and the same suffix value as userHospitalCollectDec.
        RequestBody formBody = new FormBody.Builder()
                .add("pid", hosId)
                .add("userid", userid)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + NEAR_FIND_INQUERY_DETICAL)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 获取首页滚动图片 /
     */
    public void doctorHomeScrollPicture(  Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // GET with no body and no token.
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_HOME_SCROLL_PIC)
                .addHeader("version", "27")

                .build();
        okhttpClient.newCall(request).enqueue(callback);

    }

    /*
     *@des: 获取首页滚动图片 /
     */
    public void doctorHomeScrollImg(  Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // GET to the same suffix that doctorHomeTopicNewsScrollDataList posts a type field to;
        // this one sends no type and no token.
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_HOME_SCROLL_IMG)
                .addHeader("version", "27")

                .build();
        okhttpClient.newCall(request).enqueue(callback);

    }

    /*
     *@des: 访问资源 /
     */
    public void getPictureresources(String url, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();

        // url is used whole, with no base, no version header and no token, so it may point at any
        // absolute address. A malformed url makes Request.Builder.url throw before anything is
        // queued, so the callback is never invoked.
        Request request = new Request.Builder().url(url).build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /*
     *@des: 修改用户密码 /
     */
    public void userModifyPassword(String userId, String oldPass, String newPass, String comfirmPass, String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Keys are yuan for the old password, Pwsd with a capital P for the new one and quren for
        // the confirmation; nothing here checks that the two new values match.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userId)
                .add("yuan", oldPass)
                .add("Pwsd", newPass)
                .add("quren", comfirmPass)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_MODIFY_PASS)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 用户忘记密码 /
     */
    public void userForgetPassword(String tel, String identifyingcode, String codes, String pwsd, String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // The new password goes under pwsd, while doctorForgetPassword uses pswd for the same
        // value.
        RequestBody formBody = new FormBody.Builder()
                .add("tel", tel)
                .add("identifyingcode", identifyingcode)
                .add("codes", codes)
                .add("pwsd", pwsd)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_FORGET_PWD)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /*
     *@des: 医生忘记密码 /
     */
    public void doctorForgetPassword(String tel, String identifyingcode, String codes, String pwsd, String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Same fields as userForgetPassword except that the password key is pswd.
        RequestBody formBody = new FormBody.Builder()
                .add("tel", tel)
                .add("identifyingcode", identifyingcode)
                .add("codes", codes)
                .add("pswd", pwsd)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_FORGET_PWD)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 修改医生密码 /
     */
    public void doctorModifyPassword(String doctorId, String oldPass, String newPass, String comfirmPass, String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Same keys as userModifyPassword, except the id goes under did instead of userid.
        RequestBody formBody = new FormBody.Builder()
                .add("did", doctorId)
                .add("yuan", oldPass)
                .add("Pwsd", newPass)
                .add("quren", comfirmPass)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_MODIFY_PASS)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 修改用户昵称 /
     */
    public void userModifyName(String userId,String nickName, String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Posts userid and name to the suffix shared with userNicknameChange.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userId)
                .add("name", nickName)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_MODIFY_NAME)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /**
     * file must not be null, because its name is read while the body is built; its content is read
     * again when OkHttp sends the body.
     */
    public void userPhotoUpload(String userId, File file, String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        //定义上传文件的类型
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        //建造RequestBody
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)//表单类型
                .addFormDataPart("userid", userId)
                .addFormDataPart("img", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file))//添加图片数据,
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_UPLOAD_PHOTO)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(requestBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 修改医生头像 /
     */
    public void doctorPhotoUpload(String doctorId, File file, String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        //定义上传文件的类型
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        //建造RequestBody
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)//表单类型
                .addFormDataPart("did", doctorId)
                .addFormDataPart("img", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file))//添加图片数据,
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_UPLOAD_PHOTO)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(requestBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 修改医生头像（GET 请求，不发送请求体） /
     */
    public void doctorPhotoUploadGet(String doctorId, File file, String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        //定义上传文件的类型
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        //建造RequestBody
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)//表单类型
                .addFormDataPart("did", doctorId)
                .addFormDataPart("img", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file))//添加图片数据,
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_UPLOAD_PHOTO)
                .addHeader("version", "27")
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 用户财务信息 /
     */
    public void userMoneyRecored(String userId,  String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Posts userId under userid.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userId)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_MONEY_RECORED)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }
    /*
     *@des: 用户消费支付 /
     */
    public void userSpendPay(String userId,String hosId, String money, String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // money is a string passed through unchanged, so its format is up to the caller.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userId)
                .add("hid", hosId)
                .add("money", money)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_SPEND_MONEY)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 用户搜素医院或者医生 /
     */
    public void userSearchDoctorInquery(String type,String hosName,String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // hosName is sent under name, next to the type field.
        RequestBody formBody = new FormBody.Builder()
                .add("type", type)
                .add("name", hosName)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_DOCTOR_INQUERY_SEARCH)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 用户阿里支付 /
     */
    public void userAlipay(String userid,String price,String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // price is forwarded as a string; nothing here validates it.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userid)
                .add("price", price)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_ALIPAY)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /*
     *@des: 用户微信支付 /
     */
    public void userWeiXinpay(String userid,String price,String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Same userid and price fields as userAlipay, posted to the other payment suffix.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userid)
                .add("price", price)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_WEIXIN)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Posts content, userid, docid and tid in that order to USER_CONTUIN_ASK.
     */
    public void userContuinAsk(String content,String userid,String docid,String tid,String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("content", content)
                .add("userid", userid)
                .add("docid", docid)
                .add("tid", tid)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_CONTUIN_ASK)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Same four fields as userContuinAsk; only the suffix differs.
     */
    public void userMyConsultContuinAsk(String content,String userid,String docid,String tid,String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("content", content)
                .add("userid", userid)
                .add("docid", docid)
                .add("tid", tid)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_MY_CONTUIN_ASK)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /**
     * The comment text is written to the debug log before sending and goes out under the key
     * cotment, with questionId under id.
     */
    public void userArticalHealthComment(String  questionId,String userid,String cotment,String accesstoken, Callback callback) {
        Log.d("comment",cotment+"----====-----");
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("id", questionId)
                .add("userid", userid)
                .add("cotment", cotment)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + HOT_QUESTION_COMMENT_USER)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Doctor-side counterpart of the follow-up requests, keyed by docid and tid.
     */
    public void doctorContuinReplay(String docid,String tid,String content,String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("docid", docid)
                .add("tid", tid)
                .add("content", content)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_DOCTOR_REPLAY_QUESTION)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /**
     * type is written to the debug log under the tag typesss, then posted as the only field.
     */
    public void doctorHomeNewsDataList(String type, String accesstoken,Callback callback) {
        Log.d("typesss",""+type);
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("type", type)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_HOME_NEWS_DATA_LIST)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /**
     * GET with no body; only the token header is added.
     */
    public void doctorHomeScrollNewsDataList(String accesstoken,Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_HOME_ARTICAL_SCROLL)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /**
     * POST with a type field to the suffix that doctorHomeScrollImg reaches by GET.
     */
    public void doctorHomeTopicNewsScrollDataList(String type,String accesstoken,Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("type", type)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL+DOCTOR_HOME_TOPIC_SCROLL)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /**
     * The version argument shadows the field of the same name, so the form's version field carries
     * the caller's value while the header still sends 27.
     */
    public void appUpdate(String version ,String type,String accesstoken,Callback callback) {
        Log.d("typesss",""+type);
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("type", type)
                .add("version", version)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + APP_UPDATE)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Posts userId under userid to USER_AMOUNT.
     */
    public void queryMyAccount(String userId, String accesstoken,Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userId)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_AMOUNT)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Asks a geocoding service, not the app server, for the place at the given coordinates.
     */
    public void getAreaCode(String latitude, String longtitude, Callback callback) {
        // The base comes from the famousdoctor.geocoder system property, or the built-in host when
        // it is unset. For latitude 30.5 and longtitude 114.3 the field becomes the base plus
        // /geocoder/v2/?location=30.5,114.3, latitude first. The coordinates are concatenated
        // without encoding.
        USER_AREA_CODE =System.getProperty("famousdoctor.geocoder", "http://api.map.baidu.com")+"/geocoder/v2/?location="+latitude+","+longtitude;
         // Adding USER_AREA_LOCATION puts the output, pois and key parameters after an '&',
         // completing the query.
         String url = USER_AREA_CODE + USER_AREA_LOCATION;
        // 只记录不含 ak 的部分
        Log.d("locationlatlng","====dddd----"+USER_AREA_CODE);
        OkHttpClient okhttpClient = new OkHttpClient();

        // Explicit GET with no version or access-token header, since those headers are added only
        // on SERVER_URL requests.
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }



    /**
     * tid is written to the debug log, then posted as the only field to the suffix in the public
     * USER_SEND_DOCTOR field.
     */
    public void userToDoctorMessage(String tid, String accesstoken,Callback callback) {
        Log.d("typesss",""+tid);
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("tid", tid)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + USER_SEND_DOCTOR)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Posts docid and atrid; doctorUnCollectArtical sends the same pair to undo it.
     */
    public void doctorCollectArtical(String docid, String atrid,String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("docid", docid)
                .add("atrid", atrid)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_COLLECT_ARTICAL)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /**
     * Same docid and atrid fields as doctorCollectArtical, posted to the removal suffix.
     */
    public void doctorUnCollectArtical(String docid, String atrid,String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("docid", docid)
                .add("atrid", atrid)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_UNCOLLECT_ARTICAL)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Only docid is posted, so the list returned depends on the doctor alone.
     */
    public void doctorarticalCollect( String docid,String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("docid", docid)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_STORE_ARTICAL_LIST)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Same title field as doctorSearchArtical, posted to DOCTOR_ARTICAL_SEARCH_LIST.
     */
    public void doctorSearchArticalData(String title,String accesstoken, Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("title", title)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_ARTICAL_SEARCH_LIST)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }


    /**
     * Takes okhttp3.Callback directly. articalId goes under id and the text under cotment, the
     * same key userArticalHealthComment uses.
     */
    public void doctorArticalComment(String articalId,String docid,String cotment, String accesstoken, okhttp3.Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("id", articalId)
                .add("docid", docid)
                .add("cotment", cotment)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + DOCTOR_ARTICAL_COMMENT)
                .addHeader("version", "27")
                .addHeader("access-token", accesstoken)
                .post(formBody)
                .build();
        okhttpClient.newCall(request).enqueue(callback);
    }

}
