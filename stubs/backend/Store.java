// Stand-in for the app's backend server: the data it keeps in memory and what every endpoint does with it.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Store {
    static final List<String> GRADES = Arrays.asList("1037", "1038", "1039", "1040", "1041", "1042");
    static final List<String> GRADE_NAMES = Arrays.asList("初一", "初二", "初三", "高一", "高二", "高三");
    static final List<String> SUBJECTS = Arrays.asList("1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008", "1009");
    static final List<String> SUBJECT_NAMES = Arrays.asList("语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "政治");
    // VIP tiers: id, name, price (yuan; tier 101 is per month)
    static final String[][] VIPS = {{"101", "1个月", "30"}, {"103", "半年", "168"}, {"104", "一年", "298"}};
    private static final int PAGE = 10;
    private static final long DAY = 24L * 3600 * 1000;

    static final class User {
        long uid, parent, student;      // parent: the bound parent of a student; student: the bound child of a parent
        String type, mobile, password, token, authToken;
        String chatPassword = newToken().substring(0, 8);   // of the chat account "user" + uid
        String name = "", schoolname = "", gradeid = "", subjectid = "", picurl = "", province = "", city = "", district = "";
        int points;
        long vipExpire;
        boolean activated;
        String sharedOn = "";
    }

    static final class Clazz {
        long cid, tid, addtime, updatetime;
        String name, gradeid, subjectid, code, picurl = "", groupid = "";
        int groupChat;
        final Set<Long> students = new LinkedHashSet<>();
    }

    static final class Msg {
        long id, to, from, addtime;
        int category, msgtype, status;  // category 1 class, 2 task, 3 system; status of a request: 0 pending, 1 agreed, 2 refused
        String remark = "", content;
        boolean read;
    }

    static final class Notice {
        long id, cid, addtime;
        String content;
    }

    final File uploads;
    private final String base;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<Long, Clazz> classes = new LinkedHashMap<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Map<String, Object>> scores = new ArrayList<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final Map<String, String> phoneCodes = new LinkedHashMap<>();     // purpose + ":" + mobile -> code
    final Map<String, String> lastCodes = new ConcurrentHashMap<>();         // mobile -> last code sent
    private final Map<String, Integer> inviteCodes = new LinkedHashMap<>();   // unused code -> VIP days it gives
    private final Map<String, String> parentPwds = new LinkedHashMap<>();     // uid + "|" + mac -> password
    private final JsonObject content;
    private final Random random = new Random();
    private long seq = 1000;

    Store(String base) throws IOException {
        this.base = base;
        uploads = Files.createTempDirectory("backend-uploads").toFile();
        for (String line : data("invitecodes.txt").split("\n")) {
            String[] f = line.trim().split("\\s+");
            if (!f[0].isEmpty() && !f[0].startsWith("#")) {
                inviteCodes.put(f[0], f.length > 1 ? Integer.parseInt(f[1]) : 0);
            }
        }
        content = new Gson().fromJson(data("content.json"), JsonObject.class);
    }

    /** A data file: from the directory in -Dbackend.data, else the class path (backend/data/), else ./stubs/backend/data/. */
    static String data(String name) throws IOException {
        String dir = System.getProperty("backend.data");
        if (dir != null) {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        }
        try (InputStream in = Store.class.getResourceAsStream("data/" + name)) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        File f = new File("stubs/backend/data", name);
        if (!f.isFile()) {
            throw new FileNotFoundException(f.getAbsolutePath() + " (run from the project directory or give -Dbackend.data=DIR)");
        }
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    synchronized Map<String, Object> call(String path, Map<String, String> p) {
        if (p.containsKey("token") && p.containsKey("uid")) {
            User u = user(p.get("uid"));
            if (u == null || !p.get("token").equals(u.token)) {
                return reply(202, "您的账号已在别处登录，请重新登录");
            }
        }
        switch (path) {
            case "user/user/userregone": return register(p);
            case "user/user/userregtwo": return setGrade(p);
            case "user/user/userregthree": return setSubject(p);
            case "user/user/login": return login(p);
            case "user/user/getphonecode": return sendCode(p);
            case "user/user/getpassword": return resetPassword(p);
            case "user/user/useInviteCode": return useInviteCode(p);
            case "user/user/updatepwd": return updatePassword(p);
            case "user/user/uploadphoto": return uploadPhoto(p);
            case "user/user/getuserinfo": return userInfo(p);
            case "user/user/feedback": return feedback(p);
            case "user/user/logout": return logout(p);
            case "user/user/personaldata": return personalData(p);
            case "user/user/bingding": return bind(p);
            case "user/user/unBingding": return unbind(p);
            case "user/user/pointadd": return addSharePoints(p);
            case "user/user/mypoints": return myPoints(p);
            case "user/user/getupgradeinfo": return upgradeInfo(p);
            case "user/user/getBanners": return banners();
            case "user/user/getParentsArticles": return articles();
            case "user/user/isnewmsg": return hasNewMessage(p);
            case "user/user/updatemsgall": return markRead(p);
            case "user/user/getUserMessageNum":
            case "user/teacher/getteachermsgnum":
            case "user/student/getstudentmsgnum": return messageNum(p);
            case "user/user/getUserMessages": return messages(p);
            case "user/user/messageHandle": return handleMessage(p);
            case "user/myparent/issetparent": return isParentPwdSet(p);
            case "user/myparent/updetepwd": return setParentPwd(p);
            case "user/myparent/cmppwd": return checkParentPwd(p);
            case "user/student/exitclass": return requestLeave(p);
            case "user/student/joinclass": return requestJoin(p);
            case "user/student/scanjoinclass": return scanJoin(p);
            case "user/student/searchclass": return searchClass(p);
            case "user/teacher/createclass": return createClass(p);
            case "user/teacher/deleteclass": return deleteClass(p);
            case "user/teacher/allowjoinclass": return decide(p, 1);
            case "user/teacher/allowawayclass": return decide(p, 2);
            case "user/teacher/deletestudent": return removeStudent(p);
            case "user/teacher/joinclass": return addStudent(p);
            case "user/teacher/studentlist": return knownStudents(p);
            case "user/teacher/publishnotice": return publishNotice(p);
            case "user/teacher/noticelist":
            case "user/user/noticelist": return noticeList(p);
            case "user/teacher/deletenotice": return deleteNotice(p);
            case "user/teacher/actionClassGroupChat": return toggleGroupChat(p);
            case "user/teacher/updateClassGrade": return upgradeGrade(p);
            case "user/user/myclass": return myClasses(p);
            case "user/user/classdetail": return classDetail(p);
            case "user/user/classMember": return classMember(p);
            case "user/user/getteachers": return teachers(p);
            case "user/user/classstudentlist": return classStudents(p);
            case "user/user/classParentList": return classParents(p);
            case "user/user/getVips": return vipPrices();
            case "user/user/becomeVip": return becomeVip(p);
            default: return reply(404, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- accounts

    private Map<String, Object> register(Map<String, String> p) {
        String mobile = s(p, "mobile"), type = s(p, "type"), pwd = s(p, "password"), invite = s(p, "invitecode");
        if (!mobile.matches("1\\d{10}")) return reply(500, "请输入正确的手机号");
        if (!type.matches("[123]")) return reply(500, "用户类型错误");
        if (byMobile(mobile) != null) return reply(500, "该手机号已注册");
        if (!codeMatches("1", mobile, s(p, "phonecode"))) return reply(500, "验证码错误");
        if (pwd.length() < 6 || pwd.length() > 18) return reply(500, "请输入6-18位的密码");
        if (type.equals("1") && invite.isEmpty()) return reply(500, "请输入激活码");
        if (!invite.isEmpty() && !inviteCodes.containsKey(invite)) return reply(500, "激活码无效或已被使用");
        User u = new User();
        u.uid = ++seq;
        u.type = type;
        u.mobile = mobile;
        u.password = pwd;
        u.token = newToken();
        users.put(u.uid, u);
        phoneCodes.remove("1:" + mobile);
        if (!invite.isEmpty()) {
            activate(u, invite);
        }
        return reply(200, "注册成功", "uid", u.uid, "token", u.token, "status", status(u),
                "username", "user" + u.uid, "password", u.chatPassword);
    }

    private Map<String, Object> setGrade(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return reply(500, "用户不存在");
        if (!GRADES.contains(s(p, "gradeid"))) return reply(500, "请选择年级");
        u.gradeid = s(p, "gradeid");
        return reply(200, "设置成功");
    }

    private Map<String, Object> setSubject(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return reply(500, "用户不存在");
        if (!SUBJECTS.contains(s(p, "subjectid"))) return reply(500, "请选择科目");
        u.subjectid = s(p, "subjectid");
        return reply(200, "设置成功");
    }

    private Map<String, Object> login(Map<String, String> p) {
        User u = byMobile(s(p, "mobile"));
        if (u == null) return reply(500, "该手机号未注册");
        if (!u.password.equals(s(p, "password"))) return reply(500, "密码错误");
        u.token = newToken();
        u.authToken = newToken();
        return reply(200, "登录成功", "uid", u.uid, "token", u.token, "username", "user" + u.uid,
                "password", u.chatPassword, "authToken", u.authToken, "status", status(u), "userinfo", userinfo(u));
    }

    private Map<String, Object> sendCode(Map<String, String> p) {
        String mobile = s(p, "mobile"), purpose = s(p, "type");
        if (!mobile.matches("1\\d{10}")) return reply(500, "请输入正确的手机号");
        if (purpose.equals("1") && byMobile(mobile) != null) return reply(500, "该手机号已注册");
        if (purpose.equals("3") && byMobile(mobile) == null) return reply(500, "该手机号未注册");
        if (!purpose.equals("1") && !purpose.equals("3")) return reply(500, "验证码类型错误");
        String code = String.format("%04d", random.nextInt(10000));
        phoneCodes.put(purpose + ":" + mobile, code);
        lastCodes.put(mobile, code);
        System.out.println("[backend] 短信验证码 " + mobile + (purpose.equals("1") ? " (注册): " : " (找回密码): ") + code);
        return reply(200, "验证码已发送");
    }

    private Map<String, Object> resetPassword(Map<String, String> p) {
        String mobile = s(p, "mobile"), pwd = s(p, "password");
        User u = byMobile(mobile);
        if (u == null) return reply(500, "该手机号未注册");
        if (!codeMatches("3", mobile, s(p, "phonecode"))) return reply(500, "验证码错误");
        if (pwd.length() < 6 || pwd.length() > 18) return reply(500, "请输入6-18位的密码");
        phoneCodes.remove("3:" + mobile);
        u.password = pwd;
        return reply(200, "新密码设置成功");
    }

    private Map<String, Object> useInviteCode(Map<String, String> p) {
        User u = user(p.get("uid"));
        String code = s(p, "invitecode");
        if (u == null) return reply(500, "用户不存在");
        if (!inviteCodes.containsKey(code)) return reply(500, "激活码无效或已被使用");
        int days = activate(u, code);
        return reply(200, days > 0 ? "激活成功，会员有效期至" + day(u.vipExpire) : "激活成功", "status", status(u));
    }

    private Map<String, Object> updatePassword(Map<String, String> p) {
        User u = user(p.get("uid"));
        String pwd = s(p, "newpassword");
        if (u == null) return reply(500, "用户不存在");
        if (!u.password.equals(s(p, "password"))) return reply(500, "原密码错误");
        if (pwd.length() < 6 || pwd.length() > 18) return reply(500, "请输入6-18位的新密码");
        u.password = pwd;
        return reply(200, "修改成功");
    }

    private Map<String, Object> uploadPhoto(Map<String, String> p) {
        User u = user(p.get("uid"));
        String type = s(p, "type"), ext = s(p, "extname").matches("[A-Za-z0-9]{1,5}") ? s(p, "extname") : "jpg";
        if (u == null) return reply(500, "用户不存在");
        if (!type.matches("[1234]")) return reply(500, "图片类型错误");
        Clazz c = type.equals("3") ? clazz(p.get("cid")) : null;
        if (type.equals("3") && (c == null || c.tid != u.uid)) return reply(500, "班级不存在");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(s(p, "content"));
        } catch (IllegalArgumentException e) {
            return reply(500, "图片数据错误");
        }
        if (bytes.length == 0) return reply(500, "请选择图片");
        String name = UUID.randomUUID().toString().replace("-", "") + "." + ext;
        try {
            Files.write(new File(uploads, name).toPath(), bytes);
        } catch (IOException e) {
            return reply(500, "图片保存失败");
        }
        String url = base + "upload/" + name;
        if (c != null) {
            c.picurl = url;
            c.updatetime = now();
        } else {
            u.picurl = url;
        }
        return reply(200, "上传成功", "url", url);
    }

    private Map<String, Object> userInfo(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return reply(500, "用户不存在");
        return reply(200, "成功", "userinfo", userinfo(u));
    }

    private Map<String, Object> feedback(Map<String, String> p) {
        User u = user(p.get("uid"));
        String text = s(p, "content");
        if (u == null) return reply(500, "用户不存在");
        if (text.isEmpty()) return reply(500, "请输入反馈内容");
        feedbacks.add(map("uid", u.uid, "content", text, "addtime", now()));
        System.out.println("[backend] 意见反馈 user" + u.uid + ": " + text);
        return reply(200, "提交成功，感谢您的反馈");
    }

    private Map<String, Object> logout(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return reply(500, "用户不存在");
        u.token = null;
        u.authToken = null;
        return reply(200, "退出成功");
    }

    private Map<String, Object> personalData(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return reply(500, "用户不存在");
        if (p.containsKey("name") && s(p, "name").isEmpty()) return reply(500, "请输入姓名");
        if (p.containsKey("schoolname") && s(p, "schoolname").isEmpty()) return reply(500, "请输入学校名称");
        if (p.containsKey("name")) u.name = s(p, "name");
        if (p.containsKey("schoolname")) u.schoolname = s(p, "schoolname");
        if (p.containsKey("province")) u.province = s(p, "province");
        if (p.containsKey("city")) u.city = s(p, "city");
        if (p.containsKey("district")) u.district = s(p, "district");
        return reply(200, "保存成功");
    }

    private Map<String, Object> bind(Map<String, String> p) {
        User parent = user(p.get("uid")), child = byMobile(s(p, "student"));
        if (parent == null || !parent.type.equals("3")) return reply(500, "只有家长账号可以绑定学生");
        if (child == null || !child.type.equals("2")) return reply(500, "该学生账号不存在");
        if (parent.student == child.uid) return reply(500, "您已绑定该学生");
        if (parent.student != 0) return reply(500, "您已绑定学生账号，请先解除绑定");
        if (child.parent != 0) return reply(500, "该学生已绑定其他家长");
        parent.student = child.uid;
        child.parent = parent.uid;
        send(child, parent, 3, 3, "", "家长" + nameOf(parent) + "绑定了你的账号");
        return reply(200, "绑定成功", "status", status(parent));
    }

    private Map<String, Object> unbind(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return reply(500, "用户不存在");
        User other = users.get(u.type.equals("3") ? u.student : u.parent);
        if (other == null) return reply(500, "尚未绑定账号");
        u.student = u.parent = other.student = other.parent = 0;
        send(other, u, 3, 3, "", nameOf(u) + "解除了与你的账号绑定");
        return reply(200, "解除绑定成功");
    }

    private Map<String, Object> addSharePoints(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return reply(500, "用户不存在");
        String today = day(System.currentTimeMillis());
        if (today.equals(u.sharedOn)) return reply(500, "今天已获得分享积分", "userinfo", userinfo(u));
        u.sharedOn = today;
        addPoints(u, 5, "分享应用");
        return reply(200, "分享成功，积分+5", "userinfo", userinfo(u));
    }

    private Map<String, Object> myPoints(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return reply(500, "用户不存在");
        List<Object> list = new ArrayList<>();
        for (int i = scores.size() - 1; i >= 0; i--) {
            if (scores.get(i).get("uid").equals(u.uid)) {
                Map<String, Object> m = new LinkedHashMap<>(scores.get(i));
                m.remove("uid");
                list.add(m);
            }
        }
        return reply(200, "成功", "list", list);
    }

    /** Settings: -Dbackend.upgrade.type (0 none, 1 optional, 2 forced), .version, .content. */
    private Map<String, Object> upgradeInfo(Map<String, String> p) {
        int type = Integer.getInteger("backend.upgrade.type", 0);
        String version = System.getProperty("backend.upgrade.version", "1.0.0");
        if (compareVersions(s(p, "version"), version) >= 0) {
            type = 0;
        }
        return reply(200, type == 0 ? "已是最新版本" : "发现新版本", "upgradeinfo", map("type", type,
                "url", base + "download/app_" + version + ".apk",
                "content", System.getProperty("backend.upgrade.content", ""), "currentversion", version));
    }

    // ---------------------------------------------------------------- banners and articles

    private Map<String, Object> banners() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("pic", absolute(b.get("pic").getAsString()));
            b.addProperty("url", absolute(b.get("url").getAsString()));
            list.add(b);
        }
        return reply(200, "成功", "data", map("banners", list));
    }

    private Map<String, Object> articles() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray("articles")) {
            String id = e.getAsJsonObject().get("id").getAsString();
            list.add(map("id", id, "title", e.getAsJsonObject().get("title").getAsString(), "url", base + "article/" + id));
        }
        return reply(200, "成功", "data", map("articles", list));
    }

    /** The article of that id from content.json ({id, title, content}), or null. */
    synchronized JsonObject article(String id) {
        for (JsonElement e : content.getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- messages

    private Map<String, Object> hasNewMessage(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return reply(500, "用户不存在");
        int unread = count(u, 0, true);
        return reply(200, unread > 0 ? "有新消息" : "没有新消息", "status", unread > 0 ? 1 : 0);
    }

    private Map<String, Object> markRead(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return reply(500, "用户不存在");
        int category = num(p, "category", 0);
        for (Msg m : msgs) {
            if (m.to == u.uid && (category == 0 || m.category == category)) {
                m.read = true;
            }
        }
        return reply(200, "操作成功");
    }

    private Map<String, Object> messageNum(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return reply(500, "用户不存在");
        boolean unread = s(p, "isnew").equals("1");
        return reply(200, "成功", "totalnumber", count(u, 0, unread), "classnum", count(u, 1, unread),
                "noticenum", count(u, 3, unread));
    }

    private Map<String, Object> messages(Map<String, String> p) {
        User u = user(first(p, "uid", "tid", "sid"));
        if (u == null) return reply(500, "用户不存在");
        int category = num(p, "category", 0), page = Math.max(1, num(p, "page", 1));
        List<Object> list = new ArrayList<>();
        int skip = (page - 1) * PAGE;
        for (int i = msgs.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            Msg m = msgs.get(i);
            if (m.to == u.uid && m.category == category && skip-- <= 0) {
                list.add(msgItem(m));
            }
        }
        return reply(200, list.isEmpty() ? "没有更多消息了" : "成功", "list", list);
    }

    private Map<String, Object> handleMessage(Map<String, String> p) {
        User u = user(p.get("uid"));
        Msg m = msg(p.get("message_id"));
        if (u == null || m == null || m.to != u.uid) return reply(500, "消息不存在");
        if (!isRequest(m)) return reply(500, "该消息无需处理");
        if (m.msgtype != 15) return decide(u, m, s(p, "status").equals("1"));
        if (m.status != 0) return reply(500, "该消息已处理");
        m.status = s(p, "status").equals("1") ? 1 : 2;
        m.read = true;
        return reply(200, m.status == 1 ? "已同意" : "已拒绝");
    }

    // ---------------------------------------------------------------- parents password (per device)

    private Map<String, Object> isParentPwdSet(Map<String, String> p) {
        return parentPwds.containsKey(s(p, "uid") + "|" + s(p, "mac")) ? reply(200, "已设置家长密码") : reply(500, "未设置家长密码");
    }

    private Map<String, Object> setParentPwd(Map<String, String> p) {
        String key = s(p, "uid") + "|" + s(p, "mac"), pwd = s(p, "pwd");
        if (user(p.get("uid")) == null) return reply(500, "用户不存在");
        if (pwd.isEmpty()) return reply(500, "请输入家长密码");
        if (s(p, "type").equals("2")) {
            if (!parentPwds.containsKey(key)) return reply(500, "尚未设置家长密码");
            if (!parentPwds.get(key).equals(s(p, "oldpwd"))) return reply(501, "原密码错误");
        } else if (parentPwds.containsKey(key)) {
            return reply(500, "已设置过家长密码");
        }
        parentPwds.put(key, pwd);
        return reply(200, s(p, "type").equals("2") ? "修改成功" : "设置成功");
    }

    private Map<String, Object> checkParentPwd(Map<String, String> p) {
        String pwd = parentPwds.get(s(p, "uid") + "|" + s(p, "mac"));
        if (pwd == null) return reply(500, "未设置家长密码");
        return pwd.equals(s(p, "pwd")) ? reply(200, "验证成功") : reply(500, "密码错误");
    }

    // ---------------------------------------------------------------- classes: students

    private Map<String, Object> requestJoin(Map<String, String> p) {
        User st = user(first(p, "sid", "uid"));
        Clazz c = clazz(p.get("cid"));
        if (st == null || !st.type.equals("2")) return reply(500, "只有学生可以加入班级");
        if (c == null) return reply(500, "班级不存在");
        if (c.students.contains(st.uid)) return reply(500, "您已在该班级中");
        if (pending(st, c, 1) != null) return reply(500, "已申请，请等待老师审核");
        send(users.get(c.tid), st, 1, 1, c.cid + "", nameOf(st) + "申请加入班级“" + c.name + "”");
        return reply(200, "申请成功");
    }

    private Map<String, Object> requestLeave(Map<String, String> p) {
        User st = user(first(p, "sid", "uid"));
        Clazz c = clazz(p.get("cid"));
        if (st == null || c == null || !c.students.contains(st.uid)) return reply(500, "您不在该班级中");
        if (pending(st, c, 2) != null) return reply(500, "已申请，请等待老师审核");
        send(users.get(c.tid), st, 1, 2, c.cid + "", nameOf(st) + "申请退出班级“" + c.name + "”");
        return reply(200, "申请成功");
    }

    /** 200 joined now, 501 already in the class, 502 a join request is still waiting for the teacher. */
    private Map<String, Object> scanJoin(Map<String, String> p) {
        User st = user(first(p, "sid", "uid"));
        Clazz c = clazz(p.get("cid"));
        if (c == null) return reply(500, "班级不存在");
        if (st == null || !st.type.equals("2")) return reply(500, "只有学生可以加入班级");
        int code = 200;
        String msg = "加入班级成功";
        if (c.students.contains(st.uid)) {
            code = 501;
            msg = "您已在该班级中";
        } else if (pending(st, c, 1) != null) {
            code = 502;
            msg = "已提交申请，请等待老师审核";
        } else {
            c.students.add(st.uid);
            send(users.get(c.tid), st, 1, 3, c.cid + "", nameOf(st) + "扫码加入了班级“" + c.name + "”");
        }
        return reply(code, msg, "classinfo", classDetail(c), "teacherinfo", person(users.get(c.tid)));
    }

    private Map<String, Object> searchClass(Map<String, String> p) {
        User st = user(first(p, "sid", "uid"));
        String key = s(p, "keyword");
        if (st == null) return reply(500, "用户不存在");
        if (key.isEmpty()) return reply(500, "请输入班级号或班级名称");
        List<Object> list = new ArrayList<>();
        for (Clazz c : classes.values()) {
            User t = users.get(c.tid);
            if (c.code.equals(key) || c.name.contains(key) || nameOf(t).contains(key)) {
                Map<String, Object> item = classItem(c);
                item.put("status", c.students.contains(st.uid) ? 1 : pending(st, c, 1) != null ? 3 : 2);
                list.add(item);
            }
        }
        // nothing found: no list, so the app shows its empty view
        return list.isEmpty() ? reply(200, "没有找到班级") : reply(200, "成功", "list", list);
    }

    // ---------------------------------------------------------------- classes: teacher

    private Map<String, Object> createClass(Map<String, String> p) {
        User t = user(first(p, "tid", "uid"));
        String name = s(p, "name");
        if (t == null || !t.type.equals("1")) return reply(500, "只有老师可以创建班级");
        if (name.isEmpty()) return reply(500, "请输入班级名称");
        if (p.containsKey("cid")) {
            Clazz c = own(t, p.get("cid"));
            if (c == null) return reply(500, "班级不存在");
            c.name = name;
            c.updatetime = now();
            return reply(200, "修改成功");
        }
        if (!GRADES.contains(s(p, "gradeid"))) return reply(500, "请选择年级");
        if (!SUBJECTS.contains(s(p, "subjectid"))) return reply(500, "请选择科目");
        Clazz c = new Clazz();
        c.cid = ++seq;
        c.tid = t.uid;
        c.name = name;
        c.gradeid = s(p, "gradeid");
        c.subjectid = s(p, "subjectid");
        c.addtime = c.updatetime = now();
        do {
            c.code = String.valueOf(100000 + random.nextInt(900000));
        } while (byCode(c.code) != null);
        if (s(p, "group_chat").equals("1")) {
            c.groupChat = 1;
            c.groupid = "group" + c.cid;
        }
        classes.put(c.cid, c);
        return reply(200, "创建成功");
    }

    private Map<String, Object> deleteClass(Map<String, String> p) {
        User t = user(first(p, "tid", "uid"));
        Clazz c = own(t, p.get("cid"));
        if (c == null) return reply(500, "班级不存在");
        classes.remove(c.cid);
        notices.removeIf(n -> n.cid == c.cid);
        for (long sid : c.students) {
            send(users.get(sid), t, 1, 3, c.cid + "", "班级“" + c.name + "”已被老师解散");
        }
        return reply(200, "解散成功");
    }

    /** allowjoinclass (msgtype 1) and allowawayclass (msgtype 2): type 1 agrees, 2 refuses. */
    private Map<String, Object> decide(Map<String, String> p, int msgtype) {
        User t = user(first(p, "tid", "uid"));
        Msg m = msg(p.get("id"));
        if (t == null || m == null || m.to != t.uid || !isRequest(m) || m.msgtype != msgtype) return reply(500, "申请不存在");
        return decide(t, m, s(p, "type").equals("1"));
    }

    private Map<String, Object> decide(User t, Msg m, boolean agree) {
        if (m.status != 0) return reply(500, "该申请已处理");
        Clazz c = clazz(m.remark);
        User st = users.get(m.from);
        if (c == null || st == null) return reply(500, "班级不存在");
        String what = m.msgtype == 1 ? "加入" : "退出";
        if (agree && m.msgtype == 1) {
            c.students.add(st.uid);
        } else if (agree) {
            c.students.remove(st.uid);
        }
        m.status = agree ? 1 : 2;
        m.read = true;
        send(st, t, 1, 3, c.cid + "", "班级“" + c.name + "”的老师" + (agree ? "同意" : "拒绝") + "了你的" + what + "申请");
        return reply(200, agree ? "已同意" : "已拒绝");
    }

    private Map<String, Object> removeStudent(Map<String, String> p) {
        User t = user(first(p, "tid", "uid"));
        Clazz c = own(t, p.get("cid"));
        User st = user(p.get("sid"));
        if (c == null) return reply(500, "班级不存在");
        if (st == null || !c.students.remove(st.uid)) return reply(500, "该学生不在班级中");
        send(st, t, 1, 3, c.cid + "", "你已被老师移出班级“" + c.name + "”");
        return reply(200, "移除成功");
    }

    private Map<String, Object> addStudent(Map<String, String> p) {
        User t = user(first(p, "tid", "uid"));
        Clazz c = own(t, p.get("cid"));
        User st = user(p.get("sid"));
        if (c == null) return reply(500, "班级不存在");
        if (st == null || !st.type.equals("2")) return reply(500, "学生不存在");
        if (c.students.contains(st.uid)) return reply(500, "该学生已在班级中");
        c.students.add(st.uid);
        send(st, t, 1, 3, c.cid + "", "老师把你加入了班级“" + c.name + "”");
        return reply(200, "添加成功");
    }

    /** The students of the teacher's classes, paged; status 1 = already in class cid. */
    private Map<String, Object> knownStudents(Map<String, String> p) {
        User t = user(first(p, "tid", "uid"));
        Clazz c = own(t, p.get("cid"));
        if (c == null) return reply(500, "班级不存在");
        Set<Long> all = new LinkedHashSet<>();
        for (Clazz k : classes.values()) {
            if (k.tid == t.uid) all.addAll(k.students);
        }
        int number = Math.max(1, num(p, "number", 20)), page = Math.max(1, num(p, "currentpage", 1));
        List<Object> list = new ArrayList<>();
        for (long sid : new ArrayList<>(all).subList(Math.min(all.size(), (page - 1) * number), Math.min(all.size(), page * number))) {
            Map<String, Object> item = person(users.get(sid));
            item.put("status", c.students.contains(sid) ? 1 : 0);
            list.add(item);
        }
        return reply(200, list.isEmpty() ? "没有更多学生了" : "成功", "list", list);
    }

    private Map<String, Object> publishNotice(Map<String, String> p) {
        User t = user(first(p, "tid", "uid"));
        Clazz c = own(t, p.get("cid"));
        String text = s(p, "content");
        if (c == null) return reply(500, "班级不存在");
        if (text.isEmpty()) return reply(500, "请输入公告内容");
        if (text.length() > 500) return reply(500, "公告内容不能超过500字");
        Notice n = new Notice();
        n.id = ++seq;
        n.cid = c.cid;
        n.content = text;
        n.addtime = now();
        notices.add(n);
        for (User u : members(c)) {
            send(u, t, 3, 3, c.cid + "", "班级“" + c.name + "”发布了新公告：" + text);
        }
        return reply(200, "发布成功");
    }

    private Map<String, Object> noticeList(Map<String, String> p) {
        Clazz c = clazz(p.get("cid"));
        if (c == null) return reply(500, "班级不存在");
        List<Object> list = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Notice n = notices.get(i);
            if (n.cid == c.cid) {
                list.add(map("id", n.id + "", "content", n.content, "addtime", n.addtime + ""));
            }
        }
        return reply(200, "成功", "list", list);
    }

    private Map<String, Object> deleteNotice(Map<String, String> p) {
        User t = user(first(p, "tid", "uid"));
        for (Notice n : notices) {
            if ((n.id + "").equals(s(p, "id"))) {
                if (own(t, n.cid + "") == null) return reply(500, "无权删除该公告");
                notices.remove(n);
                return reply(200, "删除成功");
            }
        }
        return reply(500, "公告不存在");
    }

    private Map<String, Object> toggleGroupChat(Map<String, String> p) {
        User t = user(first(p, "uid", "tid"));
        Clazz c = own(t, p.get("cid"));
        if (c == null) return reply(500, "班级不存在");
        c.groupChat = 1 - c.groupChat;
        if (c.groupid.isEmpty()) {
            c.groupid = "group" + c.cid;
        }
        return reply(200, c.groupChat == 1 ? "已开启群聊" : "已关闭群聊", "data", map("group_chat", c.groupChat));
    }

    private Map<String, Object> upgradeGrade(Map<String, String> p) {
        User t = user(first(p, "tid", "uid"));
        Clazz c = own(t, p.get("class_id"));
        if (c == null) return reply(500, "班级不存在");
        int i = GRADES.indexOf(c.gradeid);
        if (i == GRADES.size() - 1) return reply(500, "年级升级失败,已达最高年级");
        c.gradeid = GRADES.get(i + 1);
        c.updatetime = now();
        return reply(200, "班级已升级为" + GRADE_NAMES.get(i + 1));
    }

    // ---------------------------------------------------------------- classes: everyone

    /** Teacher: own classes; student: joined classes; parent: the classes of the bound child. */
    private Map<String, Object> myClasses(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return reply(500, "用户不存在");
        List<Object> list = new ArrayList<>();
        for (Clazz c : classes.values()) {
            if (u.type.equals("1") ? c.tid == u.uid : c.students.contains(u.type.equals("2") ? u.uid : u.student)) {
                list.add(classItem(c));
            }
        }
        return reply(200, "成功", "myclass", list);
    }

    private Map<String, Object> classDetail(Map<String, String> p) {
        Clazz c = clazz(p.get("cid"));
        if (c == null) return reply(500, "班级不存在");
        return reply(200, "成功", "classinfo", classDetail(c), "teacherinfo", person(users.get(c.tid)));
    }

    private Map<String, Object> classMember(Map<String, String> p) {
        Clazz c = clazz(p.get("cid"));
        if (c == null) return reply(500, "班级不存在");
        List<Object> students = new ArrayList<>(), parents = new ArrayList<>();
        for (long sid : c.students) {
            User st = users.get(sid), pa = users.get(st.parent);
            Map<String, Object> s = person(st);
            if (pa != null) {
                s.put("parent", person(pa));
                Map<String, Object> item = person(pa);
                item.put("student", person(st));
                parents.add(item);
            }
            students.add(s);
        }
        return reply(200, "成功", "data", map("classInfo", map("uid", c.tid + "",
                "grade", GRADE_NAMES.get(GRADES.indexOf(c.gradeid)), "subject", SUBJECT_NAMES.get(SUBJECTS.indexOf(c.subjectid)),
                "name", c.name, "picurl", c.picurl, "erweimaurl", qrUrl(c), "teacher", person(users.get(c.tid)),
                "group_chat", c.groupChat, "groupid", c.groupid, "students", students, "parents", parents)));
    }

    /** Teachers of the caller's classes (a parent's: the child's) that teach subjectid. */
    private Map<String, Object> teachers(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return reply(500, "用户不存在");
        String subject = s(p, "subjectid");
        long member = u.type.equals("3") ? u.student : u.uid;
        Set<Long> tids = new LinkedHashSet<>();
        for (Clazz c : classes.values()) {
            User t = users.get(c.tid);
            if ((c.students.contains(member) || c.tid == member)
                    && (subject.isEmpty() || subject.equals(c.subjectid) || subject.equals(t.subjectid))) {
                tids.add(t.uid);
            }
        }
        List<Object> list = new ArrayList<>();
        for (long tid : tids) {
            Map<String, Object> item = person(users.get(tid));
            item.put("subjectid", users.get(tid).subjectid);
            list.add(item);
        }
        return reply(200, list.isEmpty() ? "暂无老师" : "成功", "list", list);
    }

    private Map<String, Object> classStudents(Map<String, String> p) {
        Clazz c = clazz(p.get("cid"));
        if (c == null) return reply(500, "班级不存在");
        List<Object> list = new ArrayList<>();
        for (long sid : c.students) {
            list.add(person(users.get(sid)));
        }
        return reply(200, "成功", "list", list);
    }

    private Map<String, Object> classParents(Map<String, String> p) {
        Clazz c = clazz(p.get("cid"));
        if (c == null) return reply(500, "班级不存在");
        List<Object> list = new ArrayList<>();
        for (long sid : c.students) {
            User pa = users.get(users.get(sid).parent);
            if (pa != null) {
                list.add(person(pa));
            }
        }
        return reply(200, "成功", "list", list);
    }

    /** "cid-code", the text of the class QR code, or null. */
    synchronized String qrText(String cid) {
        Clazz c = clazz(cid);
        return c == null ? null : c.cid + "-" + c.code;
    }

    // ---------------------------------------------------------------- VIP

    private Map<String, Object> vipPrices() {
        List<Object> list = new ArrayList<>();
        for (String[] v : VIPS) {
            list.add(map("id", Integer.parseInt(v[0]), "name", v[1], "price", v[2]));
        }
        return reply(200, "成功", "data", list);
    }

    /** Creates an unpaid order; there is no payment gateway here, so no order ever becomes paid. */
    private Map<String, Object> becomeVip(Map<String, String> p) {
        User u = user(p.get("uid"));
        String[] tier = null;
        for (String[] v : VIPS) {
            if (v[0].equals(s(p, "vips"))) tier = v;
        }
        int months = tier != null && tier[0].equals("101") ? num(p, "num", 1) : 1;
        String paytype = s(p, "paytype");
        if (u == null) return reply(500, "用户不存在");
        if (tier == null) return reply(500, "请选择会员类型");
        if (months < 1) return reply(500, "购买月数错误");
        if (!paytype.equals("alipay") && !paytype.equals("wechat")) return reply(500, "不支持的支付方式");
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
        String amount = (Integer.parseInt(tier[2]) * months) + ".00";
        String subject = "会员" + (months > 1 ? months + "个月" : tier[1]);
        orders.add(map("orderno", orderNo, "uid", u.uid, "vips", tier[0], "num", months, "amount", amount,
                "paytype", paytype, "status", "unpaid", "addtime", now()));
        System.out.println("[backend] 订单 " + orderNo + " user" + u.uid + " " + subject + " " + amount + "元 (" + paytype + ", 未支付)");
        if (paytype.equals("alipay")) {
            String biz = new Gson().toJson(map("out_trade_no", orderNo, "total_amount", amount, "subject", subject,
                    "product_code", "QUICK_MSECURITY_PAY"));
            String order = "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + enc(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "&version=1.0";
            // no merchant key here: the signature is a plain digest
            return reply(200, "下单成功", "data", order + "&sign=" + enc(Base64.getEncoder().encodeToString(digest("SHA-256", order))));
        }
        Map<String, Object> pay = map("appid", "YOUR_WECHAT_APP_ID", "noncestr", newToken(), "package", "Sign=WXPay",
                "partnerid", "YOUR_WECHAT_PARTNER_ID", "prepayid", "wx" + orderNo, "timestamp", now() + "");
        StringBuilder sign = new StringBuilder();
        for (Map.Entry<String, Object> e : pay.entrySet()) {
            sign.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        pay.put("sign", hex(digest("MD5", sign + "key=YOUR_WECHAT_API_KEY")).toUpperCase());
        return reply(200, "下单成功", "data", pay);
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> userinfo(User u) {
        Map<String, Object> m = map("uid", u.uid + "", "type", u.type, "name", u.name, "mobile", u.mobile,
                "schoolname", u.schoolname, "gradeid", u.gradeid, "subjectid", u.subjectid, "picurl", u.picurl,
                "province", u.province, "city", u.city, "district", u.district, "points", u.points + "");
        if (u.vipExpire > System.currentTimeMillis()) {
            m.put("uservip", map("expire", day(u.vipExpire), "leftdays", (u.vipExpire - System.currentTimeMillis() + DAY - 1) / DAY));
        }
        if (users.containsKey(u.parent)) {
            m.put("parent", map("uid", u.parent + "", "name", nameOf(users.get(u.parent))));
        }
        if (users.containsKey(u.student)) {
            m.put("student", map("uid", u.student + "", "name", nameOf(users.get(u.student))));
        }
        return m;
    }

    private Map<String, Object> person(User u) {
        return map("uid", u.uid + "", "name", nameOf(u), "picurl", u.picurl);
    }

    private Map<String, Object> classItem(Clazz c) {
        User t = users.get(c.tid);
        List<String> students = new ArrayList<>(), parents = new ArrayList<>();
        for (long sid : c.students) {
            students.add("user" + sid);
            if (users.get(sid).parent != 0) parents.add("user" + users.get(sid).parent);
        }
        return map("cid", c.cid + "", "name", c.name, "subjectid", c.subjectid, "gradeid", c.gradeid, "tname", nameOf(t),
                "tid", c.tid + "", "teacherId", c.tid + "", "schoolname", t.schoolname, "picurl", c.picurl, "code", c.code,
                "erweimaurl", qrUrl(c), "status", 0, "group_chat", c.groupChat, "groupid", c.groupid,
                "studentList", students, "parentList", parents);
    }

    private Map<String, Object> classDetail(Clazz c) {
        List<String> sids = new ArrayList<>();
        int parents = 0;
        for (long sid : c.students) {
            sids.add(sid + "");
            if (users.get(sid).parent != 0) parents++;
        }
        return map("cid", c.cid + "", "gradeid", c.gradeid, "subjectid", c.subjectid, "name", c.name,
                "sids", String.join(",", sids), "snumber", sids.size() + "", "addtime", c.addtime + "",
                "updatetime", c.updatetime + "", "tid", c.tid + "", "picurl", c.picurl, "code", c.code,
                "parentNum", parents + "", "erweimaurl", qrUrl(c));
    }

    /** Class, task and system rows share these fields; a request shows its decision, other rows 1 unread / 2 read. */
    private Map<String, Object> msgItem(Msg m) {
        User from = users.get(m.from), to = users.get(m.to);
        boolean request = isRequest(m);
        return map("id", m.id + "", "senderid", m.from + "", "receiverid", m.to + "", "content", m.content,
                "usertype", Integer.parseInt(to.type), "msgtype", m.msgtype, "status", request ? m.status : m.read ? 2 : 1,
                "remark", m.remark, "addtime", m.addtime + "", "name", from == null ? "系统消息" : nameOf(from),
                "picurl", from == null ? "" : from.picurl);
    }

    /** A message that no endpoint sends (e.g. msgtype 15 or a task message), posted through Backend.message. */
    synchronized void post(String to, String from, int category, int msgtype, String remark, String text) {
        send(user(to), user(from), category, msgtype, remark, text);
    }

    synchronized void dropMessages(String to) {
        msgs.removeIf(m -> (m.to + "").equals(to));
    }

    private void send(User to, User from, int category, int msgtype, String remark, String text) {
        if (to == null) return;
        Msg m = new Msg();
        m.id = ++seq;
        m.to = to.uid;
        m.from = from == null ? 0 : from.uid;
        m.category = category;
        m.msgtype = msgtype;
        m.remark = remark;
        m.content = text;
        m.addtime = now();
        msgs.add(m);
    }

    /** Join (1) and leave (2) requests in class messages, and msgtype 15 anywhere, wait for an answer. */
    private static boolean isRequest(Msg m) {
        return m.category == 1 && (m.msgtype == 1 || m.msgtype == 2) || m.msgtype == 15;
    }

    private Msg pending(User st, Clazz c, int msgtype) {
        for (Msg m : msgs) {
            if (m.from == st.uid && m.to == c.tid && m.msgtype == msgtype && m.status == 0 && m.remark.equals(c.cid + "")) {
                return m;
            }
        }
        return null;
    }

    private int count(User u, int category, boolean unreadOnly) {
        int n = 0;
        for (Msg m : msgs) {
            if (m.to == u.uid && (category == 0 || m.category == category) && !(unreadOnly && m.read)) n++;
        }
        return n;
    }

    /** Students and the parents bound to them. */
    private List<User> members(Clazz c) {
        List<User> list = new ArrayList<>();
        for (long sid : c.students) {
            list.add(users.get(sid));
            if (users.containsKey(users.get(sid).parent)) list.add(users.get(users.get(sid).parent));
        }
        return list;
    }

    private int activate(User u, String code) {
        int days = inviteCodes.remove(code);
        u.activated = true;
        if (days > 0) {
            u.vipExpire = Math.max(u.vipExpire, System.currentTimeMillis()) + days * DAY;
        }
        return days;
    }

    /** Teacher and student: 1 activated; parent: 1 bound to a student, 2 activated. */
    private int status(User u) {
        if (u.type.equals("3")) return u.student != 0 ? 1 : u.activated ? 2 : 0;
        return u.activated ? 1 : 0;
    }

    private void addPoints(User u, int points, String desc) {
        u.points += points;
        scores.add(map("uid", u.uid, "desc", desc, "point", points + "", "addtime", now() + ""));
    }

    private boolean codeMatches(String purpose, String mobile, String code) {
        return !code.isEmpty() && code.equals(phoneCodes.get(purpose + ":" + mobile));
    }

    private String qrUrl(Clazz c) {
        return base + "erweima/" + c.cid + ".png";
    }

    private String absolute(String url) {
        return url.startsWith("http") ? url : base + url;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    private Clazz byCode(String code) {
        for (Clazz c : classes.values()) {
            if (c.code.equals(code)) return c;
        }
        return null;
    }

    private User user(String uid) {
        return users.get(id(uid));
    }

    private Clazz clazz(String cid) {
        return classes.get(id(cid));
    }

    private Clazz own(User t, String cid) {
        Clazz c = clazz(cid);
        return t != null && c != null && c.tid == t.uid ? c : null;
    }

    private Msg msg(String id) {
        for (Msg m : msgs) {
            if (m.id == id(id)) return m;
        }
        return null;
    }

    private static long id(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String nameOf(User u) {
        return u.name.isEmpty() ? u.mobile : u.name;
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (!s(p, k).isEmpty()) return p.get(k);
        }
        return null;
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(s(p, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long d = (i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0) - (i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0);
            if (d != 0) return d < 0 ? -1 : 1;
        }
        return a.isEmpty() ? -1 : 0;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static byte[] digest(String algorithm, String s) {
        try {
            return MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static Map<String, Object> reply(int code, String msg, Object... fields) {
        Map<String, Object> m = map("code", code, "msg", msg);
        m.putAll(map(fields));
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
