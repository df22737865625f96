/*
 * Collects HTTP request headers in a name-to-value map and copies them onto an HttpsURLConnection
 * as request properties. The Accept header is derived state: mediaQualities maps media types to
 * qualities clamped to 0..1, and every change to it goes through refreshAcceptHeader, which drops
 * "Accept" and rebuilds it from the sorted entries. Authorization is written as the AuthScheme
 * word, a space and the token. Most operations come in instance, static and argument-checked forms
 * that make the same map changes; the checked ones rethrow RuntimeExceptions through
 * ErrorWrapper.wrap.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class RequestHeaders {

  static WorldViewImpl client;
  static final String ACCEPT = "Accept";
  static final String AUTHORIZATION = "Authorization";
  public static final String CONTENT_TYPE = "Content-Type";
  /**
   * ROOT symbols keep the decimal separator a dot under any default locale, and "0.##" drops
   * trailing zeros: 0.8F, seen as a double 0.800000011920929, prints "0.8".
   */
  final DecimalFormat qualityFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
  /**
   * Keys are case-sensitive HashMap keys, so "accept" and "Accept" would be two entries, and the
   * order they reach the connection is unspecified.
   */
  final Map headers = new HashMap();
  // media type -> quality (0..1) used to build the Accept header
  final Map mediaQualities;

  public Map getHeaders(int arg) {
     try {
        return this.headers;
     } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "sv.aw(" + ')');
     }
  }

  /**
   * A null or empty key is ignored; a null value is stored as "", and an existing value under the
   * same key is replaced.
   */
  public void setHeader(String key, String value) {
     if(null != key && !key.isEmpty()) {
        this.headers.put(key, value != null?value:"");
     }

  }

  public void removeHeader(String key, int arg) {
     try {
        if(null != key) {
           // Passing 291860462 with a non-null key throws IllegalStateException.
           if(arg == 291860462) {
              throw new IllegalStateException();
           }

           if(!key.isEmpty()) {
              if(arg == 291860462) {
                 throw new IllegalStateException();
              }

              this.headers.remove(key);
           }
        }

     } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "sv.ac(" + ')');
     }
  }

  /**
   * Replaces any earlier Content-Type with the MediaType's MIME string; nothing such as a charset
   * is appended.
   */
  public void setContentType2(MediaType mediaType) {
	 this.headers.put("Content-Type", mediaType.getMimeType(-769468669));
  }

  public void setContentType(MediaType mediaType, int arg) {
     try {
        this.headers.put("Content-Type", mediaType.getMimeType(-1996209650));
     } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "sv.as(" + ')');
     }
  }

  /**
   * Adds the type at full quality alongside any types already listed, rather than replacing them.
   */
  public void setAcceptType(MediaType mediaType, int arg) {
     try {
        this.putMediaQuality(this, mediaType, 1.0F, -574481301);
     } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "sv.au(" + ')');
     }
  }

  public void setHeader2(String key, String value) {
     if(key != null && !key.isEmpty()) {
        this.headers.put(key, value != null?value:"");
     }

  }

  void putMediaQuality2(MediaType mediaType, float quality) {
	  // Clamping turns 1.5 into 1.0 and -0.2 into 0.0; a key equal to one already stored gets its
	  // quality replaced.
	  this.mediaQualities.put(mediaType, Math.max(0.0F, Math.min(1.0F, quality)));
     this.refreshAcceptHeader(1813519477);
  }

  public void removeHeader(String key) {
     if(null != key && !key.isEmpty()) {
        this.headers.remove(key);
     }

  }

  /**
   * Joins the entries with "," in the order QualityComparator sorts them; an entry at 1.0
   * contributes only its MIME string, and one at 0.5 contributes that string followed by ";q=0.5".
   * An empty map yields "".
   */
  String buildAcceptValue(int arg) {
     try {
        List list = new ArrayList(this.mediaQualities.entrySet());
        Collections.sort(list, new QualityComparator(this));
        StringBuilder builder = new StringBuilder();
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
           // Any argument of 867110104 or more throws as soon as there is an entry to write.
           if(arg >= 867110104) {
              throw new IllegalStateException();
           }

           Map.Entry entry = (Map.Entry)iterator.next();
           if(builder.length() > 0) {
              if(arg >= 867110104) {
                 throw new IllegalStateException();
              }

              builder.append(",");
           }

           builder.append(((MediaType)entry.getKey()).getMimeType(-1480731477));
           float quality = ((Float)entry.getValue()).floatValue();
           // full quality is the default and is left out
           if(quality < 1.0F) {
              if(arg >= 867110104) {
                 throw new IllegalStateException();
              }

              // Two fraction digits at most, so 0.333 is written as "0.33".
              String formatted = this.qualityFormat.format((double)quality);
              builder.append(";q=").append(formatted);
           }
        }

        return builder.toString();
     } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "sv.am(" + ')');
     }
  }

  /**
   * Same output as the instance builder, without the argument check or the wrapping.
   */
  public static String buildAcceptValue(RequestHeaders requestHeaders) {
     List list = new ArrayList(requestHeaders.mediaQualities.entrySet());
     Collections.sort(list, new QualityComparator(requestHeaders));
     StringBuilder builder = new StringBuilder();
     Iterator iterator = list.iterator();

     while(iterator.hasNext()) {
        Map.Entry entry = (Map.Entry)iterator.next();
        if(builder.length() > 0) {
           builder.append(",");
        }

        builder.append(((MediaType)entry.getKey()).getMimeType(-1942616192));
        float quality = ((Float)entry.getValue()).floatValue();
        if(quality < 1.0F) {
           String formatted = requestHeaders.qualityFormat.format((double)quality);
           builder.append(";q=").append(formatted);
        }
     }

     return builder.toString();
  }

  /**
   * Sets Authorization to "Bearer " plus the token, replacing any Basic value set before.
   */
  public void setBearerToken(String token, int arg) {
     try {
        this.setAuthorization(this, AuthScheme.BEARER, token, (byte)-98);
     } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "sv.ao(" + ')');
     }
  }

  /**
   * setRequestProperty replaces an existing property of the same name on the connection, so these
   * headers override earlier ones. URLConnection throws IllegalStateException if it is already
   * connected, so this must run before the request is sent. An argument of 1467510155 throws once
   * there is a header.
   */
  public void applyHeaders(HttpsURLConnection connection, int arg) {
     try {
        Iterator iterator = this.headers.entrySet().iterator();

        while(true) {
           while(iterator.hasNext()) {
              if(arg == 1467510155) {
                 throw new IllegalStateException();
              }

              Map.Entry entry = (Map.Entry)iterator.next();
              connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
           }

           return;
        }
     } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "sv.af(" + ')');
     }
  }

  public void putHeader(String key, String value, byte arg) {
     try {
        if(key != null) {
           // The argument must be below -1, for example -12, or a non-null key throws
           // IllegalStateException.
           if(arg >= -1) {
              throw new IllegalStateException();
           }

           if(!key.isEmpty()) {
              if(arg >= -1) {
                 throw new IllegalStateException();
              }

              this.headers.put(key, value != null?value:"");
           }
        }

     } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "sv.at(" + ')');
     }
  }

  public void setBasicAuth2(String token) {
	  setAuthorization(this, AuthScheme.BASIC, token, (byte) -87);
  }

  public RequestHeaders() {
	 this.mediaQualities = new HashMap();
     // Matches the two-digit limit already implied by the "0.##" pattern.
     this.qualityFormat.setMaximumFractionDigits(2);
  }

  /**
   * Same clamp-then-rebuild as putMediaQuality2; the Accept header is current as soon as this
   * returns.
   */
  void putMediaQuality(MediaType mediaType, float quality) {
     this.mediaQualities.put(mediaType, Math.max(0.0F, Math.min(1.0F, quality)));
     this.refreshAcceptHeader(1697173257);
  }

  void putMediaQuality(MediaType mediaType, float quality, int arg) {
     try {
        this.mediaQualities.put(mediaType, Math.max(0.0F, Math.min(1.0F, quality)));
        this.refreshAcceptHeader(1945821523);
     } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "sv.ai(" + ')');
     }
  }

  public static String buildAcceptValue2(RequestHeaders requestHeaders) {
     List list = new ArrayList(requestHeaders.mediaQualities.entrySet());
     Collections.sort(list, new QualityComparator(requestHeaders));
     StringBuilder builder = new StringBuilder();
     Iterator iterator = list.iterator();

     while(iterator.hasNext()) {
        Map.Entry entry = (Map.Entry)iterator.next();
        if(builder.length() > 0) {
           builder.append(",");
        }

        builder.append(((MediaType)entry.getKey()).getMimeType(-1645414581));
        float quality = ((Float)entry.getValue()).floatValue();
        if(quality < 1.0F) {
           String formatted = requestHeaders.qualityFormat.format((double)quality);
           builder.append(";q=").append(formatted);
        }
     }

     return builder.toString();
  }

  public void setContentType(MediaType mediaType) {
	 this.headers.put("Content-Type", mediaType.getMimeType(-1604915898));
  }

  public void removeContentType(int arg) {
     try {
        this.headers.remove("Content-Type");
     } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "sv.al(" + ')');
     }
  }

  void refreshAcceptHeader(int arg) {
     try {
        // Removing first means an empty quality map leaves no Accept header, and any Accept set by
        // hand through setHeader is overwritten here.
        this.headers.remove("Accept");
        if(!this.mediaQualities.isEmpty()) {
           // Passing -778601596 throws when there is at least one media type.
           if(arg == -778601596) {
              throw new IllegalStateException();
           }

           // 207769223 is below the builder's 867110104 limit, so its check never trips from here.
           this.headers.put("Accept", this.buildAcceptValue(207769223));
        }

     } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "sv.aa(" + ')');
     }
  }

  /**
   * Sets Authorization to "Basic " plus the token exactly as given; no encoding is applied.
   */
  public void setBasicAuth(String token, int arg) {
     try {
        this.setAuthorization(this, AuthScheme.BASIC, token, (byte)-5);
     } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "sv.aq(" + ')');
     }
  }

  public void setBasicAuth(String token) {
	  setAuthorization(this, AuthScheme.BASIC, token, (byte) -54);
  }

  /**
   * Returns the live map, so edits through it bypass the key and null-value rules of setHeader.
   */
  public Map getHeaders2() {
     return this.headers;
  }

  public Map getHeaders3() {
     return this.headers;
  }

