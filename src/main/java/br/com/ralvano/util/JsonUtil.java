/*
 * Builds the single Gson instance the program shares, created on first request under a lock and
 * kept in objectMapper. It skips static and transient fields, writes SyncId types through a
 * getter-driven serializer that shortens references to id-only objects, and writes Date, LocalDate
 * and LocalDateTime as epoch milliseconds. Only Date values pass through ajustTime, in opposite
 * directions when writing and when reading.
 */
package br.com.ralvano.util;

import br.com.ralvano.AssociationSyncId;
import br.com.ralvano.BaseSync;
import br.com.ralvano.SyncId;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public abstract class JsonUtil {

	private static final String BASE_TIMEZONE = "America/Sao_Paulo";

	private static Gson objectMapper;

	/**
	 * synchronized makes concurrent first calls build only one instance.
	 */
	public static synchronized Gson getObjectMapper() {
		if (objectMapper == null) {
			objectMapper = configType(new GsonBuilder()).excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT)
					.create();
		}
		return objectMapper;
	}

	private static GsonBuilder configType(GsonBuilder builder) {
		JsonSerializer<BaseSync> jsonSerializerBaseSync = new JsonSerializer<BaseSync>() {

			@Override
			public JsonElement serialize(BaseSync value, Type type, JsonSerializationContext context) {
				if (value != null) {
					return getJsonObject(value, context);
				}
				return null;
			}

			private JsonElement getJsonObject(BaseSync value, JsonSerializationContext context) {
				JsonObject object = new JsonObject();
				// Properties come from field-backed public getters, so key order follows HashMap
				// iteration and a field without a getter never appears.
				final Map<String, Method> mapGet = BeanUtils.getAllGets(value.getClass());
				Iterator<String> iterator = mapGet.keySet().iterator();
				while (iterator.hasNext()) {
					final String field = iterator.next();
					final Method m = mapGet.get(field);
					try {
						// A null result, or any exception while reading or converting this
						// property, leaves it out of the object.
						Object resultGet = m.invoke(value);
						if (resultGet == null) {
							continue;
						} else {
							// Checks use the getter's declared return type: a SyncId-typed
							// property becomes just an object holding id, and because SyncId is
							// tested first, a type that is both never gets the full nested object.
							if (SyncId.class.isAssignableFrom(m.getReturnType())) {
								JsonObject o = new JsonObject();
								o.addProperty("id", ((SyncId) resultGet).getId());
								object.add(field, o);
								continue;
							} else if (BaseSync.class.isAssignableFrom(m.getReturnType())) {
								// For a nested BaseSync whose flow is FromCentralDatabase, the
								// nested object is also added as a JSON string under the name
								// prefixed with an underscore, so owner yields both owner and
								// _owner.
								if (((BaseSync) resultGet).getFlow().equals(BaseSync.Flow.FromCentralDatabase)) {
									object.add("_" + field, new JsonPrimitive(
											getJsonObject((BaseSync) resultGet, context).toString()));
								}
								object.add(field, getJsonObject((BaseSync) resultGet, context));
								continue;
							} else if (Collection.class.isAssignableFrom(m.getReturnType())) {
								JsonArray list = new JsonArray();
								Iterator iter = ((Collection) resultGet).iterator();
								while (iter.hasNext()) {
									// Elements are tested by runtime type, AssociationSyncId
									// before SyncId, so associations go whole to the context while
									// other SyncId elements shrink to an id object.
									Object next = iter.next();
									if (next instanceof AssociationSyncId) {
										list.add(context.serialize(next));
									} else if (next instanceof SyncId) {
										JsonObject o = new JsonObject();
										o.addProperty("id", ((SyncId) next).getId());
										list.add(o);
									} else if (next instanceof BaseSync) {
										JsonElement o = getJsonObject((BaseSync) next, context);
										list.add(o);
									} else {
										list.add(context.serialize(next));
									}
								}
								object.add(field, list);
								continue;
							}
						}
						object.add(field, context.serialize(resultGet));
					} catch (Exception e) {
					}
				}
				return object;
			}

		};

		JsonSerializer<Date> dateJsonSerializer = new JsonSerializer<Date>() {
			public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
				if (src == null) {
					return null;
				}
				// Shifted from the default-zone wall clock to São Paulo before taking millis; the
				// deserializer reverses it with toUTC false.
				return new JsonPrimitive(ajustTime(src, true).getTime());
			}
		};

		JsonDeserializer<Date> dateJsonDeserializer = new JsonDeserializer<Date>() {
			public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
					throws JsonParseException {
				return ajustTime(json == null ? null : new Date(json.getAsLong()), false);
			}
		};

		JsonSerializer<LocalDate> localDateJsonSerializer = new JsonSerializer<LocalDate>() {
			public JsonElement serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
				if (src == null) {
					return null;
				}
				// Midnight of this date in the JVM default zone, as millis, with no São Paulo
				// shift.
				return new JsonPrimitive(src.toDate().getTime());
			}
		};

		JsonDeserializer<LocalDate> localDateJsonDeserializer = new JsonDeserializer<LocalDate>() {
			public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
					throws JsonParseException {
				if (json == null) {
					return null;
				}
				try {
					// Numbers are read as millis in the default zone; any value that fails, such
					// as ISO text, falls back to parsing.
					return new LocalDate(json.getAsLong());
				} catch (Exception e) {
					return json == null ? null : LocalDate.parse(json.getAsString());
				}
			}
		};

		JsonSerializer<LocalDateTime> localDateTimeJsonSerializer = new JsonSerializer<LocalDateTime>() {
			public JsonElement serialize(LocalDateTime src, Type typeOfSrc, JsonSerializationContext context) {
				if (src == null) {
					return null;
				}
				// Taken in the JVM default zone, again without the São Paulo shift.
				return new JsonPrimitive(src.toDateTime().toDate().getTime());
			}
		};

		JsonDeserializer<LocalDateTime> localDateTimeJsonDeserializer = new JsonDeserializer<LocalDateTime>() {
			public LocalDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
					throws JsonParseException {
				if (json == null) {
					return null;
				}
				try {
					return new LocalDateTime(json.getAsLong());
				} catch (Exception e) {
					return json == null ? null : LocalDateTime.parse(json.getAsString());
				}
			}
		};

		// registerTypeHierarchyAdapter covers SyncId and every subtype, while registerTypeAdapter
		// matches only the exact class, so Date subclasses are not handled by these adapters.
		builder.registerTypeHierarchyAdapter(SyncId.class, jsonSerializerBaseSync);
		builder.registerTypeAdapter(Date.class, dateJsonSerializer);
		builder.registerTypeAdapter(Date.class, dateJsonDeserializer);
		builder.registerTypeAdapter(LocalDate.class, localDateJsonSerializer);
		builder.registerTypeAdapter(LocalDate.class, localDateJsonDeserializer);
		builder.registerTypeAdapter(LocalDateTime.class, localDateTimeJsonSerializer);
		builder.registerTypeAdapter(LocalDateTime.class, localDateTimeJsonDeserializer);
		return builder;
	}

	/**
	 * Does nothing when the JVM default zone is already America/Sao_Paulo. Otherwise it keeps the
	 * wall-clock fields and swaps the zone. With toUTC, 12:00 in the default zone becomes 12:00 in
	 * São Paulo; without it, the reverse happens. Milliseconds are copied as well.
	 */
	private static Date ajustTime(Date date, boolean toUTC) {
		TimeZone tz = TimeZone.getTimeZone(BASE_TIMEZONE);
		if (date != null && !TimeZone.getDefault().equals(tz)) {
			Calendar local = Calendar.getInstance(toUTC ? TimeZone.getDefault() : tz);
			local.setTime(date);
			Calendar utc = Calendar.getInstance(!toUTC ? TimeZone.getDefault() : tz);
			utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DATE),
					local.get(Calendar.HOUR_OF_DAY), local.get(Calendar.MINUTE), local.get(Calendar.SECOND));
			// The six-field set leaves the milliseconds of the moment the calendar was created, so
			// they are copied separately.
			utc.set(Calendar.MILLISECOND, local.get(Calendar.MILLISECOND));
			date = utc.getTime();
		}
		return date;
	}

}
