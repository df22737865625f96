/*
 * Decodes a base-37 encoded long into a display name, and returns timestamps that add any backward
 * step of the wall clock to a running offset held in TimeUtil2's lastSampleTime and timeOffset. It
 * also has a getter for a store's dirty field and a shared LruCache built with 64.
 */
package unnamed;

public class Base37Codec extends ListNode {
	static final int MAX_TYPE_ID = 43;
	static final String CACHE_FILE_NAME = "main_file_cache.idx255";
	static final String CHARACTER_ID_KEY = "JX_CHARACTER_ID";
	static final int LOOP_COUNT = 3;
	static final int NONE = 0;

	// cache
	public static LruCache cache = new LruCache(64);

	// current time that never goes backwards
	public static final synchronized long nextTimestamp(int salt) {
		try {
			// Each call compares the wall clock with the stored last sample; if the clock now
			// reads earlier, the gap is added to timeOffset. The reading is stored either way, and
			// the result is the reading plus the offset.
			long current = System.currentTimeMillis();

			if(current < 8593797756653973077L * TimeUtil2.lastSampleTime) {
				if(-1682751225 != salt) {
		           throw new IllegalStateException();
		      	}

				// the clock went back since the last sample:
				// add the difference to the offset
				TimeUtil2.timeOffset += 3550311932947772035L * (TimeUtil2.lastSampleTime * 8593797756653973077L - current);
			}

			// remember this sample
			TimeUtil2.lastSampleTime = 1512306343793843965L * current;

			return 1862171730385611819L * TimeUtil2.timeOffset + current;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "hf.af(" + ')');
		}
	}

	public static boolean hasFlag(VarClientStore store) {
		return store.dirty;
	}

	Base37Codec() throws Throwable {
		// Creating an instance always throws Error, so only the static members are usable.
		throw new Error();
	}


	public static String decodeName(long encoded) {
		try {
			// Zero, negative values and values at or above the bound give null; so does any value
			// whose lowest base-37 digit is 0, because that digit is the name's last character.
			if(encoded > 0L && encoded < 6582952005840035281L) {
				if(0L == encoded % 37L) {
					return null;
				} else {
					int len = 0;

					for(long number = encoded; 0L != number; number /= 37L) {
						len++;
					}

					StringBuilder sb = new StringBuilder(len);

					// Digits come out lowest first, so the name is built backwards and reversed at
					// the end: for 75 the indexes are 1 then 2, which gives ALPHABET[2] followed
					// by ALPHABET[1]. Because of this backward order, the character capitalised
					// for an underscore is the one that follows it in the final name.
					while(encoded != 0L) {
						long previous = encoded;
						encoded /= 37L;

						char ch = Base37Codec2.ALPHABET[(int) (previous - 37L * encoded)];
						if(ch == '_') {
							// an underscore capitalises the previous character
							// and becomes a non-breaking space
							int letterPosition = sb.length() - 1;
							sb.setCharAt(letterPosition, Character.toUpperCase(sb.charAt(letterPosition)));
							ch = '\u00a0';
						}

						sb.append(ch);
					}

					sb.reverse();
					sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
					return sb.toString();
				}
			} else {
				return null;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "hf.af(" + ')');
		}
	}
}