public static Map headersOf(RequestHeaders requestHeaders) {
	// a null instance fails here on purpose
	if(requestHeaders == null) {
		requestHeaders.getHeaders3();
	}

	return requestHeaders.headers;
}

	/**
	 * Static form of applyHeaders with the same 1467510155 check and wrapping.
	 */
	public static void applyHeaders(RequestHeaders requestHeaders, HttpsURLConnection connection, int arg) {
		if(requestHeaders == null) {
			requestHeaders.applyHeaders(connection, arg);
		}

		try {
			Iterator iterator = requestHeaders.headers.entrySet().iterator();
			while(iterator.hasNext()) {
				if(arg == 1467510155) {
					throw new IllegalStateException();
				}

				Map.Entry entry = (Map.Entry)iterator.next();
				connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sv.af(" + ')');
		}
	}

	public static void setAuthorization(RequestHeaders requestHeaders, AuthScheme scheme, String token) {
		if(requestHeaders == null) {
			requestHeaders.setBearerToken(token);
		}

		// String.format builds the value, so the token "abc123" becomes "Basic abc123", and a null
		// token gives "Basic null".
		putHeader(requestHeaders, "Authorization", String.format("%s %s", scheme.getValue(1975268610), token), (byte) -105);
	}

  void setAuthorization(AuthScheme scheme, String token) {
	  putHeader(this, "Authorization",
			  String.format("%s %s", scheme.getValue(1800441254), token),  (byte) -3);
  }

  /**
   * The byte argument is not used; -12 is always passed on, which is below -1 and so passes
   * putHeader's check.
   */
  void setAuthorization(AuthScheme scheme, String token, byte arg) {
     try {
        putHeader(this, "Authorization", String.format("%s %s", scheme.getValue(1674575021), token), (byte)-12);
     } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "sv.ap(" + ')');
     }
  }

  /**
   * Static twin of the instance putHeader: the argument must be below -1, an empty key is ignored,
   * and a null value becomes "".
   */
  public static void putHeader(RequestHeaders requestHeaders, String key, String value, byte arg) {
	  if(requestHeaders == null) {
		  requestHeaders.putHeader(key, key, arg);
	  }

	  try {
		  if(key != null) {
			  if(arg >= -1) {
				  throw new IllegalStateException();
			  }

			  if(!key.isEmpty()) {
				  if(arg >= -1) {
					  throw new IllegalStateException();
				  }

				  requestHeaders.headers.put(key, value != null?value:"");
			  }
		  }
	  } catch (RuntimeException e) {
		  throw ErrorWrapper.wrap(e, "sv.at(" + ')');
	  }
  }

  /**
   * Adds the type at quality 1.0 through the checked static putMediaQuality and rebuilds Accept.
   */
  public static void setAcceptType(RequestHeaders requestHeaders, MediaType mediaType) {
	 if(requestHeaders == null)
		 requestHeaders.removeContentType();
	 putMediaQuality(requestHeaders, mediaType, 1.0F, 1292410788);
  }

	/**
	 * Same rules as the instance setHeader: a blank key is skipped and a null value is stored as
	 * "".
	 */
	public static void setHeader(RequestHeaders requestHeaders, String key, String value) {
		if(requestHeaders == null) {
			requestHeaders.getHeaders2();
		}

		if(key != null && !key.isEmpty()) {
			requestHeaders.headers.put(key, value != null?value:"");
		}

	}

  public void setAcceptType(MediaType mediaType) {
	  putMediaQuality(this, mediaType,1.0F, 830928247);
  }

  public void removeContentType() {
	 this.headers.remove("Content-Type");
  }

  /**
   * Whatever byte is passed, -12 goes to putHeader, so callers cannot trip its check from here.
   */
  public static void setAuthorization(RequestHeaders requestHeaders, AuthScheme scheme, String token, byte arg) {
     if(requestHeaders == null) {
        requestHeaders.setAuthorization(scheme, token, arg);
     }

     try {
        putHeader(requestHeaders, "Authorization", String.format("%s %s", new Object[]{scheme.getValue(1674575021), token}), (byte)-12);
     } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "sv.ap(" + ')');
     }
  }

