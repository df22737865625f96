/*
 * Contract for a content body: its payload as bytes and its media type, each offered through more
 * than one method.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public interface ContentBody {
   byte[] toBytes() throws UnsupportedEncodingException;

   byte[] toBytesWith(int guard) throws UnsupportedEncodingException;

   MediaType getContentTypeFor(byte guard);

   byte[] getBytes2() throws UnsupportedEncodingException;

   byte[] getBodyBytes() throws UnsupportedEncodingException;

   MediaType getContentType();
}
