// Stand-in for the school's server (the app's /weitongnian/v3 API, its uploads and files), run on 127.0.0.1.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class SchoolServer implements HttpHandler {
	static final String API = "/weitongnian/v3";
	static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	static final List<String> USER_PATHS = Arrays.asList("/user/modify_password", "/user/modify_profile_image",
			"/app/feedback", "/app/cid", "/attendance/get_school_stat", "/attendance/get_school_stat_list",
			"/video/cameras_school", "/video/living_plan", "/video/living_vod", "/video/living",
			"/school/get_all_class", "/school/get_all_teachers", "/class/parents", "/class/teachers", "/school/info",
			"/school/dynamic", "/notification/school_notify", "/notification/view", "/notification/send_school",
			"/notification/modify", "/notification/delete", "/message/get_bypage_sysNotice");

	private final HttpServer server;
	private final String baseUrl;
	private final File filesDir;
	private final Data data;
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, String> cids = new HashMap<String, String>();
	private final List<String> feedbacks = new ArrayList<String>();
	private final Map<Integer, String> images = new HashMap<Integer, String>();
	private final Random random = new Random();
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private SchoolServer(int port, File dataFile) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
		data = gson.fromJson(text.replace("{base}", baseUrl), Data.class);
		filesDir = Files.createTempDirectory("schoolserver-files").toFile();
		for (FileSpec spec : data.files)
			writeFile(spec);
		for (Image image : data.images)
			images.put(image.id, image.uri);
		for (Notify notify : data.notifications)
			fillNotify(notify);
		for (Notify notice : data.sysNotices)
			notice.preContent = preview(notice.content);
		for (News item : data.news)
			item.albumsNum = String.valueOf(item.albums.size());
		server.createContext("/", this);
		server.start();
	}

	public static SchoolServer start(int port, File dataFile) throws IOException {
		return new SchoolServer(port, dataFile);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return baseUrl;
	}

	public void stop() {
		server.stop(0);
		File[] stored = filesDir.listFiles();
		if (stored != null)
			for (File file : stored)
				file.delete();
		filesDir.delete();
	}

	public synchronized String lastSmsCode(String phone) {
		return smsCodes.get(phone);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		File dataFile = new File(args.length > 1 ? args[1] : "stubs/schoolserver/school-data.json");
		SchoolServer server = start(port, dataFile);
		Runtime.getRuntime().addShutdownHook(new Thread(new Stopper(server)));
		System.out.println(server.baseUrl());
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
		if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded"))
			params.putAll(parseQuery(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
		try {
			if (path.startsWith("/files/")) {
				serveFile(exchange, path.substring("/files/".length()));
				return;
			}
			JsonObject reply;
			if (path.equals("/Upload/headImageUpload") || path.equals("/Upload/schoolNoticeImgUpload"))
				reply = upload(exchange, path.substring("/Upload/".length()));
			else if (path.startsWith(API + "/"))
				reply = call(path.substring(API.length()), params);
			else
				reply = null;
			if (reply == null) {
				send(exchange, 404, fail(3, "没有这个接口"));
				System.out.println(exchange.getRequestMethod() + " " + path + " -> 404");
			} else {
				send(exchange, 200, reply);
				System.out.println(exchange.getRequestMethod() + " " + path + " -> ret " + reply.get("ret"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, fail(3, "服务器错误"));
		}
	}

	private JsonObject call(String path, Map<String, String> p) throws ParseException {
		if (path.equals("/app/version"))
			return version(p);
		if (path.equals("/user/login"))
			return login(p);
		if (path.equals("/user/get_smscode"))
			return sendSmsCode(p);
		if (path.equals("/user/modify_pwd_bySms"))
			return resetPassword(p);
		if (!USER_PATHS.contains(path))
			return null;
		User user = authorise(p.get("uid"), p.get("token"));
		if (user == null)
			return fail(2, "登录已失效，请重新登录");
		if (p.containsKey("unitId") && !user.unitId.equals(p.get("unitId")))
			return fail(2, "没有该学校的权限");
		if (path.equals("/user/modify_password"))
			return changePassword(user, p);
		if (path.equals("/user/modify_profile_image"))
			return changeHeadImage(user, p);
		if (path.equals("/app/feedback"))
			return feedback(user, p);
		if (path.equals("/app/cid")) {
			cids.put(user.uid, p.get("cid"));
			return ok();
		}
		if (path.equals("/attendance/get_school_stat"))
			return schoolStat(p, false);
		if (path.equals("/attendance/get_school_stat_list"))
			return schoolStat(p, true);
		if (path.equals("/video/cameras_school"))
			return cameras();
		if (path.equals("/video/living_plan"))
			return livingPlan(p);
		if (path.equals("/video/living_vod"))
			return livingVod(p);
		if (path.equals("/video/living"))
			return living(p);
		if (path.equals("/school/get_all_class"))
			return listReply(gson.toJsonTree(data.classes).getAsJsonArray());
		if (path.equals("/school/get_all_teachers"))
			return listReply(gson.toJsonTree(data.teachers).getAsJsonArray());
		if (path.equals("/class/parents"))
			return classParents(p.get("termCode"));
		if (path.equals("/class/teachers"))
			return classTeachers(p.get("classId"));
		if (path.equals("/school/info")) {
			JsonObject reply = gson.toJsonTree(data.school).getAsJsonObject();
			reply.addProperty("ret", 0);
			return reply;
		}
		if (path.equals("/school/dynamic"))
			return listReply(gson.toJsonTree(newestPage(data.news, intParam(p, "id"), intParam(p, "limit"))).getAsJsonArray());
		if (path.equals("/notification/school_notify"))
			return schoolNotify(p);
		if (path.equals("/notification/view"))
			return viewNotify(p);
		if (path.equals("/notification/send_school"))
			return sendNotify(p);
		if (path.equals("/notification/modify"))
			return modifyNotify(p);
		if (path.equals("/notification/delete"))
			return deleteNotify(p);
		if (path.equals("/message/get_bypage_sysNotice"))
			return sysNotices(p);
		return null;
	}

	private JsonObject version(Map<String, String> p) {
		boolean newer = compareVersions(data.version.version, p.get("appVersion")) > 0;
		JsonObject reply = ok();
		reply.addProperty("version", data.version.version);
		reply.addProperty("versionUri", data.version.versionUri);
		reply.addProperty("versionDesc", data.version.versionDesc);
		reply.addProperty("versionTime", data.version.versionTime);
		reply.addProperty("currentApiState", newer ? data.version.forced : "0");
		reply.addProperty("isLast", newer ? 1 : 0);
		return reply;
	}

	private JsonObject login(Map<String, String> p) {
		User user = userByPhone(p.get("uname"));
		if (user == null || !user.password.equals(p.get("passwd")) || !String.valueOf(user.role).equals(p.get("role")))
			return fail(2, "用户名或密码错误");
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, user.uid);
		JsonObject reply = ok();
		reply.addProperty("uid", user.uid);
		reply.addProperty("token", token);
		reply.addProperty("unitId", user.unitId);
		reply.addProperty("phone", user.phone);
		reply.addProperty("loginName", user.loginName);
		reply.addProperty("nickName", user.nickName);
		reply.addProperty("realName", user.realName);
		reply.addProperty("headUri", user.headUri);
		reply.addProperty("schoolName", user.schoolName);
		reply.addProperty("schoolIcon", user.schoolIcon);
		return reply;
	}

	private JsonObject sendSmsCode(Map<String, String> p) {
		String phone = p.get("phone");
		if (userByPhone(phone) == null)
			return fail(2, "该手机号未注册");
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
		return ok();
	}

	private JsonObject resetPassword(Map<String, String> p) {
		User user = userByPhone(p.get("phone"));
		String code = smsCodes.get(p.get("phone"));
		if (user == null || code == null || !code.equals(p.get("code")))
			return fail(2, "验证码错误");
		if (!goodPassword(p.get("newPwd")))
			return fail(2, "新密码为6-16位数字或字母");
		user.password = p.get("newPwd");
		smsCodes.remove(p.get("phone"));
		return ok();
	}

	private JsonObject changePassword(User user, Map<String, String> p) {
		if (!user.password.equals(p.get("oldPasswd")))
			return fail(2, "原密码错误");
		if (!goodPassword(p.get("newPasswd")))
			return fail(2, "新密码为6-16位数字或字母");
		user.password = p.get("newPasswd");
		return ok();
	}

	private JsonObject changeHeadImage(User user, Map<String, String> p) {
		String uri = images.get(intParam(p, "imageId"));
		if (uri == null)
			return fail(2, "图片不存在");
		user.headUri = uri;
		return ok();
	}

	private JsonObject feedback(User user, Map<String, String> p) {
		String content = p.get("content");
		if (content == null || content.trim().isEmpty())
			return fail(2, "反馈内容不能为空");
		feedbacks.add(content);
		System.out.println("Feedback from " + user.uid + " (version " + p.get("version") + "): " + content);
		return ok();
	}

	private JsonObject schoolStat(Map<String, String> p, boolean withList) throws ParseException {
		Date date;
		try {
			date = dateFormat.parse(p.get("date"));
		} catch (Exception e) {
			return fail(2, "日期格式不正确");
		}
		Map<String, Figures> day = data.attendance.get(dateFormat.format(date));
		if (day == null)
			day = date.after(dateFormat.parse(dateFormat.format(new Date()))) ? new HashMap<String, Figures>()
					: data.attendance.get("default");
		JsonObject reply = ok();
		JsonArray list = new JsonArray();
		int total = 0, arrive = 0, absent = 0;
		for (SchoolClass schoolClass : data.classes) {
			Figures figures = day.containsKey(schoolClass.classId) ? day.get(schoolClass.classId) : new Figures();
			total += figures.total;
			arrive += figures.arrive;
			absent += figures.absent;
			JsonObject item = gson.toJsonTree(figures).getAsJsonObject();
			item.addProperty("className", schoolClass.className);
			item.addProperty("classId", schoolClass.classId);
			list.add(item);
		}
		reply.addProperty("total", total);
		reply.addProperty("arrive", arrive);
		reply.addProperty("absent", absent);
		if (withList)
			reply.add("list", list);
		return reply;
	}

	private JsonObject cameras() {
		JsonArray list = new JsonArray();
		for (Camera camera : data.cameras) {
			JsonObject item = new JsonObject();
			item.addProperty("name", camera.name);
			item.addProperty("type", camera.type);
			item.addProperty("cameraId", camera.cameraId);
			item.addProperty("classId", camera.classId);
			item.addProperty("termCode", camera.termCode);
			list.add(item);
		}
		return listReply(list);
	}

	private JsonObject livingPlan(Map<String, String> p) {
		Camera camera = camera(p.get("cameraId"));
		if (camera == null)
			return fail(2, "摄像头不存在");
		String today = compactDateFormat.format(new Date());
		JsonArray list = new JsonArray();
		for (Session plan : camera.plans)
			list.add(videoItem(plan, today));
		return listReply(list);
	}

	private JsonObject livingVod(Map<String, String> p) {
		Camera camera = camera(p.get("cameraId"));
		if (camera == null)
			return fail(2, "摄像头不存在");
		JsonArray list = new JsonArray();
		for (Session replay : newestPage(camera.replays, intParam(p, "id"), intParam(p, "limit"))) {
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DAY_OF_MONTH, -replay.daysAgo);
			list.add(videoItem(replay, compactDateFormat.format(day.getTime())));
		}
		return listReply(list);
	}

	private JsonObject living(Map<String, String> p) {
		Camera found = null;
		Session session = null;
		for (Camera camera : data.cameras)
			for (Session plan : camera.plans)
				if (String.valueOf(plan.id).equals(p.get("livingId"))
						|| (session == null && camera.classId.equals(p.get("classId")) && plan.state == 1)) {
					found = camera;
					session = plan;
				}
		if (session == null)
			return fail(2, "当前没有直播");
		if (session.state != 1)
			return fail(2, session.stateMsg);
		JsonObject reply = ok();
		reply.addProperty("uri", session.uri);
		reply.addProperty("livingId", String.valueOf(session.id));
		reply.addProperty("state", 1);
		reply.addProperty("className", found.name);
		reply.addProperty("schoolName", data.school.name);
		reply.addProperty("time", session.startTime);
		return reply;
	}

	private JsonObject classParents(String termCode) {
		List<Contact> list = new ArrayList<Contact>();
		for (Contact parent : data.parents)
			if (parent.termCode.equals(termCode))
				list.add(parent);
		return listReply(gson.toJsonTree(list).getAsJsonArray());
	}

	private JsonObject classTeachers(String classId) {
		List<Contact> list = new ArrayList<Contact>();
		for (Contact teacher : data.teachers)
			if (teacher.classIds.contains(classId))
				list.add(teacher);
		return listReply(gson.toJsonTree(list).getAsJsonArray());
	}

	private JsonObject schoolNotify(Map<String, String> p) {
		int sendTo = intParam(p, "sendTo");
		if (sendTo != 1 && sendTo != 2)
			return fail(2, "通知对象不正确");
		List<Notify> sent = new ArrayList<Notify>();
		for (Notify notify : data.notifications)
			if (notify.sendTo == sendTo)
				sent.add(notify);
		return listReply(gson.toJsonTree(newestPage(sent, intParam(p, "id"), intParam(p, "limit"))).getAsJsonArray());
	}

	private JsonObject viewNotify(Map<String, String> p) {
		Notify notify = notify(intParam(p, "mid"));
		if (notify == null)
			return fail(2, "通知不存在");
		notify.readState = 1;
		return ok();
	}

	private JsonObject sendNotify(Map<String, String> p) {
		int sendTo = intParam(p, "sendTo");
		if (sendTo != 1 && sendTo != 2)
			return fail(2, "通知对象不正确");
		Notify notify = new Notify();
		JsonObject refused = edit(notify, p);
		if (refused != null)
			return refused;
		int id = 0;
		for (Notify other : data.notifications)
			id = Math.max(id, other.id);
		notify.id = id + 1;
		notify.time = timeFormat.format(new Date());
		notify.label = intParam(p, "label");
		notify.type = intParam(p, "type");
		notify.sendTo = sendTo;
		notify.regionName = data.school.name;
		data.notifications.add(notify);
		return ok();
	}

	private JsonObject modifyNotify(Map<String, String> p) {
		Notify notify = notify(intParam(p, "id"));
		if (notify == null)
			return fail(2, "通知不存在");
		Notify changed = new Notify();
		JsonObject refused = edit(changed, p);
		if (refused != null)
			return refused;
		notify.title = changed.title;
		notify.content = changed.content;
		notify.imgId = changed.imgId;
		fillNotify(notify);
		return ok();
	}

	private JsonObject edit(Notify notify, Map<String, String> p) {
		String title = p.get("title");
		String content = p.get("content");
		if (title == null || title.trim().isEmpty())
			return fail(2, "必须输入标题");
		if (content == null || content.trim().isEmpty())
			return fail(2, "请输入内容");
		notify.imgId = intParam(p, "imgId");
		if (notify.imgId != 0 && !images.containsKey(notify.imgId))
			return fail(2, "图片不存在");
		notify.title = title;
		notify.content = content.replace("\r\n", "\n").replace("\n", "<br>");
		fillNotify(notify);
		return null;
	}

	private JsonObject deleteNotify(Map<String, String> p) {
		Notify notify = notify(intParam(p, "mid"));
		if (notify == null)
			return fail(2, "通知不存在");
		data.notifications.remove(notify);
		return ok();
	}

	private JsonObject sysNotices(Map<String, String> p) {
		int limit = Math.max(1, intParam(p, "limit"));
		int page = Math.max(1, intParam(p, "page"));
		List<Notify> notices = newestPage(data.sysNotices, 0, data.sysNotices.size());
		JsonObject reply = listReply(gson.toJsonTree(new ArrayList<Notify>(
				notices.subList(Math.min(notices.size(), (page - 1) * limit), Math.min(notices.size(), page * limit)))));
		reply.addProperty("pagesize", (notices.size() + limit - 1) / limit);
		return reply;
	}

	private JsonObject upload(HttpExchange exchange, String kind) throws IOException {
		Map<String, Part> parts = parseMultipart(exchange);
		if (parts.get("uid") == null || parts.get("token") == null
				|| authorise(parts.get("uid").text(), parts.get("token").text()) == null)
			return fail(2, "登录已失效，请重新登录");
		Part file = parts.get("file");
		if (file == null || file.bytes.length == 0)
			return fail(1, "没有收到图片");
		int id = 0;
		for (Integer known : images.keySet())
			id = Math.max(id, known);
		id++;
		String name = file.fileName;
		String extension = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
		String stored = (kind.startsWith("head") ? "head-upload-" : "notice-upload-") + id + extension.toLowerCase();
		Files.write(new File(filesDir, stored).toPath(), file.bytes);
		String uri = baseUrl + "/files/" + stored;
		images.put(id, uri);
		JsonObject reply = ok();
		reply.addProperty("id", String.valueOf(id));
		reply.addProperty("uri", uri);
		return reply;
	}

	private void serveFile(HttpExchange exchange, String name) throws IOException {
		File file = new File(filesDir, name);
		if (name.isEmpty() || name.contains("/") || name.contains("..") || !file.isFile()) {
			send(exchange, 404, fail(3, "文件不存在"));
			return;
		}
		String type = "application/octet-stream";
		if (name.endsWith(".png"))
			type = "image/png";
		else if (name.endsWith(".jpg") || name.endsWith(".jpeg"))
			type = "image/jpeg";
		else if (name.endsWith(".mp4"))
			type = "video/mp4";
		else if (name.endsWith(".apk"))
			type = "application/vnd.android.package-archive";
		byte[] bytes = Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private void writeFile(FileSpec spec) throws IOException {
		File file = new File(filesDir, spec.name);
		if (spec.color != null) {
			BufferedImage image = new BufferedImage(spec.width, spec.height, BufferedImage.TYPE_INT_RGB);
			int rgb = Integer.parseInt(spec.color.substring(1), 16);
			for (int y = 0; y < spec.height; y++)
				for (int x = 0; x < spec.width; x++)
					image.setRGB(x, y, rgb);
			ImageIO.write(image, "png", file);
		} else if (spec.name.endsWith(".apk")) {
			ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
			zip.putNextEntry(new ZipEntry("README.txt"));
			zip.write(spec.text.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.close();
		} else {
			Files.write(file.toPath(), spec.text.getBytes(StandardCharsets.UTF_8));
		}
	}

	private User authorise(String uid, String token) {
		String owner = token == null ? null : tokens.get(token);
		if (owner == null || !owner.equals(uid))
			return null;
		for (User user : data.users)
			if (user.uid.equals(uid))
				return user;
		return null;
	}

	private User userByPhone(String phone) {
		for (User user : data.users)
			if (user.phone.equals(phone))
				return user;
		return null;
	}

	private Camera camera(String cameraId) {
		for (Camera camera : data.cameras)
			if (camera.cameraId.equals(cameraId))
				return camera;
		return null;
	}

	private Notify notify(int id) {
		for (Notify notify : data.notifications)
			if (notify.id == id)
				return notify;
		return null;
	}

	private void fillNotify(Notify notify) {
		notify.img = notify.imgId == 0 ? "" : images.get(notify.imgId);
		notify.preContent = preview(notify.content);
	}

	static String preview(String content) {
		String text = content.replace("<br>", " ").replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
		return text.length() > 40 ? text.substring(0, 40) + "…" : text;
	}

	static JsonObject videoItem(Session session, String date) {
		JsonObject item = new JsonObject();
		item.addProperty("id", session.id);
		item.addProperty("name", session.name);
		item.addProperty("date", date);
		item.addProperty("startTime", session.startTime);
		item.addProperty("endTime", session.endTime);
		item.addProperty("state", session.state);
		item.addProperty("stateMsg", session.stateMsg);
		item.addProperty("uri", session.uri);
		return item;
	}

	/** Newest first; a cursor of 0 starts at the newest, any other keeps the items older than it. */
	static <T extends Identified> List<T> newestPage(List<T> items, int cursor, int limit) {
		List<T> sorted = new ArrayList<T>(items);
		Collections.sort(sorted, new NewestFirst());
		List<T> page = new ArrayList<T>();
		for (T item : sorted)
			if ((cursor <= 0 || item.id() < cursor) && page.size() < limit)
				page.add(item);
		return page;
	}

	static int compareVersions(String a, String b) {
		String[] left = (a == null ? "" : a).split("\\.");
		String[] right = (b == null ? "" : b).split("\\.");
		for (int i = 0; i < Math.max(left.length, right.length); i++) {
			int l = i < left.length ? number(left[i]) : 0;
			int r = i < right.length ? number(right[i]) : 0;
			if (l != r)
				return l < r ? -1 : 1;
		}
		return 0;
	}

	static int number(String text) {
		String digits = text.replaceAll("[^0-9]", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	static boolean goodPassword(String password) {
		return password != null && password.matches("[0-9A-Za-z]{6,16}");
	}

	static int intParam(Map<String, String> p, String name) {
		try {
			return Integer.parseInt(p.get(name).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static Map<String, String> parseQuery(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query == null)
			return params;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(name), decode(value));
		}
		return params;
	}

	static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (IllegalArgumentException e) {
			return text;
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	static Map<String, Part> parseMultipart(HttpExchange exchange) throws IOException {
		Map<String, Part> parts = new HashMap<String, Part>();
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		int at = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (at < 0)
			return parts;
		String boundary = contentType.substring(at + "boundary=".length()).split(";")[0].trim().replace("\"", "");
		byte[] body = readAll(exchange.getRequestBody());
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int partStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, partStart);
			if (next < 0)
				break;
			int headersEnd = indexOf(body, headEnd, partStart);
			if (headersEnd > 0 && headersEnd < next) {
				String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
				Part part = new Part();
				int contentStart = headersEnd + headEnd.length;
				part.bytes = new byte[Math.max(0, next - 2 - contentStart)];
				System.arraycopy(body, contentStart, part.bytes, 0, part.bytes.length);
				part.fileName = headerValue(headers, "filename");
				parts.put(headerValue(headers, "name"), part);
			}
			start = next;
		}
		return parts;
	}

	static String headerValue(String headers, String key) {
		for (String piece : headers.split("[;\r\n]")) {
			piece = piece.trim();
			if (piece.startsWith(key + "=")) {
				return piece.substring(key.length() + 1).replace("\"", "");
			}
		}
		return null;
	}

	static int indexOf(byte[] bytes, byte[] needle, int from) {
		for (int i = Math.max(0, from); i <= bytes.length - needle.length; i++) {
			int j = 0;
			while (j < needle.length && bytes[i + j] == needle[j])
				j++;
			if (j == needle.length)
				return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	static JsonObject ok() {
		JsonObject reply = new JsonObject();
		reply.addProperty("ret", 0);
		return reply;
	}

	static JsonObject fail(int ret, String msg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("ret", ret);
		reply.addProperty("msg", msg);
		return reply;
	}

	static JsonObject listReply(JsonElement list) {
		JsonObject reply = ok();
		reply.add("list", list);
		return reply;
	}

	static void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
		byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static class Stopper implements Runnable {
		final SchoolServer server;

		Stopper(SchoolServer server) {
			this.server = server;
		}

		@Override
		public void run() {
			server.stop();
		}
	}

	interface Identified {
		int id();
	}

	static class NewestFirst implements Comparator<Identified> {
		@Override
		public int compare(Identified a, Identified b) {
			return Integer.compare(b.id(), a.id());
		}
	}

	static class Part {
		String fileName;
		byte[] bytes;

		String text() {
			return new String(bytes, StandardCharsets.UTF_8);
		}
	}

	static class Data {
		List<User> users;
		School school;
		List<SchoolClass> classes;
		List<Contact> teachers;
		List<Contact> parents;
		Map<String, Map<String, Figures>> attendance;
		List<Camera> cameras;
		List<Notify> notifications;
		List<Notify> sysNotices;
		List<News> news;
		Version version;
		List<Image> images;
		List<FileSpec> files;
	}

	static class User {
		String uid, phone, password, loginName, nickName, realName, unitId, schoolName, headUri, schoolIcon;
		int role;
	}

	static class School {
		String unitId, name, connect, address, icon, baseInfo, advInfo;
		List<Photo> schoolPhotos;
	}

	static class Photo {
		String pic_url;
	}

	static class SchoolClass {
		String className, classId, termCode;
	}

	static class Contact {
		int id;
		String uid, uname, nickname, realname, phone, gender, role, headUrl, email, childName, childId, termCode;
		List<String> classIds;
	}

	static class Figures {
		int total, arrive, absent;
	}

	static class Camera {
		String name, type, cameraId, classId, termCode;
		List<Session> plans;
		List<Session> replays;
	}

	static class Session implements Identified {
		int id, state, daysAgo;
		String name, startTime, endTime, stateMsg, uri;

		@Override
		public int id() {
			return id;
		}
	}

	static class Notify implements Identified {
		int id, label, readState, type, imgId, sendTo;
		String title, preContent, content, time, regionName, img;

		@Override
		public int id() {
			return id;
		}
	}

	static class News implements Identified {
		int id, flag;
		String title, sendTime, content, albumsNum, videoPreviewUrl, videoUrl, vid;
		List<Photo> albums;

		@Override
		public int id() {
			return id;
		}
	}

	static class Version {
		String version, versionUri, versionDesc, versionTime, forced;
	}

	static class Image {
		int id;
		String uri;
	}

	static class FileSpec {
		String name, color, text;
		int width, height;
	}
}