/**
 * Copies headers the way applyHeaders does, but without the argument check or the wrapping, so a
 * connection error propagates unchanged.
 */
public static void transferHeaders(RequestHeaders from, HttpsURLConnection conn) {
	for(Map.Entry header : (Set<Map.Entry>) from.headers.entrySet()) {
		conn.setRequestProperty((String) header.getKey(), (String) header.getValue());
	}
}

public void removeContentType2() {
	 this.headers.remove("Content-Type");
}

public void removeContentType3() {
	 this.headers.remove("Content-Type");
}

	/**
	 * A non-null instance gets the clamped quality stored and Accept rebuilt before this returns.
	 */
	public static void putMediaQuality(RequestHeaders requestHeaders, MediaType mediaType, float quality) {
		if(requestHeaders == null) {
			requestHeaders.refreshAcceptHeader2();
		} else {
			requestHeaders.mediaQualities.put(mediaType, Math.max(0.0F, Math.min(1.0F, quality)));
			requestHeaders.refreshAcceptHeader(-573820246);
		}
	}

	public static void transferHeaders2(RequestHeaders from, HttpsURLConnection to) {
		for(Map.Entry entry : (Set<Map.Entry>) from.headers.entrySet()) {
			to.setRequestProperty((String)entry.getKey(), (String) entry.getValue());
		}

	}

