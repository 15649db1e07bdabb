/*
 * Turns JSON text from the server, chat and push channels into app beans. Each method first parses
 * with org.json, which rejects text of the wrong top-level shape or with a missing key, then
 * either hands the re-serialised text to Gson or copies named fields into a bean by hand. Every
 * method catches JSONException, prints the stack trace and returns null, so callers must
 * null-check the result. The methods share no state except parseJson, which also writes the static
 * nickName, weixinhao and headPath fields of MyApplication.
 */
package com.welvolio.gsekt.util;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.bean.ChatRecordServ;
import com.welvolio.gsekt.bean.Company;
import com.welvolio.gsekt.bean.Conversation;
import com.welvolio.gsekt.bean.CrowedBean;
import com.welvolio.gsekt.bean.ParseCommon;
import com.welvolio.gsekt.bean.PlayBackBean;
import com.welvolio.gsekt.bean.PowerBean;
import com.welvolio.gsekt.bean.ServeJson;
import com.welvolio.gsekt.bean.UserBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtil<T> {

    /**
     * Parses a top-level JSON array, so an object such as {} throws JSONException and yields null.
     * The anonymous TypeToken subclass carries List<CrowedBean> to Gson, since a plain List.class
     * would lose the element type.
     */
    public static List<CrowedBean> parseCrowed(String str) {
        List<CrowedBean> lt = null;
        try {
            JSONArray jsonArray = new JSONArray(str);
            TypeToken<List<CrowedBean>> tt = new TypeToken<List<CrowedBean>>() {
            };
            Gson gson = new Gson();
            // Gson mapping errors, such as a field of the wrong type, raise JsonSyntaxException
            // rather than JSONException, so they are not caught here and reach the caller.
            lt = gson.fromJson(jsonArray.toString(), tt.getType());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lt;
    }

    /**
     * Same array-then-Gson path as parseCrowed, for PowerBean.
     */
    public static List<PowerBean> parsePower(String str) {
        List<PowerBean> lt = null;
        try {
            JSONArray jsonArray = new JSONArray(str);
            TypeToken<List<PowerBean>> tt = new TypeToken<List<PowerBean>>() {
            };
            Gson gson = new Gson();
            lt = gson.fromJson(jsonArray.toString(), tt.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lt;
    }

    /**
     * The text goes through StringUtil.RemoverBackslashForJson before parsing, unlike
     * parseSerJsonNoSlash. For {"code":0,"message":"ok"} the result is ServeJson(0, "ok"); a
     * missing or non-numeric code throws and gives null.
     */
    public static ServeJson parseServeJson(String s) {
        ServeJson serveJson = null;
        try {
            JSONObject jsonObject = new JSONObject(StringUtil.RemoverBackslashForJson(s));
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("message");
            serveJson = new ServeJson(code, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return serveJson;
    }

    /**
     * 用户解析服务器返回Json字符串。
     * @param s
     * @return
     */
    public static ServeJson parseSerJsonNoSlash(String s) {
        // The raw text is parsed exactly as given, with lower-case code and message keys.
        ServeJson serveJson = null;
        try {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("message");
            serveJson = new ServeJson(code, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return serveJson;
    }

    /**
     * 用户解析服务器返回Json字符串。
     * @param s
     * @return
     */
    public static ServeJson parseSerJsonNoSlashUpper(String s) {
        // Keys are case-sensitive, so a body with lower-case code and message fails here and
        // returns null; parseSerJsonNoSlash handles that form.
        ServeJson serveJson = null;
        try {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.getInt("Code");
            String message = jsonObject.getString("Message");
            serveJson = new ServeJson(code, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return serveJson;
    }

    /**
     * The JSONObject step only checks that the text is an object; its toString then hands the same
     * content to Gson.
     */
    public static UserBean parseUserBean(String s) {
        UserBean lt = null;
        try {
            // A top-level array fails here and gives null.
            JSONObject jsonObject = new JSONObject(s);
            TypeToken<UserBean> tt = new TypeToken<UserBean>() {
            };
            Gson gson = new Gson();
            lt = gson.fromJson(jsonObject.toString(), tt.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lt;
    }

    /**
     * Array counterpart of parseUserBean.
     */
    public static List<UserBean> parseUserBeanList(String s) {
        List<UserBean> lt = null;
        try {
            JSONArray jsonArray = new JSONArray(s);
            TypeToken<List<UserBean>> tt = new TypeToken<List<UserBean>>() {
            };
            Gson gson = new Gson();
            lt = gson.fromJson(jsonArray.toString(), tt.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lt;
    }

    /**
     * Same array-then-Gson path as parseCrowed, for ChatRecordServ.
     */
    public static List<ChatRecordServ> parseChatRecordServJson(String s) {
        List<ChatRecordServ> lt = null;
        try {
            JSONArray jsonArray = new JSONArray(s);
            TypeToken<List<ChatRecordServ>> tt = new TypeToken<List<ChatRecordServ>>() {
            };
            Gson gson = new Gson();
            lt = gson.fromJson(jsonArray.toString(), tt.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lt;
    }

    /**
     * 解析
     * result body解析方法
     **/
    public static UserBean parseJson(String response) {
        // All three keys nickname, unionid and headimgurl are required.
        UserBean userBean = null;
        try {
            JSONObject json = new JSONObject(StringUtil.RemoverBackslashForJson(response));
            // The static fields are written one by one before the bean is built, so if unionid is
            // missing, nickName has already been overwritten while weixinhao and headPath keep
            // their old values and null is returned.
            MyApplication.nickName = json.getString("nickname");
            MyApplication.weixinhao = json.getString("unionid");
            MyApplication.headPath = json.getString("headimgurl");
            // The bean is built from the static fields just set, with empty strings for the
            // remaining constructor arguments.
            userBean = new UserBean(MyApplication.weixinhao, MyApplication.headPath, "", "", MyApplication.nickName, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userBean;
    }


    /**
     * Same array-then-Gson path, for PlayBackBean.
     */
    public static List<PlayBackBean> getPlayBackBeanList(String response) {
        List<PlayBackBean> lt = null;
        try {
            JSONArray jsonArray = new JSONArray(response);
            TypeToken<List<PlayBackBean>> tt = new TypeToken<List<PlayBackBean>>() {
            };
            Gson gson = new Gson();
            lt = gson.fromJson(jsonArray.toString(), tt.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lt;
    }

    /**
     * Same object-then-Gson path as parseUserBean, for Company.
     */
    public static Company parseCompanyInfo(String response) {
        Company com = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            TypeToken<Company> tt = new TypeToken<Company>() {
            };
            Gson gson = new Gson();
            com = gson.fromJson(jsonObject.toString(), tt.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return com;
    }


    /**
     * 参数JSONArray泛型解析
     *
     * @param responseResult
     * @param clazz
     * @return
     */
    public static <T> ParseCommon<T> parceCommonList(String responseResult,
                                                      Class<T> clazz) {
        // Expects {"ret":1,"message":"ok","data":[{...},{...}]}, which gives ret 1, message "ok"
        // and a two-item list; a data value that is absent, null or an object throws and gives
        // null.
        ParseCommon<T> parseCommonList = null;

        try {
            // Created before parsing, so the catch below must reset it to null to keep the
            // null-on-failure rule.
            parseCommonList = new ParseCommon<T>();
            JSONObject Jresult = new JSONObject(responseResult);
            int code = Jresult.getInt("ret");
            String message = Jresult.getString("message");
            JSONArray resultBody = Jresult.getJSONArray("data");
            ArrayList<T> mList = new ArrayList<T>();
            // T is erased at run time, so the list cannot be typed with a TypeToken; instead each
            // element is mapped with the Class passed in. An empty data array gives an empty list,
            // not null.
            JsonArray array = new JsonParser().parse(resultBody.toString())
                    .getAsJsonArray();
            for (final JsonElement elem : array) {
                mList.add(new Gson().fromJson(elem, clazz));
            }
            parseCommonList.setRet(code);
            parseCommonList.setMessage(message);
            parseCommonList.setData(mList);
        } catch (JSONException e) {
            e.printStackTrace();
            parseCommonList = null;
        }
        return parseCommonList;
    }


    /**
     * Copies seven required keys into a Conversation, with headurl going to headpath. The id and
     * type values must be numbers or numeric strings, since getInt turns "5" into 5 but throws on
     * "abc".
     */
    public static Conversation parsePrivateJson(String chatMsg) {
        Conversation bean = null;
        try {
            JSONObject jsonObject = new JSONObject(chatMsg);
            bean = new Conversation();
            bean.setUid(jsonObject.getString("uid"));
            bean.setHeadpath(jsonObject.getString("headurl"));
            bean.setNickname(jsonObject.getString("nickname"));
            bean.setId(jsonObject.getInt("id"));
            bean.setContent(jsonObject.getString("content"));
            bean.setDodatetime(jsonObject.getString("dodatetime"));
            bean.setType(jsonObject.getInt("type"));
        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    /**
     * Like parsePrivateChatMsg, but also requires roomid and role; uid is stored through
     * setWeixinhao.
     */
    public static ChatRecordServ parsePublicChatMsg(String chatMsg){
        ChatRecordServ bean = null;
        try {
            JSONObject jsonObject = new JSONObject(chatMsg);
            bean = new ChatRecordServ();
            bean.setWeixinhao(jsonObject.getString("uid"));
            bean.setHeadurl(jsonObject.getString("headurl"));
            bean.setNickname(jsonObject.getString("nickname"));
            bean.setId(jsonObject.getInt("id"));
            bean.setContent(jsonObject.getString("content"));
            bean.setDodatetime(jsonObject.getString("dodatetime"));
            bean.setType(jsonObject.getInt("type"));
            bean.setRoomid(jsonObject.getInt("roomid"));
            bean.setRole(jsonObject.getInt("role"));
        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    /**
     * Needs the same seven keys as parsePrivateJson but fills a ChatRecordServ; roomid and role
     * are not read and are left as the bean sets them.
     */
    public static ChatRecordServ parsePrivateChatMsg(String chatMsg){
        ChatRecordServ bean = null;
        try {
            JSONObject jsonObject = new JSONObject(chatMsg);
            bean = new ChatRecordServ();
            bean.setWeixinhao(jsonObject.getString("uid"));
            bean.setHeadurl(jsonObject.getString("headurl"));
            bean.setNickname(jsonObject.getString("nickname"));
            bean.setId(jsonObject.getInt("id"));
            bean.setContent(jsonObject.getString("content"));
            bean.setDodatetime(jsonObject.getString("dodatetime"));
            bean.setType(jsonObject.getInt("type"));
        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    /**
     * Push payloads need only content, dodatetime, type and title; title is stored through
     * setNickname, and uid, headurl and id are not read.
     */
    public static ChatRecordServ parsePushMsg(String pushMsg){
        ChatRecordServ bean = null;
        try {
            JSONObject jsonObject = new JSONObject(pushMsg);
            bean = new ChatRecordServ();
            bean.setContent(jsonObject.getString("content"));
            bean.setDodatetime(jsonObject.getString("dodatetime"));
            bean.setType(jsonObject.getInt("type"));
            bean.setNickname(jsonObject.getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }
}
