/*
 * Form body built from a map of string keys and values and serialized as a URL-encoded query
 * string. All four byte accessors go through toQueryString and encode its result as UTF-8. The
 * three buildQueryString variants repeat the same loop without the guard or error wrapping. Both
 * content-type methods return null, so no media type is reported. The class also holds two
 * unrelated static helpers: a class lookup that handles primitives and a setter for a model's
 * render mode.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class FormContent implements ContentBody {
   /**
    * Keys and values must be Strings because each entry is cast, so any other type fails with
    * ClassCastException during serialization; the map is held rather than copied, so later changes
    * show up in the next serialization.
    */
   final Map params;

   @Override
   public MediaType getContentTypeFor(byte guard) {
      try {
         // Returns null, so callers get no media type for form bodies.
         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ur.af(" + ')');
      }
   }

   @Override
   public byte[] getBytes2() throws UnsupportedEncodingException {
      return this.toQueryString(925631004).getBytes("UTF-8");
   }

   /**
    * Resolves a type name to a Class, mapping the JVM descriptor letters B, I, S, J, Z, F, D, C
    * and the word void to primitive classes first, because Class.forName cannot load primitives;
    * "I" yields int.class, while "java.lang.String" falls through to Class.forName, which throws
    * ClassNotFoundException for unknown names.
    */
   static Class classForName(String name, int guard) throws ClassNotFoundException {
      try {
         if(name.equals("B")) {
            if(guard == 1969730016) {
               throw new IllegalStateException();
            } else {
               return Byte.TYPE;
            }
         } else if(name.equals("I")) {
            if(guard == 1969730016) {
               throw new IllegalStateException();
            } else {
               return Integer.TYPE;
            }
         } else if(name.equals("S")) {
            if(guard == 1969730016) {
               throw new IllegalStateException();
            } else {
               return Short.TYPE;
            }
         } else if(name.equals("J")) {
            if(guard == 1969730016) {
               throw new IllegalStateException();
            } else {
               return Long.TYPE;
            }
         } else if(name.equals("Z")) {
            if(guard == 1969730016) {
               throw new IllegalStateException();
            } else {
               return Boolean.TYPE;
            }
         } else if(name.equals("F")) {
            return Float.TYPE;
         } else if(name.equals("D")) {
            if(guard == 1969730016) {
               throw new IllegalStateException();
            } else {
               return Double.TYPE;
            }
         } else if(name.equals("C")) {
            if(guard == 1969730016) {
               throw new IllegalStateException();
            } else {
               return Character.TYPE;
            }
         } else if(name.equals("void")) {
            if(guard == 1969730016) {
               throw new IllegalStateException();
            } else {
               return Void.TYPE;
            }
         } else {
            return Class.forName(name);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ur.at(" + ')');
      }
   }

   public FormContent(Map params) {
      this.params = params;
   }

   // Builds "?key=value&..." with URL-encoded keys and values, or "" when there are none.
   public String toQueryString(int guard) throws UnsupportedEncodingException {
      try {
         StringBuilder builder = new StringBuilder();
         // Entries come out in the map's own iteration order, so the pair order in the result
         // follows whatever order the map keeps.
         Iterator iterator = this.params.entrySet().iterator();

         while(iterator.hasNext()) {
            // A guard of 876511044 raises IllegalStateException on the first entry or on an empty
            // map; the callers in this class pass other values.
            if(guard == 876511044) {
               throw new IllegalStateException();
            }

            Map.Entry entry = (Map.Entry)iterator.next();
            String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
            String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
            // Each pair is followed by "&", and the trailing one is removed after the loop.
            builder.append(key).append("=").append(value).append("&");
         }

         // An empty map gives "" with no "?", so the body is empty rather than a lone question
         // mark.
         if(builder.length() == 0) {
            if(guard == 876511044) {
               throw new IllegalStateException();
            } else {
               return "";
            }
         } else {
            // Trace for {a=1, b=x y}: the loop builds "a=1&b=x+y&", dropping the last character
            // gives "a=1&b=x+y", and the prefix makes "?a=1&b=x+y".
            builder.deleteCharAt(builder.length() - 1);
            builder.insert(0, "?");
            return builder.toString();
         }
      } catch (RuntimeException e) {
         // Runtime failures such as a non-String key are wrapped with a method tag, while encoding
         // failures pass through as checked exceptions.
         throw ErrorWrapper.wrap(e, "ur.ao(" + ')');
      }
   }

   public static void setChannel(ModelData2 model, Category mode) {
      if (model == null) {
         model.setDrawMode(mode);
      }

      model.renderMode = mode;
   }

   @Override
   public MediaType getContentType() {
      return null;
   }

   @Override
   public byte[] getBodyBytes() throws UnsupportedEncodingException {
      // Passes a guard value that never trips the check inside toQueryString.
      return this.toQueryString(-1750919276).getBytes("UTF-8");
   }

   /**
    * Same encoding as toQueryString but without the guard or wrapping, so a ClassCastException
    * from a non-String entry escapes as is.
    */
   public String buildQueryString() throws UnsupportedEncodingException {
      StringBuilder builder = new StringBuilder();
      Iterator iterator = this.params.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
         String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
         builder.append(key).append("=").append(value).append("&");
      }

      if(builder.length() == 0) {
         return "";
      } else {
         builder.deleteCharAt(builder.length() - 1);
         builder.insert(0, "?");
         return builder.toString();
      }
   }

   @Override
   public byte[] toBytes() throws UnsupportedEncodingException {
      return this.toQueryString(-102550893).getBytes("UTF-8");
   }

   @Override
   public byte[] toBytesWith(int guard) throws UnsupportedEncodingException {
      try {
         // The guard argument is not passed on; a fixed value is used instead.
         return this.toQueryString(-1050025554).getBytes("UTF-8");
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ur.aw(" + ')');
      }
   }

   /**
    * Produces the same output as buildQueryString.
    */
   public String buildQueryStringCopy() throws UnsupportedEncodingException {
      StringBuilder builder = new StringBuilder();
      Iterator iterator = this.params.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
         String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
         builder.append(key).append("=").append(value).append("&");
      }

      if(builder.length() == 0) {
         return "";
      } else {
         builder.deleteCharAt(builder.length() - 1);
         builder.insert(0, "?");
         return builder.toString();
      }
   }

   public String buildQueryStringAlt() throws UnsupportedEncodingException {
      StringBuilder builder = new StringBuilder();
      Iterator iterator = this.params.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
         String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
         builder.append(key).append("=").append(value).append("&");
      }

      if(builder.length() == 0) {
         return "";
      } else {
         builder.deleteCharAt(builder.length() - 1);
         builder.insert(0, "?");
         return builder.toString();
      }
   }
}