/**
 * The argument is not passed on; the rebuild always uses 1945821523, which never trips
 * refreshAcceptHeader's check.
 */
public static void putMediaQuality(RequestHeaders requestHeaders, MediaType mediaType, float quality, int arg) {
	if(requestHeaders == null) {
		requestHeaders.putMediaQuality(mediaType, quality, arg);
	} else {
		try {
			requestHeaders.mediaQualities.put(mediaType, Math.max(0.0F, Math.min(1.0F, quality)));
			requestHeaders.refreshAcceptHeader(1945821523);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sv.ai(" + ')');
		}
	}
}

/**
 * Routes through the static setAuthorization, so the stored value is "Bearer " plus the token.
 */
public void setBearerToken(String token) {
	RequestHeaders.setAuthorization(this, AuthScheme.BEARER, token , (byte)-55);
}

/**
 * Same output as buildAcceptValue, kept as a separate static copy; a null quality stored in the
 * map would fail at the unboxing cast.
 */
public static String buildAcceptValue3(RequestHeaders requestHeaders) {
   List list = new ArrayList(requestHeaders.mediaQualities.entrySet());
   Collections.sort(list, new QualityComparator(requestHeaders));
   StringBuilder builder = new StringBuilder();
   Iterator iterator = list.iterator();

   while(iterator.hasNext()) {
      Map.Entry entry = (Map.Entry)iterator.next();
      if(builder.length() > 0) {
         builder.append(",");
      }

      builder.append(((MediaType)entry.getKey()).getMimeType(-1722073684));
      float quality = ((Float)entry.getValue()).floatValue();
      if(quality < 1.0F) {
         String formatted = requestHeaders.qualityFormat.format((double)quality);
         builder.append(";q=").append(formatted);
      }
   }

   return builder.toString();
}

public void setContentType3(MediaType mediaType) {
	 this.headers.put("Content-Type", mediaType.getMimeType(-1890223910));
}

/**
 * Same copy as transferHeaders, as an instance method; call it before the connection connects.
 */
public void applyTo(HttpsURLConnection conn) {
	Iterator iterator = this.headers.entrySet().iterator();

	 while(iterator.hasNext()) {
	    Map.Entry header = (Map.Entry)iterator.next();
	    conn.setRequestProperty((String)header.getKey(), (String)header.getValue());
	 }

}

/**
 * The negative argument stays below the builder's limit, so this rebuild never throws from the
 * check.
 */
void refreshAcceptHeader() {
   this.headers.remove("Accept");
   if(!this.mediaQualities.isEmpty()) {
      this.headers.put("Accept", this.buildAcceptValue(-794060271));
   }

}

/**
 * Identical rebuild; it is the method the static putMediaQuality names for its null branch.
 */
void refreshAcceptHeader2() {
   this.headers.remove("Accept");
   if(!this.mediaQualities.isEmpty()) {
      this.headers.put("Accept", this.buildAcceptValue(-614554166));
   }

}
}
