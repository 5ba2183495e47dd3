/*
 * Computes a message digest over bytes passed to update, or over a whole InputStream read in
 * 4096-byte chunks by createChecksum, with MD5 as the default. getBytes and asString both finish
 * the digest, which also resets it, so call only one of them per input.
 */
package com.calverel.ingress.commons.fts.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Checksum {

   private MessageDigest digest;

   public Checksum() throws NoSuchAlgorithmException {
      this("MD5");
   }

   public Checksum(String algorithm) throws NoSuchAlgorithmException {
      digest = MessageDigest.getInstance(algorithm);
   }

   public void update(byte[] data) {
      digest.update(data);
   }

   public void update(byte[] data, int offset, int length) {
      digest.update(data, offset, length);
   }

   public byte[] getBytes() {
      return digest.digest();
   }

   public String asString() {
      String result = "";
      byte[] hash = digest.digest();
      for (int i = 0; i < hash.length; i++) {
         // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair: byte
         // 0x0a gives 266, then "10a", then "0a".
         result += Integer.toString((hash[i] & 0xff) + 0x100, 16).substring(1);
      }
      return result;
   }

   public static Checksum createChecksum(InputStream input) throws IOException {
      Checksum checksum = null;
      try {
         checksum = createChecksum("MD5", input);
      }
      catch (NoSuchAlgorithmException e) {
      }
      return checksum;
   }

   public static Checksum createChecksum(String type, InputStream input) throws NoSuchAlgorithmException,
      IOException {
      // A null algorithm falls back to MD5. The stream is read to its end and left open.
      Checksum checksum = type != null ? new Checksum(type) : new Checksum();
      byte[] buffer = new byte[4096];
      int len;
      while ((len = input.read(buffer)) != -1) {
         checksum.update(buffer, 0, len);
      }
      return checksum;
   }
}
