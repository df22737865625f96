/*
 * Content body holding one JSONObject, filled from bytes, text or an existing object and
 * serialized back to UTF-8 JSON text. Byte input is decoded as UTF-8 and parsed like text. Text
 * must start with an object or an array, and an array is stored wrapped in a new object under
 * arrayValues. The parse methods and static setters apply that rule to this or a given instance,
 * differing in guard checks, error wrapping and undeclared rethrows. Serializing with no object
 * held gives an empty array.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonContent implements ContentBody {
	/**
	 * Matches the literal key that the parse methods store a wrapped array under.
	 */
	static final String ARRAY_VALUES_KEY = "arrayValues";
	/**
	 * Null until a parse succeeds or an object is passed in; a failed parse leaves the previous
	 * value in place.
	 */
	JSONObject json;

	public JsonContent(byte[] bytes) throws UnsupportedEncodingException {
		// Decodes as UTF-8 and parses; bad JSON surfaces as UnsupportedEncodingException.
		setJsonFromBytes(this, bytes, 1944078774);
	}

	@Override
	public MediaType getContentTypeFor(byte guard) {
		try {
			return MediaType.JSON;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uq.af(" + ')');
		}
	}

	public JsonContent(String text) throws UnsupportedEncodingException {
		parseJson(text, -1776478195);
	}

	public static void applyWrap(ArrayUtil target, ByteBuffer2 buffer) {
		if (target == null) {
			target.getName();
		}

		// Reads a string from the buffer into the target's wrapped field.
		target.wrapped = buffer.readString((byte) -49);
	}

	public JSONObject getJson(int guard) {
		try {
			// Returns the held object itself, so edits by the caller change later serializations.
			return this.json;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uq.al(" + ')');
		}
	}

	public JsonContent(JSONObject json) {
		this.json = json;
	}

	@Override
	public byte[] toBytesWith(int guard) throws UnsupportedEncodingException {
		try {
			if (this.json == null) {
				// A guard of -2062969872 turns the empty case into IllegalStateException;
				// otherwise a missing object serializes as zero bytes.
				if (guard == -2062969872) {
					throw new IllegalStateException();
				} else {
					return new byte[0];
				}
			} else {
				return this.json.toString().getBytes("UTF-8");
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uq.aw(" + ')');
		}
	}

	@Override
	public MediaType getContentType() {
		return MediaType.JSON;
	}

	public JSONObject getJsonObject() {
		return json;
	}

	@Override
	public byte[] toBytes() throws UnsupportedEncodingException {
		return this.json == null ? new byte[0] : this.json.toString().getBytes("UTF-8");
	}

	@Override
	public byte[] getBytes2() throws UnsupportedEncodingException {
		return this.json == null ? new byte[0] : this.json.toString().getBytes("UTF-8");
	}

	@Override
	public byte[] getBodyBytes() throws UnsupportedEncodingException {
		return this.json == null ? new byte[0] : this.json.toString().getBytes("UTF-8");
	}

	public static void setJsonFromBytes(JsonContent content, byte[] bytes, int guard) throws UnsupportedEncodingException {
		if (content == null) {
			content.parseJsonBytes(bytes, guard);
		}

		try {
			// The bytes are decoded before the first character is checked, so a leading byte-order
			// mark makes that check fail.
			content.parseJson(new String(bytes, "UTF-8"), -1776478195);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uq.ao(" + ')');
		}
	}

	// Objects are stored as-is; top-level arrays are wrapped in an object under the arrayValues key.
	void parseJson(String text, int guard) throws UnsupportedEncodingException {
		try {
			try {
				// 123 is '{' and 91 is '['. Only these first characters are accepted, so " {}"
				// with leading whitespace is rejected, and an empty string fails charAt(0) with
				// StringIndexOutOfBoundsException, which the outer catch wraps.
				if (text.charAt(0) == 123) {
					// Any guard other than -1776478195 returns with json unchanged; every caller
					// in this class passes that value.
					if (guard != -1776478195) {
						return;
					}

					this.json = new JSONObject(text);
				} else {
					if (text.charAt(0) != 91) {
						throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
					}

					if (guard != -1776478195) {
						return;
					}

					// Trace: "[1,2]" is stored as {"arrayValues":[1,2]}. The array is parsed
					// before json is replaced, so a malformed array leaves the old object.
					JSONArray array = new JSONArray(text);
					this.json = new JSONObject();
					this.json.put("arrayValues", array);
				}

			} catch (JSONException e) {
				// The unchecked JSONException becomes the checked UnsupportedEncodingException,
				// which the RuntimeException catch below does not intercept, so it reaches the
				// caller unwrapped.
				throw new UnsupportedEncodingException(e.getMessage());
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uq.as("+')');
		}
	}

	/**
	 * Applies the same parse to the given instance with no guard and no wrapping, so an empty
	 * string escapes as a plain StringIndexOutOfBoundsException.
	 */
	public static void setJsonFromString(JsonContent content, String text) throws UnsupportedEncodingException {
		if (content == null) {
			content.parseJsonSafe(text);
		}

		try {
			if (text.charAt(0) == 123) {
				content.json = new JSONObject(text);
			} else {
				if (text.charAt(0) != 91) {
					throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
				}

				JSONArray array = new JSONArray(text);
				content.json = new JSONObject();
				content.json.put("arrayValues", array);
			}

		} catch (JSONException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	/**
	 * Same parse as setJsonFromString, applied to the given instance.
	 */
	public static void setJsonFromText(JsonContent content, String text) throws UnsupportedEncodingException {
		if (content == null) {
			content.toBytes();
		}

		try {
			if (text.charAt(0) == 123) {
				content.json = new JSONObject(text);
			} else {
				if (text.charAt(0) != 91) {
					throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
				}

				JSONArray array = new JSONArray(text);
				content.json = new JSONObject();
				content.json.put("arrayValues", array);
			}

		} catch (JSONException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	public static void setJsonFromBody(JsonContent content, String text) throws UnsupportedEncodingException {
		if (content == null) {
			content.parseJsonStrict(text);
		}

		try {
			if (text.charAt(0) == 123) {
				content.json = new JSONObject(text);
			} else {
				if (text.charAt(0) != 91) {
					throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
				}

				JSONArray array = new JSONArray(text);
				content.json = new JSONObject();
				content.json.put("arrayValues", array);
			}

		} catch (JSONException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	public static void setJsonFromRaw(JsonContent content, String text) throws UnsupportedEncodingException {
		if (content == null) {
			content.parseJsonQuiet(text);
		}

		try {
			if (text.charAt(0) == 123) {
				content.json = new JSONObject(text);
			} else {
				if (text.charAt(0) != 91) {
					throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
				}

				JSONArray array = new JSONArray(text);
				content.json = new JSONObject();
				content.json.put("arrayValues", array);
			}

		} catch (JSONException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	void parseJsonUtf8(byte[] bytes) throws UnsupportedEncodingException {
		// Decodes the bytes as UTF-8, then takes parseJson's guarded path.
		this.parseJson(new String(bytes, "UTF-8"), -1776478195);
	}

	/**
	 * Same rule as parseJson, without the guard or the wrapping of runtime errors.
	 */
	void parseJsonStrict(String text) throws UnsupportedEncodingException {
		try {
			if (text.charAt(0) == 123) {
				this.json = new JSONObject(text);
			} else {
				if (text.charAt(0) != 91) {
					throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
				}

				JSONArray array = new JSONArray(text);
				this.json = new JSONObject();
				this.json.put("arrayValues", array);
			}

		} catch (JSONException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	/**
	 * Declares no checked exception, yet the UnsupportedEncodingException for bad input still
	 * escapes through sneakyRethrow.
	 */
	void parseJsonSafe(String text) {
		try {
			try {
				if (text.charAt(0) == 123) {
					this.json = new JSONObject(text);
				} else {
					if (text.charAt(0) != 91) {
						throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
					}

					JSONArray array = new JSONArray(text);
					this.json = new JSONObject();
					this.json.put("arrayValues", array);
				}

			} catch (JSONException e) {
				throw new UnsupportedEncodingException(e.getMessage());
			}
		} catch (Throwable thrown) {
			throw sneakyRethrow(thrown);
		}
	}

	void parseJsonQuiet(String text) {
		try {
			try {
				if (text.charAt(0) == 123) {
					this.json = new JSONObject(text);
				} else {
					if (text.charAt(0) != 91) {
						throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
					}

					JSONArray array = new JSONArray(text);
					this.json = new JSONObject();
					this.json.put("arrayValues", array);
				}

			} catch (JSONException e) {
				throw new UnsupportedEncodingException(e.getMessage());
			}
		} catch (Throwable thrown) {
			throw sneakyRethrow(thrown);
		}
	}

	void parseJsonBytes(byte[] bytes, int guard) {
		try {
			try {
				// Runtime errors are wrapped with a method tag first, then every throwable,
				// including the checked encoding error, is rethrown undeclared.
				this.parseJson(new String(bytes, "UTF-8"), -1776478195);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "uq.ao(" + ')');
			}
		} catch (Throwable thrown) {
			throw sneakyRethrow(thrown);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown unchanged; the
		// RuntimeException return type only lets callers write throw before the call.
		throw (T) thrown;
	}
}
