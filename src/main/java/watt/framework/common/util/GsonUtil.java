/*
 * Holds three shared, preconfigured Gson instances and thin static helpers over them. Most parse
 * and serialize helpers use the default instance, which writes dates as "yyyy-MM-dd HH:mm:ss" and
 * allows NaN and Infinity. The pretty instance is used only by toPrettyJson. The timestamp
 * instance, which reads Date fields from epoch numbers through TimestampDeserializer, is only
 * reachable through getTimestampGson.
 */
package watt.framework.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

public class GsonUtil{

	/**
	 * Created once at class load and reused by every helper call. The date pattern governs both
	 * writing and reading of Date fields.
	 */
	private static Gson gson = new GsonBuilder()
			.serializeSpecialFloatingPointValues()  // 支持 NaN/Infinity
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();

	/**
	 * 美化输出
	 */
	private static Gson prettyGson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.serializeSpecialFloatingPointValues()  // 支持 NaN/Infinity
			.setPrettyPrinting()
			.create();


	/**
	 * 时间戳转日期
	 */
	private static Gson timestampGson = new GsonBuilder()
			.serializeSpecialFloatingPointValues()  // 支持 NaN/Infinity
			.registerTypeAdapter(Date.class, new TimestampDeserializer())
			.create();

	/**
	 * json2Map, 解析为 Map&lt;String, String&gt;
	 *
	 * @see #fromReader(java.io.Reader, java.lang.Class)
	 */
	public static Object fromJsonToMap(String json) {
		// The anonymous TypeToken subclass keeps the Map<String, String> generic type at runtime
		// so Gson builds a string map; the declared return type is still Object, so callers must
		// cast.
		return gson.fromJson(json,
				new TypeToken<Map<String, String>>() {
				}.getType());
	}

	/**
	 * 从 Reader 解析 json
	 */
	public static <T> T fromReader(Reader json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	public static <T> T fromReaderType(Reader json, Type typeOfT) {
		return gson.fromJson(json, typeOfT);
	}


	public static <T> T fromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	public static <T> T fromJsonType(String json, Type typeOfT) {
		return gson.fromJson(json, typeOfT);
	}

	/**
	 * Exposes the shared instance, so callers get the same settings as the helpers here.
	 */
	public static Gson getGson() {
		return gson;
	}

	public static Gson getTimestampGson() {
		return timestampGson;
	}

	/**
	 * Object 序列化json
	 */
	public static String toJson(Object o) {
		return gson.toJson(o);
	}

	public static void writeJson(Object o, Appendable appendable) {
		gson.toJson(o, appendable);
	}


	/**
	 * 美化输出
	 */
	public static String toPrettyJson(Object o) {
		return prettyGson.toJson(o);
	}

}
